/*
 * Fills each row of a device list with one DeviceData entry: type name, last login IP, location
 * and time, each value paired with a localized title, plus a circular picture. The row layout and
 * every view id are resolved by resource name at runtime through DrawableUtil. Renaming a layout
 * or id therefore breaks these lookups without any compile error.
 */
package app.account;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.DeviceData;
import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeviceAdapter extends BaseQuickAdapter<DeviceData, QuickViewHolder> {
    /**
     * 绑定数据
     *
     * @param holder   ViewHolder实例
     * @param position 替换数据的下标
     * @param item     需要绑定到ViewHolder的新数据实体类
     */
    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position, DeviceData item) {
        // Ids are looked up by name on every bind, not cached in the holder.
        TextView tvTitle = holder.getView(DrawableUtil.getViewId(getContext(), "tv_title"));
        tvTitle.setText(item.getTypeName());
        TextView tvLastLoginIpTitle = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_login_ip_title"));
        // Titles come from NeoLanguageData keys, so they follow the SDK's language data rather
        // than Android string resources.
        tvLastLoginIpTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_IP"));
        TextView tvLastLoginIpValue = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_login_ip_value"));
        tvLastLoginIpValue.setText(item.getLastLoginIp());
        TextView tvLastLocationTitle = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_location_title"));
        tvLastLocationTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_LOCATION"));
        TextView tvLastLocationValue = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_location_value"));
        tvLastLocationValue.setText(item.getLastLoginLocal());
        TextView tvLastTimeTitle = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_time_title"));
        tvLastTimeTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_TIME"));
        TextView tvLastTimeValue = holder.getView(DrawableUtil.getViewId(getContext(), "tv_last_time_value"));
        // Any view in the row supplies a usable context here. DateTimeFormatUtil turns the item's
        // raw last login time into display text.
        tvLastTimeValue.setText(DateTimeFormatUtil.formatDateTimeString(tvLastLocationTitle.getContext(), item.getLastLoginTime()));
        ImageView ivImg = holder.getView(DrawableUtil.getViewId(getContext(), "img"));
        // The item's picture URL is loaded into ivImg with a circular shape.
        ImageLoadUtils.loadCircleImage(ivImg.getContext(), item.getPictureUrl(), ivImg);
    }

    /**
     * 创建ViewHolder实例
     */
    @Override
    public QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_device_item"), parent);
    }

}
