package com.vellenia.core.net;

import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.net.interceptors.BeforeRequestInterceptor;
import com.vellenia.core.net.interceptors.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the Retrofit service on one OkHttp client carrying the app's interceptors. The service
 * is made again whenever the configured API_HOST differs from the one it was made with.
 */
public final class RestCreator {

    private static final int TIME_OUT = 60;

    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new BeforeRequestInterceptor())
            .addInterceptor(new TokenInterceptor())
            .build();

    private static String sBaseUrl;
    private static RestService sRestService;

    public static synchronized RestService getRestService() {
        final String host = TianYuan.getConfiguration(ConfigKeys.API_HOST);
        // Retrofit resolves relative urls only against a base ending in "/".
        final String baseUrl = host.endsWith("/") ? host : host + "/";
        if (sRestService == null || !baseUrl.equals(sBaseUrl)) {
            sRestService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OK_HTTP_CLIENT)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RestService.class);
            sBaseUrl = baseUrl;
        }
        return sRestService;
    }
}
