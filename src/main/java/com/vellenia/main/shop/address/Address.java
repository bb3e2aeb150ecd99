/*
 * Holds one address as plain fields that are filled through setters and read through getters, with
 * no checks. All fields are ints or Strings, so the Serializable marker is enough to pass it
 * inside a Bundle.
 */
package com.vellenia.main.shop.address;

import java.io.Serializable;

/**
 * One delivery address (address list data[], order.detail data.address). isdefault is 1 for the
 * default address. Serializable because AddAddressDelegate receives it in its arguments.
 */
public class Address implements Serializable {
    /**
     * Server id of the address; 0 when never set.
     */
    private int id;
    private String name;
    private String mobile;
    /**
     * Province, city and district are kept apart from the address line.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * An int rather than a boolean, so compare it with 1; any other value, including the default
     * 0, means not default.
     */
    private int isdefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
