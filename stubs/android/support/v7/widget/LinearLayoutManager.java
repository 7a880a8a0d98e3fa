/*
 * Stand-in for the support library's LinearLayoutManager. It is android-all's working
 * GridLayoutManager with one span (which lays out as a linear list), so that the stand-in
 * GridLayoutManager can extend it as the support library's does.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.GridLayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(context, 1, orientation, reverseLayout);
    }

    LinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
