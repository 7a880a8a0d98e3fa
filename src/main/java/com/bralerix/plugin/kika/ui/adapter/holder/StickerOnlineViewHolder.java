/*
 * Shows one online sticker row and keeps it in step with that sticker's download. bindNormalView
 * fills the title, icon and badge. It then asks DownloadManager for a Downloader keyed by the
 * sticker's zip package or sticker key. If one exists, the holder subscribes as its listener and
 * remembers it in downloader. The callbacks swap the action button for a percent text while the
 * download runs, and bring the button back with a finished or store icon when it fails or
 * succeeds. Each bind first unsubscribes from the remembered downloader, so a recycled row stops
 * reacting to a sticker it no longer shows.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ikeyboard.theme.legobatman1.R;
import com.bralerix.plugin.kika.download.DownloadInfo;
import com.bralerix.plugin.kika.download.DownloadListener;
import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.download.Downloader;
import com.bralerix.plugin.kika.model.app.Sticker;

public class StickerOnlineViewHolder extends RecyclerView.ViewHolder implements DownloadListener {
    public CardView cardView;
    public AppCompatImageView imageIcon;
    public AppCompatImageButton buttonAction;
    public AppCompatTextView textTitle;
    public AppCompatTextView downloadProgress;
    public AppCompatImageView imageGooglePlay;
    /**
     * Downloader this holder last subscribed to, kept so the next bind can remove the listener. A
     * bind that finds no download leaves it set, so later binds call removeListener on the same
     * object again.
     */
    public Downloader downloader;

    public StickerOnlineViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card_view);
        imageIcon = itemView.findViewById(R.id.image_icon);
        buttonAction = itemView.findViewById(R.id.item_action);
        textTitle = itemView.findViewById(R.id.text_title);
        downloadProgress = itemView.findViewById(R.id.text_progress);
        imageGooglePlay = itemView.findViewById(R.id.image_gp);
        // Visible by default; prepared and bindNormalView hide it only while a download is
        // running.
        buttonAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void waited(DownloadInfo downloadInfo) {

    }

    @Override
    public void prepared(DownloadInfo downloadInfo) {
        // Null checks make the callback a no-op if the layout lacks either view.
        if (buttonAction == null || downloadProgress == null) {
            return;
        }

        buttonAction.setVisibility(View.INVISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void processing(DownloadInfo downloadInfo) {
        if (downloadProgress == null) {
            return;
        }

        // Only the text changes here, since prepared or bindNormalView already made it visible; a
        // percent of 42 shows as "42%".
        downloadProgress.setText(downloadInfo.getPercent() + "%");
    }

    @Override
    public void paused(Downloader downloader, DownloadInfo downloadInfo) {

    }

    @Override
    public void canceled(Downloader downloader, DownloadInfo downloadInfo) {

    }

    @Override
    public void failed(Downloader downloader, DownloadInfo downloadInfo, int code) {
        if (buttonAction == null || downloadProgress == null) {
            return;
        }

        // On failure the row goes back to the store icon, the same one shown for a sticker that is
        // not downloaded.
        buttonAction.setImageResource(R.drawable.ic_generic_store);

        buttonAction.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
    }

    @Override
    public void success(Downloader downloader, DownloadInfo downloadInfo) {
        if (buttonAction == null || downloadProgress == null) {
            return;
        }

        // The download object is cast to Sticker. The finished icon appears only if it is non-null
        // and reports hasDownload; otherwise the row shows the store icon, as on failure.
        Sticker sticker = (Sticker) downloadInfo.getDownloadObj();
        if (sticker != null && sticker.hasDownload) {
            buttonAction.setVisibility(View.VISIBLE);
            buttonAction.setImageResource(R.drawable.sticker_downloadfinish);

            downloadProgress.setVisibility(View.GONE);
        } else {
            buttonAction.setImageResource(R.drawable.ic_generic_store);
            buttonAction.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }

    public void bindNormalView(Sticker sticker, final int position) {
        if (downloader != null) {
            // Unsubscribing first keeps callbacks for the previously bound sticker from changing
            // this recycled row.
            downloader.removeListener(this);
        }

        textTitle.setText(sticker.name);
        Glide.with(imageIcon.getContext())
                .load(sticker.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageIcon);

        // Channel type 5 shows the Google Play badge. Every other type hides it, so a recycled row
        // does not keep a stale badge.
        if (sticker.channelType == 5) {
            imageGooglePlay.setVisibility(View.VISIBLE);
        } else {
            imageGooglePlay.setVisibility(View.GONE);
        }

        Downloader downloader;
        // The lookup key depends on the channel: type 1 uses zipPackage, every other type uses
        // stickerKey.
        if (sticker.channelType == 1) {
            downloader = DownloadManager.getInstance().getDownloader(sticker.zipPackage);
        } else {
            downloader = DownloadManager.getInstance().getDownloader(sticker.stickerKey);
        }

        // A live downloader means a download is in progress: hide the action button, show the
        // percent text, emptied of any earlier sticker's percent, and subscribe for updates.
        if (downloader != null) {
            buttonAction.setVisibility(View.INVISIBLE);
            // The percent text is emptied so an earlier sticker's percent does not show until
            // processing reports one.
            downloadProgress.setText("");
            downloadProgress.setVisibility(View.VISIBLE);
            downloader.putListener(this);
            this.downloader = downloader;
        } else {
            // With no download running, the icon comes only from the sticker's hasDownload flag.
            if (sticker.hasDownload) {
                buttonAction.setImageResource(R.drawable.sticker_downloadfinish);
            } else {
                buttonAction.setImageResource(R.drawable.ic_generic_store);
            }

            buttonAction.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }
}
