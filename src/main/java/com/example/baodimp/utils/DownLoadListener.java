package com.example.baodimp.utils;

/**
 * Callback of AppUtils.downloadFile, called on the download thread.
 */
public interface DownLoadListener {
    /**
     * A percent from 0 to 100, sent only when the length is known; UI work has to be posted to the
     * main thread.
     */
    void progress(int progress);

    void downError();

    void downSuccess();
}
