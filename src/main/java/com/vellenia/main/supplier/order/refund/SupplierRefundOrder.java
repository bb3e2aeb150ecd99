package com.vellenia.main.supplier.order.refund;

import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.supplier.order.SupplierOrder;

import java.util.List;

/**
 * One refund or return of the supplier's refund list (data.list[]). id, type (1 money refund,
 * other goods return) and process (the step) are numbers as text.
 */
public class SupplierRefundOrder {
    private String id;
    private String type;
    private String process;
    private List<OrderProduct> goods;
    private SupplierOrder.Mem mem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public List<OrderProduct> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderProduct> goods) {
        this.goods = goods;
    }

    public SupplierOrder.Mem getMem() {
        return mem;
    }

    public void setMem(SupplierOrder.Mem mem) {
        this.mem = mem;
    }
}
