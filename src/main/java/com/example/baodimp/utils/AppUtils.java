/*
 * Downloads the update APK to one fixed file name under baodimpxsyc.savePathup, reports progress
 * to a DownLoadListener and hands the finished file to the system installer through a FileProvider
 * URI. Every request goes through open, which rejects any status but 200 with an IOException.
 * savePathup must be set before a download or install, since both build the path from it.
 * getFileLenght gives the server-side size that a caller can compare with a local file.
 */
package com.example.baodimp.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.example.baodimp.baodimpxsyc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download and install of the update APK, kept as baodimpandroid.apk in baodimpxsyc.savePathup.
 */
public class AppUtils {
    private static final String APK_NAME = "baodimpandroid.apk";

    /**
     * The remote length (Content-Length) of the URL; blocks, so call it off the main thread.
     */
    public static long getFileLenght(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            // getContentLengthLong gives -1 when the server sends no length. That case becomes an
            // exception, so callers never compare against a negative size.
            long length = connection.getContentLengthLong();
            if (length < 0) {
                throw new IOException("no length for " + url);
            }
            return length;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Fetches the APK on a thread of its own, reporting the percent done as bytes arrive.
     */
    public static void downloadFile(Context context, VersionBean.Data data, DownLoadListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = open(data.getDemo_info());
                // total is -1 when there is no Content-Length, and then progress reports and the
                // completeness check are skipped.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(baodimpxsyc.savePathup, APK_NAME))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Multiplying before dividing keeps whole percents. For example, 4096
                            // of 300000 bytes gives 409600 / 300000 = 1, and long arithmetic holds
                            // done * 100.
                            listener.progress((int) (done * 100 / total));
                        }
                    }
                    // If the stream ends short of a known length, that is reported as an error,
                    // not a success.
                    if (total > 0 && done != total) {
                        throw new IOException("incomplete download of " + data.getDemo_info());
                    }
                } finally {
                    connection.disconnect();
                }
                // This is reached only after the streams are closed and the connection dropped, so
                // the file is complete when the listener acts.
                listener.downSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                // A non-200 status from open, a read failure and a write failure all end here.
                listener.downError();
            }
        }).start();
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installAPK(Context context) {
        File apkFile = new File(baodimpxsyc.savePathup, APK_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows a
        // non-Activity context to start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getResponseCode sends the request and blocks until the status line arrives.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }
}
