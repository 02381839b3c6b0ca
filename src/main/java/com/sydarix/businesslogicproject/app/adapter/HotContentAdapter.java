/*
 * Binds hot-recommendation NewActivityInfo entries to rows that hold two alternative layouts. It
 * picks one layout by the first two characters of the item's pcode. "A1" items use the book layout
 * with a small picture, a title and a subtitle capped near 50 characters. Every other item uses
 * the picture layout with a category icon and label chosen from the prefix. On each bind a
 * PreDrawSizeListener is attached to the recommendation image so that its height becomes 300/720
 * of its measured width before drawing.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;

import java.util.List;

/**
 * 热门推荐的adapter
 * 
 */
public final class HotContentAdapter extends BaseAdapter {

    private Context context;

    private List<NewActivityInfo> items;

    public HotContentAdapter(Context context, List<NewActivityInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps both context and list; the context is also used for inflation and for the image
     * loader's cache directory.
     */
    public final void updateData(Context context, List<NewActivityInfo> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public final int getCount() {
        // The items list must be non-null; there is no null guard.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the NewActivityInfo.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HotContentViewHolder hotContentViewHolder;
        if (convertView == null) {
            hotContentViewHolder = new HotContentViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotcontent_item, null);
            convertView.setTag(hotContentViewHolder);
            hotContentViewHolder.hotContentView = (RelativeLayout) convertView
                    .findViewById(R.id.hot_content);

            hotContentViewHolder.recommendView = (ImageView) convertView
                    .findViewById(R.id.recommend_img);
            hotContentViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);

            hotContentViewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.icon_img);
            hotContentViewHolder.typeView = (TextView) convertView
                    .findViewById(R.id.textView);

            hotContentViewHolder.bookContentView = (LinearLayout) convertView
                    .findViewById(R.id.book_content);

            hotContentViewHolder.favView = (ImageView) convertView
                    .findViewById(R.id.fav_image);
            hotContentViewHolder.bookTitleView = (TextView) convertView
                    .findViewById(R.id.title_book);
            hotContentViewHolder.subtitleView = (TextView) convertView
                    .findViewById(R.id.subtitle);
        } else {
            hotContentViewHolder = (HotContentViewHolder) convertView
                    .getTag();
        }

        // The listener is added on every bind, including recycled rows, and it resizes the image
        // only on its first pre-draw.
        ImageView img = hotContentViewHolder.recommendView;
        ViewTreeObserver vto = img.getViewTreeObserver();
        vto.addOnPreDrawListener(new PreDrawSizeListener(this, img));
        
        // pcode must have at least two characters, or substring throws
        // StringIndexOutOfBoundsException.
        if (items.get(position).getPcode().substring(0, 2).equals("A1")) {

            // Both layouts' visibility is set in each branch because a recycled row may last have
            // shown the other type.
            hotContentViewHolder.hotContentView.setVisibility(View.GONE);
            hotContentViewHolder.bookContentView.setVisibility(View.VISIBLE);

            ImageLoader.getInstance(context, context.getString(R.string.cache_dir)).displayImage(items.get(position).getSmallPic(),
                    hotContentViewHolder.favView,1, R.drawable.fav_default);
            hotContentViewHolder.bookTitleView.setText(items.get(position).getPname());
            // For example, a 60-character subname becomes its first 49 characters plus "..." (52
            // in all). A subname of exactly 50 characters is shown unchanged.
            if (items.get(position).getSubname().length() > 50) {
                hotContentViewHolder.subtitleView.setText(items.get(position).getSubname()
                        .substring(0, 49) + "...");
            } else {
                hotContentViewHolder.subtitleView.setText(items.get(position).getSubname());
            }

        } else {

            hotContentViewHolder.bookContentView.setVisibility(View.GONE);
            hotContentViewHolder.hotContentView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context, context.getString(R.string.cache_dir)).displayImage(items.get(position)
                    .getPicaddress(),
                    hotContentViewHolder.recommendView,1, R.drawable.fav_default);
            hotContentViewHolder.titleView.setText(items.get(position).getPname());
            // Maps the prefix to an icon and label: "A0" video, "A2" music, "A3" game, "A4"
            // picture, "A5" news. Any other prefix sets neither, so the views keep whatever they
            // last held.
            String prefix = items.get(position).getPcode().substring(0, 2);
            if (prefix.equals("A0")) {
                hotContentViewHolder.iconView
                        .setBackgroundResource(R.drawable.recommend_vedio);
                hotContentViewHolder.typeView.setText("视频推荐 - ");
            } else if (prefix.equals("A2")) {
                hotContentViewHolder.iconView
                        .setBackgroundResource(R.drawable.recommend_music);
                hotContentViewHolder.typeView.setText("音乐推荐 - ");
            } else if (prefix.equals("A3")) {
                hotContentViewHolder.iconView
                        .setBackgroundResource(R.drawable.game_icon);
                hotContentViewHolder.typeView.setText("游戏推荐 - ");
            } else if (prefix.equals("A4")) {
                hotContentViewHolder.iconView
                        .setBackgroundResource(R.drawable.pic_icon);
                hotContentViewHolder.typeView.setText("美图推荐 - ");
            } else if (prefix.equals("A5")) {
                hotContentViewHolder.iconView
                        .setBackgroundResource(R.drawable.ask_icon);
                hotContentViewHolder.typeView.setText("资讯推荐 - ");
            }

        }

        return convertView;
    }

    /**
     * Holds the views of both alternative layouts so either can be filled without new lookups.
     */
    private final class HotContentViewHolder {
        // 类型图标
        public ImageView iconView;

        // 热门内容布局
        private RelativeLayout hotContentView;

        // 推荐图片
        private ImageView recommendView;

        // 类型
        private TextView typeView;

        // 标题
        private TextView titleView;

        // book布局
        private LinearLayout bookContentView;

        // 图片
        private ImageView favView;

        // book标题
        private TextView bookTitleView;

        // 副标题
        private TextView subtitleView;
    }

}
