/*
 * Stand-in for the Banner library's image adapter: one image page per item.
 */
package com.youth.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public abstract class BannerImageAdapter<T> extends RecyclerView.Adapter<BannerImageHolder> {
    private final List<T> datas;
    OnBannerListener listener;

    public BannerImageAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract void onBindView(BannerImageHolder holder, T data, int position, int size);

    public T getData(int position) {
        return datas.get(position);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public BannerImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerImageHolder holder, int position) {
        onBindView(holder, datas.get(position), position, datas.size());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnBannerClick(datas.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
