/*
 * Shows the signed-in user's shopping cart as a list of shops with their products, and lets the
 * user select items, see the total, delete items or go on to order confirmation. Each time the
 * screen becomes visible it posts a signed "cart.list" request, and onSuccess fills the adapter
 * and the total. Products are selected through the adapter; the pay, delete and total logic reads
 * the checked flag straight from the adapter's data. When the cart is empty, a stub with a
 * recommended-goods grid is shown in place of the list. Every request is signed with the
 * uppercased MD5 of action, timestamp, data JSON and the configured request key.
 */
package com.vellenia.main.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.library.SmoothCheckBox;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.shop.order.OrderConfirmDelegate;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.sign.SignChooseDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the cart list response through ISuccess, and receives selection changes from the
 * adapter through ICartItemListener.
 */
public class ShopCartDelegate extends TianYuanDelegate implements ISuccess,ICartItemListener{

    private String TAG = "ShopCartDelegate";
    private ShopCartAdapter mAdapter = null;
    /**
     * Set only from the adapter when cart data loads; later selection changes update the label
     * directly and leave this field unchanged.
     */
    private double mTotalPrice = 0.0;
    @BindView(R.id.rv_shop_cart)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.icon_shop_cart_select_all)
    SmoothCheckBox mIconSelectAll = null;
    @BindView(R.id.stub_no_item)
    ViewStubCompat mStubNoItem = null;
    @BindView(R.id.tv_shop_cart_total_price)
    AppCompatTextView mTvTotalPrice = null;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.pay_part)
    LinearLayout payPart;
    @BindView(R.id.delete_part)
    LinearLayout deletePart;
    /**
     * Kept after the stub's first inflation so that later empty results can show it again without
     * inflating.
     */
    LinearLayout noItemLayout;


    @Override
    public Object setLayout() {
        return R.layout.delegate_cart;
    }


    @Override
    public void onBindView(@Nullable final Bundle saveInstanceState, View rootView) {
        // Must run before content is shown so the placeholder matches the system status bar.
        setStatusHeight();
        mIconSelectAll.setTag(0);
        // The adapter starts empty; rows arrive only from the cart.list response.
        mAdapter = new ShopCartAdapter(new ArrayList<ShopCart>(),this);
        mAdapter.setCartItemListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSupportVisible() {
        // Reloads on every return to this screen, so changes made on other screens, such as placed
        // orders, show up.
        super.onSupportVisible();
        initData();
    }

    private void initData() {
        // Clears old rows first so stale items are not shown while the new request is in flight.
        if (mAdapter.getData().size() > 0)
            mAdapter.replaceData(new ArrayList<ShopCart>());
        JSONObject params = new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // Timestamp in whole seconds as a string; the same string goes into both the signature and
        // the "timestamp" param, so the two must match.
        String time= System.currentTimeMillis()/1000+"";
        String KEY = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Example: action "cart.list", time "1700", data {"token":"t"} and key K give the signing
        // string cart.list1700{"token":"t"}K.
        String s= "cart.list"+time+params.toJSONString()+KEY;
        String sign= MD5.crypt(s).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) +"/api")
                .params("action","cart.list")
                .params("timestamp",time)
                .params("data", params.toJSONString())
                .params("sign",sign)
                .success(this)
                .build()
                .post();
    }

    @OnClick(R.id.icon_shop_cart_select_all)
    void onClickSelectAll() {
        // Flips both the checkbox and the adapter's select-all flag together, so the two stay in
        // step.
        if (!mIconSelectAll.isChecked()) {
            mIconSelectAll.setChecked(true);
            mAdapter.setIsSelectedAll(true);
        } else {
            mIconSelectAll.setChecked(false);
            mAdapter.setIsSelectedAll(false);
        }
        // Redraws every row so each row's checkbox reflects the new select-all state.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
    }

    @OnClick(R.id.tv_top_shop_cart_remove_selected)
    void onClickRemoveSelectedItem(TextView view){
        // The label text doubles as the mode flag: the first label shows the delete bar and hides
        // the pay bar, and the other label switches back.
        if (view.getText().toString().equals("管理")){
            payPart.setVisibility(View.GONE);
            deletePart.setVisibility(View.VISIBLE);
            view.setText("完成");
        }else{
            payPart.setVisibility(View.VISIBLE);
            deletePart.setVisibility(View.GONE);
            view.setText("管理");
        }
    }

    @OnClick(R.id.tv_shop_cart_pay)
    void onClickPay() {
        // Builds a trimmed copy of the cart holding only checked products, grouped under their
        // original shop.
        List<ShopCart> datas = mAdapter.getData();
        ArrayList<ShopCart> new_datas = new ArrayList<ShopCart>();
        if (datas != null && datas.size() > 0) {
            for (ShopCart shopCart : datas) {
                List<ShopProduct> products = shopCart.getGoods();
                List<ShopProduct> selected = null;
                if (products != null && products.size() > 0) {
                    for(ShopProduct product: products){
                        if(product.isChecked()){
                            if(selected==null)selected=new ArrayList();
                            selected.add(product);
                        }
                    }
                }
                // Shops with no checked product are left out entirely. Example: shop A with x
                // checked and y unchecked, and shop B with nothing checked, gives one cart for A
                // holding only x.
                if(selected != null){
                    ShopCart cart = new ShopCart();
                    cart.setShop(shopCart.getShop());
                    cart.setGoods(selected);
                    new_datas.add(cart);
                }
            }
            // The order screen opens only when at least one product is selected; otherwise the tap
            // does nothing.
            if(new_datas.size()>0) {
                OrderConfirmDelegate orderConfirmDelegate = OrderConfirmDelegate.create(new_datas, false);
                getSupportDelegate().start(orderConfirmDelegate);
            }
        }
    }

    //如果商品为空
    private void checkItemCount() {
        // ViewStub can be inflated only once; on later empty results inflate throws, and the catch
        // re-shows the layout kept from the first inflation.
        if (mAdapter.getItemCount() == 0) {
            try {
                final View stubView = mStubNoItem.inflate();
                noItemLayout = stubView.findViewById(R.id.stub_cart_no_item);
                RecyclerView recyclerview = stubView.findViewById(R.id.rv_recyclerview);
                // The recommended goods load only on the first inflation, since later calls take
                // the catch branch.
                getRecommendData(recyclerview);
            }catch (Exception e){
                if(noItemLayout!=null){
                    noItemLayout.setVisibility(View.VISIBLE);
                }
            }
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // Hides the empty view again when items are back, such as after a reload.
            mStubNoItem.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    //设置状态栏占位的高度
    private void setStatusHeight(){
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = ScreenUtils.getStatusBarHeight();
    }
    @OnClick(R.id.back)
    void back(){

        getSupportDelegate().pop();
    }

    @Override
    public void onSuccess(String response) {
        Log.i(TAG,"response:"+response);
        JSONObject resObject = JSONObject.parseObject(response);
        // Code 1 means success, 0 means an error with a message, and 1001 means not signed in; any
        // other code is ignored.
        int code = resObject.getIntValue("code");
        if(code==1){
            // An empty "data" field is treated as an empty cart: the total resets to zero and the
            // empty view appears.
            if(!TextUtils.isEmpty(resObject.getString("data"))) {
                List<ShopCart> products = JSONObject.parseArray(resObject.getString("data"), ShopCart.class);
                mAdapter.replaceData(products);
                mTotalPrice = mAdapter.getTotalPrice();
                mTvTotalPrice.setText(String.valueOf(mTotalPrice));
            } else {
                mTotalPrice = 0.0;
                mTvTotalPrice.setText(String.valueOf(mTotalPrice));
            }
            checkItemCount();
        }else if(code==0){
            ToastUtils.showShort("获取数据错误:"+resObject.getString("msg"));
        }else if(code==1001){//没有登录
            //启动登录
            AccountManager.setSignState(false);
            getSupportDelegate().start(new SignChooseDelegate());
        }

    }

    @Override
    public void onItemClick(double itemTotal) {
        Log.i(TAG,"onItemClick");
        double t_total = 0.0;
        List<ShopCart> data = mAdapter.getData();
        if(data!=null && data.size()>0){
            for(ShopCart cart: data) {
                List<ShopProduct> products = cart.getGoods();
                if(products!=null && products.size()>0) {
                    for (ShopProduct product : products) {
                        if(product.isChecked()) {
                            // buyprice and num must be numeric strings. Example: "12.5" and "3"
                            // give 37.5, which is added to the running total.
                            double price = Double.parseDouble(product.getBuyprice());
                            int count = Integer.parseInt(product.getNum());
                            // HighPreciseComputor keeps the multiply and add out of plain double
                            // arithmetic.
                            double total = HighPreciseComputor.mul(price, count);
                            Log.i(TAG, "price:" + price + ",count:" + count);
                            t_total = HighPreciseComputor.add(t_total,total);
                        }
                    }
                }
            }
            Log.i(TAG, "total price :" + t_total);
            // When the cart is empty, the label keeps its previous value.
            mTvTotalPrice.setText(String.valueOf(t_total));
        }
    }

    private void getRecommendData(RecyclerView recyclerView){
        JSONObject params = new JSONObject();
        String time= System.currentTimeMillis()/1000+"";
        String KEY = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Same signing scheme as initData, but with action "good.list" and empty data "{}".
        String s= "good.list"+time+params.toJSONString()+KEY;
        String sign= MD5.crypt(s).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) +"/api")
                .params("action","good.list")
                .params("timestamp",time)
                .params("data", params.toJSONString())
                .params("sign",sign)

                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        Log.i(TAG,"response:"+response);
                        JSONObject responseObject = JSONObject.parseObject(response);
                        int code = responseObject.getIntValue("code");
                        if(code==1){
                            JSONObject data = responseObject.getJSONObject("data");
                            // The product array sits under data.list, not directly under data.
                            List<Product> products = JSONObject.parseArray(data.getString("list"), Product.class);
                            RecommendAdapter adapter = new RecommendAdapter((ArrayList<Product>)products, ShopCartDelegate.this);
                            // Recommendations are shown in a two-column grid inside the inflated
                            // empty-cart stub.
                            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);
                        }

                    }
                })
                .build().post();
    }

    void clear(List<String> ids){
        // Nothing happens for a null or empty list, so no dialog opens.
        if(ids==null || ids.size() == 0)return;
        String gids="";
        for(String id: ids){
            gids+=id+",";
        }
        // Every id is followed by a comma, so the last one is always cut. Example: ["5","8"] gives
        // "5,8,", which becomes "5,8".
        if(gids.endsWith(","))gids = gids.substring(0,gids.length()-1);
        final String finalIds = gids;
        final NormalDialog dialog = new NormalDialog(getActivity());
        // The dialog message includes the number of items; the left button only closes the dialog
        // and the right button deletes.
        dialog.content("确认将这"+ids.size()+"个宝贝删除？")
                .style(1)
                .titleTextSize(23)
                .btnText("我再想想","删除")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel,null), getResources().getColor(R.color.red,null))
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Deletes only after the user confirms in the dialog.
                submitClearGoods(finalIds);
            }
        });
    }

    private void submitClearGoods(String ids){
        JSONObject params = new JSONObject();
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        // gids is the comma-joined id string built in clear.
        params.put("gids",ids);
        String time= System.currentTimeMillis()/1000+"";
        String KEY = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String s= "cart.clear"+time+params.toJSONString()+KEY;
        String sign= MD5.crypt(s).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) +"/api")
                .params("action","cart.clear")
                .params("timestamp",time)
                .params("data", params.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"response:"+response);
                        JSONObject resObject = JSONObject.parseObject(response);
                        int code = resObject.getIntValue("code");
                        if(code==1){
                            // On success, reloads the whole cart from the server instead of
                            // removing rows locally, so the list and total come from fresh data.
                            initData();
                        }
                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.delete_product)
    void delete(){
        // Collects the ids of checked products across all shops; a toast asks the user to select
        // first if none are checked.
        List<ShopCart> carts = mAdapter.getData();
        if(carts!=null && carts.size()>0){
            List<String> gids = new ArrayList<>();
            for(ShopCart cart: carts){
                List<ShopProduct> products = cart.getGoods();
                if(products!=null && products.size()>0){
                    for(ShopProduct product: products){
                        if(product.isChecked()){
                            gids.add(product.getId()+"");
                        }
                    }
                }
            }
            if(gids.size()==0){
                ToastUtils.showShort("还没有选择宝贝哦");
            }else{
                clear(gids);
            }
        }
    }

    @Override
    public void post(Runnable runnable) {
    }
}
