package com.vellenia.core.net;

import android.content.Context;

import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IProgress;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects one request's url, params, files and callbacks. Params keep the order they were
 * added in.
 */
public final class RestClientBuilder {

    private String mUrl = null;
    private final Map<String, Object> PARAMS = new LinkedHashMap<>();
    private String mFilesKey = null;
    private List<String> mFiles = null;
    private String mDownloadDir = null;
    private String mName = null;
    private IRequest mIRequest = null;
    private IProgress mIProgress = null;
    private ISuccess mISuccess = null;
    private IFailure mIFailure = null;
    private IError mIError = null;
    private Context mContext = null;

    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder params(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    /**
     * Local file paths, each sent by upload() as a part named key.
     */
    public final RestClientBuilder files(String key, List<String> paths) {
        this.mFilesKey = key;
        this.mFiles = paths;
        return this;
    }

    /**
     * Folder of a download: absolute, or relative to the app's files folder.
     */
    public final RestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    /**
     * File name of a download.
     */
    public final RestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public final RestClientBuilder onRequest(IRequest iRequest) {
        this.mIRequest = iRequest;
        return this;
    }

    public final RestClientBuilder onProgress(IProgress iProgress) {
        this.mIProgress = iProgress;
        return this;
    }

    public final RestClientBuilder success(ISuccess iSuccess) {
        this.mISuccess = iSuccess;
        return this;
    }

    public final RestClientBuilder failure(IFailure iFailure) {
        this.mIFailure = iFailure;
        return this;
    }

    public final RestClientBuilder error(IError iError) {
        this.mIError = iError;
        return this;
    }

    /**
     * Shows a loading dialog in this context while the request is in flight.
     */
    public final RestClientBuilder loader(Context context) {
        this.mContext = context;
        return this;
    }

    public final RestClient build() {
        return new RestClient(mUrl, PARAMS, mFilesKey, mFiles, mDownloadDir, mName,
                mIRequest, mIProgress, mISuccess, mIFailure, mIError, mContext);
    }
}
