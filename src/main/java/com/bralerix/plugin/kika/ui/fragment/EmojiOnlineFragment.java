/*
 * Lists emoji packages from the server in a single-column list and opens a tapped package in
 * Google Play or a browser. onCreateView inflates the recycler layout and applies resetPadding.
 * onViewCreated creates the adapter, makes this fragment its click listener and calls fetch. A
 * successful response goes to updateUI, which keeps in mData only the packages not yet downloaded.
 * mData is the same list the adapter gets and the one onViewClick indexes into, so positions
 * match. Empty results and request errors are shown through error.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.kika.model.app.EmojiList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.EmojiOnlineAdapter;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.utils.GooglePlay;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class EmojiOnlineFragment extends BaseOnlineFragment implements EmojiOnlineAdapter.OnOnActionClickListener {
    private EmojiOnlineAdapter mEmojiOnlineAdapter;
    private List<Emoji> mData = new LinkedList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
        mUltimateRecyclerView = view.findViewById(R.id.recycler_view);
        resetPadding(mUltimateRecyclerView.getRecyclerView());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Span count 1 gives one card per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mEmojiOnlineAdapter = new EmojiOnlineAdapter();
        mEmojiOnlineAdapter.setOnActionClickListener(this);
        mUltimateRecyclerView.setAdapter(mEmojiOnlineAdapter);
        mUltimateRecyclerView.showProgress();
        fetch();
    }

    /**
     * Synchronized on the fragment. A null or empty list shows the empty-data error and returns
     * before mData is cleared, so the items already shown stay.
     */
    private synchronized void updateUI(List<Emoji> data) {
        if (data == null || data.size() == 0) {
            if (getContext() != null) {
                // getContext is checked because the response can arrive after detachment, when
                // getString would throw.
                error(getString(R.string.empty_data));
            }

            return;
        }

        // Packages already downloaded are skipped; each successful fetch replaces the previous
        // items, so a second one adds no duplicates.
        mData.clear();
        for (Emoji emoji : data) {
            if (!DataUtils.hasDownloaded(emoji.pkgName)) {
                mData.add(emoji);
            }
        }

        // mData is rebuilt even when there is no adapter yet, so a click still has data to index.
        if (mEmojiOnlineAdapter != null) {
            mEmojiOnlineAdapter.setList(mData);
        }
    }

    @Override
    protected void fetch() {
        Call<ResultData<EmojiList>> emojiListCall = RequestManager.getInstance()
                .api().fetchEmojis();
        emojiListCall.enqueue(new RequestManager.Callback<ResultData<EmojiList>>() {
            @Override
            public void success(Response<ResultData<EmojiList>> response,
                                ResultData<EmojiList> data) {
                // Expects a non-null body and data; the emoji list itself may be null or empty,
                // which updateUI handles.
                updateUI(data.data.emojiList);
            }

            @Override
            public void clientError(Response<ResultData<EmojiList>> response,
                                    RequestManager.Error error, String result) {
                // The base callback handles the client error first; the server's message is then
                // shown.
                super.clientError(response, error, result);
                EmojiOnlineFragment.this.error(result);
            }

            @Override
            public void networkError(IOException e) {
                if (getContext() != null) {
                    EmojiOnlineFragment.this.error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<EmojiList>> response, String result) {
                EmojiOnlineFragment.this.error(result);
            }
        });
        addRequest(emojiListCall);
    }

    @Override
    public void onViewClick(View view, int position) {
        // A position at or past the end of mData is ignored; for example, position 3 does nothing
        // when mData holds 3 items.
        if (mData != null && mData.size() > position) {
            GooglePlay.startGooglePlayOrByBrowser(getContext(), mData.get(position).url);
            Map<String, String> values = new HashMap<>();
            // The event carries the package name under "n" and the list position under "i".
            values.put("n", mData.get(position).name);
            values.put("i", String.valueOf(position));
            // The action button is an AppCompatImageButton, so a tap on it logs "download"; a tap
            // anywhere else on the card logs "emoji_card".
            String eventName = view instanceof AppCompatImageButton ? "download" : "emoji_card";
            KAE.LogEvent(getContext(), "emoji_online", eventName, "item", values);
        }
    }
}
