/*
 * onCreate runs when the process starts. It first chains the TianYuan configurator with values
 * from res/values and finishes it with configure(), then sets up the update library, the logger
 * and the utility library.
 */
package com.vellenia.main;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.main.update.UpdateService;
import com.xuexiang.xupdate.XUpdate;

/**
 * The program's start: configures TianYuan from the settings in res/values and registers
 * the app's services with the libraries that use them.
 */
public class TianYuanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // init returns the configurator that the other settings hang off; EmailUtil later reads
        // the three mail values set here.
        TianYuan.init(this)
                .withApiHost(getString(R.string.api_host))
                .withRequestKey(getString(R.string.request_key))
                .withWeChatAppId(getString(R.string.wechat_app_id))
                .withEmail(getString(R.string.error_mail_smtp_host),
                        getResources().getInteger(R.integer.error_mail_smtp_port),
                        getString(R.string.error_mail_address))
                .configure();
        // XUpdate makes its HTTP requests through UpdateService.
        XUpdate.get().setIUpdateHttpService(new UpdateService());
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Utils.init hands the utility library the application context.
        Utils.init(this);
    }
}
