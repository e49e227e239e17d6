/*
 * Shows the result screen after a deletion request, using the intent's applicationNo, dayNum,
 * csEmail and expectedDeletionTime. If the time is zero or less, the screen runs
 * FinishSignalAction through ThreadUtil.checkThread and logs out through NeoManager. A positive
 * time is instead shown as a formatted deletion date. The main message is a localized template
 * with the day count and application number filled in; the number is colored and carries a
 * CopyAccountSpan. The OK button closes the screen through CloseAccountListener.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import app.account.CloseAccountListener;
import app.account.CopyAccountSpan;
import app.account.DateTimeFormatUtil;
import app.account.FinishSignalAction;
import app.account.LocalizedAppender;
import app.account.StringBuilders;
import app.account.DrawableUtil;

public class DelAccountSuccessActivity extends Activity {
    public long expectedDeletionTime;
    public int dayNum;
    public String csEmail;
    public String applicationNo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DrawableUtil.getLayoutId(this,"act_del_account_success"));

        applicationNo = getIntent().getStringExtra("applicationNo");
        // dayNum defaults to 0, and a missing expectedDeletionTime defaults to 0, which takes the
        // logout branch.
        dayNum = getIntent().getIntExtra("dayNum",0);
        csEmail = getIntent().getStringExtra("csEmail");
        expectedDeletionTime
                = getIntent().getLongExtra("expectedDeletionTime",0);
        // Zero or a negative time means no deletion date: a finish signal is sent and the user is
        // logged out, but the screen is still built below.
        if(expectedDeletionTime<=0){
            ThreadUtil.checkThread(new FinishSignalAction());
            NeoManager.getInstance().logout();
        }

        TextView successInfo =  findViewById(DrawableUtil.getViewId(this,"success_info"));//申请单号与响应信息
        // String.replace swaps every occurrence of each literal, so with dayNum 15 each "7" in the
        // template becomes "15", and each "xxx" becomes the application number.
        String text = LocalizedAppender.appendLocalized("Neo_DeleteAccount_SucssInfo",StringBuilders.newBuilder(""))
                .replace("7",String.valueOf(dayNum))
                .replace("xxx",applicationNo);
        SpannableString spannableString = new SpannableString(text);

        CopyAccountSpan copyAccountSpan = new CopyAccountSpan(this);

        // The spans cover only the first occurrence of the application number. For example, a
        // 10-character number at index 30 is colored and made copyable over 30 to 40.
        int  start= text.indexOf(applicationNo);
        spannableString.setSpan(copyAccountSpan,start,start+applicationNo.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(DrawableUtil.getColorRes(this,"main_color")),start,start+applicationNo.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        successInfo.setText(spannableString);
        // Needed for taps on the number's span to reach it.
        successInfo.setMovementMethod(LinkMovementMethod.getInstance());


        TextView successDesc =  findViewById(DrawableUtil.getViewId(this,"Neo_DeleteAccount_SucssInfo_Desc"));//注意事项
        successDesc.setText(StringBuilders.newBuilder("")
                .append(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_SucssInfo_Desc1"))
                .toString());
        TextView successDesc2 =  findViewById(DrawableUtil.getViewId(this,"Neo_DeleteAccount_SucssInfo_Desc2"));//注意事项
        // The fixed address text in the localized string is replaced by the csEmail from the
        // intent.
        successDesc2.setText(LocalizedAppender.appendLocalized("Neo_DeleteAccount_SucssInfo_Desc2",StringBuilders.newBuilder(""))
                .replace("cs@support.example",csEmail));
                android.widget.Button closeButton = findViewById(DrawableUtil.getViewId(this, "btn_ok"));
                closeButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
                closeButton.setOnClickListener(new CloseAccountListener(this));
        TextView tv3 = findViewById(DrawableUtil.getViewId(this, "Neo_DeleteAccount_SucssInfo_Desc3"));//申请删除时间
        // Uses the same test as the logout branch above, so the deletion time line appears only
        // when no logout happened.
        if(expectedDeletionTime>0){
            tv3.setText(NeoLanguageData.getInstance().getString("Neo_DEL_ACCOUNT_TIME")+ DateTimeFormatUtil.formatDateTime(this,expectedDeletionTime));
            tv3.setVisibility(View.VISIBLE);
        }else{
            tv3.setVisibility(View.GONE);
        }

    }


}
