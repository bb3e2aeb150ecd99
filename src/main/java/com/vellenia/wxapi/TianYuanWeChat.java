package com.vellenia.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;

/**
 * The app's one WeChat API object, made for the configured WeChat app id and registered with
 * WeChat once, on first use.
 */
public class TianYuanWeChat {
    private final IWXAPI WXAPI;

    private static final class Holder {
        private static final TianYuanWeChat INSTANCE = new TianYuanWeChat();
    }

    public static TianYuanWeChat getInstance() {
        return Holder.INSTANCE;
    }

    private TianYuanWeChat() {
        final String appId = TianYuan.getConfiguration(ConfigKeys.WE_CHAT_APP_ID);
        WXAPI = WXAPIFactory.createWXAPI(TianYuan.getApplicationContext(), appId, true);
        WXAPI.registerApp(appId);
    }

    public IWXAPI getWXAPI() {
        return WXAPI;
    }
}
