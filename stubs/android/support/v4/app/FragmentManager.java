/*
 * Stand-in for the support library's FragmentManager: keeps the added fragments of an activity
 * (or of a parent fragment) and moves each through its lifecycle as its host moves, placing a
 * fragment's view in its container.
 */
package android.support.v4.app;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks each added fragment through its callbacks one state at a time and forwards each step to
 * the fragment's child manager; unlike the support library, it keeps no back stack and never hands
 * a fragment its saved state.
 */
public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mAdded = new ArrayList<>();
    private int mState;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
        mState = parent == null ? INITIALIZING : parent.mState;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : mAdded) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment, int containerId, String tag) {
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        fragment.mParentFragment = mParent;
        mAdded.add(fragment);
        moveToState(fragment, mState);
    }

    void removeFrom(int containerId) {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (fragment.mContainerId == containerId) {
                moveToState(fragment, INITIALIZING);
                mAdded.remove(fragment);
            }
        }
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            moveToState(fragment, state);
        }
    }

    private void moveToState(Fragment f, int state) {
        while (f.mState < state) {
            switch (f.mState) {
                case INITIALIZING:
                    f.mActivity = mActivity;
                    f.onAttach((Context) mActivity);
                    // Saved state is always null here, even where the support library would pass a
                    // restored fragment its bundle.
                    f.onCreate(null);
                    break;
                case CREATED:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        container = (ViewGroup) (mParent == null ? mActivity.findViewById(f.mContainerId)
                                : mParent.mView.findViewById(f.mContainerId));
                    }
                    f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
                    if (f.mView != null) {
                        f.onViewCreated(f.mView, null);
                        if (container != null) {
                            container.addView(f.mView);
                        }
                    }
                    f.onActivityCreated(null);
                    break;
                case ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
            f.mState++;
            dispatchChild(f, f.mState);
        }
        while (f.mState > state) {
            dispatchChild(f, f.mState - 1);
            switch (f.mState) {
                case RESUMED:
                    f.onPause();
                    break;
                case STARTED:
                    f.onStop();
                    break;
                case ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
            }
            f.mState--;
        }
    }

    private static void dispatchChild(Fragment f, int state) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatch(state);
        }
    }
}
