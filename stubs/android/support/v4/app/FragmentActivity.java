/*
 * Stand-in for the support library's FragmentActivity: an Activity whose FragmentManager follows
 * its lifecycle.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Moves the fragment manager's state along with each lifecycle callback, but unlike the support
 * library it neither saves nor restores fragments with the instance state.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatch(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatch(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatch(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatch(FragmentManager.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(FragmentManager.INITIALIZING);
        super.onDestroy();
    }
}
