/*
 * Holds the name, code and country code of one dialing code. Name and code can be changed after
 * creation, while countryCode has only a getter.
 */
package com.ixsazo.neo_user.data;

/**
 * One dialing code of the phone list (/v3/sdk/get-new-mobile-list).
 */
public class PhoneData {
    private String name;
    private String code;
    private String countryCode;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
