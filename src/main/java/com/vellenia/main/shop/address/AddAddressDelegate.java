/*
 * Shows a form for adding or editing a shipping address and posts it to the server in a signed
 * request. One factory passes an existing Address, which onBindView copies into the fields; the
 * other passes only a default flag. A three-level province, city and district picker is filled
 * from the province.json asset, and its choice is written into the province, city and area fields
 * and the region box. submit checks the four text fields and builds the JSON payload, then
 * submitParam signs and posts it and pops the page when the server answers with code 1.
 */
package com.vellenia.main.shop.address;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

public class AddAddressDelegate extends TianYuanDelegate {
    /**
     * Used both as the log tag and as the Bundle key for the Address passed to create(Address).
     */
    private static String TAG = "AddAddressDelegate";
    /**
     * Bundle key for the flag passed to create(int); onCreate reads it back into isDefault.
     */
    static String DEFAULT_TAG = "DEFAULT_TAG";
    /**
     * The address being edited; it stays null in add mode, which makes onBindView skip prefilling
     * and submit leave out aid.
     */
    Address entity;
    /**
     * When above zero, submit sends isdefault 1 whatever the switch says; it is 0 when the
     * arguments lack this key.
     */
    int isDefault;

    EditText username;
    EditText mobile;
    EditText address;
    EditText addressDetail;
    Switch setDefault;

    View statusBarView;

    /**
     * Region parts set by the picker or copied from entity; submit sends these rather than the
     * text of the region box.
     */
    String province ="";
    String city="";
    String area="";

    @Override
    public Object setLayout() {
        return R.layout.delegate_address_add;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // initJsonData must run before the picker can open, because showPickerView hands it the
        // three option lists.
        setStatusHeight();
        initJsonData();

        if (entity != null) {
            initAddress();
        }
    }

    private void setStatusHeight() {
        // Sets the placeholder's height to the status bar height by changing its existing layout
        // params object in place.
        ViewGroup.LayoutParams l=statusBarView.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        l.height = statusBarHeight;
    }

    void back(){
        getSupportDelegate().pop();
    }

    public static AddAddressDelegate create(Address entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, entity);
        AddAddressDelegate fragment = new AddAddressDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AddAddressDelegate create(int isDefault) {
        Bundle bundle = new Bundle();
        bundle.putInt(DEFAULT_TAG, isDefault);
        AddAddressDelegate fragment = new AddAddressDelegate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Read in onCreate, so entity is already set when onBindView decides whether to prefill;
        // getInt gives 0 for create(Address), which never stores the flag.
        Bundle args = getArguments();
        if (args != null) {
            entity = (Address) args.getSerializable(TAG);
            isDefault = args.getInt(DEFAULT_TAG);
        }
    }

    private void initAddress() {
        username.setText(entity.getName());
        mobile.setText(entity.getMobile());
        // The box shows the three names joined with no separator, so A, B and C appear as ABC; the
        // parts are also kept apart for submit.
        address.setText(entity.getProvince() + entity.getCity() + entity.getDistrict());
        province = entity.getProvince();
        city = entity.getCity();
        area = entity.getDistrict();
        addressDetail.setText(entity.getAddress());
        // Any isdefault other than 0 turns the switch on.
        setDefault.setChecked(entity.getIsdefault() == 0?false:true);
    }

    void selectProvince(){
        List<View> viewList= new ArrayList<>();
        viewList.add(address);
        hideSoftKeyboard(getContext(),viewList);
        showPickerView();
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx_province="";
                String tx_city="";
                String tx_area="";

                // Each level falls back to an empty string when its list is empty: for a city with
                // no areas, tx_area stays "" and the box shows only the province and city.
                if (options1Items.size()>0){
                    tx_province= options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size()>0&& options2Items.get(options1).size()>0){
                    tx_city= options2Items.get(options1).get(options2);
                }

                if (options2Items.size()>0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx_area = options3Items.get(options1).get(options2).get(options3);
                }

                String tx = tx_province+tx_city+tx_area;
                // The picked names always overwrite the stored parts, including empty ones, so a
                // later submit sends exactly what was picked.
                province = tx_province;
                city = tx_city;
                area = tx_area;

                address.setText(tx+"");
            }
        })
                .setTitleText("城市选择")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Picker data for the three levels. options2Items and options3Items are indexed by province in
     * step with options1Items, and the innermost lists by city, which is how the picker links each
     * level to the one above it.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getContext(), "province.json");//读取 province.json 数据

        List<JsonBean> jsonBean = parseData(JsonData);//用 fastjson 转成实体

        Log.i(TAG,"jsonBean:"+JSONObject.toJSONString(jsonBean));

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Builds both lower levels in one pass, so index i in options2Items and options3Items
        // matches province i, and index c inside matches city c.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCity().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCity().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses the JSON array into JsonBean objects; on an exception it prints the stack trace and
     * returns null.
     */
    public List<JsonBean> parseData(String result) {// fastjson 解析
        List<JsonBean> detail = null;
        try {
            detail  = JSONObject.parseArray(result, JsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    void submit(){

        // The checks run in form order and stop at the first empty field with a toast; only
        // presence is checked, not format.
        String tx_username = username.getText().toString();
        if (TextUtils.isEmpty(tx_username)) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }

        String tx_mobile = mobile.getText().toString();
        if (TextUtils.isEmpty(tx_mobile)) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }

        String tx_provinceAddress = address.getText().toString();
        if (TextUtils.isEmpty(tx_provinceAddress)) {
            ToastUtils.showShort("请选择所在地区");
            return;
        }

        String tx_address_detail = addressDetail.getText().toString();
        if (TextUtils.isEmpty(tx_address_detail)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }

        JSONObject params = new JSONObject();
        params.put("name", tx_username);
        params.put("mobile", tx_mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("district", area);
        // street is always sent empty.
        params.put("street", "");
        params.put("address", tx_address_detail);
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        if(entity != null){//修改地址时候
            // aid carries the id of the address being edited; add mode leaves it out.
            params.put("aid",entity.getId());
        }
        Log.i(TAG,"设置为默认地址:"+ setDefault.isChecked());
        if(setDefault.isChecked()){
            params.put("isdefault",1);
        }else {
            params.put("isdefault",0);
        }

        // Applied after the switch, so a positive isDefault wins: with the switch off and
        // isDefault 1, isdefault is still sent as 1.
        if(isDefault >0){
            params.put("isdefault",1);
        }

        submitParam(params);

    }

    private void submitParam(JSONObject jsonObject) {
        String action = "user.addredit";
        // Whole seconds as a string: 1234567 ms becomes "1234".
        String timestamp =  System.currentTimeMillis()/1000 + "";
        String request_key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String dataStr = jsonObject.toJSONString();
        // Upper-case MD5 of action, timestamp, JSON data and the configured request key, joined in
        // that order; the data is serialised again for the request and has to match the signed
        // string.
        String sign = MD5.crypt(action + timestamp + dataStr + request_key).toUpperCase();//签名
        Object url_base = TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder()
                .loader(getContext())
                .url(url_base+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        // Only code 1 shows a toast and leaves the page. Other codes show the
                        // server's msg when it is not empty, and parse or cast errors go to
                        // EmailUtil.sendEmail with no toast.
                        if (response != null) {
                            try {
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                int code = res.getInteger("code");
                                if (code == 1) {//成功
                                    ToastUtils.showShort("添加成功!");
                                    getSupportDelegate().pop();

                                } else {
                                    String msg = res.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("添加失败:" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Overridden with an empty body, so a Runnable passed here is not run.
     */
    @Override
    public void post(Runnable runnable) {
    }

}
