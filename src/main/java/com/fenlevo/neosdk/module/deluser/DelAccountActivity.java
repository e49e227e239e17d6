/*
 * Shows the first account-deletion screen, built from layout and view ids looked up by name
 * through DrawableUtil. The header's back arrow and the cancel button each get their own
 * CloseDelAccountClickListener, and the next button gets a DelAccountClickListener. onCreate ends
 * by running DeleteAccountRuleTask on a worker thread, handing it this activity and a
 * DelAccountCallback bound to it.
 */
package com.fenlevo.neosdk.module.deluser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.ButtonTextSetter;
import app.account.CloseDelAccountClickListener;
import app.account.DelAccountClickListener;
import app.account.DelAccountCallback;
import app.account.DelUserGuideAdapter;
import app.account.DeleteAccountRuleTask;
import app.account.InstanceHolder;
import app.account.DrawableUtil;

public class DelAccountActivity extends Activity {
    public RecyclerView recyclerView;
    public android.widget.Button nextButton;
    public android.widget.Button cancelButton;


    public DelUserGuideAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DrawableUtil.getLayoutId(this,"act_del_account"));
        recyclerView = (RecyclerView) findViewById(DrawableUtil.getViewId(this, "rv"));
        nextButton = (Button) findViewById(DrawableUtil.getViewId(this, "btn_next"));
        NeoUserHeadView userHeadView = (NeoUserHeadView) findViewById(DrawableUtil.getViewId(this,"userHead"));
        userHeadView.setLeftOnclick(new CloseDelAccountClickListener(this));
        cancelButton = (Button) findViewById(DrawableUtil.getViewId(this, "btn_cancel"));
        ButtonTextSetter.setLocalizedText("Neo_DeleteNext",nextButton);
        ButtonTextSetter.setLocalizedText("Neo_DeleteAccount_undelete",cancelButton);

        // Next starts disabled with the neutral text color, and nothing in onCreate turns it back
        // on.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this,"neo_text_color"));
        nextButton.setOnClickListener(new DelAccountClickListener(this));
        cancelButton.setOnClickListener(new CloseDelAccountClickListener(this));



        InstanceHolder.getInstance();
        // The rule request runs off the UI thread, so onCreate returns without waiting for its
        // result.
        ThreadUtil.runInSubThread(new DeleteAccountRuleTask(this
                ,new DelAccountCallback(this)));

    }

}
