/*
 * Detail screen that shows a fixed six-slice pie chart of acreage ranges, with a hand-built legend
 * in a GridLayout. onBindView sizes the status bar spacer and then calls initChart, which styles
 * the chart, builds the legend and binds the data. The colors and datas arrays are parallel and
 * must stay in the same order as the color list in bindData, so that legend row i matches slice i.
 */
package com.vellenia.main.bigdata;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

import java.util.ArrayList;

public class BigDataDetailDelegate extends TianYuanDelegate {

    View statusBarView;
    PieChart        pieChart;
    GridLayout legendLayout;

    /**
     * These are color resource ids, not color values; each is resolved through
     * getResources().getColor before use.
     */
    private int[]    colors = {R.color.pie_1, R.color.pie_2, R.color.pie_3, R.color.pie_4, R.color.pie_5, R.color.pie_6};
    /**
     * Labels for the legend rows, indexed alongside colors.
     */
    private String[] datas  = {"100亩以下", "101-200亩", "201-300亩", "301-500亩", "501-1000亩", "1000亩以上"};

    @Override
    public Object setLayout() {
        return R.layout.delegate_bigdata_detail;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // The chart and legend views are read here, so the binding must have assigned them before
        // onBindView.
        initChart();
    }

    void back(){
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    private void initChart() {
        pieChart.setTouchEnabled(true);
        // In percent mode each slice's value is shown as a share of the total. The entries below
        // sum to 115, so 60 becomes about 52.2%.
        pieChart.setUsePercentValues(true);//使用百分比
        pieChart.setDescription("");//不显示描述
        pieChart.setDescriptionPosition(460, 730);//坐标点
        pieChart.setDescriptionTextSize(13);//描述字体大小

        // The negative top offset pulls the chart up by 20 into its top margin.
        pieChart.setExtraOffsets(15, -20, 15, 0);//饼状图距离上下左右的偏移量
        pieChart.setDrawCenterText(true);//设置饼状图中间文字
        pieChart.setHoleColor(Color.WHITE);//饼状图中间的洞设置白色
        pieChart.setCenterText(generateCenterSpannableText());//饼状图中间文字

        pieChart.setTransparentCircleColor(getResources().getColor(R.color.transparent, null));
        pieChart.setTransparentCircleAlpha(15);
        // The hole takes 60% of the radius and the translucent ring extends to 65%, leaving a thin
        // ring around the center text.
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(65f);
        pieChart.setDrawCenterText(true);
        // Rotation is turned off, so the start angle of 100 degrees stays fixed.
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(100);
        // The legend is built before the data is set; it depends only on the colors and datas
        // arrays, not on the chart data.
        customizeLegend();

        bindData(6);//数据绑定
    }

    /**
     * 数据绑定
     *
     * @param q 数据数量
     */
    private void bindData(int q) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<>();

        // Each Entry pairs a value with an x-index, and xVals supplies the label at the same
        // index, so the adds must stay paired in order.
        yVals1.add(new Entry(60, 0));
        xVals.add("60%");
        yVals1.add(new Entry(20, 1));
        xVals.add("20%");
        yVals1.add(new Entry(10, 2));
        xVals.add("10%");
        yVals1.add(new Entry(4, 3));
        xVals.add("4%");
        yVals1.add(new Entry(6, 4));
        xVals.add("6%");
        yVals1.add(new Entry(15, 5));
        xVals.add("15%");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        // A selected slice is pushed out by 12 while the slices themselves have no gap between
        // them.
        dataSet.setSelectionShift(12f);

        //数据和颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // These colors follow the same order as the colors field, so slice i gets the same color
        // as legend row i.
        colors.add(getResources().getColor(R.color.pie_1, null));
        colors.add(getResources().getColor(R.color.pie_2, null));
        colors.add(getResources().getColor(R.color.pie_3, null));
        colors.add(getResources().getColor(R.color.pie_4, null));
        colors.add(getResources().getColor(R.color.pie_5, null));
        colors.add(getResources().getColor(R.color.pie_6, null));
        dataSet.setColors(colors);

        //数据与颜色对应
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT);
        pieChart.setData(data);

        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        //切换数值的显示
        for (IDataSet<?> set : pieChart.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());

        // Passing null clears any highlighted slice, and invalidate redraws the chart with the new
        // data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 饼状图中间文字
     */
    private SpannableString generateCenterSpannableText() {

        // The first four characters form the caption and the rest, "\n100", forms the number. So
        // span 0–4 covers the caption and span 4–length covers the line break and digits.
        SpannableString s = new SpannableString("合计总数\n100");
        s.setSpan(new     RelativeSizeSpan(1.2f), 0, 4, 0);
        s.setSpan(new     StyleSpan(Typeface.NORMAL), 0, 4, 0);
        s.setSpan(new    ForegroundColorSpan(Color.BLACK), 0, 4, 0);
        // The number is drawn 3.8× size, bold and red, against a 1.2× black caption.
        s.setSpan(new     RelativeSizeSpan(3.8f), 4, s.length(), 0);
        s.setSpan(new     StyleSpan(Typeface.BOLD), 4, s.length(), 0);
        s.setSpan(new     ForegroundColorSpan(Color.RED), 4, s.length(), 0);
        return s;
    }

    private void customizeLegend() {
        Legend l = pieChart.getLegend();
        // The built-in legend is hidden so the custom rows added to legendLayout replace it.
        l.setEnabled(false);
        for (int i = 0; i < datas.length; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //创建LinearLayout
            LinearLayout linearLayout = new LinearLayout(getContext());
            //设置布局水平居左
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each legend cell is a horizontal row: a color swatch followed by its label, centered
            // vertically.
            linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            //设置间距
            layoutParams.setMargins(0, 20, 10, 20);

            //设置布局参数
            linearLayout.setLayoutParams(layoutParams);

            //创建各种需要的组件
            LinearLayout.LayoutParams linearParmas = new LinearLayout.LayoutParams(30, 30);
            // The swatch is a 30 × 30 square in pixels, with margins also in pixels, so its size
            // changes with screen density.
            linearParmas.setMargins(30, 10, 10, 10);
            LinearLayout colorLayout=new LinearLayout(getContext());
            colorLayout.setLayoutParams(linearParmas);
            //设置圆点的颜色与饼图对应
            colorLayout.setBackgroundColor(getResources().getColor(colors[i], null));
            //添加到LinearLayout中去
            linearLayout.addView(colorLayout);
            //添加描述文字
            TextView textView = new TextView(getContext());
            // The empty-string concatenation turns the label into a plain String before setText.
            textView.setText("" + datas[i]);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.dialog_font_cancel, null));
            GridLayout.LayoutParams layoutParam = new GridLayout.LayoutParams();
            layoutParam.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
            // A column weight of 1 makes the cells share the grid's width equally; the row and
            // column positions are left to GridLayout.
            layoutParam.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            //添加到LinearLayout中去
            linearLayout.addView(textView);
            //把布局灌到GridLayout中去
            legendLayout.addView(linearLayout, layoutParam);
        }
    }

    @Override
    public void post(Runnable runnable) {

    }
}
