/*
 * Builds a scrolling home screen of recommendation cards from locally stored data and stacks one
 * card layout per section in the order given by a stored section list. onCreateView records
 * installed package names, inflates the root layout once and hands a NaviSyncRunnable to
 * CommonUtils.execute. The static loadData fills sectionList, categoryMap, hotBookList,
 * netEntryMap and featuredApp, and the static fillSections uses them. fillSections clears the
 * root, dispatches each section type to a fill helper that binds titles, images and click
 * listeners, and re-adds the section layouts followed by a footer. The fill helpers and the inner
 * adapters all read the CardData lists held in categoryMap, keyed by section type, so loadData
 * must have run before any section is filled.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.view.MyGridView;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.browser.model.CardData;
import com.sydarix.businesslogicproject.browser.model.ItemInfo;
import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;
import com.sydarix.businesslogicproject.browser.storage.StoreQueries;
import com.sydarix.businesslogicproject.repository.NameStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class HotRecommendFragment extends Fragment{
    Handler handler = new Handler();
    /**
     * Host activity, set in onCreateView by a cast; it is the Context for every inflation, image
     * load and store query here.
     */
    NavigationActivity activity;
    /**
     * Apps shown five to a page in the section 6 carousel; stays null until loadData runs.
     */
    List<NetRecordInfo> hotBookList = null;
    
    /**
     * Inflated only on the first onCreateView and kept for later view creations, so the built
     * cards survive the fragment's view being destroyed and re-created.
     */
    LinearLayout rootLayout;
    LinearLayout headerLayout;
    LinearLayout entryListLayout;
    LinearLayout firstSectionLayout;
    LinearLayout secondSectionLayout;
    LinearLayout fifthSectionLayout;
    LinearLayout fourthSectionLayout;
    /**
     * Layout for section type 6, the paged app list.
     */
    RelativeLayout carouselSectionLayout;
    LinearLayout thirdSectionLayout;
    LinearLayout sixthSectionLayout;
    LinearLayout ninthSectionLayout;
    LinearLayout tenthSectionLayout;
    LinearLayout twelfthSectionLayout;
    LinearLayout thirteenthSectionLayout;
    /**
     * Layout for section type 11, filled by fillCarousel with image pages.
     */
    RelativeLayout featuredSectionLayout;
    LinearLayout fifteenthSectionLayout;
    LinearLayout fourteenthSectionLayout;
    LinearLayout sixteenthSectionLayout;
    /**
     * Layout for section type 8, the single featured app card.
     */
    LinearLayout appCardLayout;
    
    /**
     * Shared by the carousel sections 6, 11 and 16; each fill overwrites it, so after fillSections
     * it refers to the last carousel that was filled.
     */
    MyViewPager carouselPager;
    CirclePageIndicator carouselIndicator;
    
    /**
     * One params object reused for every card and the footer added to rootLayout: full width,
     * content height, 25px margins on the left, top and right and none at the bottom.
     */
    LinearLayout.LayoutParams cardLayoutParams;
    
    /**
     * Ordered section descriptors; their order decides card order, getType picks the layout and
     * fill helper, and getCount of zero hides the card.
     */
    List<ItemInfo> sectionList;
    /**
     * CardData lists keyed by section type id. fillGridSection and fillBookCards remove entries
     * from these lists in place, so a second fill of the same section without a fresh loadData
     * sees only the leftover text entries.
     */
    HashMap<Integer, List<CardData>> categoryMap;
    /**
     * Link categories from loadNetEntries, keyed by category title, rendered by fillEntryList.
     */
    HashMap<String, ArrayList<NetEntry>> netEntryMap;
    
    /**
     * The app shown by section 8, looked up by a fixed code in NameStore.
     */
    NewActivityInfo featuredApp;
    
    /**
     * Inflater saved from the first onCreateView; AppRecommendAdapter, MusicRankAdapter and the
     * footer inflate through it.
     */
    LayoutInflater inflater;
    /**
     * Package names of installed apps, used by AppRecommendAdapter to choose the installed or
     * download icon. It is only ever added to, so repeated onCreateView calls add nothing twice
     * and names are never removed.
     */
    HashSet<String> installedPackages = new HashSet<String>(30);
    
    /**
     * Label passed to CardAdapter, overwritten by each fillGridSection call for sections 2 to 4.
     */
    String categoryName;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Creates the view hierarchy on the first call and reuses the same rootLayout on later calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a NavigationActivity.
        this.activity = (NavigationActivity) getActivity();
        
        // Runs on every onCreateView, so apps installed while the fragment was away are picked up
        // when its view is next created.
        List<PackageInfo> list = CommonUtils.getInstalledPackages(activity);
        for (PackageInfo packageInfo : list) {
            installedPackages.add(packageInfo.packageName);
        }
        // A view can have only one parent, so the kept root is detached from its old container;
        // returning it while still attached would make the new container's addView throw
        // IllegalStateException.
        if (rootLayout != null) {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
        } else {
            // Inflated with a null parent so it is not attached here; the fragment framework
            // attaches the returned view.
            rootLayout = (LinearLayout) inflater.inflate(R.layout.new_net_hot_recommend_fragment, null);
            
            cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLayoutParams.setMargins(25, 25, 25, 0);
            
            this.inflater = inflater;
            
            // Started only when the root is first built; later view creations return the existing
            // cards without starting it again.
            CommonUtils.execute(new NaviSyncRunnable(this, true));
        }
        return rootLayout;
    }
    
    // skipFill only re-adds the section layouts without filling their content again
    static void fillSections(HotRecommendFragment fragment, boolean skipFill) {
        // Clears every card so the layouts can be re-added in the current sectionList order.
        fragment.rootLayout.removeAllViews();
        // indexed by the section id of each ItemInfo
        ViewGroup[] sectionLayouts = { fragment.firstSectionLayout, fragment.secondSectionLayout,
                fragment.thirdSectionLayout, fragment.fourthSectionLayout, fragment.fifthSectionLayout,
                fragment.sixthSectionLayout, fragment.carouselSectionLayout, fragment.headerLayout,
                fragment.appCardLayout, fragment.ninthSectionLayout, fragment.tenthSectionLayout,
                fragment.featuredSectionLayout, fragment.twelfthSectionLayout, fragment.thirteenthSectionLayout,
                fragment.fourteenthSectionLayout, fragment.fifteenthSectionLayout, fragment.sixteenthSectionLayout };
        // Each section is handled in its own try block, so a failure such as a type of 17 or more
        // (array index out of range), a missing categoryMap entry or too few items is printed and
        // that section is not added, while the rest still render.
        for (int index = 0; index < fragment.sectionList.size(); index++) {
            try {
                ItemInfo section = fragment.sectionList.get(index);
                int sectionId = section.getType();
                // A section whose layout field is null is neither filled nor added.
                if (sectionLayouts[sectionId] != null) {
                    String title = section.getName();
                    // Types 0 to 1 are book cards, 2 to 4 icon grids, 5, 12 and 13 single text, 6
                    // the paged app list, 7 the link list, 8 the featured app, 9 to 10 image rows,
                    // 11 and 16 carousels and 14 to 15 three-text rows.
                    switch (sectionId) {
                    case 0:
                        if (!skipFill) {
                            fragment.fillBookCards(title, 0, fragment.firstSectionLayout);
                        }
                        break;
                    case 1:
                        if (!skipFill) {
                            fragment.fillBookCards(title, 1, fragment.secondSectionLayout);
                        }
                        break;
                    case 2:
                        if (!skipFill) {
                            fragment.fillGridSection(title, 2, fragment.thirdSectionLayout);
                        }
                        break;
                    case 3:
                        if (!skipFill) {
                            fragment.fillGridSection(title, 3, fragment.fourthSectionLayout);
                        }
                        break;
                    case 4:
                        if (!skipFill) {
                            fragment.fillGridSection(title, 4, fragment.fifthSectionLayout);
                        }
                        break;
                    case 5:
                        if (!skipFill) {
                            fragment.fillTextContent(fragment.sixthSectionLayout, 5, title);
                        }
                        break;
                    case 6:
                        if (!skipFill) {
                            ViewGroup carouselLayout = fragment.carouselSectionLayout;
                            ((TextView) carouselLayout.findViewById(R.id.title_name)).setText(title);
                            fragment.carouselPager = (MyViewPager) carouselLayout.findViewById(R.id.viewPager);
                            fragment.carouselIndicator = (CirclePageIndicator) carouselLayout
                                    .findViewById(R.id.indicator);
                            ArrayList<View> pages = new ArrayList<View>();
                            // Page count is a ceiling division; 12 apps give (12 + 4) / 5 = 3
                            // pages, and an empty list gives no pages.
                            int size = fragment.hotBookList.size();
                            // five apps per page
                            for (int page = 0; page < (size + 5 - 1) / 5; page++) {
                                ListView listView = new ListView(fragment.activity.getApplicationContext());
                                listView.setDivider(fragment.getResources().getDrawable(R.color.isHoliday_BgColor));
                                listView.setDividerHeight(2);
                                // The end index is clamped to the list size, so with 12 apps page
                                // 2 covers items 10 to 11 only. subList is a view backed by
                                // hotBookList.
                                List<NetRecordInfo> pageItems = fragment.hotBookList.subList(page * 5,
                                        page * 5 + 5 > size ? size : page * 5 + 5);
                                // Created through the fragment instance because the inner adapter
                                // reads the fragment's inflater and installedPackages.
                                listView.setAdapter(fragment.new AppRecommendAdapter(fragment.activity, pageItems));
                                listView.setOnItemClickListener(new AppRankClickListener(fragment, pageItems));
                                pages.add(listView);
                            }
                            WebViewPagerAdapter pagerAdapter = new WebViewPagerAdapter(pages);
                            fragment.carouselPager.setAdapter(pagerAdapter);
                            fragment.carouselIndicator.setViewPager(fragment.carouselPager);
                            // setViewPager makes the indicator the pager's page listener, so page
                            // changes are observed by registering the listener on the indicator.
                            fragment.carouselIndicator.setOnPageChangeListener(new HotPageChangeListener(fragment,
                                    pagerAdapter, pages));
                        }
                        break;
                    case 7:
                        if (!skipFill) {
                            fragment.fillEntryList(title);
                        }
                        break;
                    case 8:
                        if (!skipFill) {
                            ((TextView) fragment.appCardLayout.findViewById(R.id.title_name)).setText(title);
                            ImageView imageView = (ImageView) fragment.appCardLayout
                                    .findViewById(R.id.imageView_first_fav);
                            TextView nameView = (TextView) fragment.appCardLayout.findViewById(R.id.textView_name);
                            fragment.appCardLayout.findViewById(R.id.line).setVisibility(View.GONE);
                            // The featured app image is loaded with default_net_logo as the
                            // placeholder.
                            ImageLoader.getInstance(fragment.activity, fragment.activity.getString(R.string.cache_dir))
                                    .displayImage(fragment.featuredApp.getImageUrl(), imageView, 1,
                                            R.drawable.default_net_logo);
                            nameView.setText(fragment.featuredApp.getPname());
                            Drawable drawable = fragment.getResources().getDrawable(R.drawable.recommend_vedio);
                            // setCompoundDrawables draws with the drawable's existing bounds, so
                            // without setting them to the intrinsic minimum size the icon would be
                            // drawn at zero size.
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            nameView.setCompoundDrawables(drawable, null, null, null);
                            imageView.setOnClickListener(new FeaturedVideoClickListener(fragment));
                        }
                        break;
                    case 9:
                        if (!skipFill) {
                            fragment.fillImageRow(fragment.ninthSectionLayout, 9, title);
                        }
                        break;
                    case 10:
                        if (!skipFill) {
                            fragment.fillImageRow(fragment.tenthSectionLayout, 10, title);
                        }
                        break;
                    case 11:
                        if (!skipFill) {
                            fragment.fillCarousel(fragment.featuredSectionLayout, 11, title);
                        }
                        break;
                    case 12:
                        if (!skipFill) {
                            fragment.fillTextContent(fragment.twelfthSectionLayout, 12, title);
                        }
                        break;
                    case 13:
                        if (!skipFill) {
                            fragment.fillTextContent(fragment.thirteenthSectionLayout, 13, title);
                        }
                        break;
                    case 14:
                        if (!skipFill) {
                            fragment.fillThreeTextRow(fragment.fourteenthSectionLayout, 14, title);
                        }
                        break;
                    case 15:
                        if (!skipFill) {
                            fragment.fillThreeTextRow(fragment.fifteenthSectionLayout, 15, title);
                        }
                        break;
                    case 16:
                        if (!skipFill) {
                            fragment.fillCarousel(fragment.sixteenthSectionLayout, 16, title);
                        }
                        break;
                    default:
                        break;
                    }
                    // A section with a count of zero is still filled but is not shown. The first
                    // shown position gets no move-up listener because that card cannot move
                    // higher.
                    if (section.getCount() != 0 && sectionLayouts[sectionId] != null) {
                        ImageView moveUp = (ImageView) sectionLayouts[sectionId].findViewById(R.id.move_up);
                        if (index != 0) {
                            moveUp.setOnClickListener(new MoveUpClickListener(fragment, section));
                        }
                        // Every card shares cardLayoutParams, so all cards have the same margins.
                        fragment.rootLayout.addView(sectionLayouts[sectionId], fragment.cardLayoutParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new footer is inflated on each call and is always appended last, after all sections.
        LinearLayout footerLayout = (LinearLayout) fragment.inflater.inflate(R.layout.cardandsetting, null);
        ((TextView) footerLayout.findViewById(R.id.card)).setOnClickListener(new CardManageClickListener(fragment));
        ((TextView) footerLayout.findViewById(R.id.setting)).setOnClickListener(new SettingClickListener(fragment));
        fragment.rootLayout.addView(footerLayout, fragment.cardLayoutParams);
    }
    
    /**
     * Reads every data field the fill helpers use from the stores; it must complete before
     * fillSections is called with skipFill false, or the helpers find null data.
     */
    static void loadData(HotRecommendFragment fragment) {
        fragment.sectionList = StoreQueries.getHomeCards(fragment.activity);
        fragment.categoryMap = StoreQueries.getNavItemsByType(fragment.activity);
        fragment.hotBookList = StoreQueries.getAppItems(fragment.activity);
        fragment.netEntryMap = fragment.loadNetEntries();
        fragment.featuredApp = NameStore.getInstance(fragment.activity).findByCode("K0");
    }
    
    /**
     * Sets the header title and rebuilds one row per link category from netEntryMap. Because
     * netEntryMap is a HashMap, the rows do not follow the indexsort order of the database query.
     */
    private void fillEntryList(String operator) {
        ((TextView) headerLayout.findViewById(R.id.title_name)).setText(operator);
        entryListLayout.removeAllViews();
        
        Iterator<String> iterator = netEntryMap.keySet().iterator();
        while (iterator.hasNext()) {
            String category = iterator.next();
            
            ArrayList<NetEntry> entries = netEntryMap.get(category);
            // Empty lists are skipped; loadNetEntries never stores one, but this guards other
            // sources.
            if (entries.size() == 0) {
                continue;
            }
            
            View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_entry, null);
            ((TextView) itemView.findViewById(R.id.title)).setText(category);
            
            int[] textViewIds = { R.id.title1, R.id.title2, R.id.title3 };
            // At most three links are shown per category; extra entries are ignored, and with
            // fewer entries the remaining text views keep their inflated content.
            for (int index = 0; index < textViewIds.length && index < entries.size(); index++) {
                int id = textViewIds[index];
                TextView textView = (TextView) itemView.findViewById(id);
                
                NetEntry entry = entries.get(index);
                // A null entry ends the whole method, so neither this row nor any later category
                // row is added.
                if (entry == null) {
                    return;
                }
                
                textView.setText(entry.name);
                // A hotlevel of exactly 1 is drawn in orange; other values keep the layout's text
                // colour.
                if (entry.isHot == 1) {
                    textView.setTextColor(Color.rgb(236, 104, 25));
                }
                
                textView.setOnClickListener(new NavCardClickListener(this, entry));
            }
            
            entryListLayout.addView(itemView);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * Splits the section's list into icon cards and text links, shows the icons in a four-column
     * grid and, for sections 3 and 4, the remaining entries in a text grid.
     */
    private void fillGridSection(String categoryName, int sectionIndex, ViewGroup layout) {
        // A null map returns with nothing bound. A key missing from the map gives a null list, and
        // size() then throws, which fillSections catches.
        if (categoryMap == null)
            return;
        List<CardData> dataList = categoryMap.get(sectionIndex);
        if (dataList.size() == 0)
            return;
        
        // flag 0 entries become icon cards, the first flag 2 entry supplies the "more" link
        List<CardData> imageList = new ArrayList<CardData>();
        String moreUrl = null;
        // Removing and stepping index back keeps the scan on the next element. For flags [0 A, 2
        // B, 1 C, 2 D], imageList becomes [A], moreUrl becomes B's link and dataList is left as
        // [C, D]. D stays because moreUrl is already set, unless B's link was empty.
        for (int index = 0; index < dataList.size(); index++) {
            CardData card = dataList.get(index);
            if (card.viewType == 0) {
                dataList.remove(index);
                index--;
                imageList.add(card);
            } else if (card.viewType == 2 && TextUtils.isEmpty(moreUrl)) {
                moreUrl = card.linkUrl;
                dataList.remove(index);
                index--;
            }
        }
        // These assign the field, while the title set just below uses the parameter of the same
        // name. The shown title is therefore the passed one, and the adapter receives the fixed
        // label.
        if (sectionIndex == 2) {
            this.categoryName = "GongJu";
        } else if (sectionIndex == 3) {
            this.categoryName = "XiaoYouXi";
        } else if (sectionIndex == 4) {
            this.categoryName = "YingYongTuiJian";
        }
        ((TextView) layout.findViewById(R.id.title_name)).setText(categoryName);
        MyGridView imageGride = (MyGridView) layout.findViewById(R.id.banner);
        imageGride.setNumColumns(4);
        
        // Section 2 shows up to 12 icons, which is three rows of four, and the other sections show
        // up to 8, which is two rows.
        if (sectionIndex == 2) {
            imageGride.setAdapter(new CardAdapter(activity, imageList, 12, this.categoryName));
        } else {
            imageGride.setAdapter(new CardAdapter(activity, imageList, 8, this.categoryName));
        }
        
        ImageView more = (ImageView) layout.findViewById(R.id.more);
        LinearLayout moreLL = (LinearLayout) layout.findViewById(R.id.more_ll);
        // The more row is shown only when a flag 2 entry had a non-empty link.
        if (TextUtils.isEmpty(moreUrl)) {
            moreLL.setVisibility(View.GONE);
        } else {
            moreLL.setVisibility(View.VISIBLE);
            more.setOnClickListener(new NavLinkClickListener(this, moreUrl));
        }
        
        MyGridView listGrid = (MyGridView) layout.findViewById(R.id.hotword);
        
        View cardLine = (View) layout.findViewById(R.id.card_line);
        // Section 2 shows only icons, so the text grid and its divider are hidden and nothing else
        // is bound.
        if (sectionIndex == 2) {
            listGrid.setVisibility(View.GONE);
            cardLine.setVisibility(View.GONE);
            return;
        }
        // Column count and item cap both come from the section id: section 3 gives 3 columns and
        // up to 6 links, and section 4 gives 4 columns and up to 8.
        listGrid.setNumColumns(sectionIndex);
        listGrid.setAdapter(new GridAdapter(activity, dataList, sectionIndex * 2));
    }
    
    /**
     * Uses the same in-place split as fillGridSection. Flag 0 entries become a horizontal row of
     * cover cards, and the first flag 2 entry with a link becomes the more link. The remaining
     * entries go to a five-column text grid.
     */
    private void fillBookCards(String categoryName, int sectionIndex, ViewGroup layout) {
        if (categoryMap == null)
            return;
        List<CardData> dataList = categoryMap.get(sectionIndex);
        if (dataList.size() == 0)
            return;
        
        List<CardData> imageList = new ArrayList<CardData>();
        String gotoUrl = null;
        for (int index = 0; index < dataList.size(); index++) {
            CardData card = dataList.get(index);
            if (card.viewType == 0) {
                dataList.remove(index);
                index--;
                imageList.add(card);
            } else if (card.viewType == 2 && TextUtils.isEmpty(gotoUrl)) {
                gotoUrl = card.linkUrl;
                dataList.remove(index);
                index--;
            }
        }
        
        layout.findViewById(R.id.line).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.title_name)).setText(categoryName);
        int screenWidth = CommonUtils.getScreenWidth(activity);
        int screenHeight = CommonUtils.getScreenHeight(activity);
        // Sizes come from the shorter screen side so cards keep the same size in either
        // orientation.
        int minScreenWidth = screenWidth < screenHeight ? screenWidth : screenHeight;
        
        LinearLayout bannerLayout = (LinearLayout) layout.findViewById(R.id.banner_layout);
        // Cleared first so a refill does not append a second set of covers.
        bannerLayout.removeAllViews();
        
        for (int index = 0; index < imageList.size(); index++) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.book_card_item, null);
            CardData card = imageList.get(index);
            
            TextView subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            
            LinearLayout.LayoutParams cardLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap after each cover is 1/72 of the short side; for a 720px short side that is
            // 10px.
            cardLayoutParams1.setMargins(0, 0, minScreenWidth / 72, 0);
            itemView.setLayoutParams(cardLayoutParams1);
            subtitleView.setText(card.name);
            bannerLayout.addView(itemView);
            // Each cover is a quarter of the short side wide and 3:2 tall; for 720px that is 180
            // by 270.
            int width = (int) (minScreenWidth / 4f);
            int height = (int) (width * 3 / 2f);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;
            imageView.setLayoutParams(imageLayoutParams);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
            // cardLayoutParams1 is the same object itemView already holds, so this width applies
            // to the whole item at layout and makes it as wide as its cover.
            cardLayoutParams1.width = width;
            subtitleView.setLayoutParams(layoutParams);
            ImageLoader mImageLoader = ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir));
            mImageLoader.displayImage(card.imageUrl, imageView, 1, R.drawable.chinamobile);
            itemView.setOnClickListener(new ShowCardClickListener(this, sectionIndex, card));
        }
        MyGridView listGrid = (MyGridView) layout.findViewById(R.id.grid);
        // Five columns and a cap of 10 show at most two rows of links.
        listGrid.setNumColumns(5);
        listGrid.setAdapter(new GridAdapter(activity, dataList, 10));
        
        ImageView more = (ImageView) layout.findViewById(R.id.more);
        LinearLayout moreLL = (LinearLayout) layout.findViewById(R.id.more_ll);
        if (!TextUtils.isEmpty(gotoUrl)) {
            moreLL.setVisibility(View.VISIBLE);
            more.setOnClickListener(new HotLinkClickListener(this, gotoUrl));
        } else {
            moreLL.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds up to three pager pages from the section's list: image pages for section 11,
     * five-entry ranking lists for section 16 and text pages for any other id.
     */
    final void fillCarousel(ViewGroup layout, int sectionIndex, String categoryName) {
        ((TextView) layout.findViewById(R.id.title_name)).setText(categoryName);
        
        carouselPager = (MyViewPager) layout.findViewById(R.id.viewPager);
        carouselIndicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);
        ArrayList<View> viewList = new ArrayList<View>();
        List<CardData> dataList = categoryMap.get(sectionIndex);
        // The loop stops at three pages, and the size check skips pages for which the list has no
        // entry.
        for (int index = 0; index < 3; index++) {
            if (dataList.size() > index) {
                CardData card = dataList.get(index);
                if (sectionIndex == 11) {
                    ImageView imageView = new ImageView(activity.getApplicationContext());
                    imageView.setPadding(20, 20, 20, 20);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader mImageLoader = ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir));
                    mImageLoader.displayImage(card.imageUrl, imageView, 0, R.drawable.chinamobile);
                    imageView.setOnClickListener(new CardItemClickListener(this, card));
                    viewList.add(imageView);
                } else if (sectionIndex == 16) {
                    // one ranking page per five entries
                    if (dataList.size() / 5 - 1 >= index) {
                        ListView listView = new ListView(activity.getApplicationContext());
                        listView.setDivider(getResources().getDrawable(R.color.isHoliday_BgColor));
                        listView.setDividerHeight(2);
                        listView.setAdapter(new MusicRankAdapter(dataList, index));
                        viewList.add(listView);
                    }
                } else {
                    TextView textView = new TextView(activity.getApplicationContext());
                    textView.setPadding(20, 20, 20, 20);
                    textView.setLines(5);
                    carouselPager.setBackgroundColor(Color.rgb(251, 248, 239));
                    textView.setTextColor(Color.rgb(159, 108, 53));
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    textView.setText(card.subtitle);
                    textView.setOnClickListener(new CardItemClickListener(this, card));
                    viewList.add(textView);
                }
            }
        }
        
        ViewGroup.LayoutParams params = carouselPager.getLayoutParams();
        int screenWidth = CommonUtils.getScreenWidth(activity);
        // Pager height is half the screen width, for example 540px on a 1080px wide screen. The
        // multiplication comes first so the integer division loses no precision.
        params.height = 360 * screenWidth / 720;
        carouselPager.setLayoutParams(params);
        
        // WebViewPagerAdapter takes ready-made page views, so every page is built before the
        // adapter is set and before the indicator is attached.
        carouselPager.setAdapter(new WebViewPagerAdapter(viewList));
        carouselIndicator.setViewPager(carouselPager);
    }
    
    /**
     * Fills up to three text slots with subtitles. Slots with no data are made INVISIBLE, so they
     * still take space and the row keeps its spacing; with 2 entries only the third slot is
     * hidden.
     */
    final void fillThreeTextRow(ViewGroup layout, int sectionIndex, String categoryName) {
        ((TextView) layout.findViewById(R.id.title_name)).setText(categoryName);
        List<CardData> dataList = categoryMap.get(sectionIndex);
        int[] textViewIds = { R.id.one, R.id.two, R.id.three };
        for (int index = 0; index < 3; index++) {
            int id = textViewIds[index];
            TextView textView = (TextView) layout.findViewById(id);
            if (dataList.size() - 1 < index) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                CardData card = dataList.get(index);
                textView.setText(card.subtitle);
                textView.setOnClickListener(new NewsCardClickListener(this, sectionIndex, card));
            }
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    /**
     * Grid adapter for icon cards; it shows at most maxCount items, with 14 items and a cap of 12
     * showing 12, and it shows none for a null list.
     */
    final class CardAdapter extends BaseAdapter {
        private List<CardData> items;
        Context context;
        private int maxCount;
        String category;
        
        public CardAdapter(Context context, List<CardData> items, int maxCount, String category) {
            this.context = context;
            this.items = items;
            this.maxCount = maxCount;
            this.category = category;
        }
        
        @Override
        public int getCount() {
            return items != null ? items.size() <= maxCount ? items.size() : maxCount : 0;
        }
        
        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Reassigned on every getView call before it is used, so its value between calls does not
         * matter.
         */
        CardViewHolder holder = null;
        
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new CardViewHolder();
                View view = null;
                // The layout is chosen only when a new view is created; a recycled view keeps the
                // layout it was first inflated with, whatever the isApp value of the item now
                // bound to it.
                if (items.get(position).isApp == 2) {
                    view = LayoutInflater.from(context).inflate(R.layout.general_tool_adapter, null);
                    
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.card_app_adapter, null);
                }
                holder.iconView = (ImageView) view.findViewById(R.id.icon);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                convertView = view;
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            
            ImageLoader mImageLoader = ImageLoader.getInstance(context, context.getString(R.string.cache_dir));
            mImageLoader.displayImage(items.get(position).imageUrl, holder.iconView, 1, R.drawable.chinamobile);
            final CardData card = items.get(position);
            holder.nameView.setText(card.name);
            // The listener is replaced on each bind so a recycled view opens its current card.
            convertView.setOnClickListener(new CardItemClickListener(HotRecommendFragment.this, card));
            return convertView;
        }
    }
    
    /**
     * Two-level read of the site table. Top-level categories (type 2, parent 0, not deleted) are
     * read in descending indexsort order, and for each one its non-deleted children are queried by
     * parent id. Each category with at least one child becomes a map entry under its title. A
     * duplicate title replaces the earlier list.
     */
    final HashMap<String, ArrayList<NetEntry>> loadNetEntries() {
        HashMap<String, ArrayList<NetEntry>> netEntries = new HashMap<String, ArrayList<NetEntry>>();
        String selection = "type=2 and parent_id=0 and isdelete=0";
        Cursor categoryList = null;
        Cursor c2 = null;
        try {
            int columnIndex;
            
            categoryList = TrafficDbHelper
                    .getDatabase(activity)
                    .query(TrafficDbHelper.webSiteTable, new String[] { "id", "title" }, selection, null, null, null,
                            "indexsort desc");
            while (categoryList.moveToNext()) {
                columnIndex = categoryList.getColumnIndex("id");
                int parentId = categoryList.getInt(columnIndex);
                
                columnIndex = categoryList.getColumnIndex("title");
                String categoryTitle = categoryList.getString(columnIndex);
                
                ArrayList<NetEntry> entries = new ArrayList<NetEntry>();
                
                // The child selection is built from the integer id just read, so each loop pass
                // queries only that category's rows.
                String selectedItems = "parent_id=" + parentId + " and isdelete=0";
                // A failing child query is printed and only that category is skipped; the outer
                // loop continues with the next one.
                try {
                    c2 = TrafficDbHelper
                            .getDatabase(activity)
                            .query(TrafficDbHelper.webSiteTable, new String[] { "id", "title", "url", "hotlevel" },
                                    selectedItems, null, null, null, "indexsort desc");
                    while (c2.moveToNext()) {
                        NetEntry entry = new NetEntry();
                        columnIndex = c2.getColumnIndex("title");
                        entry.name = c2.getString(columnIndex);
                        
                        columnIndex = c2.getColumnIndex("url");
                        entry.url = c2.getString(columnIndex);
                        
                        columnIndex = c2.getColumnIndex("hotlevel");
                        entry.isHot = c2.getInt(columnIndex);
                        entries.add(entry);
                    }
                    if (entries.size() > 0) {
                        netEntries.put(categoryTitle, entries);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    // Each child cursor is closed before the next category is queried, so at most
                    // two cursors are open at once.
                    if (c2 != null) {
                        c2.close();
                    }
                }
            }
        } catch (Exception e) {
            
            // If the category query itself fails, whatever was collected so far is returned rather
            // than an exception.
            e.printStackTrace();
        } finally {
            if (categoryList != null) {
                categoryList.close();
            }
        }
        return netEntries;
    }
    
    /**
     * Caches the icon and name views of a CardAdapter item, stored as the item view's tag.
     */
    public final class CardViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }
    
    /**
     * One link read by loadNetEntries: its title, url and hotlevel; fillEntryList turns it into a
     * clickable text.
     */
    final class NetEntry {
        String url;
        private String name;
        private int isHot;
        private int parentId;
        
        @Override
        public String toString() {
            return "NetEntry [name=" + name + ", url=" + url + ", isHot=" + isHot + ", parentId=" + parentId + "]";
        }
        
    }
    
    /**
     * Row adapter for one five-app page of the section 6 carousel. Each row shows the icon, title,
     * a count and an install-state icon.
     */
    final class AppRecommendAdapter extends BaseAdapter {
        private Context context;
        private List<NetRecordInfo> items;
        
        public AppRecommendAdapter(Context context, List<NetRecordInfo> items) {
            this.context = context;
            this.items = items;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppViewHolder holder = null;
            if (convertView == null) {
                holder = new AppViewHolder();
                // Inflates through the fragment's saved inflater, so the fragment must have gone
                // through its first onCreateView before this adapter is shown.
                convertView = inflater.inflate(R.layout.apprecommend_item, null);
                convertView.setTag(holder);
                holder.iconView = (ImageView) convertView.findViewById(R.id.app_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
                holder.contentView = (TextView) convertView.findViewById(R.id.app_content);
                holder.downloadView = (ImageView) convertView.findViewById(R.id.app_download);
                
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }
            final NetRecordInfo info = items.get(position);
            
            // The trimmed getDate value is matched against installed package names to choose
            // between the installed and download icons; a null getDate would throw here.
            if (installedPackages.contains(info.getDate().trim())) {
                holder.downloadView.setBackgroundResource(R.drawable.installed);
            } else {
                holder.downloadView.setBackgroundResource(R.drawable.select_download);
            }
            
            ImageLoader mImageLoader = ImageLoader.getInstance(context, context.getString(R.string.cache_dir));
            mImageLoader.displayImage(info.getUrl(), holder.iconView, 1, R.drawable.app_default);
            holder.nameView.setText(info.getTitle());
            // The getIndex value is shown followed by a fixed suffix.
            holder.contentView.setText(info.getIndex() + "人安装");
            return convertView;
        }
    }
    
    /**
     * Caches the four views of an app row for recycling.
     */
    private final class AppViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView contentView;
        public ImageView downloadView;
    }
    
    /**
     * Adapter for one page of the section 16 ranking; positions are offset by page times five into
     * the full list.
     */
    final class MusicRankAdapter extends BaseAdapter {
        private List<CardData> items;
        private int page;
        
        public MusicRankAdapter(List<CardData> items, int page) {
            this.items = items;
            this.page = page;
        }
        
        @Override
        public int getCount() {
            // With 12 entries, page 1 gives min(5, 12 - 5) = 5 rows and page 2 would give 2.
            return Math.min(5, items.size() - page * 5);
        }
        
        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicRankViewHolder holder = null;
            
            if (convertView == null) {
                holder = new MusicRankViewHolder();
                convertView = inflater.inflate(R.layout.card_music_rank_item, null);
                convertView.setTag(holder);
                holder.rankView = (TextView) convertView.findViewById(R.id.rank);
                holder.daysView = (TextView) convertView.findViewById(R.id.days);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
                holder.playView = (ImageView) convertView.findViewById(R.id.play);
            } else {
                holder = (MusicRankViewHolder) convertView.getTag();
            }
            // The absolute position drives both the lookup and the rank, so row 0 of page 1 reads
            // entry 5 and shows rank 6.
            int id = position + page * 5;
            CardData cardData = items.get(id);
            holder.rankView.setText(String.valueOf(id + 1));
            // downloadNum is shown between a fixed prefix and suffix.
            holder.daysView.setText("上榜" + cardData.downloadNum + "天");
            holder.titleView.setText(cardData.name);
            holder.subtitleView.setText(cardData.subtitle);
            holder.playView.setOnClickListener(new CardItemClickListener(HotRecommendFragment.this, cardData));
            
            return convertView;
        }
        
    }
    
    /**
     * Caches the five views of a ranking row for recycling.
     */
    private final class MusicRankViewHolder {
        private ImageView playView;
        private TextView rankView;
        private TextView daysView;
        private TextView titleView;
        private TextView subtitleView;
    }
    
    /**
     * Text link grid capped at maxCount items; with 7 entries and a cap of 10 it shows 7.
     */
    final class GridAdapter extends BaseAdapter {
        Context context;
        private int maxCount;
        private List<CardData> items;
        
        public GridAdapter(Context context, List<CardData> items, int maxCount) {
            this.context = context;
            this.items = items;
            this.maxCount = maxCount;
        }
        
        @Override
        public int getCount() {
            return maxCount > items.size() ? items.size() : maxCount;
        }
        
        @Override
        public Object getItem(int position) {
            return position;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No recycling: a new view is inflated for every position, so convertView is ignored.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.grid_item_entry, null);
            final CardData item = items.get(position);
            textView.setText(item.name);
            textView.setOnClickListener(new CardItemClickListener(HotRecommendFragment.this, item));
            return textView;
        }
    }
    
    /**
     * Binds exactly five image slots from the first five entries. With fewer than five, get throws
     * part way through, and fillSections then leaves this section out because the exception skips
     * its addView.
     */
    private void fillImageRow(ViewGroup section, int cardId, String cardTitle) {
        ((TextView) section.findViewById(R.id.title_name)).setText(cardTitle);
        List<CardData> dataList = categoryMap.get(cardId);
        int[] textViewIds = { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five };
        for (int index = 0; index < 5; index++) {
            int id = textViewIds[index];
            ImageView imageView = (ImageView) section.findViewById(id);
            
            ImageLoader mImageLoader = ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir));
            mImageLoader.displayImage(dataList.get(index).imageUrl, imageView, 1, R.drawable.chinamobile);
            
            final CardData card = dataList.get(index);
            imageView.setOnClickListener(new ShowCardClickListener(this, cardId, card));
        }
    }
    
    /**
     * Shows only the first entry's subtitle; an empty list throws on get(0), and fillSections then
     * leaves this section out.
     */
    private void fillTextContent(ViewGroup section, int cardId, String cardTitle) {
        ((TextView) section.findViewById(R.id.title_name)).setText(cardTitle);
        List<CardData> dataList = categoryMap.get(cardId);
        CardData cardData = dataList.get(0);
        TextView textView = ((TextView) section.findViewById(R.id.content));
        textView.setText(cardData.subtitle);
        textView.setOnClickListener(new ShowCardClickListener(this, cardId, cardData));
    }
}
