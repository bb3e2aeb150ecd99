/*
 * Receives the WeChat SDK's payment results. Each incoming intent, the launching one in onCreate
 * and later ones in onNewIntent, goes to the API object from TianYuanWeChat, which reports back
 * through onResp. Payment responses show a toast and close the activity, and a success also fires
 * the callback registered for PAY_SUCCESS.
 */
package com.vellenia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    //-2是用户取消   -1是错误    0是成功
    private static final int WX_PAY_CANCEL = -2;
    private static final int WX_PAY_FAIL = -1;
    private static final int WX_PAY_SUCCESS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TianYuanWeChat.getInstance().getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the next line handles this delivery
        // rather than the one the activity started with.
        setIntent(intent);
        TianYuanWeChat.getInstance().getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                //成功退出
                case WX_PAY_SUCCESS:
                    Toast.makeText(WXPayEntryActivity.this, " 微信支付成功", Toast.LENGTH_SHORT).show();
                    Log.i(WXPayEntryActivity.class.getSimpleName(), "微信支付成功");
                    // The success callback is optional: with nothing registered for PAY_SUCCESS
                    // the toast still shows and the activity still closes.
                    IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.PAY_SUCCESS);
                    if(callback!=null){
                        callback.executeCallback(true);
                    }
                    finish();
                    // Zero animations make the activity disappear without a transition.
                    overridePendingTransition(0, 0);
                    break;
                //支付失败
                case WX_PAY_FAIL:
                    Toast.makeText(WXPayEntryActivity.this, "微信支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                //用户取消
                case WX_PAY_CANCEL:
                    Toast.makeText(WXPayEntryActivity.this, "微信支付取消", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                // Any other error code leaves the activity open with no message.
                default:
                    break;
            }
        }
    }
}
