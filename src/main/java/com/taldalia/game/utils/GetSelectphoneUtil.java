/*
 * Both methods return the first SelectPhone from a list loaded by SharedPreferencesUtils, one
 * keyed by phone with a Context and one read from the given file, and return null when that list
 * is null or empty; any later entries are ignored.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.taldalia.game.bean.SelectPhone;

import java.io.File;
import java.util.List;

public class GetSelectphoneUtil {
    public static SelectPhone GetSelectPhone(Context context, String phone){
        List<SelectPhone> selectPhoneBeans = SharedPreferencesUtils.getSelectBean(context, phone);
        if (null != selectPhoneBeans && selectPhoneBeans.size() > 0){
            return selectPhoneBeans.get(0);
        }
        return null;
    }

    public static SelectPhone getSelectBySd(File file){
        List<SelectPhone> selectPhoneBeans = SharedPreferencesUtils.readbysd(file);
        if (null != selectPhoneBeans && selectPhoneBeans.size() > 0){
            return selectPhoneBeans.get(0);
        }
        return null;
    }
}
