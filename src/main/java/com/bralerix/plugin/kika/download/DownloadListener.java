/*
 * Callbacks for a download's stages. The three that take only the info follow the queued, started
 * and running stages. The rest also get the Downloader, and failed gets a status code as well.
 */
package com.bralerix.plugin.kika.download;

/**
 * The states of a download, reported on the main thread.
 */
public interface DownloadListener {
    void waited(DownloadInfo downloadInfo);

    void prepared(DownloadInfo downloadInfo);

    void processing(DownloadInfo downloadInfo);

    void paused(Downloader downloader, DownloadInfo downloadInfo);

    void canceled(Downloader downloader, DownloadInfo downloadInfo);

    void failed(Downloader downloader, DownloadInfo downloadInfo, int code);

    void success(Downloader downloader, DownloadInfo downloadInfo);
}
