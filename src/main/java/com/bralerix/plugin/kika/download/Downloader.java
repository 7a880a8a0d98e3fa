/*
 * Runs one HTTP GET, streams the body into a file, and reports each state change to listeners.
 * Every report is posted to the main looper, so listeners run on the main thread in posting order:
 * waited from the constructor, prepared when the executor starts the task, processing for each
 * chunk, then failed or success. A final report first has DownloadManager drop the key and then
 * tells the listeners.
 */
package com.bralerix.plugin.kika.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One running download of a url into a file. Its listeners hear of it on the main thread: failed
 * gets the HTTP status, or -1 when no answer came.
 */
public class Downloader implements Runnable {
    /**
     * The states rise in order, and report treats FAILED and above as final, so the last two must
     * stay highest.
     */
    private static final int WAITED = 0;
    private static final int PREPARED = 1;
    private static final int PROCESSING = 2;
    private static final int FAILED = 3;
    private static final int SUCCESS = 4;

    private final String mKey;
    private final String mUrl;
    private final File mFile;
    private final DownloadInfo mInfo;
    /**
     * Copy-on-write lets a listener remove itself during a callback without breaking the loop over
     * the listeners.
     */
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    Downloader(String key, String url, File file, DownloadInfo info) {
        mKey = key;
        mUrl = url;
        mFile = file;
        mInfo = info;
        // The report is posted rather than called, so listeners added on the main thread right
        // after construction still hear it.
        report(WAITED, 0);
    }

    public void putListener(DownloadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void run() {
        report(PREPARED, 0);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            int code = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, counts as a failure and is
            // reported with that status.
            if (code != HttpURLConnection.HTTP_OK) {
                report(FAILED, code);
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing. For example, 4096 of
                    // 16384 bytes gives 25, and an unknown length (-1) keeps the percent at 0.
                    mInfo.setPercent(total > 0 ? (int) (done * 100 / total) : 0);
                    // There is one processing report for each read, and a read is at most 8192
                    // bytes.
                    report(PROCESSING, 0);
                }
            }
            report(SUCCESS, 0);
        } catch (IOException e) {
            report(FAILED, -1);
        }
    }

    private void report(final int state, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state >= FAILED) {
                    DownloadManager.getInstance().finished(mKey);
                }
                for (DownloadListener listener : mListeners) {
                    switch (state) {
                        case WAITED:
                            listener.waited(mInfo);
                            break;
                        case PREPARED:
                            listener.prepared(mInfo);
                            break;
                        case PROCESSING:
                            listener.processing(mInfo);
                            break;
                        case FAILED:
                            listener.failed(Downloader.this, mInfo, code);
                            break;
                        default:
                            listener.success(Downloader.this, mInfo);
                    }
                }
            }
        });
    }
}
