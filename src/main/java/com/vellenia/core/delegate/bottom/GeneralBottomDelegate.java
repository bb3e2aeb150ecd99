/*
 * Bottom tab bar laid out from delegate_general_bottom that switches fragments in one container.
 * onCreate pulls the subclass's tabs, starting index and selected color into parallel lists.
 * onBindView inflates one bar item per tab and loads every fragment with the starting one visible.
 * onClick moves the check mark, title color and visible fragment. Bar child i, bean i and fragment
 * i always describe the same tab, and the child's tag is i.
 */
package com.vellenia.core.delegate.bottom;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.ui.widget.CircleTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 通用底部菜单
 */

public abstract class GeneralBottomDelegate extends TianYuanDelegate implements View.OnClickListener, IUpdateBottomCount {

    /**
     * Tabs数据模型bean
     */
    private final ArrayList<BottomTabBean> TAB_BEANS1 = new ArrayList<>();
    /**
     * Fragment的Item的集合
     */
    private final ArrayList<BottomItemDelegate> ITEM_DELEGATES1 = new ArrayList<>();

    /**
     * 存放Item数据和该Item的Delegate的集合
     */
    private final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS1 = new LinkedHashMap<>();
    /**
     * 当前的currentDelegate
     */
    private int mCurrentDelegate = 0;
    /**
     * 当前显示的Delegate
     */
    private int mIndexDelegate = 0;
    /**
     * 设置底部菜单选中的颜色
     */
    private int mClickedColor = TianYuan.getApplicationContext().getColor(R.color.nav_font_selected);

    /**
     * 底部菜单栏，由ViewBinding绑定
     */
    LinearLayoutCompat mBottomBar = null;

    /**
     * 设置底部菜单选中的颜色
     *
     * @return 颜色值，要用getColor转换一下，具体用法如下所示：<br>
     * TianYuan.getApplicationContext().getColor(R.color.app_main);
     */
    public abstract int setClickedColor();

    /**
     * @return 默认底部菜单索引
     */
    public abstract int setIndexDelegate();

    /**
     * 设置底部菜单选项和相关Fragment
     *
     * @param itemBuilder 构建者
     * @return Fragment的item集合
     */
    public abstract LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder itemBuilder);

    @Override
    public Object setLayout() {
        return R.layout.delegate_general_bottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This index both checks the first tab and picks the fragment shown first; copying it into
        // mCurrentDelegate tells the first click which fragment to hide.
        mIndexDelegate = setIndexDelegate();
        mCurrentDelegate = mIndexDelegate;
        // A 0 result leaves the default selected color in place, and any other value is fetched
        // again and used.
        if (setClickedColor() != 0) {
            mClickedColor = setClickedColor();
        }

        //设置Item的切换管理
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS1 = setItems(ItemBuilder.builder());
        // Tab order follows the subclass map's insertion order; because beans compare by identity,
        // no two new beans collide.
        this.ITEMS1.putAll(ITEMS1);
        // Fills both lists in the same pass so that index i in each refers to the same tab.
        for (Map.Entry<BottomTabBean, BottomItemDelegate> item : this.ITEMS1.entrySet()) {
            final BottomTabBean key = item.getKey();
            final BottomItemDelegate value = item.getValue();
            TAB_BEANS1.add(key);
            ITEM_DELEGATES1.add(value);
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        int tabSize = ITEMS1.size();
        for (int i = 0; i < tabSize; i++) {

            //设置底部菜单View
            LayoutInflater.from(getContext())
                    .inflate(R.layout.bottom_item_icon_text_layout, mBottomBar);
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            //设置底部导航的Tag
            item.setTag(i);
            //设置底部导航的监听器
            item.setOnClickListener(this);

            // Items are read by child position, so the item layout must keep the icon as child 0
            // and the title as child 1, or these casts fail.
            final ToggleButton itemIcon = (ToggleButton) item.getChildAt(0);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(1);

            final BottomTabBean bean = TAB_BEANS1.get(i);

            // Maps the icon text to a drawable id in com.vellenia; a name with no drawable gives
            // 0, leaving no background.
            itemIcon.setBackgroundResource(getResources().getIdentifier(bean.getIcon().toString(), "drawable", "com.vellenia"));
            itemTitle.setText(bean.getTitle());
            if (i == mIndexDelegate) {
                itemIcon.setChecked(true);
                itemTitle.setTextColor(mClickedColor);
            }
        }

        //设置Fragment
        final ISupportFragment[] delegateArray = ITEM_DELEGATES1.toArray(new ISupportFragment[tabSize]);
        // All fragments enter the container together and only the one at mIndexDelegate is
        // visible; later clicks just toggle visibility.
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_delegate_container, mIndexDelegate,
                delegateArray);
    }

    /**
     * Returns every item to unchecked with the nav_font_normal title color before onClick
     * highlights one item.
     */
    private void resetColor() {
        final int count = mBottomBar.getChildCount();
        for (int i = 0; i < count; i++) {
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            final ToggleButton itemIcon = (ToggleButton) item.getChildAt(0);
            itemIcon.setChecked(false);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(1);
            itemTitle.setTextColor(TianYuan.getApplicationContext().getColor(R.color.nav_font_normal));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the tab index assigned in onBindView.
        final int position = (int) v.getTag();
        resetColor();
        final RelativeLayout item = (RelativeLayout) v;
        final ToggleButton itemIcon = (ToggleButton) item.getChildAt(0);
        itemIcon.setChecked(true);

        final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(1);
        itemTitle.setTextColor(mClickedColor);
        // The fragment at mCurrentDelegate is hidden before that field moves to position;
        // reversing these two steps would hide the newly shown fragment.
        getSupportDelegate().showHideFragment(ITEM_DELEGATES1.get(position), ITEM_DELEGATES1.get(mCurrentDelegate));
        mCurrentDelegate = position;
    }

    private String TAG = "GeneralBottomDelegate";

    @Override
    public void updateBottomNum(int num) {
        try {
            Log.i(TAG, "要更新的数量:" + num);
            // Index 2 is the third tab; if it does not exist, the null item throws, and the catch
            // logs the exception.
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(2);
            Log.i(TAG, "item:" + item);
            final CircleTextView circleTextView = item.findViewById(R.id.tv_shopping_cart_amount);
            //设置背景色
            circleTextView.setCircleBackground(getResources().getColor(R.color.shop_cart_count_bg, null));
            Log.i(TAG, "circleTextView:" + circleTextView);
            // A positive count such as 5 shows the badge with "5", while zero or a negative count
            // hides it.
            if (num > 0) {
                Log.i(TAG, "num>0");
                circleTextView.setVisibility(View.VISIBLE);
                circleTextView.setText(num + "");
            } else { //等于0
                Log.i(TAG, "num<=0");
                circleTextView.setVisibility(View.GONE);
                circleTextView.setText("0");
            }
        } catch (Exception e) {
            Log.e("BaseBottomDelegate", "", e);
        }
    }


}
