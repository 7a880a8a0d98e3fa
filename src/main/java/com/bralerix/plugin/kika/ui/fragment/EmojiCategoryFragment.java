/*
 * Supplies a new EmojiOnlineFragment as this category page's online content.
 */
package com.bralerix.plugin.kika.ui.fragment;

/**
 * The launcher's Emoji page.
 */
public class EmojiCategoryFragment extends BaseCategoryFragment {
    @Override
    protected BaseFragment getOnlineFragment() {
        return new EmojiOnlineFragment();
    }
}
