/*
 * Shows a loading dialog whose twelve dots circle a center image. onCreateDialog inflates the
 * layout by resource name, collects the dots and posts the first tick. RefreshHandler then calls
 * rotateDots every 200 ms, and each call moves every dot 30 degrees and posts the next tick. The
 * loop stops only when onDestroy clears the handler's messages.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * loading框
 */
public class LoadingDialogFragment extends DialogFragment {

    /**
     * Holds the inflated layout; it stays null until onCreateDialog runs.
     */
    public View contentView;
    /**
     * Created with the fragment, and shared by onCreateDialog, rotateDots and onDestroy as the one
     * queue driving the animation.
     */
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Must be filled before the first tick, since rotateDots loops over it; onCreateDialog builds
     * it before posting message 0.
     */
    public ArrayList<ImageView> dotViews;

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), DrawableUtil.getStyleId(getActivity(), "DialogStyle"));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(DrawableUtil.getLayoutId(getActivity(), "neo_uc_fg_content"), null, false);
        ConstraintLayout constraintLayout = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "cl"));
        ImageView centerDotImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_center"));
        ImageView dot1ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot1"));
        ImageView dot2ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot2"));
        ImageView dot3ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot3"));
        ImageView dot4ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot4"));
        ImageView dot5ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot5"));
        ImageView dot6ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot6"));
        ImageView dot7ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot7"));
        ImageView dot8ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot8"));
        ImageView dot9ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot9"));
        ImageView dot10ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot10"));
        ImageView dot11ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot11"));
        ImageView dot12ImageView = contentView.findViewById(DrawableUtil.getViewId(getActivity(), "loading_dot12"));
        // The dots are added in order 1 to 12. Every dot gets the same 30-degree step, so the list
        // order does not change the animation.
        dotViews = new ArrayList<>();
        dotViews.add(dot1ImageView);
        dotViews.add(dot2ImageView);
        dotViews.add(dot3ImageView);
        dotViews.add(dot4ImageView);
        dotViews.add(dot5ImageView);
        dotViews.add(dot6ImageView);
        dotViews.add(dot7ImageView);
        dotViews.add(dot8ImageView);
        dotViews.add(dot9ImageView);
        dotViews.add(dot10ImageView);
        dotViews.add(dot11ImageView);
        dotViews.add(dot12ImageView);
        centerDotImageView.setImageBitmap(DrawableUtil.loadBitmap(getActivity(), "fenlevo/img/neo_loading"));
        // Posting the first tick after the list is built keeps rotateDots from seeing a null
        // dotViews.
        refreshHandler.sendEmptyMessageDelayed(0, 200L);
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            // Passing null removes every pending message, which ends the self-rescheduling loop so
            // no tick runs after the fragment is destroyed.
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep a collected fragment
     * alive. Ticks are skipped once the reference is cleared.
     */
    public static final class RefreshHandler extends Handler {
        public WeakReference<LoadingDialogFragment> activityRef; //使用弱引用持有Fragment

        public RefreshHandler(LoadingDialogFragment activity) {
            super();
            activityRef = new WeakReference<LoadingDialogFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            LoadingDialogFragment activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {

                // Only message 0 is handled; any other code is ignored.
                switch (msg.what) {
                    case 0:
                        rotateDots(activity);
                        break;
                }

            }
        }
    }

    /**
     * Each dot's layout params must be ConstraintLayout params using a circle constraint, since
     * circleAngle sets its angle around the center. Adding 30 modulo 360 keeps angles within [0,
     * 360): 345 becomes 375 % 360 = 15. With 12 dots, the pattern repeats after 12 ticks, or 2.4
     * seconds.
     */
    public static void rotateDots(LoadingDialogFragment activity) {
        for (int i = 0; i < activity.dotViews.size(); i++) {
            ImageView imageView = activity.dotViews.get(i);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            float angle = layoutParams.circleAngle;
            layoutParams.circleAngle = (angle + 30f) % 360;
            imageView.setLayoutParams(layoutParams);
        }
        // Each tick schedules the next, so the animation runs until onDestroy removes the pending
        // message.
        activity.refreshHandler.sendEmptyMessageDelayed(0, 200L);
    }
}
