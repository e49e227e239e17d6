/*
 * Holds one default phone entry next to a list of phone entries; both fields are public and stay
 * null until assigned.
 */
package com.ixsazo.neo_user.data;

import java.util.ArrayList;

public class BindPhoneData {

    public PhoneData defalut;
    public ArrayList<PhoneData> lists;

    public PhoneData getDefalut() {
        return defalut;
    }

    public ArrayList<PhoneData> getLists() {
        return lists;
    }

    public void setDefalut(PhoneData defalut) {
        this.defalut = defalut;
    }

    public void setLists(ArrayList<PhoneData> lists) {
        this.lists = lists;
    }
}
