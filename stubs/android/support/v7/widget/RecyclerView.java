/*
 * Stand-in for the support library's RecyclerView: android-all's own working copy under
 * com.android.internal.widget, whose member types (Adapter, ViewHolder, LayoutParams) it inherits.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
