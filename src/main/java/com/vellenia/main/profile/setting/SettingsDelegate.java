/*
 * Builds the settings screen. On bind it sizes the status bar spacer, creates four rows, and
 * attaches a ListAdapter plus a SettingsClickListener that acts on row ids. The logout row is
 * shown only when an account is signed in. Tapping it clears stored preferences and the profile,
 * hides the row, and notifies any registered logout callback. Back pops the screen.
 */
package com.vellenia.main.profile.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.ArrayList;
import java.util.List;

public class SettingsDelegate extends TianYuanDelegate {
    @BindView(R.id.rv_settings)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.logout)
    LinearLayout logoutLinearout;

    @Override
    public Object setLayout() {
        return R.layout.delegate_settings;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // Id 1 has no case in SettingsClickListener, so a tap on this row's body does nothing;
        // only the toggle acts, showing a short toast for on or off.
        final ListBean switchitem = new ListBean.Builder()
                .setItemType(ListItemType.ITEM_SWITCH)
                .setId(1)
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            Toast.makeText(getContext(), "已打开消息推送", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "关闭推送", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setText("消息推送")
                .build();
        // Id 2 makes the click listener start this AboutDelegate; a new instance is built on each
        // bind.
        final ListBean about = new ListBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(2)
                .setDelegate(new AboutDelegate())
                .setText("关于我们")
                .build();
        // Id 3 makes the click listener dial; the label text is only displayed, and the dialed
        // number is set in the listener.
        final ListBean customer = new ListBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(3)
                .setText("客服电话：13600000000")
                .build();
        final ListBean version = new ListBean.Builder()
                .setItemType(ListItemType.ITEM_NORMAL)
                .setId(4)
                .setText("版本升级")
                .build();
        // Rows appear in insertion order (switch, about, version, customer), so their ids run 1,
        // 2, 4, 3.
        final List<ListBean> data = new ArrayList<>();
        data.add(switchitem);
        data.add(about);
        data.add(version);
        data.add(customer);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        final ListAdapter adapter = new ListAdapter(data);
        mRecyclerView.setAdapter(adapter);
        // Item clicks are caught by a touch listener on the RecyclerView, not by the adapter.
        mRecyclerView.addOnItemTouchListener(new SettingsClickListener(this));

        // Visibility is set once per bind; logout hides the row itself afterwards.
        if(AccountManager.isSignIn()){
            logoutLinearout.setVisibility(View.VISIBLE);
        }else{
            logoutLinearout.setVisibility(View.GONE);
        }
    }

    @Override
    public void post(Runnable runnable) {
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams param = statusBarView.getLayoutParams();
        param.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.logout)
    void logout(){
        // Stored preferences and the saved profile are removed before the callback runs, so
        // callback code sees the signed-out state.
        TianYuanPreference.clearAppPreferences();
        TianYuanPreference.removeAppProfile();
        logoutLinearout.setVisibility(View.GONE);
        final IGlobalCallback<Boolean> callback = CallbackManager
                .getInstance()
                .getCallback(CallbackType.LOGOUT);
        // A LOGOUT callback may not be registered; in that case only local state is cleared.
        if (callback != null) {
            callback.executeCallback(true);
        }
        ToastUtils.showShort("已退出");
    }
}
