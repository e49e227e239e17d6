/*
 * Single-method callback that receives an index together with a list of SelectPhone entries after
 * a removal succeeds.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.SelectPhone;

import java.util.List;

public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int index,List<SelectPhone> phonelist);
}
