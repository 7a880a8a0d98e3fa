/*
 * A process-wide registry that starts downloads and lets screens find the one for a key. Each
 * download is queued on a single-thread executor, so downloads run one after another in the order
 * they were submitted. Downloader calls finished to drop its key once it fails or succeeds.
 */
package com.bralerix.plugin.kika.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads one at a time and finds a running (or waiting) one by its key. Used on the main
 * thread.
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private final Map<String, Downloader> mDownloaders = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public Downloader download(String key, String url, File file, Object downloadObj) {
        Downloader downloader = new Downloader(key, url, file, new DownloadInfo(downloadObj));
        // A second download under the same key replaces the map entry, and the first one keeps
        // running.
        mDownloaders.put(key, downloader);
        mExecutor.execute(downloader);
        return downloader;
    }

    public Downloader getDownloader(String key) {
        return mDownloaders.get(key);
    }

    void finished(String key) {
        mDownloaders.remove(key);
    }
}
