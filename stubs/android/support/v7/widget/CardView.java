/*
 * Stand-in for the support library's CardView: a FrameLayout on a white rounded card that casts a
 * shadow.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a plain white card and reads no card attributes such as corner radius from XML, unlike the
 * support library's.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground.setColor(Color.WHITE);
        setBackground(mBackground);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        mBackground.setCornerRadius(radius);
    }
}
