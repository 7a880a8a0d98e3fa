package com.bralerix.plugin.kika.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * An online list shown inside a BaseCategoryFragment.
 */
public abstract class BaseOnlineFragment extends BaseFragment {
    /**
     * Gives the view the top padding that the parent category asks for.
     */
    protected void resetPadding(View view) {
        Fragment parent = getParentFragment();
        // Outside a BaseCategoryFragment the padding is left as it was; inside one only the top
        // padding changes.
        if (parent instanceof BaseCategoryFragment) {
            view.setPadding(view.getPaddingLeft(), ((BaseCategoryFragment) parent).getTopPadding(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
