package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class LocalizedToast {

  /** Shows a toast of the prefix followed by the localized string. */
  public static void showLocalized(String stringName, StringBuilder prefix, Activity activity) {
    String localized = NeoLanguageData.getInstance().getString(stringName);
    String message = prefix.append(localized).toString();
    ToastHelper.toast(activity, message);
  }
}
