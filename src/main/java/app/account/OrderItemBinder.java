/*
 * Binds one order row: the icon shows the running app's own launcher icon when the order belongs
 * to the current game and otherwise loads the order's icon image rounded. The title comes straight
 * from the order, and the value view is left as it is.
 */
package app.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Objects;

public final class OrderItemBinder extends OrderListAdapter {
    @Override
    public final void bindArrow(ImageView iv, OrderData orderData) {
        // Objects.equals treats two null game ids as a match, so such an order also gets the app
        // icon.
        if (Objects.equals(NeoData.getInstance().getGameId(), orderData.getGameId())) {

            PackageManager pm;
            ApplicationInfo ai;
            Context context = iv.getContext();

            final String packageName = context.getApplicationContext().getPackageName();
            pm = context.getPackageManager();
            Drawable icon;
            try {
                ai = pm.getApplicationInfo(packageName, 0);
                icon = ai.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon = null;
            }

            if (icon != null) {
                iv.setImageDrawable(icon);
            } else {
                ImageLoadUtils.loadRoundedImage(iv.getContext(), orderData.getIcon(), iv);
            }
        } else {
            ImageLoadUtils.loadRoundedImage(iv.getContext(), orderData.getIcon(), iv);
        }
    }

    @Override
    public final void bindTitle(TextView tv, OrderData orderData) {
        tv.setText(orderData.getTitle());
    }

    /**
     * Intentionally leaves the value view untouched, so it keeps whatever the layout or a recycled
     * row set.
     */
    @Override
    public final void bindValue(TextView tv, OrderData orderData) {

    }
}
