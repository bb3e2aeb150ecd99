/*
 * Shows the order-confirmation screen for a list of shop carts and places the order. create()
 * stores the carts and a demo flag in the arguments, onCreate reads them back, and onBindView
 * fills the shop list and grand total and listens for an address picked elsewhere. The chosen
 * address id, aid, is shared by the address callback, the default-address request and createOrder,
 * and createOrder refuses to run while it is 0. A successful order clears the bought items from
 * the server cart unless in demo mode, notifies cart screens through global callbacks, and opens
 * the payment screen.
 */
package com.vellenia.main.shop.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.cart.ShopCart;
import com.vellenia.main.cart.ShopProduct;
import com.vellenia.main.shop.address.AddAddressDelegate;
import com.vellenia.main.shop.address.Address;
import com.vellenia.main.shop.address.AddressDelegate;
import com.vellenia.main.shop.pay.PayDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OrderConfirmDelegate extends TianYuanDelegate {
    String TAG = "OrderConfirmDelegate";
    private static String DATA_TAG = "DATA_TAG";
    private static String DEMO_TAG = "DEMO_TAG";
    /**
     * Carts received through the arguments, each grouping one shop's products. The same list is
     * shared with the adapter and read by the total and the order request.
     */
    List<ShopCart> data;
    /**
     * Demo flag from the arguments. It is sent as "isex", and when true the server cart is not
     * cleared after an order succeeds.
     */
    boolean isDemo;
    OrderConfirmAdapter orderConfirmAdapter;
    RecyclerView orderItemRecyclerView;
    LinearLayout defaultAddress;
    LinearLayout addAddress;
    TextView addressProviceCityStreet;
    TextView addressDetail;
    TextView addressUsername;
    TextView addressMobile;
    TextView totoalPriceTextView;
    View statusBarView;
    TextView defaultLabel;

    public static int REQUEST_CODE_GET_ADDRESS = 1;

    /**
     * Id of the delivery address, where 0 means none chosen yet. A value of 0 both triggers
     * fetching the default address on visibility and blocks createOrder.
     */
    int aid;

    /**
     * Factory for the screen. The list must be an ArrayList because Bundle.putSerializable needs a
     * Serializable, and both values are read back in onCreate under the same keys.
     */
    public static OrderConfirmDelegate create(ArrayList<ShopCart> data, boolean isDemo) {
        final Bundle args = new Bundle();
        args.putSerializable(DATA_TAG, data);
        args.putBoolean(DEMO_TAG, isDemo);

        final OrderConfirmDelegate delegate = new OrderConfirmDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");

        final Bundle args = getArguments();

        // Without arguments the screen pops itself and data stays null, which setTotoalPrice and
        // createOrder check for.
        if (args != null) {
            data = (List<ShopCart>) args.getSerializable(DATA_TAG);
            isDemo = args.getBoolean(DEMO_TAG);
        } else {
            getSupportDelegate().pop();
        }

    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_confirm_order;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        // The adapter gets the same list instance, so the per-shop rows and the grand total
        // describe the same carts.
        orderConfirmAdapter = new OrderConfirmAdapter(data,this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        orderItemRecyclerView.setLayoutManager(layoutManager);
        orderItemRecyclerView.setAdapter(orderConfirmAdapter);

        setTotoalPrice();

        // Registered under SELECT_ADDRESS so the address picker can push back the chosen Address.
        // The callback swaps the add-address prompt for the address card and stores the id in aid,
        // so onSupportVisible will not replace it with the default. It is removed again in
        // onDestroy.
        CallbackManager.getInstance().addCallback(CallbackType.SELECT_ADDRESS, new IGlobalCallback<Address>() {
            @Override
            public void executeCallback(Address address) {
                if (address != null) {
                    OrderConfirmDelegate.this.aid = address.getId();

                    Log.i(OrderConfirmDelegate.this.TAG, "address id:" + OrderConfirmDelegate.this.aid);
                    addAddress.setVisibility(View.GONE);
                    defaultAddress.setVisibility(View.VISIBLE);
                    addressMobile.setText(address.getMobile());
                    addressDetail.setText(address.getAddress());
                    addressProviceCityStreet.setText(address.getProvince() + address.getCity() + address.getDistrict());
                    addressUsername.setText(address.getName());
                    // A nonzero isdefault labels the card as the default address; any other value
                    // labels it as the current choice.
                    if (address.getIsdefault() != 0) {
                        defaultLabel.setText("默认");
                    } else {
                        defaultLabel.setText("当前");
                    }
                }


            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.i(TAG,"aid:"+aid);

        // The default is fetched only when nothing is chosen yet. After returning from the picker
        // aid is already set, so the picked address stays.
        if(aid==0){
            getDefaultAddress();
        }

    }

    /**
     * Computes the grand total across all shops. Every product adds buyprice × num, with no
     * isChecked filter. For example, products of 10 × 2 and 5.5 × 1 give 25.5. With null or empty
     * data the text view is left untouched. Its text is later parsed as the amount passed to the
     * payment screen.
     */
    private void setTotoalPrice() {
        if (this.data != null && this.data.size() > 0) {
            double price = 0;

            for (ShopCart shopCart : this.data) {
                List<ShopProduct> goods = shopCart.getGoods();
                for (ShopProduct shopProduct : goods) {
                    double buyprice = Double.parseDouble(shopProduct.getBuyprice());
                    int count = Integer.parseInt(shopProduct.getNum());
                    double productPrice = HighPreciseComputor.mul(buyprice, count);
                    Log.i(TAG, "price:" + buyprice + ",count:" + count);
                    price = HighPreciseComputor.add(price, productPrice);
                }
            }
            totoalPriceTextView.setText(price + "");
        }
    }


    private void setStatusHeight() {
        // Sizes the placeholder view to the system status bar height so the content starts below
        // it.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    void back() {
        getSupportDelegate().pop();
    }

    void selectAddress() {

        AddressDelegate delegate = new AddressDelegate();
        getSupportDelegate().start(delegate);
    }


    void addAddress() {
        AddAddressDelegate delegate = AddAddressDelegate.create(1);
        getSupportDelegate().start(delegate);
    }


    void createOrder() {

        // An aid of 0 means no address was chosen or loaded. In that case the order is not sent
        // and a toast asks for a delivery address.
        if (aid == 0) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }

        // Every product of every cart is sent as {"gid": id as Integer, "num": num}. Its id is
        // also collected as a string so those items can be cleared from the cart afterwards.
        JSONArray goods = new JSONArray();
        List<String> gids = new ArrayList<>();
        if (this.data != null && this.data.size() > 0) {


            for (ShopCart shopCart : this.data) {
                List<ShopProduct> shopProducts = shopCart.getGoods();
                if (shopProducts != null && shopProducts.size() > 0) {
                    for (ShopProduct shopProduct : shopProducts) {
                        JSONObject item = new JSONObject();
                        item.put("gid", Integer.valueOf(shopProduct.getId()));
                        item.put("num", shopProduct.getNum());
                        goods.add(item);
                        gids.add(shopProduct.getId() + "");
                    }
                }
            }

        }


        JSONObject json = new JSONObject();
        json.put("goods", goods);
        json.put("token", TianYuanPreference.getCustomAppProfile("token"));
        json.put("isex", isDemo?"1" : 0);
        json.put("addrid", aid);

        // The timestamp is whole seconds as a decimal string; for example, 1234567 ms becomes
        // "1234". The signature is the upper-case MD5 of the action name, timestamp, the exact
        // JSON text sent as "data", and the configured request key. The data string in the sign
        // and in the parameter must therefore be serialized identically.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt("order.create" + timestamp + json.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "order.create")
                .params("timestamp", timestamp)
                .params("data", json.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("createOrder response ", response);

                        try {
                            JSONObject result = JSONObject.parseObject(response);
                            // A code of 1 means the order was created, and the response's
                            // data.orderid plus the displayed total go to the payment screen.
                            // Otherwise the server's msg is shown when non-empty. A parse failure
                            // or missing field falls into the catch and is reported by email.
                            if (result.getInteger("code") == 1) {
                                if (!isDemo) clear(gids);
                                PayDelegate payDelegate = PayDelegate.create(result.getJSONObject("data").getIntValue("orderid"), Double.parseDouble(totoalPriceTextView.getText().toString()));
                                getSupportDelegate().start(payDelegate);

                            } else {
                                String msg = result.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        } catch (Exception e) {
                            EmailUtil.sendEmail(e);
                        }

                    }
                }).build()
                .post();
    }

    /**
     * Joins the ids with commas: ["7","12"] gives "7,12,", and the trailing comma is trimmed to
     * "7,12". An empty or null list sends an empty string. The cart.clear request is signed the
     * same way as order.create, and on success cart screens are told that each id now has 0 in the
     * cart.
     */
    void clear(List<String> gids) {
        String gids_str = "";
        if (gids != null && gids.size() > 0) {
            for (String g : gids) {
                gids_str += g + ",";
            }
            if (gids_str.endsWith(",")) {
                gids_str = gids_str.substring(0, gids_str.length() - 1);
            }

        }

        JSONObject json = new JSONObject();
        json.put("token", TianYuanPreference.getCustomAppProfile("token"));
        json.put("gids", gids_str);

        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt("cart.clear" + timestamp + json.toJSONString() + key).toUpperCase();
        final String finalIds = gids_str;
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "cart.clear")
                .params("timestamp", timestamp)
                .params("data", json.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "clear  response:" + response);
                        updateCartNum(finalIds, 0);

                    }
                }).build()
                .post();

    }

    @Override
    public void post(Runnable runnable) {

    }


    /**
     * Splits the comma-separated ids. For each id it builds a product-module ShopProduct with that
     * id and cart count i, then fires the DELETE_CART and DELETE_CART_BOTTOM callbacks if they are
     * registered. An empty string yields no ids and so no callbacks.
     */
    private void updateCartNum(String finalIds, int i) {
        try {
            String[] separatedArray = StringUtils.split(finalIds, ",");

            for (String gid : separatedArray
            ) {
                com.vellenia.main.shop.product.ShopProduct product = new com.vellenia.main.shop.product.ShopProduct();
                product.setId(gid);
                product.setCart_num(i + "");
                IGlobalCallback<com.vellenia.main.shop.product.ShopProduct> callback = CallbackManager
                        .getInstance()
                        .getCallback(CallbackType.DELETE_CART);
                if (callback != null) {
                    Log.i(TAG, "发送回调DELETE_CART");
                    callback.executeCallback(product);
                }
                IGlobalCallback<com.vellenia.main.shop.product.ShopProduct> callback2 = CallbackManager
                        .getInstance()
                        .getCallback(CallbackType.DELETE_CART_BOTTOM);
                if (callback2 != null) {
                    Log.i(TAG, "发送回调DELETE_CART_BOTTOM");
                    callback2.executeCallback(product);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the user's address list using the same signed request scheme. An empty list shows
     * the add-address prompt; otherwise the first entry fills the address card and sets aid,
     * whatever its isdefault value.
     */
    void getDefaultAddress() {
        JSONObject json = new JSONObject();

        json.put("token", TianYuanPreference.getCustomAppProfile("token"));

        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt("user.addrlist" + timestamp + json.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "user.addrlist")
                .params("timestamp", timestamp)
                .params("data", json.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            if (jsonObject.getInteger("code") == 1) {
                                List<Address> addressBeans = JSONObject.parseArray(jsonObject.getString("data"), Address.class);

                                if (addressBeans == null || addressBeans.size() == 0) {
                                    addAddress.setVisibility(View.VISIBLE);
                                    defaultAddress.setVisibility(View.GONE);

                                } else {
                                    addAddress.setVisibility(View.GONE);
                                    defaultAddress.setVisibility(View.VISIBLE);
                                    Address addressBean = addressBeans.get(0);
                                    addressProviceCityStreet.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict());
                                    addressDetail.setText(addressBean.getAddress() + "");
                                    addressUsername.setText(addressBean.getName() + "");
                                    addressMobile.setText(addressBean.getMobile() + "");
                                    aid = addressBean.getId();
                                }

                            }
                        } catch (Exception e) {
                            EmailUtil.sendEmail(e);
                        }

                    }
                }).build()
                .post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the address callback so the picker cannot call into this destroyed screen's
        // views.
        CallbackManager.getInstance().removeCallback(CallbackType.SELECT_ADDRESS);

    }
}
