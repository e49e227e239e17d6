/*
 * Fills the user-info screen once the detail request delivers its JSON string. It dismisses the
 * loading dialog, gives seven item rows the same styling, then parses the string into user details
 * and writes each field to its row. If the phone number or secure email is empty, that row becomes
 * a link that opens the matching bind screen. Right-to-left layouts use a plain click listener for
 * this link, and other layouts use a coloured clickable span. The content container is made
 * visible at the end whether or not parsing produced data.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoClickCallack;
import com.ixsazo.neo_ui.compontent.NeoGoBindClickSpan;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.UserDetailData;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.UserInfoAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

public final class UserInfoFiller implements ResultCallback4<String> {

    public final UserInfoAct activity;

    public UserInfoFiller(UserInfoAct activity) {
        this.activity = activity;
    }

    /**
     * This is called with the raw response string. Rows are looked up by resource name, so each of
     * the seven names must exist in the layout, because the styling below uses every result
     * without a null check.
     */
    @Override
    public final void callback(String str) {
        this.activity.loadingDialog.dismiss();
        NeoItemView itemUserName = activity.findViewById(DrawableUtil.getViewId(activity, "item_user_name"));
        NeoItemView itemUserEmail = activity.findViewById(DrawableUtil.getViewId(activity, "item_user_email"));
        NeoItemView itemBindEmail = activity.findViewById(DrawableUtil.getViewId(activity, "item_bind_email"));
        NeoItemView itemBindPhone = activity.findViewById(DrawableUtil.getViewId(activity, "item_bind_phone"));
        NeoItemView itemUserIp = activity.findViewById(DrawableUtil.getViewId(activity, "item_ip"));
        NeoItemView itemUserDate = activity.findViewById(DrawableUtil.getViewId(activity, "item_time"));
        NeoItemView itemUserCountry = activity.findViewById(DrawableUtil.getViewId(activity, "item_co"));
        itemUserName.setMaxEms(16);
        itemUserEmail.setMaxEms(16);
        itemBindEmail.setMaxEms(16);
        itemBindPhone.setMaxEms(16);
        itemUserIp.setMaxEms(16);
        itemUserDate.setMaxEms(16);
        itemUserCountry.setMaxEms(16);

        // The value is 30 dp converted to pixels; on a screen where one dp is two pixels this
        // gives 60. Each row gets the same rounded white background built with this radius.
        int radius = ViewUtil.dpToPx(activity, 30.0F);
        itemUserName.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemUserEmail.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemBindEmail.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemBindPhone.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemUserIp.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemUserDate.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));
        itemUserCountry.setBackground(DrawableUtil.createRoundedDrawable(DrawableUtil.getColorRes(activity, "neo_white"), Color.WHITE, 0, radius));

        itemUserName.setTextColor("#666666");
        itemUserEmail.setTextColor("#666666");
        itemBindEmail.setTextColor("#666666");
        itemBindPhone.setTextColor("#666666");
        itemUserIp.setTextColor("#666666");
        itemUserDate.setTextColor("#666666");
        itemUserCountry.setTextColor("#666666");

        itemUserName.setImgLeft(28, 0);
        itemUserEmail.setImgLeft(28, 0);
        itemBindEmail.setImgLeft(28, 0);
        itemBindPhone.setImgLeft(28, 0);
        itemUserIp.setImgLeft(28, 0);
        itemUserDate.setImgLeft(28, 0);
        itemUserCountry.setImgLeft(28, 0);

        // When parsing yields null, the rows keep their styling but get no data, bind link or copy
        // icon, and the content is still revealed at the end.
        final UserDetailData userDetail = (UserDetailData) GsonHelper.fromJson2(str, UserDetailData.class);
        if (null != userDetail) {
            // Only the account row passes true as the third argument; the other six rows pass
            // false.
            itemUserName.setData(userDetail.getAccount(), "user-account", true);
            itemUserEmail.setData(userDetail.getUserName(), "user-loginEmail", false);
            itemBindEmail.setData(userDetail.getSecureEmail(), "user-secureEmail", false);
            itemBindPhone.setData(userDetail.getPhoneNumber(), "user-securePhone", false);
            itemUserIp.setData(userDetail.getLastLoginIp(), "user-ip", false);
            // The last login time is formatted with the activity as context before display, while
            // the other fields are shown as returned.
            itemUserDate.setData(DateTimeFormatUtil.formatDateTime(activity, userDetail.getLastLoginTime()), "user-date", false);
            itemUserCountry.setData(userDetail.getLastLoginCountry(), "user-country", false);

            // A null or empty phone number replaces the row's value with the localized bind tip,
            // which opens BindPhoneAct.
            if (TextUtils.isEmpty(userDetail.getPhoneNumber())) {
                // Only the span path uses this callback; the right-to-left branch builds its own
                // listener with the same behaviour.
                NeoClickCallack neoClickCallack = (v, data) -> {
                    Intent intent = new Intent(activity, BindPhoneAct.class);
                    activity.startActivity(intent);
                };
                // Any exception while building the link is swallowed, which leaves the row with
                // the value set above.
                try {
                    // In right-to-left layouts the tip is set as plain text and the whole row
                    // becomes clickable; otherwise only the span over the tip text reacts.
                    if (ViewUtil.isRtl(activity)) {
                        itemBindPhone.setText(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                        itemBindPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, BindPhoneAct.class);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        NeoGoBindClickSpan neoGoBindClickSpan = new NeoGoBindClickSpan(activity, neoClickCallack);
                        SpannableString value = new SpannableString(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                        // Both spans run from index 0 to the tip's length, so the colour and the
                        // click area cover exactly the same text; the tip string is fetched again
                        // for each length.
                        value.setSpan(new ForegroundColorSpan(DrawableUtil.getColorRes(activity, "main_color")), 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        value.setSpan(neoGoBindClickSpan, 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemBindPhone.setClickSpan(value);
                    }
                } catch (Exception e) {
                }
            }
            // The same pattern applies to a missing secure email but opens BindEmailAct. The two
            // checks are independent, so both rows can show the tip at once.
            if (TextUtils.isEmpty(userDetail.getSecureEmail())) {
                NeoClickCallack neoClickCallack = (v, data) -> {
                    Intent intent = new Intent(activity, BindEmailAct.class);
                    activity.startActivity(intent);
                };
                try {
                    if (ViewUtil.isRtl(activity)) {
                        itemBindEmail.setText(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                        itemBindEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, BindEmailAct.class);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        NeoGoBindClickSpan neoGoBindClickSpan = new NeoGoBindClickSpan(activity, neoClickCallack);
                        SpannableString value = new SpannableString(NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip"));
                        value.setSpan(new ForegroundColorSpan(DrawableUtil.getColorRes(activity, "main_color")), 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        value.setSpan(neoGoBindClickSpan, 0, NeoLanguageData.getInstance().getString("Neo_UserInfo_Bind_Tip").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemBindEmail.setClickSpan(value);
                    }
                } catch (Exception e) {
                }
            }

            // Whenever parsing succeeds, the account row gets a copy icon that passes the parsed
            // account to NeoUtils.copyString.
            itemUserName.setImgRight("neo_copy", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NeoUtils.copyString(activity, userDetail.getAccount());
                }
            });
            itemUserName.setImgRight(28, 0);

            // The login-email row gets a copy icon only when the stored login type is "0" or "12".
            // Calling equals on the literal side returns false for a null type instead of
            // throwing.
            UserInfo userManage = LoginManager.getInstance().getUserLoginInfo(activity);
            if (String.valueOf(0).equals(userManage.getType()) ||
                    String.valueOf(12).equals(userManage.getType())) {
                itemUserEmail.setImgRight("neo_copy", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NeoUtils.copyString(activity, userDetail.getUserName());
                    }
                });
            }
            // This call runs whether or not the copy icon was attached above.
            itemUserEmail.setImgRight(28, 0);
        }
        // This line is outside the null check, so the content container becomes visible even when
        // parsing failed.
        activity.findViewById(DrawableUtil.getViewId(activity, "cl_content")).setVisibility(View.VISIBLE);
    }
}
