/*
 * Mutable progress record for IProgress callbacks; status holds one of the six constants, and both
 * sizes count bytes from zero.
 */
package com.vellenia.core.net.callback;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public int status;
    public long totalSize = 0, downloadedSize = 0;
    public String fileName;
    public String filePath;
}
