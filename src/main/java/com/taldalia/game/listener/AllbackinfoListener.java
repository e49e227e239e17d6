/*
 * Callback contract with one method that receives an Allbackinfo result and one that signals
 * failure without any data.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

public interface AllbackinfoListener {
    void allbackinfosuccess(Allbackinfo info);
    void allbackinfoerror();
}
