// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * The app's network access for XUpdate: the version request and the download of the new version.
 */
public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /**
     * Saves url as fileName in the folder path (an absolute path).
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onStart();

        /**
         * @param progress the part done, from 0 to 1
         * @param total    the file's size in bytes
         */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
