/*
 * Shows the science screen: a rounded banner of three local images above a vertical list of expert
 * records, with a back button that pops this delegate. onBindView sizes the status-bar spacer and
 * builds the banner. It then creates the list adapter and finally fills it with three records
 * built in code. Tapping any list row pushes a new ScienceDetailDelegate, and the @BindView fields
 * and the back click are wired by ScienceDelegate_ViewBinding.
 */
package com.vellenia.main.science;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.ui.banner.BannerCreator;
import com.vellenia.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ScienceDelegate extends TianYuanDelegate{
    @BindView(R.id.home_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.statusBarView)
    View statusBarView;


    @BindView(R.id.rv_shop)
    RecyclerView mRecyclerView = null;

    /**
     * Created in initRecyclerView and filled by initData, so it is null until initRecyclerView has
     * run.
     */
    ScienceAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_science;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        ArrayList<Drawable> banners=new ArrayList<>();
        banners.add(getResources().getDrawable(R.drawable.home_img_banner,null));
        banners.add(getResources().getDrawable(R.drawable.home_img_banner_2,null));
        banners.add(getResources().getDrawable(R.drawable.home_img_banner_3,null));
        // The click listener has an empty body, so tapping a banner page does nothing.
        BannerCreator.setRoundLocalImageDefault(convenientBanner, banners, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        // initRecyclerView must come first, because initData calls adapter.replaceData on the
        // adapter it creates.
        initRecyclerView();
        initData();

    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        // The spacer's height is written into its current layout params, so it matches the status
        // bar height from the next layout pass.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void post(Runnable runnable) {

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter=new ScienceAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same detail screen; neither the position nor the record is
                // passed to it.
                getSupportDelegate().start(new ScienceDetailDelegate());

            }
        });

    }

    private void initData() {
        // Builds three records with the keys name, titleList, workaddress, goodat and serviceList;
        // ScienceAdapter reads only name, workaddress and goodat.
        List<JSONObject> data=new ArrayList<>();
        JSONObject object=new JSONObject();
        List<String> titleList=new ArrayList<>();
        titleList.add("院士");
        titleList.add("教授");
        titleList.add("博士生导师");
        object.put("name","张明远");
        object.put("titleList",titleList);
        object.put("workaddress","广东省农业科学院果树研究所");
        object.put("goodat","柑橘类");
        List<String> serviceList=new ArrayList<>();
        serviceList.add("在线咨询");
        serviceList.add("私人顾问");
        serviceList.add("专家上门");
        serviceList.add("专利合作");
        object.put("serviceList",serviceList);
        data.add(object);

        // Each record gets a fresh JSONObject and fresh lists, so no two records share a mutable
        // object.
        object=new JSONObject();
        List<String> secondTitleList=new ArrayList<>();
        secondTitleList.add("教授");
        secondTitleList.add("博士生导师");
        object.put("name","李建华");
        object.put("titleList",secondTitleList);
        object.put("workaddress","广东省农业科学院果树研究所");
        object.put("goodat","柑橘类");
        serviceList=new ArrayList<>();
        serviceList.add("在线咨询");
        serviceList.add("私人顾问");
        object.put("serviceList",serviceList);
        data.add(object);

        object=new JSONObject();
        List<String> thirdTitleList=new ArrayList<>();
        thirdTitleList.add("教授");
        object.put("name","王志强");
        object.put("titleList",thirdTitleList);
        object.put("workaddress","广东省农业科学院果树研究所");
        object.put("goodat","根茎类");
        serviceList=new ArrayList<>();
        serviceList.add("在线咨询");
        serviceList.add("私人顾问");
        serviceList.add("专家上门");
        object.put("serviceList",serviceList);
        data.add(object);

        // List order sets the adapter positions 0, 1 and 2, which ScienceAdapter uses to pick each
        // avatar.
        adapter.replaceData(data);


    }
}
