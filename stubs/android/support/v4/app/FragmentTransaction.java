/*
 * Stand-in for the support library's FragmentTransaction: collects adds and replaces and runs
 * them on its FragmentManager when committed.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the queued operations in order at once on commit, where the support library schedules them
 * to run later on the main thread.
 */
public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.add(fragment, containerId, tag);
            }
        });
        return this;
    }

    public FragmentTransaction replace(final int containerId, Fragment fragment, String tag) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.removeFrom(containerId);
            }
        });
        return add(containerId, fragment, tag);
    }

    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        return -1;
    }

    /**
     * There is no state-loss check here, so this only forwards to commit.
     */
    public int commitAllowingStateLoss() {
        return commit();
    }
}
