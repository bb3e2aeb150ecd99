package com.vellenia.main.shop.bankcard;

/**
 * One bank card of the supplier (bank card list data[]): id as text, bank name, card number and
 * the bank's icon URL.
 */
public class BankCard {
    private String id;
    private String bankname;
    private String bankno;
    private String bankicon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getBankicon() {
        return bankicon;
    }

    public void setBankicon(String bankicon) {
        this.bankicon = bankicon;
    }
}
