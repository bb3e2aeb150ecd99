/*
 * Hosts a web page inside a screen with a fixed title. create stores the URL in the arguments, and
 * onCreate reads it back. onBindView then sizes the status bar spacer, sets the title, and loads a
 * web delegate for that URL as the root of the container view. The back button pops this screen.
 */
package com.vellenia.main.profile.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.web.WebDelegateImpl;
import com.vellenia.core.util.ScreenUtils;

public class PrivateWebDelegate extends TianYuanDelegate {
    /**
     * Argument key under which create stores the URL and onCreate reads it.
     */
    private static String DEFAULT_TAG = "DEFAULT_TAG";
    private static String TAG = "ProductWebDelegate";

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.statusBarView)
    View statusBarView;

    String url;

    @Override
    public Object setLayout() {
        return R.layout.delegate_private_web;
    }

    /**
     * Use this rather than the constructor, because onCreate expects the URL in the arguments.
     */
    public static PrivateWebDelegate create(String url){
        Bundle arg = new Bundle();
        arg.putString(DEFAULT_TAG, url);
        PrivateWebDelegate privateWebDelegate = new PrivateWebDelegate();
        privateWebDelegate.setArguments(arg);
        return privateWebDelegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");
        final Bundle arg = getArguments();
        if(arg != null){
            this.url = arg.getString(DEFAULT_TAG);
        }else{
            // Without arguments there is no URL, so the screen removes itself.
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        titleTextView.setText("隐私政策及服务条款");
        final WebDelegateImpl webDelegate = WebDelegateImpl.create(url);
        // The web delegate gets this screen's parent as its top delegate.
        webDelegate.setTopDelegate(getParentDelegate());
        // loadRootFragment places the web delegate in the web_product_container view as its first
        // fragment.
        getSupportDelegate().loadRootFragment(R.id.web_product_container,webDelegate);
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams param = statusBarView.getLayoutParams();
        param.height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void post(Runnable runnable) {
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
