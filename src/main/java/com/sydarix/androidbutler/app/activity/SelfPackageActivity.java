/*
 * Lets the user build a custom package from three categories. Each category is a three-column grid
 * of nine sample items, shown in a swipeable pager with a row of tabs. Taps on a cell are handled
 * by SelfPackageItemListener, which receives the adapter, the item and its check mark. addItem and
 * removeItem keep checkedItems and checkedViews in step with the row of chosen entries in
 * checkedLayout. The first three entries reuse children already in that row, and further entries
 * are inflated and inserted.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;

import java.util.ArrayList;
import java.util.List;

public class SelfPackageActivity extends Activity {

	MyViewPager viewPager;
	private WebViewPagerAdapter pagerAdapter;
	
	/**
	 * 每个类型一个grid
	 */
	private List<View> gridViews;

	

	private ImageView oneIcon,twoIcon,threeIcon;
	ImageView[] tabIcons ;
	
	
	private LinearLayout checkedLayout;
	/**
	 * 已选套餐Views
	 */
	private List<View> checkedViews;
	/**
	 * 已选套餐Items
	 */
	private List<PackageItem> checkedItems;
	
	
	private TitleBarViewForTwoButton titleBar;
	
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_package);

		gridViews = new ArrayList<View>();
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		checkedLayout = (LinearLayout) findViewById(R.id.checked_items);
		
		title = this.getIntent().getStringExtra("title");
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		titleBar.setTitle(title);
		
		checkedViews = new ArrayList<View>();
		checkedItems = new ArrayList<PackageItem>();
		// 模拟数据
		for (int i = 0; i < 3; i++) {
			List<PackageItem> items = new ArrayList<PackageItem>();
			for (int j = 0; j < 9; j++) {
				PackageItem packageItem = new PackageItem();
				// Ids are category*10 + position; for example, category 2, position 4 gives 24.
				// They later become the view ids of chosen entries, which removeItem matches on.
				packageItem.category = i;
				packageItem.id = i*10+j;
				packageItem.sizeMb = 100;
				// Prices step by 10 from 50, so positions 0 to 8 cost 50 to 130.
				packageItem.price = 50+10*j;
				packageItem.checked = false;
				items.add(packageItem);
			}

			GridView gridView = new GridView(this);
			gridView.setAdapter(new PackageAdapter(this, items, i));
			gridView.setNumColumns(3);
			gridViews.add(gridView);
		}
		

		oneIcon = (ImageView)findViewById(R.id.one);
		twoIcon = (ImageView)findViewById(R.id.two);
		threeIcon = (ImageView)findViewById(R.id.three);
		tabIcons = new ImageView[3];
		tabIcons[0] = oneIcon;
		tabIcons[1] = twoIcon;
		tabIcons[2] = threeIcon;
		
		
		pagerAdapter = new WebViewPagerAdapter(gridViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new SelfPackagePageListener(this));
		
		ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
		
		for(int i =0; i<3;i++){
			// Tabs are read at child indexes 0, 2 and 4, so the odd children are skipped, and each
			// listener gets its tab index 0 to 2.
			tab.getChildAt(i*2).setOnClickListener(new SelfPackageTabListener(this, i));
		}
		
	}

	
	/**
	 * 添加一条已选记录
	 * @param item
	 */
	public final void addItem(PackageItem item) {
		// The preferred slot is the category, clamped to the number of picks so far; e.g. category 2 with
		// one pick gives slot 1.
		int index = item.category > checkedViews.size() ? checkedViews.size():item.category;
		
		ViewGroup type;
		// 已选不到3个
		View checkView;
		// With fewer than three picks, an existing row child is reused: the preferred slot is
		// tried first, and if it is taken the loop scans from child 0 until it finds one not in
		// checkedViews.
		if(checkedItems.size()<3){
			checkView = checkedLayout.getChildAt(index);
			for (int i = 0; checkedViews.contains(checkView); i++) {
				checkView = checkedLayout.getChildAt(i);
			}
			type = (ViewGroup) checkView.findViewById(R.id.type);
			type.setVisibility(View.VISIBLE);
		} else {
			// 已选3个及以上
			checkView = LayoutInflater.from(this).inflate(
					R.layout.package_check_item, null);
			type = (ViewGroup) checkView.findViewById(R.id.type);
			type.setVisibility(View.VISIBLE);
			
			// The new entry copies the first child's layout parameters so it sizes like the
			// existing entries.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkedLayout.getChildAt(0).getLayoutParams();
			// Inserted at the clamped slot; for example, a category-0 pick made when four picks
			// exist goes in at position 0.
			checkedLayout.addView(checkView,index, params);
		}
		
		// The entry view takes the item's id so removeItem can find it with getId.
		checkView.setId(item.id);
		if(item.category == 0){
			type.setBackgroundResource(R.drawable.self_traffic);
		}else if(item.category == 1){
			type.setBackgroundResource(R.drawable.self_voice);
		}else{
			type.setBackgroundResource(R.drawable.self_free);
		}
		
		TextView price = (TextView) checkView.findViewById(R.id.price);
		TextView size = (TextView) checkView.findViewById(R.id.size);
		price.setText("￥"+item.price);
		size.setText(item.sizeMb+"MB");
		checkedViews.add(checkView);
		checkedItems.add(item);
	}

	/**
	 * 移除一条已选记录
	 * @param item
	 */
	public final void removeItem(PackageItem item) {
		
		for (int i = 0; i < checkedViews.size(); i++) {
			View checkView = checkedViews.get(i);
			if (checkView.getId() == item.id) {
				// With more than three picks, the entry view is removed from the row; at three or
				// fewer it stays and only its type badge is hidden, so addItem can reuse it.
				if (checkedItems.size() > 3) {
					checkedLayout.removeView(checkView);
				} else {
					ViewGroup type = (ViewGroup) checkView.findViewById(R.id.type);
					type.setVisibility(View.INVISIBLE);
				}
				checkedViews.remove(i);
			}
		}
		// Removal from checkedItems uses equals, which for PackageItem is object identity.
		checkedItems.remove(item);
	}

	/**
	 * category 0:流量 1:语音 其他:免费
	 */
	public final class PackageItem {
		public int id;
		public int category;
		public int sizeMb;
		public int price;
		public boolean checked;
	}

	final class PackageAdapter extends BaseAdapter {

		List<PackageItem> items;
		private Context context;
		final SelfPackageActivity activity = SelfPackageActivity.this;
		int tabIndex;

		public PackageAdapter(Context context, List<PackageItem> items,
				int tabIndex) {
			this.context = context;
			this.items = items;
			this.tabIndex = tabIndex;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			// getItem returns the position itself, not the PackageItem.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call; convertView is not reused.
			View package_item = LayoutInflater.from(context).inflate(
					R.layout.package_item, null);

			ViewGroup type = (ViewGroup) package_item.findViewById(R.id.type);
			
			if (tabIndex == 0) {
				type.setBackgroundResource(R.drawable.self_traffic);
			} else if (tabIndex == 1) {
				type.setBackgroundResource(R.drawable.self_voice);
			} else {
				type.setBackgroundResource(R.drawable.self_free);
			}
			final PackageItem item = items.get(position);
			final View check = package_item.findViewById(R.id.checked);
			TextView price = (TextView) package_item.findViewById(R.id.price);
			TextView size = (TextView) package_item.findViewById(R.id.size);
			price.setText("￥"+item.price);
			size.setText(item.sizeMb+"MB");

			// The check mark follows item.checked, so a redrawn cell shows the item's current
			// selection.
			if (item.checked) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.GONE);
			}

			package_item
					.setOnClickListener(new SelfPackageItemListener(
							SelfPackageActivity.PackageAdapter.this,
							item, check, parent));

			return package_item;
		}

	}

}
