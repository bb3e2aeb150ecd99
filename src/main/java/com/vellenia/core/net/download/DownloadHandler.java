/*
 * Starts a streamed GET through the shared Retrofit service. On a 2xx reply it hands the body,
 * folder and name to SaveFileTask on the thread pool, which then reports progress, success or
 * failure itself. IRequest.onRequestStart fires before the call is enqueued. onRequestEnd fires
 * once the reply or failure is handled on the main thread, so on success it fires while the file
 * may still be being written.
 */
package com.vellenia.core.net.download;

import android.os.AsyncTask;

import com.vellenia.core.net.RestCreator;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IProgress;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Streams a GET reply into a file through SaveFileTask. HTTP errors go to IError, transport and
 * file-write failures to IFailure; the request ends when the reply (or the failure) arrives.
 */
public final class DownloadHandler {

    private final String URL;
    private final Map<String, Object> PARAMS;
    private final IRequest REQUEST;
    private final String DOWNLOAD_DIR;
    private final String NAME;
    private final IProgress PROGRESS;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;

    public DownloadHandler(String url, Map<String, Object> params, IRequest request,
                           String downloadDir, String name, IProgress progress,
                           ISuccess success, IFailure failure, IError error) {
        this.URL = url;
        this.PARAMS = params;
        this.REQUEST = request;
        this.DOWNLOAD_DIR = downloadDir;
        this.NAME = name;
        this.PROGRESS = progress;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
    }

    public final void handleDownload() {
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        // PARAMS become the GET's query string, for example key "id" with value 7 appends "?id=7"
        // to the url.
        RestCreator.getRestService().download(URL, PARAMS).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx reply is saved. Any other status goes to IError with its code and
                // reason phrase, and no file is written.
                if (response.isSuccessful()) {
                    // The body is streamed, so SaveFileTask reads it off the main thread.
                    new SaveFileTask(REQUEST, SUCCESS, PROGRESS, FAILURE).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, DOWNLOAD_DIR, null, response.body(), NAME);
                } else if (ERROR != null) {
                    ERROR.onError(response.code(), response.message());
                }
                // Called in both branches, right after the save task is started rather than when
                // it finishes.
                if (REQUEST != null) {
                    REQUEST.onRequestEnd();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No reply arrived, so nothing is saved, and the throwable goes to IFailure
                // unchanged.
                if (FAILURE != null) {
                    FAILURE.onFailure(t);
                }
                if (REQUEST != null) {
                    REQUEST.onRequestEnd();
                }
            }
        });
    }
}
