/*
 * Shows open browser windows as a paged grid of thumbnails, four per page in two columns, with a
 * bottom bar of actions. windowViews is the list handed in by newInstance or setWindowViews, and
 * it must hold MyWebView items. Each ThumbnailAdapter reads that list live by page index, so a
 * change to it shows only after refreshThumbnails notifies the adapters. When the list is null or
 * empty, onCreateView returns the bare layout and onResume shows a placeholder image instead.
 */
package com.sydarix.businesslogicproject.app.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class WindowThumbnailFragment extends Fragment implements View.OnClickListener {
   /**
    * This field is package-visible so the thumbnail listeners can reach the activity. onCreate
    * fills it only if it is still null.
    */
   NavigationActivity activity;
   private ImageView backgroundImage;
   private RelativeLayout backgroundLayout;
   private RelativeLayout containerLayout;
   private GridView gridView;
   /**
    * gridViews and thumbnailAdapters are parallel lists: entry n of each belongs to page n.
    */
   private List<View> gridViews;
   private LayoutInflater inflater;
   private WebViewPagerAdapter pagerAdapter;
   private View rootView;
   private List<ThumbnailAdapter> thumbnailAdapters;
   private MyViewPager viewPager;
   private List<View> windowViews;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.gridViews = new ArrayList<View>();
    this.thumbnailAdapters = new ArrayList<ThumbnailAdapter>();
    if (activity == null) {
      activity = ((NavigationActivity)getActivity());
    }
  }

  /**
   * The list is stored by reference, so the adapters see later changes made to it.
   */
  public static WindowThumbnailFragment newInstance(List<View> windowViews) {
     WindowThumbnailFragment localWindowThumbnailFragment = new WindowThumbnailFragment();
     localWindowThumbnailFragment.windowViews = windowViews;
     return localWindowThumbnailFragment;
   }

  public void setWindowViews(List<View> windowViews) {
     this.windowViews = windowViews;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
    this.rootView = inflater.inflate(R.layout.thumbnail, null);
     ViewGroup localViewGroup = (ViewGroup)this.rootView.findViewById(R.id.bottom_bar);
    this.backgroundImage = ((ImageView)this.rootView.findViewById(R.id.backgroud));
    this.backgroundLayout = ((RelativeLayout)this.rootView.findViewById(R.id.bgLL));
    this.containerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.containerrl));
    // Every child of the bottom bar gets this fragment as its click listener; onClick then
    // dispatches on the view id.
    int p = 0;
    while (p < localViewGroup.getChildCount())
     {
       localViewGroup.getChildAt(p).setOnClickListener(this);
      p += 1;
     }
     // Returning here leaves inflater, viewPager and pagerAdapter unset. refreshThumbnails then
     // does nothing, because it checks pagerAdapter for null first.
     if ((this.windowViews == null) || (this.windowViews.size() == 0))
       return this.rootView;


     this.inflater = inflater;
     // The lists are cleared so that rebuilding the view does not append new pages after the old
     // ones.
     this.gridViews.clear();
     this.thumbnailAdapters.clear();
    this.viewPager = ((MyViewPager)this.rootView.findViewById(R.id.pager));
     // Each page holds up to four thumbnails
     int m = (-1 + this.windowViews.size()) / 4 + 1;
     // For a non-empty list, m is the size divided by four, rounded up. For example, 4 windows
     // give 3/4+1 = 1 page, 5 give 4/4+1 = 2, and 9 give 8/4+1 = 3.
     for (int n = 0; n < m; n++)
     {
      this.gridView = ((GridView)this.inflater.inflate(R.layout.gridview, null));
      this.gridView.setNumColumns(2);
      this.thumbnailAdapters.add(new ThumbnailAdapter(n));
      this.gridView.setAdapter(this.thumbnailAdapters.get(n));
      this.gridViews.add(this.gridView);
     }
     this.pagerAdapter = new WebViewPagerAdapter(this.gridViews);
    this.viewPager.setAdapter(this.pagerAdapter);
    ((CirclePageIndicator)this.rootView.findViewById(R.id.titles)).setViewPager(this.viewPager);
     return this.rootView;
   }

   /**
    * The bitmap is a third of the screen width wide and 4/9 of it tall; a 1080-pixel screen gives
    * 360×480. A shown view is drawn live and otherwise the captured picture is used, so the bitmap
    * stays blank if neither is available. Any exception makes the method return null.
    */
   private Bitmap captureThumbnail(WebView webView)
   {
     Bitmap localBitmap1;
     try
     {
       Picture localPicture = webView.capturePicture();
       localBitmap1 = Bitmap.createBitmap(CommonUtils.getScreenWidth(this.activity) / 3, 4 * CommonUtils.getScreenWidth(this.activity) / 3 / 3, Bitmap.Config.RGB_565);
       Canvas localCanvas = new Canvas(localBitmap1);
       if (webView.isShown())
         webView.draw(localCanvas);
       else if (localPicture != null)
        localPicture.draw(localCanvas);
     }
     catch (Exception localException)
     {
       localException.printStackTrace();
       localBitmap1 = null;
     }
     return localBitmap1;
   }

   public void onClick(View view)
   {
     if (view.getId() == R.id.home)
     {
      if (this.activity == null)
        this.activity = ((NavigationActivity)getActivity());
       activity.hideThumbnails();
       return;
     }
     if (view.getId() == R.id.add)
     {
       activity.openNewWindow("");
       return;
     }
     if (view.getId() ==  R.id.delete)
     {
       if (this.windowViews != null) {
         // This clears the list object that was passed in, so its holder sees it empty too. The
         // refresh below then finds every page count at zero and removes them all.
         this.windowViews.clear();
       }
       activity.hideThumbnails();
       refreshThumbnails();
       return;
     }
     if (view.getId() == R.id.refresh)
     {
       refreshThumbnails();
       return;
     }
   }

   /**
    * Pages whose adapter count is zero are dropped from both parallel lists, and p-- makes up for
    * the shift. Counts never rise with page index, so empty pages are always the trailing ones,
    * and each surviving adapter's pageIndex still matches its place. For example, with 5 windows
    * one is deleted: page 1 counts 4-4 = 0 and is removed.
    */
   public void refreshThumbnails()
   {
     if (this.pagerAdapter != null)
     {
       int p = 0;
       while (p < this.thumbnailAdapters.size())
       {
        ThumbnailAdapter localThumbnailAdapter = this.thumbnailAdapters.get(p);
         if (localThumbnailAdapter.getCount() == 0)
         {
           this.thumbnailAdapters.remove(p);
           this.gridViews.remove(p);
           p--;
         }
        localThumbnailAdapter.notifyDataSetChanged();
         p++;
       }
       this.pagerAdapter.notifyDataSetChanged();
     }
   }

   @Override
   public void onStop()
   {
     super.onStop();
     // When no windows remain, "0" is stored under "window_amount" in preferences.
     if ((this.windowViews == null) || (this.windowViews.size() == 0))
       PreferenceUtils.putString(getActivity(), "window_amount", "window_amount", "0");
   }

   @Override
   public void onResume()
   {
     super.onResume();
     // The condition reduces to a null or empty list. Nothing here undoes the placeholder when
     // windows do exist.
     if ((this.windowViews == null) || ((this.windowViews != null) && (this.windowViews.size() == 0)))
     {
       this.backgroundLayout.setVisibility(View.VISIBLE);
       this.backgroundImage.setVisibility(View.VISIBLE);
       this.containerLayout.setVisibility(View.GONE);
       this.backgroundImage.setImageResource(R.drawable.not_open);
     }
   }

   /**
    * There is one adapter per pager page; pageIndex selects the four-window slice that the page
    * shows.
    */
   public final class ThumbnailAdapter extends BaseAdapter
   {
     final WindowThumbnailFragment fragment = WindowThumbnailFragment.this;
     int pageIndex;

     public ThumbnailAdapter(int pageIndex)
     {
       this.pageIndex = pageIndex;
     }

     /**
      * Returns the windows left for this page, capped at four; e.g. 6 windows give 4 on page 0 and
      * 2 on page 1. It is zero for pages past the last window.
      */
     public final int getCount()
     {
       int i = WindowThumbnailFragment.this.windowViews.size() - 4 * this.pageIndex;
       if (i <= 4)
         return Math.max(i, 0);
       return 4;
     }

     /**
      * Items are never looked up by object or id; getView reads windowViews directly.
      */
     public final Object getItem(int position) {
       return null;
     }

     public final long getItemId(int position) {
       return 0L;
     }

     /**
      * A new item is inflated and a new thumbnail captured on every call, because convertView is
      * not reused. The absolute index is 4 × pageIndex + position, so position 2 on page 1 is
      * window 6, and both listeners receive that index.
      */
     public final View getView(int position, View view, ViewGroup parent) {
       View thumbnailItem = WindowThumbnailFragment.this.inflater.inflate(R.layout.thumbnail_item, null);
       ImageView image = (ImageView)thumbnailItem.findViewById(R.id.item_image);
       TextView text = (TextView)thumbnailItem.findViewById(R.id.item_text);
       int actualPosition = 4 * this.pageIndex + position;
       MyWebView localMyWebView = (MyWebView)WindowThumbnailFragment.this.windowViews.get(actualPosition);
       text.setText(localMyWebView.getTitle());
       image.setImageBitmap(WindowThumbnailFragment.this.captureThumbnail(localMyWebView));
       image.setOnClickListener(new ThumbnailClickListener(this, actualPosition));
       ((ImageView)thumbnailItem.findViewById(R.id.delete)).setOnClickListener(new ThumbnailDeleteListener(this, actualPosition));
       return thumbnailItem;
     }
   }
 }
