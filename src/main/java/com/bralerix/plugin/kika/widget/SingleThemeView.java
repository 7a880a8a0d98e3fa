/*
 * Shows one theme as a card with an image, a title, an "in use" marker and three buttons (action,
 * edit, delete), all inflated from one layout in init, which every constructor calls. setTheme
 * passes the theme's name and icon URL to setTitle and setImage, and Glide loads the image
 * asynchronously. Clicks on each button go to one shared listener, which is read at click time, so
 * it can be set or replaced at any point after construction.
 */
package com.bralerix.plugin.kika.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.glide.ImeGlideModule;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class SingleThemeView extends CardView {
    private final static String TAG = SingleThemeView.class.getSimpleName();

    protected RatioImageView mImageView;
    protected AppCompatTextView mTextTitle;
    protected AppCompatImageButton mButtonAction;
    public AppCompatImageButton mEditButtonAction;
    public AppCompatImageButton mDeleteButtonAction;
    /**
     * Null until setOnActionClickListener is called, so button clicks before then are ignored.
     */
    protected OnActionClickListener mOnActionClickListener;
    public ImageView mUsingImageView;

    public SingleThemeView(Context context) {
        super(context);
        init(context);
    }

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is false, so the inflated root itself is returned, its children are looked
        // up on it, and it is attached by addView below.
        View root = LayoutInflater.from(context).inflate(R.layout.view_theme_single,
                this, false);
        mImageView = root.findViewById(R.id.image_view);
        mTextTitle = root.findViewById(R.id.text_title);
        mButtonAction = root.findViewById(R.id.button_action);
        mUsingImageView = root.findViewById(R.id.using_img);
        mEditButtonAction = root.findViewById(R.id.edit_button_action);
        mDeleteButtonAction = root.findViewById(R.id.delete_button_action);
        // Each handler passes its own button instead of the clicked view, so one listener can tell
        // the three buttons apart by identity.
        mButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onClick(mButtonAction);
                }
            }
        });
        mEditButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onClick(mEditButtonAction);
                }
            }
        });
        mDeleteButtonAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onClick(mDeleteButtonAction);
                }
            }
        });
        addView(root);
        // Pixel sizes from dimension resources are passed as floats, so elevation and corner
        // radius scale with screen density.
        setCardElevation(context.getResources().getDimensionPixelSize(R.dimen.card_view_elevation));
        setRadius(context.getResources().getDimensionPixelSize(R.dimen.card_view_corner_radius));

        // The "in use" marker starts hidden, and callers show it through the public field.
        mUsingImageView.setVisibility(View.GONE);
    }

    /**
     * Sets the title, overriding any existing text.
     *
     * @param title the new text to display in the title
     */
    public void setTitle(CharSequence title) {
        mTextTitle.setText(title);
    }

    /**
     * Set the text appearance from a style resource
     *
     * @param resId the resource identifier of the new text style
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setTitleAppearance(int resId) {
        // On API levels below 23 nothing happens, so the title keeps its current style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTextTitle.setTextAppearance(resId);
        }
    }

    /**
     * The name becomes the title and the icon string is treated as the image URL.
     */
    public void setTheme(Theme theme) {
        buildUi(theme);
    }

    /**
     * Loads the image with Glide, showing a gray placeholder on error.
     *
     * @param imageUrl image url to download from
     */
    public void setImage(String imageUrl) {
        // SOURCE keeps the original download in the disk cache, and on failure the gray color
        // resource is shown. The base listener's return value decides whether Glide still applies
        // that error drawable.
        Glide.with(getContext()).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.color.default_gray)
                .listener(new ImeGlideModule.ImeRequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return super.onException(e, model, target, isFirstResource);
                    }
                }).into(mImageView);
    }

    private void buildUi(Theme theme) {
        setTitle(theme.name);
        setImage(theme.icon);
    }

    /**
     * Binds click event listener
     *
     * @param listener receives clicks on the action, edit and delete buttons
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        mOnActionClickListener = listener;
    }

    public void setRatio(float ratio) {
        // Skipped if the layout had no image_view, since init would have left the field null.
        if (mImageView != null) {
            mImageView.setRatio(ratio);
        }
    }

    /**
     * The view passed in is mButtonAction, mEditButtonAction or mDeleteButtonAction, whichever was
     * clicked.
     */
    public interface OnActionClickListener {
        void onClick(View view);
    }
}
