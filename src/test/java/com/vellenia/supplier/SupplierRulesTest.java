/*
 * Checks the rules that the supplier's order, refund and product screens depend on, without going
 * through the app's navigation. row() builds one order's JSON with a single goods line of 2 at
 * 2.5. rows() puts an adapter into a new full-screen list and returns each row's texts joined with
 * '|'. The tests run order JSON through SupplierOrderConverter and its adapter, and refund orders
 * through RefundOrderAdapter. They also type prices into the add-product form.
 */
package com.vellenia.supplier;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.vellenia.R;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.main.supplier.order.SupplierOrderConverter;
import com.vellenia.main.supplier.order.SupplierOrderItemType;
import com.vellenia.main.supplier.order.SupplierOrderMultipleAdapter;
import com.vellenia.main.supplier.order.refund.RefundOrderAdapter;
import com.vellenia.main.supplier.order.refund.SupplierRefundOrder;
import com.vellenia.main.supplier.product.ProductAddDelegate;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules the supplier's order, refund and product screens rest on. */
public class SupplierRulesTest extends SupplierTestBase {

    /** The visible texts of each row the adapter shows in a list on the screen. */
    private List<String> rows(RecyclerView.Adapter<?> adapter) {
        // Each call adds a new list on top of the activity's content. Idling then lays out the
        // rows, so only rows that fit on the screen are read.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", texts(list.getChildAt(i))));
        }
        return out;
    }

    /**
     * Every row has the same goods, so every row's totals read 2 items and 2 × 2.5 = 5.0.
     */
    private static String row(String id, String status, String type, String process) {
        return "{\"id\":\"" + id + "\",\"status\":\"" + status + "\",\"type\":\"" + type + "\",\"process\":\"" + process
                + "\",\"mem\":{\"nickname\":\"李采购\"},\"goods\":[{\"title\":\"大米\",\"price\":\"2.5\",\"total\":\"2\"}]}";
    }

    @Test
    public void orderStatusIsTheRowTypeUnpaidAndCancelledLeftOut() {
        StringBuilder json = new StringBuilder("[");
        // Converts six orders with statuses 1 to 6. Four entities come out, and their item types
        // are checked in order.
        for (int status = 1; status <= 6; status++) {
            json.append(status > 1 ? "," : "").append(row("" + status, "" + status, "", ""));
        }
        List<MultipleItemEntity> entities = new SupplierOrderConverter().setJsonData(json + "]").convert();
        List<Integer> types = new ArrayList<>();
        for (MultipleItemEntity e : entities) {
            types.add(e.getItemType());
        }
        assertEquals(java.util.Arrays.asList(SupplierOrderItemType.NOT_SENDED, SupplierOrderItemType.SEND,
                SupplierOrderItemType.COMPLETE, SupplierOrderItemType.REFUND), types);
        // Each item type draws its own action: orders awaiting shipment get the ship button, and
        // refund rows also get the agree-to-refund button.
        List<String> rows = rows(new SupplierOrderMultipleAdapter(entities, null));
        String totals = "共|2|件商品  运费：|包邮|  合计：¥|5.0|";
        assertEquals("李采购|大米|¥|2.5|  x|2|" + totals + "去发货", rows.get(0));
        assertEquals("李采购|大米|¥|2.5|  x|2|" + totals + "查看详情", rows.get(1));
        assertEquals("李采购|大米|¥|2.5|  x|2|" + totals + "查看详情", rows.get(2));
        assertEquals("李采购|大米|¥|2.5|  x|2|" + totals + "查看详情|同意退款", rows.get(3));
    }

    @Test
    public void refundRowShowsItsStepAndAgreeOnlyWhileOpen() {
        // Each case lists the refund type, the process step, the expected step label and the
        // expected action, where an empty string means none is shown.
        String[][] cases = {
                {"1", "1", "买家申请退款", "同意退款"},
                {"1", "2", "买家申请退款", "同意退款"},
                {"1", "5", "退款成功", ""},
                {"2", "1", "买家申请退货", "同意退货"},
                {"2", "2", "买家申请退货", "同意退货"},
                {"2", "3", "退货中,等待买家寄回商品", ""},
                {"2", "4", "", ""},
                {"2", "5", "退货成功", ""}};
        List<SupplierRefundOrder> data = new ArrayList<>();
        for (String[] c : cases) {
            // Parses each case with fastjson into a SupplierRefundOrder with an empty status.
            data.add(JSONObject.parseObject(row("9", "", c[0], c[1]), SupplierRefundOrder.class));
        }
        List<String> rows = rows(new RefundOrderAdapter(data, null));
        for (int i = 0; i < cases.length; i++) {
            // When the expected label is empty, the replace collapses the resulting "||" into one
            // separator. For type 2, process 4, the row goes straight from the buyer's name to the
            // goods.
            String want = ("李采购|" + cases[i][2] + "|").replace("||", "|") + "大米|¥|2.5|  x|2|共|2|件商品  运费：|包邮|  合计：¥|5.0|查看详情"
                    + (cases[i][3].isEmpty() ? "" : "|" + cases[i][3]);
            assertEquals("type " + cases[i][0] + " process " + cases[i][1], want, rows.get(i));
        }
    }

    @Test
    public void pricesTakeNoLeadingZerosAndTwoDecimals() {
        // Opens the add-product form directly from the bottom delegate and then idles, so its
        // views exist before they are read.
        activity.findFragment(MainBottomDelegate.class).getSupportDelegate().start(new ProductAddDelegate());
        idle();
        for (int id : new int[]{R.id.product_buyprice, R.id.product_exprice}) {
            EditText price = top().getView().findViewById(id);
            // Each case sets the whole string and reads it back. "05" and "00" end as "0", ".5" as
            // "0.", and "12.345" is cut to "12.34". "0.5" and "8.1" stay as typed.
            String[][] cases = {{"05", "0"}, {"00", "0"}, {".5", "0."}, {"0.5", "0.5"}, {"12.345", "12.34"}, {"8.1", "8.1"}};
            for (String[] c : cases) {
                price.setText(c[0]);
                assertEquals(c[0], c[1], price.getText().toString());
            }
        }
    }
}
