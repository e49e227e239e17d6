/*
 * Message source titled "sdkVersion:" whose subtitle is the SDK resource version and the version
 * time, separated by four spaces.
 */
package app.account;

import com.fenlevo.neosdk.config.NeoData;

public final class SdkVersionInfo implements MessageSource {
   @Override
   public final String getTitle() {
      return "sdkVersion:";
   }

   @Override
   public final String getSubtitle() {
      return NeoData.getInstance().getNewSDKResourceVersion() + "    " + NeoData.getInstance().getSdkVersionTime();
   }
}
