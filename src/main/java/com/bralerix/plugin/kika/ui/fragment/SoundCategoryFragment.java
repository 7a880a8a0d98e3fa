/*
 * Supplies a new SoundOnlineFragment as this category page's online content.
 */
package com.bralerix.plugin.kika.ui.fragment;

/**
 * The launcher's Sound page.
 */
public class SoundCategoryFragment extends BaseCategoryFragment {
    @Override
    protected BaseFragment getOnlineFragment() {
        return new SoundOnlineFragment();
    }
}
