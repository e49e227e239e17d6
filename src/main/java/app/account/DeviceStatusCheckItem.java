/*
 * Check item whose title is the localized string under the key Neo_DeleteAccount_check3.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * 删除账号检查3.
 */
public final class DeviceStatusCheckItem extends CheckItem
{
  public DeviceStatusCheckItem(boolean paramBoolean)
  {
    super(paramBoolean);
  }


  @Override
  public final String getTitle()
  {
	  // Looked up on each call, so the title follows the current language data.
	  return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check3");
  }
}
