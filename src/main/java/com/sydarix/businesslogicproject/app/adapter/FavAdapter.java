/*
 * Lists favourite NewActivityInfo entries, each with a picture, a title, a subtitle and an expiry
 * marker. Today's date string is captured once at construction. Each row's end date is compared
 * with it to show or hide both the out-of-date icon and the image overlay. For each newly inflated
 * row a HeightSyncRunnable is posted to the adapter's Handler, so that after getView returns the
 * overlay's height is set to the row background's height.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.common.CommonUtils;

import java.util.List;

/**
 * 收藏列表的适配器
 */
public final class FavAdapter extends BaseAdapter {

    private Context context;

    private List<NewActivityInfo> favorites;
    
    /**
     * Created on the constructing thread, so posted runnables run on that thread's looper,
     * normally the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Fixed at construction, so a long-lived adapter keeps comparing against the day it was made.
     */
    private String currentDate;
    
    public FavAdapter(Context context, List<NewActivityInfo> favorites) {
        this.context = context;
        this.favorites = favorites;
        currentDate = CommonUtils.getToday();
    }

    /**
     * 获取数据内容并且通知ListView更新
     */
    public final void updateData(Context context, List<NewActivityInfo> data) {
        this.context = context;
        this.favorites = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // The favourites list must be non-null; getCount dereferences it directly.
        return favorites.size();
    }

    @Override
    public final Object getItem(int position) {
        // Supplies no item object and id 0 for every row; callers use the favourites list
        // directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FavViewHolder favViewHolder;
        
        if (convertView == null) {
            favViewHolder = new FavViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fav_item, null);
            convertView.setTag(favViewHolder);
            favViewHolder.favImage = (ImageView) convertView.findViewById(R.id.fav_image);
            favViewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            favViewHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            favViewHolder.background = (LinearLayout) convertView.findViewById(R.id.lin_background);
            favViewHolder.outDateIcon = (ImageView) convertView.findViewById(R.id.out_date);
            favViewHolder.imageContainer = convertView.findViewById(R.id.image);
            // Posted only when a row is first inflated, so each recycled row keeps the height
            // synced the first time.
            handler.post(new HeightSyncRunnable(this, favViewHolder));
        } else {
            favViewHolder = (FavViewHolder)convertView.getTag();
        }
        ImageLoader.getInstance(context, context.getString(R.string.cache_dir)).displayImage(favorites.get(position).getPicaddress(),
                favViewHolder.favImage,1, R.drawable.fav_default);
        favViewHolder.titleView.setText(favorites.get(position).getPname());
        favViewHolder.subtitleView.setText(favorites.get(position).getSubname());
        // A plain lexicographic string comparison. It orders dates only if today's string and
        // getEnddate share the same fixed-width format. A positive result, meaning today sorts
        // after the end date, marks the item as expired.
        if (currentDate.compareTo(favorites.get(position).getEnddate()) > 0) {
            favViewHolder.outDateIcon.setVisibility(View.VISIBLE);
            favViewHolder.imageContainer.setVisibility(View.VISIBLE);
        } else {
            favViewHolder.outDateIcon.setVisibility(View.GONE);
            favViewHolder.imageContainer.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Public, with public background and imageContainer, because HeightSyncRunnable reads them
     * from a separate class.
     */
    public final class FavViewHolder {

        //背景图片对象
        private ImageView favImage;

        // 标题
        private TextView titleView;

        //副标题
        private TextView subtitleView;

        //布局
        public LinearLayout background;
        
        // 过期标记
        public ImageView outDateIcon;
        
        /**
         * Shown and hidden together with outDateIcon; its height is matched to background by
         * HeightSyncRunnable.
         */
        public View imageContainer;
    }

    
}
