/*
 * Builds the home tab: a status-bar spacer, a local image banner, a grid of product sections
 * loaded from the server, and click targets that open other screens on the parent delegate's
 * stack. onBindView sizes the spacer, fills the banner, creates the empty section adapter, then
 * posts the signed "page.index" request whose reply replaces that adapter's data. The adapter is
 * shared with a global DELETE_CART_BOTTOM callback that updates one product's cart count, and
 * onDestroyView removes that callback. Server requests are signed by MD5 over action, timestamp,
 * data JSON and the configured request key.
 */
package com.vellenia.main.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.bottom.BottomItemDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.ui.recycler.BaseDecoration;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.bigdata.BigDataDelegate;
import com.vellenia.main.onecunonepin.OneCunOnePinDelegate;
import com.vellenia.main.onezhenoneye.OneZhenOneYeDelegate;
import com.vellenia.main.science.ScienceDelegate;
import com.vellenia.main.search.opensearch.ProductSearchDelegate;
import com.vellenia.main.shop.ShopBottomDelegate;
import com.vellenia.main.shop.ShopDelegate;
import com.vellenia.main.shop.product.ProductDelegate;
import com.vellenia.main.shop.product.ProductMoreDelegate;
import com.vellenia.main.shop.product.ProductSectionBean;
import com.vellenia.main.shop.product.ProductSectionDataConverter;
import com.vellenia.main.shop.product.ShopProduct;
import com.vellenia.main.shop.product.ShopSectionAdapter;
import com.vellenia.main.shop.product.TopicAdapter;
import com.vellenia.main.shop.product.TopicBean;
import com.vellenia.main.sign.SignChooseDelegate;
import com.vellenia.main.supplier.register.RegisterShopDelegate;
import com.vellenia.main.supplier.register.RegisterStatusWaitingDelegate;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeDelegate extends BottomItemDelegate implements TopicAdapter.OnItemClickListener{

    /**
     * Log tag used for every log line here, including the errors caught in the cart callback.
     */
    private String TAG = "HomeDelegate" ;

    //轮播图
    @BindView(R.id.home_banner)
    ConvenientBanner convenientBanner;

    /**
     * Two-column product grid; its adapter is created empty and filled only once the page.index
     * reply arrives.
     */
    @BindView(R.id.rv_shop)
    RecyclerView mRecyclerView = null;
    /**
     * Shared by initRecyclerView (creates it), handlerData (replaces its data), the cart callback
     * and the click listeners, so it stays null until initRecyclerView has run.
     */
    ShopSectionAdapter sectionAdapter;
    private ArrayList<TopicBean> mTopicData = new ArrayList<>();

    MagicIndicator topicIndicator;
    /**
     * Its current page picks which ten-item block of topics onTopicItemClick maps a click into.
     */
    ViewPager topicViewPager;

    @BindView(R.id.statusBarView)
    View statusBarView ;



    @Override
    public Object setLayout() {
        return R.layout.delegate_home;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Runs first so the spacer already has the status bar height before the banner and list
        // are laid out under it.
        setStatusHeight();

        // Three local drawables are shown in the banner; nothing is fetched, and the item click
        // listener below ignores clicks.
        ArrayList<Drawable> banners = new ArrayList<Drawable>();
        banners.add(getResources().getDrawable(R.drawable.home_img_banner, null));
        banners.add(getResources().getDrawable(R.drawable.home_img_banner_2, null));
        banners.add(getResources().getDrawable(R.drawable.home_img_banner_3, null));
        BannerCreator.setRoundLocalImageDefault(convenientBanner, banners,new OnItemClickListener(){
            @Override
            public void onItemClick(int position) {

            }
        });

        // The adapter must exist before initData, because the reply handler writes straight into
        // sectionAdapter.
        initRecyclerView();

        initData() ;

        // Registers only when no DELETE_CART_BOTTOM callback exists yet; onDestroyView removes it,
        // so the home of an app opened again registers its own.
        if (CallbackManager.getInstance()
                .getCallback(CallbackType.DELETE_CART_BOTTOM) == null) {
            CallbackManager
                    .getInstance()
                    .addCallback(CallbackType.DELETE_CART_BOTTOM, new IGlobalCallback<ShopProduct>() {
                        @Override
                        public void executeCallback(ShopProduct shopProduct) {
                            // Walks every loaded section and gives each product with a matching id
                            // the new cart count; "007" becomes "7" through parseInt, while a
                            // non-numeric count throws NumberFormatException, which is logged and
                            // emailed instead of crashing the callback.
                            try{
                                if(shopProduct!=null &&sectionAdapter!=null){
                                    String id = shopProduct.getId() ;
                                    String cart_num = shopProduct.getCart_num() ;

                                    List<ProductSectionBean> datas = sectionAdapter.getData();
                                    if(datas!=null&&datas.size()>0){
                                        for(ProductSectionBean bean:datas){
                                            ShopProduct product = bean.t ;
                                            if(product!=null){
                                                String productId = product.getId() ;
                                                if(id!=null && id.equals(productId) && cart_num!=null){
                                                    product.setCart_num(""+Integer.parseInt(cart_num));
                                                    // Called for each match, so a product present in two
                                                    // sections triggers two full refreshes.
                                                    sectionAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                Log.e(TAG,"",e) ;
                                EmailUtil.sendEmail(e) ;
                            }
                        }
                    });
        }
    }


    /**
     * 设置状态栏高度
     */
    private void setStatusHeight() {
        // The height is written into the existing LayoutParams object; the spacer takes it on its
        // next layout pass.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    /**
     * 注册供货商
     */
    void toRegisterSupplier(){
        //没有登录
        if(!AccountManager.isSignIn()){
            // A visitor with no sign-in is sent to the sign-in choice screen and no request is
            // made.
            this.getParentDelegate().getSupportDelegate().start(new SignChooseDelegate());
        }else{
            JSONObject paramer = new JSONObject() ;
            paramer.put("token",TianYuanPreference.getCustomAppProfile("token")) ;

            // Seconds since the epoch as text, for example 12345678 ms gives "12345"; the same
            // string goes into both the sign and the timestamp parameter, so they must not be
            // computed separately.
            String timestamp = ""+System.currentTimeMillis()/1000 ;
            String requestKey = (String)TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY) ;
            // Sign = upper-case MD5 of "shop.check" + timestamp + data JSON + request key;
            // changing the action, the parameter order or the JSON text without changing this line
            // makes the two disagree.
            String sign = MD5.crypt("shop.check"+timestamp+paramer.toJSONString()+requestKey).toUpperCase();
            RestClient.builder()
                    .loader(getContext())
                    .url( TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                    .params("action","shop.check")
                    .params("timestamp",timestamp)
                    .params("data",paramer.toJSONString())
                    .params("sign",sign)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG,"返回数据:"+response);
                            if(response!=null){
                                try{
                                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                    // A reply without "code" fails on unboxing here and ends in
                                    // the catch below, so no screen opens.
                                    int code = jsonObject.getInteger("code");
                                    // Code 1 means a shop is already registered and opens the
                                    // waiting-status screen; any other code opens the shop
                                    // registration form.
                                    if(code==1){
                                        //已经注册
                                        RegisterStatusWaitingDelegate delegate = new RegisterStatusWaitingDelegate() ;
                                        getParentDelegate().getSupportDelegate().start(delegate);
                                    }else{
                                        //未注册
                                        RegisterShopDelegate delegate = new RegisterShopDelegate();
                                        getParentDelegate().getSupportDelegate().start(delegate);
                                    }
                                }catch(Exception e){
                                    EmailUtil.sendEmail(e) ;
                                }

                            }
                        }
                    })
                    .build()
                    .post();



        }


    }

    /**
     * 搜索
     */
    @OnClick(R.id.et_search_view)
    void toSearch(){
        ProductSearchDelegate delegate = new ProductSearchDelegate() ;
        this.getParentDelegate().getSupportDelegate().start(delegate);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroyView() {
        // Removes the global cart callback registered in onBindView so it no longer touches this
        // adapter after the view is gone.
        super.onDestroyView();
        CallbackManager.getInstance().removeCallback(CallbackType.DELETE_CART_BOTTOM);
    }

    @Override
    public void onTopicItemClick(TopicBean bean, int position) {
        int currentItem = topicViewPager.getCurrentItem();
        // Topics are shown ten per ViewPager page, so the absolute index is page * 10 + position;
        // for example page 1, position 2 gives 12 and opens OneZhenOneYeDelegate, while page 0,
        // position 2 gives 2 and starts nothing.
        int actuallyPosition = currentItem * 5 * 2 + position;
        Log.i(TAG,"点击了第"+position+"个,currentItem:"+currentItem+",actuallyPosition："+actuallyPosition) ;
        // Only indexes 0, 6, 9, 10, 11 and 12 open a screen, and 6, 9, 10 and 11 reuse the same
        // methods as the matching buttons.
        if(actuallyPosition == 0 ){
            ShopDelegate delegate = new ShopDelegate();
            this.getParentDelegate().getSupportDelegate().start(delegate);
        }else if(actuallyPosition==2){

        }else if(actuallyPosition==6){
            torScience() ;
        }else if(actuallyPosition==9){
            // 注册供货商
            toRegisterSupplier() ;
        }else if(actuallyPosition==10){
            toBigData() ;
        }else if(actuallyPosition==11){
            tooyellowpage() ;
        }else if(actuallyPosition==12){
            OneZhenOneYeDelegate delegate = new OneZhenOneYeDelegate() ;
            this.getParentDelegate().getSupportDelegate().start(delegate);
        }
    }


    @OnClick(R.id.to_shop)
    void toShop(){

        // Each click pushes a new instance, so repeated clicks stack several shop screens.
        ShopBottomDelegate shopBottomDelegate = new ShopBottomDelegate() ;

        this.getParentDelegate().getSupportDelegate().start(shopBottomDelegate) ;

    }

    @OnClick(R.id.yellowpage)
    void tooyellowpage(){
        OneCunOnePinDelegate delegate = new OneCunOnePinDelegate() ;
        this.getParentDelegate().getSupportDelegate().start(delegate) ;
    }


    @OnClick(R.id.bigdata)
    void toBigData(){
        BigDataDelegate bigDataDelegate = new BigDataDelegate() ;
        this.getParentDelegate().getSupportDelegate().start(bigDataDelegate) ;
    }


    /**
     * Button entry point that delegates to toRegisterSupplier, so the button and topic index 9
     * share the sign-in check and the shop.check request.
     */
    @OnClick(R.id.register_supplier) void torRegisterSupplier(){
         toRegisterSupplier() ;
    }

    @OnClick(R.id.science)
    void torScience(){
        ScienceDelegate scienceDelegate = new ScienceDelegate() ;
        this.getParentDelegate().getSupportDelegate().start(scienceDelegate) ;
    }

    private void initRecyclerView(){
        // Two columns per row; setNestedScrollingEnabled(false) leaves scrolling to the enclosing
        // layout.
        final GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true) ;
        mRecyclerView.setNestedScrollingEnabled(false) ;

        // Starts with an empty list so the grid renders before the server reply arrives.
        sectionAdapter = new ShopSectionAdapter(new ArrayList() ,getParentDelegate()) ;
        mRecyclerView.setAdapter(sectionAdapter);

        //分割线
        mRecyclerView.addItemDecoration(BaseDecoration.create(ContextCompat.getColor(getContext(), R.color.app_background),25));


        /**  设置item的各种监听 **/
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 ProductSectionBean bean =(ProductSectionBean) adapter.getItem(position) ;
                 // Header rows of a section carry no product, so t is null and the click is
                 // ignored.
                 ShopProduct shopProduct = bean.t ;
                 if(shopProduct!=null){
                     // The product id must be numeric text; any other value makes parseInt throw
                     // inside the click handler.
                     ProductDelegate productDelegate = ProductDelegate.create(Integer.parseInt(shopProduct.getId())) ;
                     getParentDelegate().getSupportDelegate().start(productDelegate) ;
                 }
            }
        });
        sectionAdapter.setOnItemChildClickListener(adapterListener);

    }

    /**
     * itemChild点击事件
     */
    BaseQuickAdapter.OnItemChildClickListener adapterListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            ProductSectionBean item =(ProductSectionBean) adapter.getItem(position) ;
            // Only the section's "more" child is handled; it opens the full list for that
            // section's item.
            if (id == R.id.more) {//更多
                ProductMoreDelegate delegate = ProductMoreDelegate.create(item) ;
                getParentDelegate().getSupportDelegate().start(delegate) ;
            }
        }
    } ;


    /**
     * 设置SectionAdapter's data
     */
    private void initData(){
        Log.i(TAG,"initData") ;
        try{
            JSONObject paramer = new JSONObject() ;
            // The token is sent only when signed in, so guests sign an empty JSON object and still
            // get the page.
            if(AccountManager.isSignIn()){
                paramer.put("token",TianYuanPreference.getCustomAppProfile("token")) ;
            }

            String timestamp = ""+System.currentTimeMillis()/1000 ;
            String requestKey = (String)TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY) ;
            String action = "page.index" ;
            // Same signing scheme as shop.check, with "page.index" as the action prefix.
            String sign = MD5.crypt(action+timestamp+paramer.toJSONString()+requestKey).toUpperCase();
            RestClient.builder()
                    .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                    .params("action","page.index")
                    .params("timestamp",timestamp)
                    .params("data",paramer.toJSONString())
                    .params("sign",sign)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i(TAG,"response:"+response);
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            // getIntValue yields 0 when "code" is absent, so such a reply is
                            // ignored rather than failing.
                            int code = jsonObject.getIntValue("code");
                            if(code==1){
                                //浏览成功
                                handlerData(jsonObject.getString("column") );
                            }
                        }
                    }).failure(new IFailure() {
                @Override
                public void onFailure(Throwable t) {

                }
            }).build().post();
        }catch(Exception e){
            EmailUtil.sendEmail(e) ;
        }

    }

    /**
     * 处理返回数据，更新 RecyclerView
     * @param response
     */
    private void handlerData(String response){
        Log.i(TAG,"getLiveList,返回:"+response);
        ProductSectionDataConverter converter = new ProductSectionDataConverter() ;
        // A null result leaves the current adapter data unchanged; otherwise replaceData swaps the
        // whole list in one step.
        List<ProductSectionBean> searchDatas = converter.convert(response) ;
        if(searchDatas==null){
            Log.i(TAG,"没有数据") ;
            return;
        }
        Log.i(TAG, JSONObject.toJSONString(searchDatas));
        sectionAdapter.replaceData(searchDatas);
    }


    @Override
    public void post(Runnable runnable) {
    }
}
