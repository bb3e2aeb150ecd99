/*
 * OkHttp interceptor that adds the stored login token and a User-Agent header to outgoing
 * requests. intercept skips requests whose URL matches a fixed list of substrings, then asks
 * getToken for a token. getToken reads the token from preferences and checks it with
 * isTokenExpire. When it has expired, getToken renews it with a blocking call behind a
 * per-instance lock. If the stored token is missing or renewal fails, the LOGIN global callback
 * fires and the request goes out unchanged. Form bodies get the token as an extra field, and
 * multipart bodies get it as a query parameter.
 */
package com.vellenia.core.net.interceptors;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class BeforeRequestInterceptor implements Interceptor {

    final  static String TAG="BeforeInterceptor";
    /**
     * Serialises token renewal across threads that use this interceptor instance; separate
     * instances do not share the lock.
     */
    protected final Object globalTokenRefreshLock = new Object();

    @Override
    public Response intercept(Chain chain) throws IOException {
       Log.i(TAG,"BeforeRequestInterceptor  调用到了");
       Request originRequest= chain.request();
       Request.Builder build=originRequest.newBuilder();
       String url = originRequest.url().toString();
        Log.i(TAG,"处理的url："+url);
       // Matching is by substring, so any URL containing "api", "test" or ".apk" anywhere passes
       // through with neither a token nor a User-Agent added.
       if(url.endsWith("/wx/update/androidPhone")
               ||url.contains("/wx/home/api/")
               ||url.contains("test")
               ||url.contains("wx/api/tokenLogin")
               ||url.contains("wx/api/getSmsCode")
               ||url.contains("wx/api/smsLogin")
               ||url.contains("wx/api/openApiLogin")
               ||url.contains("wx/home/api/index")
               ||url.contains("bucket.storage-host.example")
               ||url.contains("api")
               ||url.contains(".apk")
       ){
           Log.i(TAG,"该url不做处理");
           return chain.proceed(originRequest);
       }
        String token=this.getToken();
       // getToken returns null or an empty string when no usable token exists, and both leave the
       // request unmodified.
       if(TextUtils.isEmpty(token)){
           return chain.proceed(originRequest);
       }

       Request request=null;
       // A null body, such as on a GET, matches neither type and falls to the last branch, so it
       // is sent without a token.
       if (originRequest.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Log.i(TAG,"是FormBody");
            FormBody formBody = (FormBody) originRequest.body();
            //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
            for (int i = 0; i < formBody.size(); i++) {
                Log.i(TAG,"参数encode:"+formBody.encodedName(i)+",值:"+formBody.encodedValue(i));
                Log.i(TAG,"原始参数:"+formBody.name(i)+",值:"+formBody.value(i));
                bodyBuilder.add(formBody.name(i), formBody.value(i));
            }
           //然后在你要添加的参数加入
           bodyBuilder.add("token", token);

           FormBody newFormBody = bodyBuilder.build();
           // post() sets the method to POST with the rebuilt body; addHeader adds a User-Agent
           // alongside any existing one rather than replacing it.
           request = originRequest.newBuilder().addHeader("User-Agent", getUserAgent())
                   .post(newFormBody).build();
       }else if(originRequest.body() instanceof MultipartBody){
           Log.i(TAG,"MultipartBody");
           List<MultipartBody.Part> partList=((MultipartBody) originRequest.body()).parts();
           final MultipartBody.Builder bodyBuilder=new MultipartBody.Builder();
           // The copy is always typed multipart/form-data, whatever the original type was; the
           // original parts keep their order and headers.
           bodyBuilder.setType(MultipartBody.FORM);
            for (MultipartBody.Part part:partList){
                bodyBuilder.addPart(part);
            }
            request=originRequest.newBuilder().url(
                    originRequest.url().newBuilder().addQueryParameter("token", token).build()
            ).addHeader("User-Agent", getUserAgent())
                    .post(bodyBuilder.build()).build();
       }else{
           Log.e(TAG,"其他类型的请求体不能处理!");
           request=originRequest;
       }
       return chain.proceed(request);
    }


    /**
     * Serialises a request body into a UTF-8 string through an okio Buffer. A null body gives an
     * empty string, and a write failure gives the literal "did not work".
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            Log.e("", "", e);
            return "did not work";
        }
    }


    /**
     * Builds a User-Agent from the WebView default on API 17 and later. It falls back to the
     * http.agent system property on older versions or when the WebView call throws.
     */
    public static String getUserAgent(){

        String userAgent="";
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                userAgent= WebSettings.getDefaultUserAgent(TianYuan.getApplicationContext());
            }catch (Exception e){
                userAgent=System.getProperty("http.agent");
            }
        }else{
            userAgent=System.getProperty("http.agent");
        }
        StringBuffer sb=new StringBuffer();
        for (int i=0,length=userAgent.length();i<length;i++){
            char c=userAgent.charAt(i);
            if(c<= 31||c>=127){
                sb.append(String.format("\\u%04x",(int)c));
            }else{
                sb.append(c);
            }
        }
        try {
            userAgent= new String(sb.toString().getBytes("UTF8"),"UTF8");
        }catch (UnsupportedEncodingException e){
           Log.e(TAG,"",e);
           userAgent="";
        }

        return  userAgent;
    }

    /**
     * Returns the stored token while it is valid, a renewed token after expiry, or null or an
     * empty string when the user must log in again. The missing-token path and the failed-renewal
     * paths fire the LOGIN callback.
     */
    private  String getToken(){

        Log.i(TAG,"getToken");
        String token =TianYuanPreference.getCustomAppProfile("token");
        if (TextUtils.isEmpty(token)){
            toLogin();
            return null;
        }
        //判断时间是否过去
        if(this.isTokenExpire()){
            Log.i(TAG,"已过期");
            // Double-checked: threads that waited on the lock test expiry again. If an earlier
            // thread already renewed the token and wrote is_expire_date as "false", they reuse the
            // stored token without a second call.
            synchronized (globalTokenRefreshLock){
                if(this.isTokenExpire()){
                   try{
                       //如果过期 重新登录
                       String  memberId=TianYuanPreference.getCustomAppProfile("memeberId");
                       FormBody reqBody=new FormBody.Builder().add("memberId", memberId).add("token",token).build();

                       // Posts memberId and the current token to API_HOST plus the token_login_url
                       // string resource. A fresh OkHttpClient has no interceptors, so this call
                       // does not pass back through this one. execute() blocks the calling thread
                       // while it holds the lock.
                       Request resquest=new Request.Builder()
                               .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)
                               +TianYuan.getApplicationContext().getResources().getString(R.string.token_login_url))
                               .post(reqBody)
                               .build();
                       String responseStr=new OkHttpClient().newCall(resquest).execute().body().string();
                       Log.i(TAG,"重新登录后返回字符串长度"+responseStr.length());
                       JSONObject responseJo=JSONObject.parseObject(responseStr);
                       if(responseJo.getBoolean("success")){
                           JSONObject jo=responseJo.getJSONObject("data");
                           token=jo.getString("token");
                           TianYuanPreference.addCustomAppProfile("memeberId", jo.getString("memberId"));
                           // Writing is_expire_date as "false" together with the new expire_date
                           // is what makes isTokenExpire report the token as valid on later calls.
                           TianYuanPreference.addCustomAppProfile("is_expire_date", "false");
                           TianYuanPreference.addCustomAppProfile("token", token);
                           TianYuanPreference.addCustomAppProfile("expire_date", jo.getString("expireDate"));
                           TianYuanPreference.addCustomAppProfile("nickname", jo.getString("nickname"));
                           if(!TextUtils.isEmpty(jo.getString("avatar"))){
                               String avatar=null;
                               // Relative avatar paths are prefixed with API_HOST, so "/img/a.png"
                               // becomes API_HOST + "/img/a.png"; values starting with "http" are
                               // stored as given.
                               if(jo.getString("avatar").startsWith("http")){
                                   avatar=jo.getString("avatar");
                               }else{
                                   avatar=TianYuan.getConfiguration(ConfigKeys.API_HOST)+jo.getString("avatar");
                               }
                               TianYuanPreference.addCustomAppProfile("avatar", avatar);
                           }
                           return token;
                       }else{
                          toLogin();
                          return "";
                       }
                   }catch (Exception e){
                      Log.e(TAG,"",e);
                      toLogin();
                      return "";
                   }
                }else{
                    //说明其他线程更新了 access_token，直接使用更新后的测试请求，如果请求错误，在抛异常
                    return  TianYuanPreference.getCustomAppProfile("token");
                }
            }
        }else{//没有过期
            Log.i(TAG,"未过期");
            return  token;
        }
    }

    /**
     * Fires the registered LOGIN callback with true; when none is registered, nothing happens.
     */
    private void toLogin(){
        //登录过期了 直接跳转到登录
        IGlobalCallback callback=CallbackManager.getInstance().getCallback(CallbackType.LOGIN);
        if(callback!=null) {
            callback.executeCallback(true);
        }
    }

    //判断时间是否过期
    private boolean isTokenExpire(){
        boolean isExiped=true;
        String isExpireDate=TianYuanPreference.getCustomAppProfile("is_expire_date");
        // An is_expire_date that is empty or "true" counts as expired without looking at the date.
        if(TextUtils.isEmpty(isExpireDate)||"true".equals(isExpireDate)){
            return true;
        }else{
            String expireDate=TianYuanPreference.getCustomAppProfile("expire_date");
            if(!TextUtils.isEmpty(expireDate)){
                // expire_date is parsed in the device's default time zone, and the token is
                // expired once the current time is after it. An unparseable value counts as not
                // expired, while an empty one keeps the default of expired.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date=sdf.parse(expireDate);
                    Date now=new Date();
                    if(now.after(date)){//过期了
                        isExiped=true;
                    }else{
                        isExiped=false;
                    }
                }catch (ParseException e){
                    isExiped=false;
                }
            }
        }
        return  isExiped;
    }
}
