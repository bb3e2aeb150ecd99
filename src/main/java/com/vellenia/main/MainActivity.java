package com.vellenia.main;

import android.os.Bundle;

import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.ProxyActivity;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.main.sign.ISignListener;

/**
 * The launcher activity: hosts MainBottomDelegate and takes the legacy sign-in's result.
 */
public class MainActivity extends ProxyActivity implements ISignListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TianYuan.getConfigurator().withActivity(this);
    }

    @Override
    public TianYuanDelegate setRootDelegate() {
        return new MainBottomDelegate();
    }

    @Override
    public void onSignInSuccess() {
        // SignInDelegate_back pops itself after handing the sign-in over: nothing more to do.
    }

    @Override
    public void onSignUpSuccess() {
    }
}
