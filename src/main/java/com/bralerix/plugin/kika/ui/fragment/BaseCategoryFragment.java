/*
 * Hosts an online fragment, chosen by the subclass, inside a category screen. onCreateView
 * inflates the category layout and reads the home primary color into color for subclasses.
 * onViewCreated then puts the fragment returned by getOnlineFragment into the fragment container
 * through the child fragment manager. onCreate logs a creation event that carries the concrete
 * class name.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.event.KAE;

public abstract class BaseCategoryFragment extends BaseNavigationFragment {
    private static final String TAG = BaseCategoryFragment.class.getSimpleName();

    protected abstract BaseFragment getOnlineFragment();
    private int mCurrentlyShowingFragment = 0;
    protected int color;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        // container is dereferenced here, so this path expects a non-null parent view.
        color = ContextCompat.getColor(container.getContext(), R.color.primary_color_home);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        BaseFragment baseFragment = getOnlineFragment();
        // commitAllowingStateLoss lets the replace run even after the state has been saved; if the
        // state is later restored, that change can be lost.
        transaction.replace(R.id.fragment_container, baseFragment, baseFragment.getTag())
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currently_showing_fragment", mCurrentlyShowingFragment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses may override this; the base class adds no top padding.
     */
    public int getTopPadding() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KAE.LogEvent(getContext(), "Fragment"
                , "create", "item", "n", getClass().getName());
    }
}
