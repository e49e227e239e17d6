/*
 * Dialog that shows score items appearing one by one. Construction inflates the layout and puts a
 * CheckValueAdapter into a RecyclerView. It then starts a background ScoreAddingTask that posts
 * each item to the adapter on the UI thread every two seconds. A rounded blue confirm button
 * closes the dialog, and onCreate sizes the window by orientation.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.SecretScoreData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class SecretScoreDialog extends Dialog {
    /**
     * Read by ScoreItemAddTask on the UI thread; it is assigned before the background task starts,
     * so those posts find it set.
     */
    public CheckValueAdapter adapter;
    public Context context;

    public SecretScoreDialog(FragmentActivity fragmentActivity, List<SecretScoreData.ListDTO> list) {
        super(fragmentActivity, DrawableUtil.getStyleId(fragmentActivity, "DialogStyle"));
        this.context = fragmentActivity;
        loadScores(list);
    }

    public final void loadScores(List<SecretScoreData.ListDTO> list) {
        View inflate = LayoutInflater.from(this.context).inflate(DrawableUtil.getLayoutId(this.context, "dialog_check_value"), null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(DrawableUtil.getViewId(this.context, "rv"));
        Button button = (Button) inflate.findViewById(DrawableUtil.getViewId(this.context, "btn"));
        this.adapter = new CheckValueAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter.setAnimationEnable(true);
        recyclerView.setItemAnimator(new LoadingItemAnimator());
        recyclerView.setClipToPadding(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        this.adapter.startTicker();
        // The background task begins here, before setContentView, but items reach the list only
        // through UI-thread posts to the adapter.
        ThreadUtil.runInSubThread(new ScoreAddingTask(this, list));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecretScoreDialog.this.dismiss();
            }
        });
        // Background is a rounded shape filled with #1D9BF0, whose corner radius is 30 dp
        // converted to pixels.
        button.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#1D9BF0"), -1, 0, ViewUtil.dpToPx(getContext(), 30.0f)));
        button.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        setContentView(inflate);
        // Touches outside do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Orientation 2 is landscape, giving a 420 dp wide window, while portrait gets 340 dp;
        // height -2 is WRAP_CONTENT.
        if (getContext().getResources().getConfiguration().orientation == 2) {
            attributes.width = ViewUtil.dpToPx(getContext(), 420.0f);
        } else {
            attributes.width = ViewUtil.dpToPx(getContext(), 340.0f);
        }
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    @Override
    public final void show() {
        super.show();
    }
}
