package com.bralerix.plugin.kika.download;

/**
 * What a download fetches for (the object it was started with) and how far it has got.
 */
public class DownloadInfo {
    private final Object mDownloadObj;
    /**
     * Volatile: written on the download thread, read by listeners on the main thread.
     */
    private volatile int mPercent;

    public DownloadInfo(Object downloadObj) {
        mDownloadObj = downloadObj;
    }

    public Object getDownloadObj() {
        return mDownloadObj;
    }

    public int getPercent() {
        return mPercent;
    }

    /**
     * Package-private, so only the downloader sets progress.
     */
    void setPercent(int percent) {
        mPercent = percent;
    }
}
