/*
 * Binds each BindChannelData row to a list item for a login channel. It shows the channel name and
 * a packaged icon, or a loaded circular image if no packaged icon exists. It picks the bound or
 * unbound marker and a gradient or flat rounded background depending on the highlighted flag.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.BindChannelData;

public final class BindChannelAdapter extends BaseQuickAdapter<BindChannelData, QuickViewHolder> {

   /**
    * Chooses the row background for every row. It is read on each bind, so changing it only
    * affects rows bound afterward.
    */
   public boolean highlighted;

   public BindChannelAdapter(boolean highlighted) {
      this.highlighted = highlighted;
   }

   @Override
   public void onBindViewHolder(QuickViewHolder holder, int position, BindChannelData data) {
      // View ids are resolved by resource name at runtime through DrawableUtil, not through
      // generated R constants.
      TextView name = (TextView)holder.getView(DrawableUtil.getViewId(this.getContext(), "tv_text"));
      name.setText(data.getShowName());
      ImageView bindIcon = (ImageView)holder.getView(DrawableUtil.getViewId(this.getContext(), "iv_bind"));
      ImageView rebindIcon = (ImageView)holder.getView(DrawableUtil.getViewId(this.getContext(), "iv_rebind"));
      ImageView channelIcon = (ImageView)holder.getView(DrawableUtil.getViewId(this.getContext(), "iv_left"));
      // The packaged icon path is keyed by user type; for example, a userType of 3 gives
      // "fenlevo/img/thrid-icon_3".
      String iconPath = StringBuilders.newBuilder("fenlevo/img/thrid-icon_").append(data.getUserType()).toString();
      BitmapDrawable icon = DrawableUtil.loadBitmapDrawable(this.getContext(), iconPath);
      // A null drawable means no packaged icon exists for that type, so the row falls back to
      // loading the channel's URL as a circular image.
      if (icon != null) {
         channelIcon.setImageDrawable(icon);
      } else {
         ImageLoadUtils.loadCircleImage(this.getContext(), data.getUrl(), channelIcon);
      }

      // Exactly one of the two marker views is visible. Bound rows show iv_rebind with bind-icon2;
      // unbound rows show iv_bind with bind-icon1.
      if (data.isBind()) {
         rebindIcon.setImageDrawable(DrawableUtil.loadBitmapDrawable(this.getContext(), "fenlevo/img/bind-icon2"));
         rebindIcon.setVisibility(View.VISIBLE);
         bindIcon.setVisibility(View.GONE);
      } else {
         bindIcon.setImageDrawable(DrawableUtil.loadBitmapDrawable(this.getContext(), "fenlevo/img/bind-icon1"));
         rebindIcon.setVisibility(View.GONE);
         bindIcon.setVisibility(View.VISIBLE);
      }

      if (this.highlighted) {
         // Two-color gradient from #c6e2ff to #ecf5ff with 8dp corners.
         int[] colors = new int[]{Color.parseColor("#c6e2ff"), Color.parseColor("#ecf5ff")};
         holder.itemView.setBackground(DrawableUtil.createGradientDrawable(colors, ViewUtil.dpToPx(this.getContext(), 8.0F)));
      } else {
         // Flat #f7f9f9 fill with 8dp corners.
         holder.itemView.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#f7f9f9"), -1, 0, ViewUtil.dpToPx(this.getContext(), 8.0F)));
      }
   }

   @Override
   public QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
      // Every row uses the same layout, which is looked up by name, so viewType is ignored.
      return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_item_bind_view"), parent);
   }
}
