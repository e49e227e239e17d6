/*
 * RecyclerView adapter for a single-choice list of SpecItem options. Each row shows a numbered
 * title, a subtitle, a check box and an optional icon. Layout and view ids are looked up by name
 * through DrawableUtil. Only the row whose position equals lastItem is shown checked. Taps on the
 * row or its check box go to RadioSelectClickListener; the subtitle and icon go to the two URL
 * listeners. setItems only swaps the list reference and does not notify the view.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.widget.NeoCheckBox;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import java.util.ArrayList;

public final class DelUserGuideAdapter extends RecyclerView.Adapter {
    public ArrayList<SpecItem> itemsList;

    public BindingMarker listener;

    public int state;

    /**
     * Position of the checked row; -1 matches no position, so a fresh adapter shows every box
     * unchecked.
     */
    public int lastItem = -1;

    public int qid;

    public Activity activity;

    public DelUserGuideAdapter(DelAccountActivity activity) {
        this.activity = activity;
    }

    public final void setItems(ArrayList<SpecItem> list) {
        this.itemsList = list;
    }

    @Override
    public final int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        ArrayList<SpecItem> items = itemsList;
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DelUserGuideViewHolder vh = (DelUserGuideViewHolder) viewHolder;
        // A null entry skips every update below, so the recycled row keeps what it last displayed.
        SpecItem specItem = itemsList.get(position);
        if (specItem != null) {
            // Title is option, a dot, then title: option "2" and title "Other" give "2.Other".
            vh.titleView.setText(specItem.getOption() + "." + specItem.getTitle());
            // Recycled holders keep their old check state, so it is reset on every bind from
            // lastItem.
            vh.checkBox.setChecked(position == lastItem);
            if (lastItem == position) {
                vh.subTitleView.setVisibility(View.VISIBLE);
                vh.subEdit.setVisibility(View.GONE);
            } else {
                vh.subTitleView.setVisibility(View.VISIBLE);
                vh.subEdit.setVisibility(View.GONE);
            }
            vh.subTitleView.setText(specItem.getSubtitle());
            // The icon appears only when both button and location are non-empty; otherwise it is
            // hidden, so a reused row drops a stale icon.
            if (!TextUtils.isEmpty(specItem.getButton()) && !TextUtils.isEmpty(specItem.getLocation())) {
                vh.goIcon.setVisibility(View.VISIBLE);
                vh.goIcon.setImageDrawable(DrawableUtil.loadBitmapDrawable(activity, "fenlevo/img/neo_customservices"));
                vh.goIcon.setOnClickListener(new UrlClickListener2(this, specItem));
            } else {
                vh.goIcon.setVisibility(View.GONE);
            }
            // With a specification URL the subtitle becomes a link in the main colour. Without
            // one, the listener, clickability and colour are reset to grey #666666 to undo an
            // earlier binding of this holder.
            if (!TextUtils.isEmpty(specItem.getSpecificationUrl())) {
                vh.subTitleView.setOnClickListener(new UrlClickListener(this, specItem));
                vh.subTitleView.setTextColor(DrawableUtil.getColorRes(activity, "main_color"));
            } else {
                vh.subTitleView.setOnClickListener(null);
                vh.subTitleView.setClickable(false);
                vh.subTitleView.setTextColor(Color.parseColor("#666666"));
            }

            // One listener serves both the row and the check box, so either tap selects the option
            // the same way.
            View.OnClickListener clickListener = new RadioSelectClickListener(this, position, vh, specItem);
            vh.itemView.setOnClickListener(clickListener);
            vh.checkBox.setOnClickListener(clickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout is resolved by resource name at runtime instead of through a generated
        // constant.
        int layout = DrawableUtil.getLayoutId(viewGroup.getContext(),"layout_del_user_guide_item");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new DelUserGuideViewHolder(view);
    }

    public final void setListener(BindingMarker listener) {
        this.listener = listener;
    }

    /**
     * Caches the row views found by resource name; findViewById returns null for any name missing
     * from the inflated layout.
     */
    public final class DelUserGuideViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextView subTitleView;

        public NeoCheckBox checkBox;

        public EditText subEdit;

        public ImageView goIcon;

        public DelUserGuideViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(DrawableUtil.getViewId(itemView.getContext(), "title"));
            this.subTitleView = itemView.findViewById(DrawableUtil.getViewId(itemView.getContext(), "sub_title"));
            this.checkBox = itemView.findViewById(DrawableUtil.getViewId(itemView.getContext(), "item_cb"));
            this.subEdit = itemView.findViewById(DrawableUtil.getViewId(itemView.getContext(), "sub_edit"));
            this.goIcon = itemView.findViewById(DrawableUtil.getViewId(itemView.getContext(), "iv_go"));
        }
    }

}
