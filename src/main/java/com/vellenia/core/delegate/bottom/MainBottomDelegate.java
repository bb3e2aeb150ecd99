/*
 * Main screen's tab bar with four tabs (home, category, cart and profile), using the default
 * selected color and opening on the first tab. After the bar is built, it registers a global LOGIN
 * callback that opens the sign-in page.
 */
package com.vellenia.core.delegate.bottom;

import android.os.Bundle;
import android.view.View;

import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.main.cart.ShopCartBottomDelegate;
import com.vellenia.main.home.HomeDelegate;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.sign.SignInDelegate_back;
import com.vellenia.main.sort.sort2.Sort2Delegate;

import java.util.LinkedHashMap;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainBottomDelegate extends BaseBottomDelegate {


    @Override
    public int setClickedColor() {
        // Returning 0 keeps the base class's default nav_font_selected color.
        return 0;
    }

    @Override
    public int setIndexDelegate() {
        return 0;
    }

    @Override
    public LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder builder) {
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> items = new LinkedHashMap<>();
        items.put(new BottomTabBean("nav_home", "首页"), new HomeDelegate());
        items.put(new BottomTabBean("nav_sort", "分类"), new Sort2Delegate());
        // As the third entry, the cart gets index 2, the item whose badge updateBottomNum updates.
        items.put(new BottomTabBean("nav_cart", "采购车"), new ShopCartBottomDelegate());
        items.put(new BottomTabBean("profile_background", "我的"), new ProfileDelegate());

        return builder.addItems(items).build();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The base class builds the bar and loads the tab fragments first; the login callback is
        // added only afterwards.
        super.onBindView(savedInstanceState, rootView);
        //注册登录回调
        CallbackManager.getInstance()
                .addCallback(CallbackType.LOGIN,
                        new IGlobalCallback<Boolean>() {
                            @Override
                            public void executeCallback(Boolean data) {
                                //跳转登录页面
                                getSupportDelegate().start(new SignInDelegate_back(), ISupportFragment.SINGLETOP);
                            }
                        });
    }

    @Override
    public void post(Runnable runnable) {

    }
}
