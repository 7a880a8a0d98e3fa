/*
 * Base for screens that show fetched content in mUltimateRecyclerView. Subclasses override fetch,
 * register each retrofit Call with addRequest, and report failures through error, which shows the
 * message over the list. When the view is destroyed, every registered call is cancelled and the
 * list is emptied.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.v4.app.Fragment;

import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A screen that fetches its content into mUltimateRecyclerView. Its requests are cancelled when
 * its view goes.
 */
public abstract class BaseFragment extends Fragment {
    protected UltimateRecyclerView mUltimateRecyclerView;
    private final List<Call<?>> mRequests = new ArrayList<>();

    protected void fetch() {
    }

    protected void error(String message) {
        // Until a subclass assigns the list view, the message is dropped.
        if (mUltimateRecyclerView != null) {
            mUltimateRecyclerView.showMessage(message);
        }
    }

    protected void addRequest(Call<?> call) {
        mRequests.add(call);
    }

    @Override
    public void onDestroyView() {
        for (Call<?> call : mRequests) {
            call.cancel();
        }
        mRequests.clear();
        super.onDestroyView();
    }
}
