/* Stand-in for the remote service client library: a delivery address. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class DeliveryAddressVO implements Serializable {

    @ApiField("name")
    private String name;

    @ApiField("phone_number")
    private String phoneNumber;

    @ApiField("province")
    private String province;

    @ApiField("city")
    private String city;

    @ApiField("area")
    private String area;

    @ApiField("concrete_address")
    private String concreteAddress;

    @ApiField("address_sign")
    private String addressSign;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getConcreteAddress() {
        return concreteAddress;
    }

    public String getAddressSign() {
        return addressSign;
    }
}
