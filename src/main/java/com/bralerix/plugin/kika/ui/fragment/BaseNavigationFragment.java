package com.bralerix.plugin.kika.ui.fragment;

/**
 * A page that the launcher's buttons switch to.
 */
public abstract class BaseNavigationFragment extends BaseFragment {
}
