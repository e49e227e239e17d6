/*
 * Binds rows of a security checklist. Each row shows a success or error icon. Unfinished items
 * that point somewhere get a tappable "go forward" span appended to the title. Tapping the span
 * calls onGuideClick, which picks a screen from the item's type, or for type 3 starts an
 * authorization check on a sub-thread. Items flagged for upgrade show a toast and then open the
 * email binding screen. The handler and ticker are independent of binding, and startTicker only
 * schedules the ticker.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoClickCallack;
import com.ixsazo.neo_ui.compontent.NeoGoBindClickSpan;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.ixsazo.neo_user.data.SecretScoreData;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * Row adapter for security check items; the ticker, once started, runs once after a 1 s delay.
 */
public final class CheckValueAdapter extends BaseQuickAdapter {
    /**
     * Posted by startTicker; its body is empty, so it does nothing when it runs.
     */
    public Runnable ticker;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the adapter.
     */
    public Handler handler = new Handler();

    public CheckValueAdapter() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // add() already announces each row, so a tick announces nothing and does not
                // re-post itself.
            }
        };
        this.ticker = runnable;
    }

    /**
     * Each call posts the same Runnable again, so two calls schedule two runs.
     */
    public final void startTicker() {
        this.handler.postDelayed(this.ticker, 1000L);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        bindItem((QuickViewHolder) holder, (SecretScoreData.ListDTO) item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // The row layout is looked up by resource name at runtime rather than by a generated id.
        return new QuickViewHolder(ResUtil.getInstance(context).getLayoutId("neo_uc_item_check_value"), parent);
    }

    public final void bindItem(QuickViewHolder holder, final SecretScoreData.ListDTO secretScore) {
        TextView tvTitle = (NeoTextView) holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_title"));
        ImageView imgLevel = (ImageView) holder.getView(ResUtil.getInstance(getContext()).getViewId("img"));
        TextView tvGo = (TextView) holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_guide"));
        // Finished rows get the success icon and the plain title, and return before any span is
        // built.
        if (secretScore.getFinish() == 1) {
            imgLevel.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/successIcon"));
            tvGo.setVisibility(View.VISIBLE);
            tvTitle.setText(secretScore.getTitle());
            return;
        }
        imgLevel.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/errorIcon.png"));
        tvGo.setVisibility(View.VISIBLE);
        // Only unfinished rows with isLocation 1 keep the guide view visible and get a clickable
        // span; other unfinished rows hide it and show the plain title.
        if (secretScore.getIsLocation() == 1) {
            NeoClickCallack callack = (view, obj) -> onGuideClick(secretScore, view, obj);
            try {
                NeoGoBindClickSpan mMoreClickSpan = new NeoGoBindClickSpan(getContext(), callack);
                String content = secretScore.getTitle() + " " + NeoLanguageData.getInstance().getString("NEO_UC_GO_FORWARD");
                SpannableString ss = new SpannableString(content);
                // The span covers only the go text, starting after the title and its single space.
                // For example, a 5-character title and a 4-character go text give the range 6 to
                // 10.
                ss.setSpan(mMoreClickSpan, secretScore.getTitle().length() + 1, secretScore.getTitle().length() + NeoLanguageData.getInstance().getString("NEO_UC_GO_FORWARD").length() + 1, 33);
                tvTitle.setText(ss);
                // A TextView needs LinkMovementMethod for click spans in its text to receive taps.
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
            }
        } else {
            tvGo.setVisibility(View.GONE);
            tvTitle.setText(secretScore.getTitle());
        }
    }

    /**
     * Static so the lambda can pass just the row item. Screens are started with
     * ContextUtil.context rather than the clicked view's context.
     */
    public static void onGuideClick(SecretScoreData.ListDTO secretScore, View v, Object o) {
        try {
            // When goUpgrade is not 1, the type decides the action and the method returns. When it
            // is 1, a toast is shown and control falls through to open the email binding screen
            // below.
            if (secretScore.getGoUpgrade() != 1) {
                Intent intent = null;
                switch (secretScore.getType()) {
                    case 1:
                        intent = new Intent(ContextUtil.context, BindEmailAct.class);
                        break;
                    case 2:
                        intent = new Intent(ContextUtil.context, BindPhoneAct.class);
                        break;
                    // Type 3 opens no screen directly. It starts CheckGoogleAuthorizeTask on a
                    // sub-thread with an AvailabilityCallback and leaves intent null.
                    case 3: {
                        Context context = ContextUtil.context;
                        VerifyLoginSender.getInstance();
                        AvailabilityCallback availabilityCallback = new AvailabilityCallback(context);
                        ThreadUtil.runInSubThread(new CheckGoogleAuthorizeTask(context, availabilityCallback));
                        break;
                    }
                    case 4:
                        intent = new Intent(ContextUtil.context, ChangePasswordAct.class);
                        break;
                }
                // Any other type also leaves intent null, so nothing is started.
                if (intent != null) {
                    UserMenuFactory.startActivitySafely(ContextUtil.context, intent);
                }
                return;
            }
            ToastHelper.toast(ContextUtil.context, "");
        } catch (Exception e) {
            // An exception here returns before the fallback below, so the email binding screen is
            // not opened.
            e.printStackTrace();
            return;
        }
        try {
            Intent intent = new Intent(ContextUtil.context, BindEmailAct.class);
            UserMenuFactory.startActivitySafely(ContextUtil.context, intent);
        } catch (Exception e) {
        }
    }
}
