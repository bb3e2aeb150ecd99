/*
 * One-method callback handing a BankCard to whoever implements it.
 */
package com.vellenia.main.supplier.cashout;

import com.vellenia.main.shop.bankcard.BankCard;

public interface BankCardSelectItemListener {

    void onClick(BankCard bankCard);
}
