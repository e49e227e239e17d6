/*
 * Shows CheckItem rows in a RecyclerView, each with a title and a checked or unchecked image.
 * Views are inflated from a layout that ResUtil looks up by name. The two images come from Bitmaps
 * held through weak references, so a row keeps its previous image if a bitmap has been reclaimed.
 */
package app.account;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DelUserCheckAdapter extends RecyclerView.Adapter {
    /**
     * A null list counts as empty. Null entries are skipped when a row is bound.
     */
    public ArrayList<CheckItem> items;
    /**
     * Both reference objects must be set before any row is bound, although the bitmaps they point
     * to may be null.
     */
    public WeakReference<Bitmap> checkedBitmap;
    public WeakReference<Bitmap> uncheckedBitmap;

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public ItemViewHolder(View view) {
            super(view);
            // View ids are looked up by name at runtime, so the item layout must contain views
            // named title and iv_img.
            title = view.findViewById(ResUtil.getInstance(view.getContext()).getViewId("title"));
            image = view.findViewById(ResUtil.getInstance(view.getContext()).getViewId("iv_img"));
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CheckItem item = items.get(position);
        // A null item leaves the recycled holder showing its previous row's content.
        if (item == null) return;

        itemViewHolder.title.setText(item.getTitle());
        if (item.checked) {
            // If the weak reference has been cleared, the image view is left as it was.
            if (checkedBitmap.get() != null) {
                itemViewHolder.image.setImageBitmap(checkedBitmap.get());
            }
        } else {
            if (uncheckedBitmap.get() != null) {
                itemViewHolder.image.setImageBitmap(uncheckedBitmap.get());
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only for layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(ResUtil.getInstance(parent.getContext()).getLayoutId("layout_del_user_check_item"), parent, false);
        return new ItemViewHolder(v);
    }
}
