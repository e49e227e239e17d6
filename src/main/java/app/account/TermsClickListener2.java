/*
 * Click handler for the register screen's policy link. Unless onCheck returns true for "terms", it
 * changes the link's text color and opens the URL from NeoUrl.terms() through LoginManager's
 * showIntent.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class TermsClickListener2 implements View.OnClickListener {
   public final RegisterLayout owner;

   public TermsClickListener2(RegisterLayout registerLayout) {
      this.owner = registerLayout;
   }

   @Override
   public final void onClick(View v) {
      if (!NeoUtils.onCheck("terms", this.owner.activity, true)) {
         this.owner.policyLink.setTextColor(ResUtil.getInstance(this.owner.activity).getIdentifier("neo_text2_color", "color"));
         LoginManager.getInstance().showIntent(NeoUrl.terms());
      }
   }
}
