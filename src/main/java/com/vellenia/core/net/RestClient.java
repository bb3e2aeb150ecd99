/*
 * Holds one request built by RestClientBuilder and sends it through the shared Retrofit service
 * from RestCreator. post() and upload() each fire IRequest.onRequestStart and show a loader when a
 * context was given. They then hand the enqueued call a RequestCallbacks that closes both.
 * download() passes everything to DownloadHandler, which shows no loader. The fields are fixed at
 * construction, so one instance can be sent again with the same settings.
 */
package com.vellenia.core.net;

import android.app.Dialog;
import android.content.Context;

import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IProgress;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.net.download.DownloadHandler;
import com.vellenia.core.ui.loader.TianYuanLoader;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One request, made with RestClient.builder()...build(), then sent with post(), upload() or
 * download(). The callbacks run on the main thread.
 */
public final class RestClient {

    private final String URL;
    private final Map<String, Object> PARAMS;
    private final String FILES_KEY;
    private final List<String> FILES;
    private final String DOWNLOAD_DIR;
    private final String NAME;
    private final IRequest REQUEST;
    private final IProgress PROGRESS;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final Context CONTEXT;

    RestClient(String url, Map<String, Object> params, String filesKey, List<String> files,
               String downloadDir, String name, IRequest request, IProgress progress,
               ISuccess success, IFailure failure, IError error, Context context) {
        this.URL = url;
        this.PARAMS = params;
        this.FILES_KEY = filesKey;
        this.FILES = files;
        this.DOWNLOAD_DIR = downloadDir;
        this.NAME = name;
        this.REQUEST = request;
        this.PROGRESS = progress;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.CONTEXT = context;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * Sends the params as a url-encoded form.
     */
    public final void post() {
        final Dialog loader = onRequestStart();
        RestCreator.getRestService().post(URL, PARAMS)
                .enqueue(new RequestCallbacks(REQUEST, SUCCESS, FAILURE, ERROR, loader));
    }

    /**
     * Sends a multipart form: every param as a text part, then every file as a part named by
     * files(key, paths).
     */
    public final void upload() {
        final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every value is sent as its String.valueOf text, for example the Integer 3 as "3" and
        // null as "null".
        for (Map.Entry<String, Object> param : PARAMS.entrySet()) {
            body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        if (FILES != null) {
            for (String path : FILES) {
                final File file = new File(path);
                // The type is guessed from the file name's extension, for example "photo.png"
                // gives "image/png". An unknown extension falls back to a generic binary type.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                // All files share the one part name FILES_KEY and are told apart by their file
                // names.
                body.addFormDataPart(FILES_KEY, file.getName(), RequestBody.create(MediaType.parse(type), file));
            }
        }
        // Called after the multipart body is assembled, so onRequestStart fires only once the
        // request is about to be enqueued.
        final Dialog loader = onRequestStart();
        RestCreator.getRestService().upload(URL, body.build())
                .enqueue(new RequestCallbacks(REQUEST, SUCCESS, FAILURE, ERROR, loader));
    }

    /**
     * GETs the url and saves the body as NAME in DOWNLOAD_DIR; ISuccess gets the file's path.
     */
    public final void download() {
        // Downloads take their own callback path. CONTEXT is not passed, so no loading dialog is
        // shown for them.
        new DownloadHandler(URL, PARAMS, REQUEST, DOWNLOAD_DIR, NAME, PROGRESS, SUCCESS, FAILURE, ERROR)
                .handleDownload();
    }

    private Dialog onRequestStart() {
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        // Returns null without a context, and RequestCallbacks then has no dialog to dismiss.
        return CONTEXT != null ? TianYuanLoader.showLoading(CONTEXT) : null;
    }
}
