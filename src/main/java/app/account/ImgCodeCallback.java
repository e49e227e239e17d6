/*
 * Reads the codeUrl field from a JSON string and passes it to the bind page's image-code view,
 * together with the page's second code input.
 */
package app.account;

import org.json.JSONObject;

public final class ImgCodeCallback implements ResultCallback4 {
    public final BindPage loginPage;

    public ImgCodeCallback(BindPage bindDialogView3) {
        this.loginPage = bindDialogView3;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        // Malformed JSON or a missing codeUrl key is swallowed, so the image-code view stays
        // unchanged.
        try {
            String string = new JSONObject(str).getString("codeUrl");
            BindPage bindDialogView3 = this.loginPage;
            bindDialogView3.imageCodeView.setImgCode(string, bindDialogView3.secondCodeEdit);
        } catch (Exception e) {
        }
    }
}
