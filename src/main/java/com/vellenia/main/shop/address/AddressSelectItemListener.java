/*
 * Callback that the address adapter calls with the Address whose row content was tapped.
 */
package com.vellenia.main.shop.address;

public interface AddressSelectItemListener {

    void  onclick(Address address);
}
