/*
 * OkHttp interceptor that inspects responses after they return and sends the user to login when
 * the server reports the not-logged-in error code. intercept lets the request proceed first and
 * skips URLs that match a fixed substring list. For other URLs, checkResponse peeks at the text
 * bodies of HTTP 200 responses. The body is read from a buffered copy, so the caller still
 * receives it intact.
 */
package com.vellenia.core.net.interceptors;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";
    private static int ERROR_CODE_NO_LOGIN=1000;
    private static int ERROR_CODE_SERVER_ERROR=1002;
    private static int ERROR_CODE_PARAM_ERROR=1003;
    public  static String cookie;
    boolean isRefreshing = false;
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i(TAG,"调用到了");
        Response response=chain.proceed(chain.request());
        String url=chain.request().url().toString();
        Log.i(TAG,"请求的url是:"+url);
        // Because matching is by substring, any URL containing "api", "test" or ".apk" skips the
        // check; the response is returned either way.
        if(url.endsWith("/wx/update/androidPhone")
                ||url.contains("bucket.storage-host.example")
                ||url.endsWith("wx/api/tokenLogin")
                ||url.endsWith("wx/product/getCourseProductListTest")
                ||url.contains("wx/api/getSmsCode")
                ||url.contains("wx/api/smsLogin")
                ||url.contains("wx/api/openApiLogin")
                ||url.contains("wx/home/api/index")
                ||url.contains("/wx/home/api/")
                ||url.contains("test")
                ||url.contains("api")
                ||url.contains(".apk")){
            Log.i(TAG,"该url不做处理");
        }else{
            checkResponse(response);
        }
        return response;
    }

    private void checkResponse(Response response){
        // Only a 200 response whose body has a media type that passes isText is parsed. An
        // errorCode of 1000 in the JSON triggers toLogin, and other codes are ignored.
        if(response.code()==200){
            ResponseBody body=response.body();
            if(body!=null){
                try {
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        if (isText(mediaType)) {
                            String response_str = readResponseStr(response);
                            Log.i(TAG, "response:" + response_str);
                            if (TextUtils.isEmpty(response_str)) {
                                return;
                            }
                            JSONObject jo = JSON.parseObject(response_str);
                            Integer errorCode=jo.getInteger("errorCode");
                            if(errorCode!=null&&errorCode.intValue()==ERROR_CODE_NO_LOGIN){
                                toLogin();
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e(TAG,"",e);
                }
            }
        }
    }
    private void toLogin(){
        //登录过期了 直接跳转到登录
        IGlobalCallback callback= CallbackManager.getInstance().getCallback(CallbackType.LOGIN);
        if(callback!=null) {
            callback.executeCallback(true);
        }
    }


    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")
                    ) {
                return true;
            }
        }
        return false;
    }
    private String readResponseStr(Response response){
        String bodyString = null;
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        try {
            // Buffers the whole body in memory; reading a clone of the buffer below leaves the
            // bytes unconsumed for downstream readers.
            source.request(Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            return bodyString;
        }
        MediaType contentType = body.contentType();
        // The charset comes from the Content-Type parameter and defaults to UTF-8 when that is
        // absent.
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        Buffer buffer = source.buffer();
        // Content that is not plaintext yields null, which checkResponse treats like an empty
        // body.
        if (isPlaintext(buffer)) {
            bodyString = buffer.clone().readString(charset);
        }
        return bodyString;
    }

    /**
     * Samples up to the first 64 bytes and decodes at most 16 code points. A control character
     * other than whitespace, such as NUL, marks the buffer as binary. An empty buffer counts as
     * plaintext, and a multi-byte sequence cut off at the 64-byte limit counts as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
