package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * 删除账号检查3.
 */
public final class DeleteAccountCheck3Dialog extends CheckItem
{
  public DeleteAccountCheck3Dialog(boolean paramBoolean)
  {
    super(paramBoolean);
  }


  @Override
  public final String getTitle()
  {
	  // The message text is looked up through the language data under this key.
	  String str2 = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check3");
	  return str2;
  }
}
