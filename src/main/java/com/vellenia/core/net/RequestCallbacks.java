/*
 * Adapts Retrofit's two callbacks to the app's four optional ones and skips any that is null. The
 * loader and the IRequest end hook always run before the result callback.
 */
package com.vellenia.core.net;

import android.app.Dialog;

import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.IRequest;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.loader.TianYuanLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes a reply, on the main thread: a 2xx body to ISuccess, any other HTTP status to
 * IError(code, message), a transport failure to IFailure. Each ends the request and its loader.
 */
final class RequestCallbacks implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final Dialog LOADER;

    RequestCallbacks(IRequest request, ISuccess success, IFailure failure, IError error, Dialog loader) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.LOADER = loader;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Runs first, so the loading dialog is gone and onRequestEnd has fired before SUCCESS or
        // ERROR runs.
        onRequestFinished();
        if (response.isSuccessful()) {
            if (SUCCESS != null) {
                SUCCESS.onSuccess(response.body());
            }
        } else if (ERROR != null) {
            // message() is the HTTP reason phrase, for example 404 with "Not Found". The error
            // body is not passed on.
            ERROR.onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        onRequestFinished();
        if (FAILURE != null) {
            FAILURE.onFailure(t);
        }
    }

    private void onRequestFinished() {
        // Accepts a null loader, which is what RestClient passes when no context was given.
        TianYuanLoader.stopLoading(LOADER);
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}
