/*
 * Spinner adapter that lists bound roles by name, with the app's icon on each row. The closed view
 * and the dropdown inflate the same role layout and find ids by name. getAppIcon loads the icon
 * through PackageManager and keeps it in a WeakReference, so it is reused while something else
 * still holds it and loaded again after it is collected.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RoleSpinnerAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<RoleData> roles;

    /**
     * A weak reference does not keep the drawable alive by itself; the row ImageViews hold strong
     * references while they are shown.
     */
    public WeakReference<Drawable> cachedIcon;


    public RoleSpinnerAdapter(BaseBindAndAct context, ArrayList bindRoles) {
        this.context = context;
        this.roles = bindRoles;
    }

    public int getCount() {
        // A null list gives 0 rows, so the spinner shows nothing.
        return this.roles != null ? this.roles.size() : 0;
    }

    public Object getItem(int position) {
        return this.roles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; the icon comes from the cache while the cached
        // drawable is still alive.
        View itemView = LayoutInflater.from(this.context).inflate(
                DrawableUtil.getLayoutId(this.context, "ui_item_sp_select_role"), null);
        TextView tvName = itemView.findViewById(DrawableUtil.getViewId(this.context, "tv_name"));
        tvName.setText(this.roles.get(position).getName());
        ImageView icon = itemView.findViewById(DrawableUtil.getViewId(this.context, "iv_icon"));
        icon.setImageDrawable(this.getAppIcon());
        return itemView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(this.context).inflate(
                DrawableUtil.getLayoutId(this.context, "ui_item_sp_select_role"), null);
        TextView tvName = itemView.findViewById(DrawableUtil.getViewId(this.context, "tv_name"));
        tvName.setText(this.roles.get(position).getName());
        ImageView icon = itemView.findViewById(DrawableUtil.getViewId(this.context, "iv_icon"));
        icon.setImageDrawable(this.getAppIcon());
        return itemView;
    }

    private Drawable getAppIcon() {
        // The cached drawable is reused only while the weak reference still points to it.
        if (this.cachedIcon != null && this.cachedIcon.get() != null) {
            return this.cachedIcon.get();
        }
        Drawable appIcon;
        String packageName = context.getApplicationContext().getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            appIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appIcon = null;
        }
        this.cachedIcon = new WeakReference<>(appIcon);
        return appIcon;
    }
}
