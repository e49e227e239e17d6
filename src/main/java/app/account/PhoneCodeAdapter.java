/*
 * Adapter for the phone dial-code list. It inflates the "neo_item_phone_code" layout by resource
 * name and fills each row from a PhoneData: the name with the code in brackets, plus a flag
 * bitmap.
 */
package app.account;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.Locale;

public final class PhoneCodeAdapter extends BaseQuickAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new QuickViewHolder(ResUtil.getInstance(context).getLayoutId("neo_item_phone_code"), viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object o) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        PhoneData accountBean = (PhoneData) o;
        TextView text = (TextView) quickViewHolder.getView(ResUtil.getInstance(getContext()).getViewId("tv_content"));
        // For example, name "France" and code "33" show as "France(33)".
        text.setText(accountBean.getName() + "(" + accountBean.getCode() + ")");
        ImageView webView = (ImageView) quickViewHolder.getView(ResUtil.getInstance(getContext()).getViewId("iv_neob"));
        try {
            // The flag asset is named by the upper-cased country code, so "fr" loads
            // ".../countries_flags/FR". Locale.ROOT keeps case mapping the same in every device
            // locale. A missing asset or a null country code is swallowed and leaves the ImageView
            // as it was.
            webView.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/countries_flags/" + accountBean
                    .getCountryCode().toUpperCase(Locale.ROOT)));
        } catch (Exception e) {
        }
    }
}
