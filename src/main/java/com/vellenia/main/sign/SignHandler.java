/*
 * Handles a sign-in reply. When its success flag is true, it copies the token, member id, expiry,
 * nickname and avatar into TianYuanPreference, marks the account signed in and calls
 * onSignInSuccess. Any exception in that sequence is logged and stops it, so values already stored
 * stay stored and the listener is not called.
 */
package com.vellenia.main.sign;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.util.storage.TianYuanPreference;

public class SignHandler {
    static final String TAG = "SignHandler";
    public static void onSignIn(String response, ISignListener signListener) {
        // Parsing happens outside the try, so a body that is not JSON throws to the caller.
        JSONObject obj = JSON.parseObject(response);
        if(obj.getBoolean("success") == true ){
            try {
                JSONObject dataObj = JSON.parseObject(response).getJSONObject("data");
                String token = dataObj.getString("token");
                TianYuanPreference.addCustomAppProfile("memeberId", dataObj.getString("memberId"));
                TianYuanPreference.addCustomAppProfile("is_expire_date", "false");
                TianYuanPreference.addCustomAppProfile("token", token);
                TianYuanPreference.addCustomAppProfile("expire_date", dataObj.getString("expireDate"));
                TianYuanPreference.addCustomAppProfile("nickname", dataObj.getString("nickname"));
                if(!TextUtils.isEmpty(dataObj.getString("avatar"))) {
                    String avatar = dataObj.getString("avatar");
                    // A relative avatar gets the API_HOST prefix, so "/img/a.png" becomes the host
                    // followed by "/img/a.png". Values starting with "http" are kept as they are.
                    if(!avatar.startsWith("http")){
                        avatar = String.valueOf((Object) TianYuan.getConfiguration(ConfigKeys.API_HOST))+avatar;
                    }
                    TianYuanPreference.addCustomAppProfile("avatar", avatar);
                }
                // The sign state is set before the listener runs, so the listener already sees the
                // user as signed in.
                AccountManager.setSignState(true);
                Log.i(TAG,"signListener:"+signListener);
                signListener.onSignInSuccess();
            }catch(Exception e){
                Log.e(TAG,"",e);
            }
        } else{
            Log.i(TAG,"登录失败");
        }
    }
}
