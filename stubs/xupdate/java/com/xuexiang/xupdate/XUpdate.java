// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * Holds the app's network access for updates. The Application registers it once at start:
 * XUpdate.get().setIUpdateHttpService(new UpdateService());
 */
public final class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    private IUpdateHttpService mIUpdateHttpService;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }

    IUpdateHttpService getIUpdateHttpService() {
        return mIUpdateHttpService;
    }

    /**
     * Starts a version check shown on context (an Activity, since it may show a dialog).
     */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
