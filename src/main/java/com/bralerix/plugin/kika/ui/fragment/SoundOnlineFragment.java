/*
 * Lists sound packages from the server in a two-column grid and opens a tapped package in Google
 * Play or a browser. onCreateView inflates the recycler layout and applies resetPadding.
 * onViewCreated creates the adapter, makes this fragment its click listener and calls fetch. A
 * successful response reaches updateUI, which fills mData with the packages not yet downloaded and
 * passes it to the adapter. onViewClick indexes that same list to pick the link and the event
 * values. Empty results and request errors are shown through error.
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
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.kika.model.app.SoundList;
import com.bralerix.plugin.kika.request.RequestManager;
import com.bralerix.plugin.kika.ui.adapter.SoundOnlineAdapter;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.utils.GooglePlay;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SoundOnlineFragment extends BaseOnlineFragment implements SoundOnlineAdapter.OnActionClickListener {
    private SoundOnlineAdapter mSoundOnlineAdapter;
    private List<Sound> mData = new LinkedList<>();

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public SoundOnlineFragment() {}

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
        // Span count 2 puts two sound cards in each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mSoundOnlineAdapter = new SoundOnlineAdapter();
        mSoundOnlineAdapter.setOnActionClickListener(this);
        mUltimateRecyclerView.setAdapter(mSoundOnlineAdapter);
        mUltimateRecyclerView.showProgress();
        fetch();
    }

    /**
     * Synchronized on the fragment. A null or empty list shows the empty-data error and returns
     * before mData is touched, so the items already shown stay.
     */
    private synchronized void updateUI(List<Sound> data) {
        if (data == null || data.size() == 0) {
            // getContext is checked because the response can arrive after detachment, when
            // getString would throw.
            if (getContext() != null) {
                error(getString(R.string.empty_data));
            }

            return;
        }

        // mData is rebuilt only when the adapter exists, so clicks index the same list the adapter
        // shows.
        if (mSoundOnlineAdapter != null) {
            // A repeat fetch replaces the previous items rather than appending them again.
            mData.clear();
            for (Sound sound : data) {
                // Already downloaded packages are left out.
                if (!DataUtils.hasDownloaded(sound.pkgName)) {
                    mData.add(sound);
                }
            }

            mSoundOnlineAdapter.setList(mData);
        }
    }

    @Override
    protected void fetch() {
        Call<ResultData<SoundList>> soundListCall = RequestManager.getInstance()
                .api().fetchSounds();
        soundListCall.enqueue(new RequestManager.Callback<ResultData<SoundList>>() {
            @Override
            public void success(Response<ResultData<SoundList>> response,
                                ResultData<SoundList> data) {
                // Expects a non-null body and data; a null or empty sound list is handled in
                // updateUI.
                updateUI(data.data.soundList);
            }

            @Override
            public void clientError(Response<ResultData<SoundList>> response,
                                    RequestManager.Error error, String result) {
                // The base callback handles the client error first; the server's message is then
                // shown.
                super.clientError(response, error, result);
                SoundOnlineFragment.this.error(result);
            }

            @Override
            public void networkError(IOException e) {
                if (getContext() != null) {
                    SoundOnlineFragment.this.error(getString(R.string.connection_error_network));
                }
            }

            @Override
            public void serverError(Response<ResultData<SoundList>> response, String result) {
                SoundOnlineFragment.this.error(result);

            }
        });
        addRequest(soundListCall);
    }

    @Override
    public void onViewClick(View view, int position) {
        // A position at or past the end of mData is ignored; for example, position 4 does nothing
        // when mData holds 4 items.
        if (mData != null && mData.size() > position) {
            GooglePlay.startGooglePlayOrByBrowser(getContext(), mData.get(position).url);
            Map<String, String> values = new HashMap<>();
            // The event carries the package name under "n" and the list position under "i".
            values.put("n", mData.get(position).name);
            values.put("i", String.valueOf(position));
            // The action button is an AppCompatImageButton, so a tap on it logs "download"; a tap
            // anywhere else on the card logs "sound_card".
            String eventName = view instanceof AppCompatImageButton ? "download" : "sound_card";
            KAE.LogEvent(getContext(), "sound_online", eventName, "item", values);
        }
    }
}
