/*
 * Loads the home page layout from the server and shows it in a two-column grid. onCreateView sets
 * up the list, the adapter and a span lookup, then shows a spinner. onActivityCreated calls fetch.
 * Its success callback stores the raw layout list in mHomePageLayoutList and calls updateUI.
 * updateUI formats that list into entries through DataUtils and hands them to the adapter, or
 * shows an empty-data error. Resume, pause and view destruction are passed on to the adapter
 * created in onCreateView.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.LayoutItem;
import com.bralerix.plugin.kika.model.app.LayoutList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.LayoutListAdapter;
import com.bralerix.plugin.kika.utils.DataUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryHomeFragment extends BaseNavigationFragment {
    private List<LayoutItem> mHomePageLayoutList;
    private LayoutListAdapter mCategoryHomeAdapter;

    public static CategoryHomeFragment newInstance() {
        return new CategoryHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.category_fragment_home, container, false);

        mUltimateRecyclerView = view.findViewById(R.id.home_list);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mCategoryHomeAdapter = new LayoutListAdapter();
        // A position the adapter reports as a single item takes one of the two columns; any other
        // entry spans the full width. For example, two single items in a row sit side by side, and
        // the next non-single entry fills a row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mCategoryHomeAdapter.isSingleItemView(position) ? 1 : layoutManager.getSpanCount();
            }
        });
        mUltimateRecyclerView.setAdapter(mCategoryHomeAdapter);
        // The spinner stays up until updateUI fills the adapter or error replaces it with a
        // message.
        mUltimateRecyclerView.showProgress();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetch();
    }

    /**
     * Synchronized on the fragment, so two calls never update the adapter at the same time. It
     * reads the shared mHomePageLayoutList field rather than taking a parameter.
     */
    private synchronized void updateUI() {
        List<LayoutItemEntry> layoutItemList = DataUtils.formatHomeLayoutData(mHomePageLayoutList);
        if (layoutItemList == null || layoutItemList.size() == 0) {
            // getContext is checked because the response can arrive after the fragment is
            // detached, when getString would throw.
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }
            return;
        }

        if (mCategoryHomeAdapter != null) {
            mCategoryHomeAdapter.setList(layoutItemList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCategoryHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        mCategoryHomeAdapter.onPause();
        super.onPause();
    }

    @Override
    protected void fetch() {
        // The spinner is shown again so that a repeat fetch also shows loading.
        mUltimateRecyclerView.showProgress();

        Call<ResultData<LayoutList>> layoutItemCall = RequestManager.getInstance().api().fetchHomePage();
        layoutItemCall.enqueue(new RequestManager.Callback<ResultData<LayoutList>>() {
            @Override
            public void success(Response<ResultData<LayoutList>> response, ResultData<LayoutList> data) {
                // Expects the response to carry non-null data; the list is stored before updateUI
                // reads it.
                mHomePageLayoutList = data.data.layoutList;
                updateUI();
            }

            @Override
            public void clientError(Response<ResultData<LayoutList>> response, RequestManager.Error error, String result) {
                // The base callback handles the client error first; the server's message is then
                // shown.
                super.clientError(response, error, result);
                CategoryHomeFragment.this.error(result);
            }

            @Override
            public void networkError(IOException e) {
                if (getContext() != null) {
                    CategoryHomeFragment.this.error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<LayoutList>> response, String result) {
                CategoryHomeFragment.this.error(result);
            }
        });
        addRequest(layoutItemCall);
    }

    @Override
    public void onDestroyView() {
        // The adapter is released before the base class tears down the view.
        mCategoryHomeAdapter.onDestroyView();
        super.onDestroyView();
    }
}
