/*
 * Shows a scrolling list of remote wallpaper images, loaded with Glide, in a RecyclerView whose
 * layout and data source depend on a launch action string passed to newInstance. onCreate reads
 * the action from the argument bundle, then onCreateView inflates the layout and setRecyclerView
 * picks either a horizontal strip with tiles a fifth of the screen or a two-column grid with tiles
 * half the screen, and attaches ImageAdapter. Unless the action is "action_wallpaper_activity",
 * position 0 is an extra tile that opens WallpaperActivity, and the remaining positions shift down
 * by one into the image tables. Tapping any other tile hands its image address to the host
 * activity through OnFragmentInteractionListener. The host is held weakly from onAttach to
 * onDetach, and it is also kept in a static list that all instances share.
 */
package com.bralerix.plugin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.activities.WallpaperActivity;
import com.elrotix.app.LOG;
import com.elrotix.app.Tracker;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class WallPaperOnlineFragment extends Fragment{
    /**
     * Image addresses shown when the action is "action_wallpaper_fragment". The length of this
     * table also sets the item count for "action_wallpaper_recommend", so that mode shows only
     * that many leading entries of wallpapers.
     */
    public static final String[] urls = {
            "http://wpstatic.zuimeia.com/images/67c784948e12ce501337be7cd6b193cb_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/645b834b09b2aa354cf4b9736123b1fe_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/01e974397605bc5b04fceb09c999f267_1432x1273.jpg",
            "http://wpstatic.zuimeia.com/images/b4395efa99de94ae760e74e0907c5509_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/7f6f5c15269b0144f2eae5dbe0f70a56_2612x2322.jpg",
            "http://wpstatic.zuimeia.com/images/ae85e2c02d89c0a73e81156d59e00513_1730x1538.jpg",
            "http://wpstatic.zuimeia.com/images/f7b7e6ffe977b3568671d5a33d7493b8_2160x1920.jpg",
            "http://wpstatic.zuimeia.com/images/1ada25bf776e879210a20a080627420f_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/441666e1fb3478ca90aa1ae6c5dcbb7b_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/d45aceeb33fc93da3b2df8869fd3f4dc_1800x1600.jpg"
    };
    /**
     * Image source for every action except "action_wallpaper_fragment". Its full length is the
     * item count when the action is "action_wallpaper_activity".
     */
    public static final String[] wallpapers = {
            "http://wpstatic.zuimeia.com/images/248b1f5025d67aed694ec5d29a34ab36_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/113a611d60bc66673ee94a62668d7c57_1350x1200.jpg",
            "http://wpstatic.zuimeia.com/images/6e4918aa014a4b3285e6a37bdf71affe_1422x1264.jpg",
            "http://wpstatic.zuimeia.com/images/547e25dfeebe0ab7f03267d80a44c4f0_1350x1200.jpg",
            "http://wpstatic.zuimeia.com/images/2e3354d9083d9891708425a7b9878071_1079x959.jpg",
            "http://wpstatic.zuimeia.com/images/378f7cc3a80eb5fe8f290b5c20fa4201_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/7c5bb888c7e941b9ece7d82dccbc44ec_1140x1013.jpg",
            "http://wpstatic.zuimeia.com/images/ca9218e6da7f0880bc6568595de6355d_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/0677b34198075194057d208e53f1ca95_1344x1195.jpg",
            "http://wpstatic.zuimeia.com/images/30c87318c07a7b86214464b01871b2ba_1596x1419.jpg",
            "http://wpstatic.zuimeia.com/images/df2cfe97b32d85c8407c50b489864218_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/7ddd129392ddf6143817834414600e6e_1526x1356.jpg",
            "http://wpstatic.zuimeia.com/images/e34327b81a8b771a6530d19df496d795_1528x1358.jpg",
            "http://wpstatic.zuimeia.com/images/301ab96ca9a8b019c0193212a23a3f3f_1336x1187.jpg",
            "http://wpstatic.zuimeia.com/images/74163bc5ceff721c79af21c1c3a5c1f2_1266x1125.jpg",
            "http://wpstatic.zuimeia.com/images/f4b15a820475a7cbcdb0833e9ae87680_1536x1365.jpg",
            "http://wpstatic.zuimeia.com/images/c0e4f73f088f4cbfd2a1a866f9a6c670_1433x1274.jpg",
            "http://wpstatic.zuimeia.com/images/30d8b4f4c6efa5f3fd9effc63d5ebe8c_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/958327ad96737b55298ab901bc1b55e3_1426x1267.jpg",
            "http://wpstatic.zuimeia.com/images/d4edfa7ce002a002b59d2f5e11e56a94_1350x1200.jpg",
            "http://wpstatic.zuimeia.com/images/c2f5e477bb8e1d116d2408abbd7cccea_1426x1267.jpg",
            "http://wpstatic.zuimeia.com/images/935dee5d4c8d2da77a030fddb896afe7_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/393ed790dcbc06b5f711f1e764ab1bff_1519x1350.jpg",
            "http://wpstatic.zuimeia.com/images/c186a8b31c9a51a67bccb6cfcead7092_1350x1200.jpg",
            "http://wpstatic.zuimeia.com/images/ad99eefbc64e030a157bf8183f0facff_1828x1625.jpg",
            "http://wpstatic.zuimeia.com/images/ccd3cc0bdc6abeab05e8f8b607923c66_1387x1233.jpg",
            "http://wpstatic.zuimeia.com/images/bc91302b9e047211d0f390453f196b9c_1346x1196.jpg",
            "http://wpstatic.zuimeia.com/images/ad6683cbf24d3338cbdd8e119c10d8b4_1437x1277.jpg",
            "http://wpstatic.zuimeia.com/images/92c51d9ef85e2b5945df630363222e7f_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/02cda1bab804f53d440992a6ba73366c_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/4c3470b1e92aeb7ca285b174fe258b33_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/49871523a2270db69d1dc3b00c62e26c_1266x1125.jpg",
            "http://wpstatic.zuimeia.com/images/4bd70ccdc542f2906a18e26143288cd0_1567x1393.jpg",
            "http://wpstatic.zuimeia.com/images/9638be123bcbf8744ed6b1e763922aa2_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/b8db736c27f4ec70e3f5a1692c6ee562_2158x1918.jpg",
            "http://wpstatic.zuimeia.com/images/67f2a72f389c042e063e1a7f47304522_1408x1251.jpg",
            "http://wpstatic.zuimeia.com/images/c03c41c54a47c5c518e522f8c72b2c56_1152x1024.jpg",
            "http://wpstatic.zuimeia.com/images/29aee3e76db92dd6ae4a31cca4ceffaf_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/94dca26a4f81160ccfa020ef1a5a744e_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/c40318225ed90c0e403cecddcee381be_1436x1277.jpg",
            "http://wpstatic.zuimeia.com/images/24cdfa5df29cbaece8572567e75c3bf1_2880x2560.jpg",
            "http://wpstatic.zuimeia.com/images/21cdde014ca170da9d6565b14478b2e7_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/736b33bb291706943ea286f5737540cc_1438x1278.jpg",
            "http://wpstatic.zuimeia.com/images/e36b228f84d7c6050efd17dd720725cc_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/dbfb9f93d2478892e191c81abce42cdd_1140x1013.jpg",
            "http://wpstatic.zuimeia.com/images/69f4722eef482167fa4b97321e25eb06_1351x1201.jpg",
            "http://wpstatic.zuimeia.com/images/a0b8ccd7f9948fc7fbf19687e31eee54_1800x1600.jpg",
            "http://wpstatic.zuimeia.com/images/888158f4ccefc49a2b06df0c5564d6dd_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/f23c7079941505081dc1ac14027e6412_1440x1280.jpg",
            "http://wpstatic.zuimeia.com/images/9c4c4b8954b255dc6e9c23b0d114bdad_2048x1820.jpg",
            "http://wpstatic.zuimeia.com/images/cdd0a6a86d48e6e83dc5245f7e952e8d_2160x1920.jpg",
    };
    /**
     * Number of image tiles in both strip modes, and getItemCount adds one for the leading tile.
     * With the ten entries in urls, the strip therefore has eleven items.
     */
    private static final int RECOMMEND_SIZE = urls.length;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * A weak reference, so the fragment does not keep the host activity alive. It is set in
     * onAttach, then cleared and nulled in onDetach.
     */
    private WeakReference<OnFragmentInteractionListener> mListener;
    /**
     * Read once in onCreate, and every layout and binding branch compares against it. It stays
     * null when no arguments were set.
     */
    private String mLaunchAction;

    /**
     * The framework recreates fragments through this empty constructor, so all setup data must
     * travel in the arguments bundle instead.
     */
    public WallPaperOnlineFragment() {
    }

    /**
     * The action is stored in the arguments so it survives the framework recreating the fragment.
     * onCreate reads it back under the same key, so the two keys must match.
     */
    public static WallPaperOnlineFragment newInstance(String launchAction) {
        WallPaperOnlineFragment fragment = new WallPaperOnlineFragment();
        Bundle args = new Bundle();
        args.putString("com.bralerix.plugin.action", launchAction);
        fragment.setArguments(args);
        LOG.e("");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, and in that case
        // mLaunchAction is left null.
        if (getArguments() != null) {
            mLaunchAction = getArguments().getString("com.bralerix.plugin.action");
        }
        LOG.e("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_wall_paper_online, container, false);
        mRecyclerView = rootView.findViewById(R.id.wallpaper_list);
        LOG.e("");
        // This relies on mLaunchAction already being set, and the lifecycle runs onCreate before
        // onCreateView.
        setRecyclerView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        LOG.e("");
        super.onAttach(context);
        // A host that does not implement the interface makes attachment fail with this exception.
        // Otherwise the same reference object goes into the shared static list.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = new WeakReference<>((OnFragmentInteractionListener) context);
            mListeners.add(mListener);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        LOG.e("");
        super.onDetach();
        // Clearing the reference stops clicks after detach from reaching the old activity; it
        // also leaves the list of attached listeners.
        mListeners.remove(mListener);
        mListener.clear();
        // Nulling has to come after the remove call above. WeakReference does not override equals,
        // so only this same object can match and remove the entry added in onAttach.
        mListener = null;
    }


    /**
     * Both "action_wallpaper_fragment" and "action_wallpaper_recommend" get the horizontal strip,
     * and "action_wallpaper_activity" gets the grid. The chosen manager and a new ImageAdapter are
     * then set on mRecyclerView, so that view must already have been found.
     */
    public void setRecyclerView() {
        LOG.e("");
        if (mLaunchAction.equals("action_wallpaper_fragment")) {
            setWallpaperFragmentRecyclerView();
        } else if (mLaunchAction.equals("action_wallpaper_recommend")) {
            setWallpaperFragmentRecyclerView();
        } else if (mLaunchAction.equals("action_wallpaper_activity")) {
            setWallpaperActivityRecyclerView();
        }
        mAdapter = new ImageAdapter();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setWallpaperActivityRecyclerView() {
        LOG.e("");
        // GridLayoutManager extends LinearLayoutManager, so the same field can hold either one.
        // The grid has two vertical columns, and the initializer records the screen size once when
        // the manager is constructed.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            final int widthPixels;
            final int heightPixels;

            {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                widthPixels = metrics.widthPixels;
                heightPixels = metrics.heightPixels;
                LOG.e(metrics.heightPixels);
                LOG.e(metrics.widthPixels);
            }

            // All three generate methods go through fixSize, so items get the fixed size whether
            // their params are defaults, converted from another type or read from XML.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return fixSize(super.generateDefaultLayoutParams());
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return fixSize(super.generateLayoutParams(lp));
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                return fixSize(super.generateLayoutParams(c, attrs));
            }

            // Overrides every item's params to half the screen size. On a 1080x1920 screen each
            // tile is 540x960, so two fill a row and about two rows fill the screen.
            private RecyclerView.LayoutParams fixSize(RecyclerView.LayoutParams lp) {
                lp.width = widthPixels / 2;
                lp.height = heightPixels / 2;
                LOG.e(lp.width);
                LOG.e(lp.height);
                return lp;
            }
        };
    }

    public void setWallpaperFragmentRecyclerView() {
        LOG.e("");
        // A horizontal strip that records the screen size in its initializer and fixes item sizes
        // the same way the grid does.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            final int widthPixels;
            final int heightPixels;

            {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                widthPixels = metrics.widthPixels;
                heightPixels = metrics.heightPixels;
            }

            // As in the grid, every way of creating item params passes through fixSize.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return fixSize(super.generateDefaultLayoutParams());
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return fixSize(super.generateLayoutParams(lp));
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                return fixSize(super.generateLayoutParams(c, attrs));
            }

            // Tiles are a fifth of the screen in each dimension. On a 1080x1920 screen that gives
            // 216x384, so five tiles span the width.
            private RecyclerView.LayoutParams fixSize(RecyclerView.LayoutParams lp) {
                lp.width = widthPixels / 5;
                lp.height = heightPixels / 5;
                return lp;
            }
        };
    }

    /**
     * A null listener, for example once the weak reference has been cleared, makes the click do
     * nothing.
     */
    private void setWallpaper(String url, OnFragmentInteractionListener listener) {
        LOG.e("");
        if (listener != null) {
            listener.onWallpaperSelected(url);
        }
    }

    /**
     * Item count, view type and getRealPosition must agree. In strip modes position 0 is the extra
     * tile, and positions 1 through N map to table indices 0 through N-1.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.wallpaper_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            LOG.e("");
            // The leading tile loads a bundled drawable rather than a network image.
            if (getItemViewType(position) == 6) {
                holder.curUrl = "";
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.wallpaper_more)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(holder.imgView);
            } else {
                String url;
                // "action_wallpaper_fragment" reads from urls and every other action reads from
                // wallpapers, both through getRealPosition. For example, fragment mode at position
                // 3 reads urls[2].
                if (mLaunchAction.equals("action_wallpaper_fragment")) {
                    url = urls[getRealPosition(position)];
                } else {
                    url = wallpapers[getRealPosition(position)];
                }
                // A holder that already shows this address skips the reload, which avoids a flash
                // of the placeholder when the same item is rebound.
                if (!TextUtils.equals(holder.curUrl, url)) {
                    holder.curUrl = url;
                    Glide.with(holder.itemView.getContext())
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .placeholder(R.color.default_gray)
                            .into(holder.imgView);
                }
            }
        }

        @Override
        public void onViewRecycled(ImageViewHolder holder) {
            super.onViewRecycled(holder);
            // Forgetting the address makes the next bind load again even for the same image, since
            // Glide.clear has just released what the view showed.
            holder.curUrl = null;
            Glide.clear(holder.imgView);
        }

        // Type 6 is the leading "more" tile, type 5 a wallpaper.
        @Override
        public int getItemViewType(int position) {
            super.getItemViewType(position);
            if (!"action_wallpaper_activity".equals(mLaunchAction) && position == 0) {
                return 6;
            }
            return 5;
        }

        @Override
        public int getItemCount() {
            // The default is the whole wallpapers table, which applies to
            // "action_wallpaper_activity" and to any unrecognised action. Both strip modes instead
            // get the urls length plus one for the leading tile.
            int size = wallpapers.length;
            if ("action_wallpaper_fragment".equals(mLaunchAction)) {
                size = RECOMMEND_SIZE + 1;
            }else if ("action_wallpaper_recommend".equals(mLaunchAction)) {
                size = RECOMMEND_SIZE + 1;
            }
            return size;
        }

        /**
         * Removes the offset of the leading tile in both strip modes, while the grid keeps
         * positions unchanged. For example, recommend mode at position 1 gives index 0 in
         * wallpapers.
         */
        public int getRealPosition(int pos) {
            if ("action_wallpaper_fragment".equals(mLaunchAction)) {
                pos--;
            }else if ("action_wallpaper_recommend".equals(mLaunchAction)) {
                pos--;
            }
            return pos;
        }

    }

    /**
     * curUrl holds the address this holder last loaded, and the click handler sends exactly that
     * address on selection.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgView;
        public String curUrl;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(com.elrotix.app.R.id.image);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position at click time, not at bind time, so
                    // the check still holds after items move.
                    int position = getAdapterPosition();
                    if (!"action_wallpaper_activity".equals(mLaunchAction) && position == 0) {
                        Context context = getContext();
                        Intent intent = new Intent(context, WallpaperActivity.class);
                        // NEW_TASK lets the start work from a non-activity context, and combined
                        // with CLEAR_TASK it clears the existing task before WallpaperActivity is
                        // launched.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intent);
                        Tracker.onEvent(getContext(), "wallpaperSwitch", "ClickWallpaper");
                        return;
                    }
                    // Any other tile passes its loaded address to the current host, and if the
                    // weak reference is empty, setWallpaper ignores the click.
                    setWallpaper(curUrl, mListener.get());
                }
            });
        }
    }

    /**
     * Implemented by the host activity, which receives the address of the tapped image.
     */
    public interface OnFragmentInteractionListener {
        void onWallpaperSelected(String url);
    }

    /**
     * Every attach appends its weak reference here, and its detach removes it.
     */
    private static List<WeakReference<OnFragmentInteractionListener>> mListeners = new LinkedList();
}
