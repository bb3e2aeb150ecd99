/*
 * Handles taps on settings rows by the row's id rather than its position, so list order does not
 * matter. Id 2 opens the row's delegate, id 3 dials the support number through the hosting
 * activity, and id 4 runs an update check. Other ids, such as the switch row's 1, do nothing.
 * Child clicks and long clicks are ignored.
 */
package com.vellenia.main.profile.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.main.update.CustomUpdateParser;
import com.xuexiang.xupdate.XUpdate;

public class SettingsClickListener extends SimpleClickListener {

    private final TianYuanDelegate DELEGATE;

    public SettingsClickListener(TianYuanDelegate delegate) {
        DELEGATE = delegate;
    }

    private void doUpdate(){
        // The update endpoint is the configured API host plus /api, and CustomUpdateParser reads
        // its reply.
        XUpdate.newBuild(DELEGATE.getProxyActivity()).updateUrl(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api").updateParser(new CustomUpdateParser()).update();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ListBean bean = (ListBean) adapter.getData().get(position);
        switch (bean.getId()){
            case 2:
                DELEGATE.getSupportDelegate().start(bean.getDelegate());
                break;
            case 4:
                doUpdate();
                break;
            case 3:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "13600000000");
                intent.setData(data);
                ((Activity) TianYuan.getConfiguration(ConfigKeys.ACTIVITY)).startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
