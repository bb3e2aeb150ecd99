/*
 * Builds the shop's bottom-tab container. It supplies four tab entries, each a label key and title
 * paired with the page delegate shown for it. It returns zero for both the starting index and the
 * clicked colour. When its view is bound, it registers a LOGIN callback that opens the sign-in
 * page.
 */
package com.vellenia.main.shop;

import android.os.Bundle;
import android.view.View;

import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.delegate.bottom.BottomTabBean;
import com.vellenia.core.delegate.bottom.GeneralBottomDelegate;
import com.vellenia.core.delegate.bottom.ItemBuilder;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.main.cart.ShopCartBottomDelegate;
import com.vellenia.main.profile.ProfileDelegate;
import com.vellenia.main.sign.SignInDelegate_back;
import com.vellenia.main.sort.sort2.Sort2Delegate;

import java.util.LinkedHashMap;

public class ShopBottomDelegate extends GeneralBottomDelegate {
    @Override
    public LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder builder) {
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> items = new LinkedHashMap<>();
        items.put(new BottomTabBean("nav_home", "千品商城"), new ShopDelegate());
        items.put(new BottomTabBean("nav_sort", "分类"), new Sort2Delegate());
        items.put(new BottomTabBean("nav_cart", "采购车"), new ShopCartBottomDelegate());
        items.put(new BottomTabBean("profile_background", "我的"), new ProfileDelegate());
        return builder.addItems(items).build();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // This callback is registered again on every bind. The Boolean passed to it is ignored,
        // and the sign-in delegate is started with 1 as the second argument to start.
        CallbackManager.getInstance().addCallback(CallbackType.LOGIN, new IGlobalCallback<Boolean>() {
            @Override
            public void executeCallback(Boolean data) {
                getSupportDelegate().start(new SignInDelegate_back(), 1);
            }
        });
    }

    @Override
    public int setIndexDelegate() {
        // 0 is the position of the ShopDelegate entry, the first one put in setItems.
        return 0;
    }

    @Override
    public int setClickedColor() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }
}
