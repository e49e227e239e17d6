/*
 * Stand-in for the Tencent slide-captcha SDK's popup: a captcha service that can't be reached from
 * here. It passes the check at once, handing back retJson with ret 0, a ticket and a rand string.
 */
package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class TCaptchaPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String ret = "{\"ret\":0,\"appid\":\"" + getIntent().getStringExtra("appid") + "\",\"ticket\":\"" + UUID.randomUUID()
                + "\",\"randstr\":\"" + UUID.randomUUID().toString().substring(0, 8) + "\"}";
        setResult(RESULT_OK, new Intent().putExtra("retJson", ret));
        finish();
    }
}
