/*
 * Shows a grid of most-visited sites, built from browsing history plus configured sites, with
 * deletion after a long press. reloadSites takes the top domains from HistoryStore and appends
 * configured sites from the traffic database that are not already present. It gives the combined
 * list to MostVisitedAdapter, which loads each icon from assets, the icon database or the image
 * loader. The click, long-click and delete listeners all index the shared siteList field by grid
 * position, and the editing flag records whether delete icons are showing. onViewCreated must find
 * the grid before the first reloadSites call, because reloadSites sets the grid's adapter.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebIconDatabase;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.NetHistoryInfo;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;
import com.sydarix.businesslogicproject.browser.storage.IconDbHelper;
import com.sydarix.common.UrlUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class HistoryFragment extends Fragment {

	private GridView gridView;
	private ImageView clearButton;
	/**
	 * True while delete icons are showing; SiteLongClickListener sets it and cancelEditing clears
	 * it.
	 */
	boolean editing;
	/**
	 * Grid positions index this list directly, so it must be the list the current adapter
	 * displays; reloadSites replaces both together.
	 */
	ArrayList<NetHistoryInfo> siteList = null;
	/**
	 * Only findIcon uses this cursor, and it is closed at the end of each lookup.
	 */
	private Cursor cursor = null;
	/**
	 * Application context, set in onCreateView and used later by the store and database calls and
	 * by the listeners.
	 */
	Context context;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		final View mainLayout = inflater.inflate(R.layout.most_visited, null);
		((TextView) mainLayout.findViewById(R.id.panel_title)).setText("最常访问");
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel fills the width and fits its
		// content in height, with 25 px margins on the left, top and right.
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				-1, -2);
		layoutParams.setMargins(25, 25, 25, 0);
		mainLayout.setLayoutParams(layoutParams);
		return mainLayout;
	}

	@Override
	public final void onViewCreated(View finalView, Bundle bundle) {
		super.onViewCreated(finalView, bundle);
		gridView = (GridView) finalView.findViewById(R.id.site_grid);
		gridView.setFocusable(false);
		clearButton = (ImageView) finalView.findViewById(R.id.clear_button);
		clearButton.setImageResource(R.drawable.clear_history);
		clearButton.setOnClickListener(new ClearHistoryClickListener(this));
		gridView.setOnItemLongClickListener(new SiteLongClickListener(this));
		gridView.setOnItemClickListener(new SiteClickListener(this));

		// Icons live in an icons folder under the app cache directory, which is created if missing
		// before the icon database is opened there.
		WebIconDatabase db = WebIconDatabase.getInstance();
		String iconpath = getActivity().getCacheDir().getAbsolutePath();
		String iconPath = new StringBuilder(String.valueOf(iconpath)).append(
				"/icons/").toString();
		File file = new File(iconPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		db.open(iconPath);
		// The first fill runs only after gridView is found above, since reloadSites sets its
		// adapter.
		reloadSites();
	}

	// 退出编辑状态，返回之前是否处于编辑状态
	public final boolean cancelEditing() {
		// Hides the delete icon of each child view the grid currently has. The return value tells
		// the caller whether editing was on, and false means nothing was changed.
		boolean flag = false;
		if (editing) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View v = gridView.getChildAt(i).findViewById(
						R.id.delete_icon);
				v.setVisibility(View.GONE);
			}
			flag = true;
			editing = false;
		}
		return flag;
	}

	/**
	 * Rebuilds the grid from scratch on each call. mergeDbSites appends to siteList in place, so
	 * its return value is not needed, and a new adapter is created every time.
	 */
	final void reloadSites() {
		HistoryStore.getInstance(context);
		siteList = HistoryStore.getTopDomains(8);
		// Because the adapter caps the grid at eight cells and configured sites are appended after
		// history, those sites show only in slots that history leaves free.
		mergeDbSites(siteList);
		gridView.setAdapter(new MostVisitedAdapter(context, siteList));
	}

	// 合并网址表中的站点
	private ArrayList<NetHistoryInfo> mergeDbSites(ArrayList<NetHistoryInfo> siteList) {
		// Unmatched configured sites are gathered here and appended only after the cursor loop, so
		// siteList keeps its size while the inner loop walks it for each row.
		ArrayList<NetHistoryInfo> list = new ArrayList<NetHistoryInfo>();
		Cursor c = null;
		try {
			// Reads the not-deleted sites of type 1 under parent_id 1, highest indexsort first, so
			// they are appended in that order.
			c = TrafficDbHelper.getDatabase(context).query(
					TrafficDbHelper.webSiteTable,
					new String[] { "image" , "url" , "title"},
					"type=? and parent_id=1 and isdelete=0",
					new String[] { "1" }, null, null, "indexsort desc");
			while (c.moveToNext()) {
				NetHistoryInfo netHistoryInfo = new NetHistoryInfo();
				String dbImage = c.getString(c.getColumnIndex("image"));
				String dbHistoryId = c.getString(c.getColumnIndex("title"));
				String dbUrl = c.getString(c.getColumnIndex("url"));
				String topDomain = UrlUtils.getTopDomain(dbUrl);
				String domain = UrlUtils.getDomain(dbUrl);
				boolean hasConfiguredUrl = false;
				// A configured site matches a history entry when their top domains are equal; for
				// the two listed top domains the full domain must match too, so different
				// subdomains under them stay separate. A match copies the configured image onto
				// the history entry as its logo.
				for(int i = 0; i < siteList.size(); i++){
					if(topDomain.trim().equals(siteList.get(i).getTopDomainName()) &&
							!("10086.cn".equals(topDomain) ||  "qq.com".equals(topDomain))){
						hasConfiguredUrl = true;
						siteList.get(i).setLogoUrl(dbImage);
						dbHistoryId = siteList.get(i).getTitle();
					} else if(topDomain.trim().equals(siteList.get(i).getTopDomainName()) &&
							"10086.cn".equals(topDomain) && domain.trim().equals(siteList.get(i).getDomainName())){
						hasConfiguredUrl = true;
						siteList.get(i).setLogoUrl(dbImage);
						dbHistoryId = siteList.get(i).getTitle();
					} else if(topDomain.trim().equals(siteList.get(i).getTopDomainName()) &&
							"qq.com".equals(topDomain) && domain.trim().equals(siteList.get(i).getDomainName())){
						hasConfiguredUrl = true;
						siteList.get(i).setLogoUrl(dbImage);
						dbHistoryId = siteList.get(i).getTitle();
					}
				}
				// Configured sites with no history match are added with a count of 0, so they show
				// as visited 0 times.
				if(!hasConfiguredUrl){
					netHistoryInfo.setCount(0);
					netHistoryInfo.setLogoUrl(dbImage);
					netHistoryInfo.setTitle(dbHistoryId);
					netHistoryInfo.setUrl(dbUrl);
					netHistoryInfo.setTopDomainName(topDomain);
					netHistoryInfo.setDomainName(domain);
					list.add(netHistoryInfo);
				}
			}
			siteList.addAll(list);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return siteList;
	}

	/**
	 * Adapter over siteList showing an icon, a title and a visit count for at most eight sites.
	 */
	private final class MostVisitedAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<NetHistoryInfo> sites;
		/**
		 * The holder for the row being built is kept in this field and reassigned on every getView
		 * call.
		 */
		SiteViewHolder holder = null;

		public MostVisitedAdapter(Context context, ArrayList<NetHistoryInfo> sites) {
			this.context = context;
			this.sites = sites;
		}

		@Override
		public final int getCount() {
			// Caps the grid at eight cells; for example, 8 history sites plus 3 configured sites
			// give 11 entries but only 8 are shown.
			return sites != null ? (sites.size() > 8 ? 8 : sites.size()) : 0;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final Object getItem(int position) {
			// Returns the position itself rather than the site; the listeners read siteList by
			// position instead.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A new row is inflated and its views cached in a holder stored as the tag; recycled
			// rows reuse the tagged holder.
			if (view == null) {
				holder = new SiteViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.most_visited_item, null);
				holder.icon = (ImageView) view
						.findViewById(R.id.delete_icon);
				holder.iconView = (ImageView) view
						.findViewById(R.id.site_icon);
				holder.titleView = (TextView) view
						.findViewById(R.id.site_title);
				holder.visitsView = (TextView) view
						.findViewById(R.id.visit_count);
				view.setTag(holder);
			} else {
				holder = (SiteViewHolder) view.getTag();
			}
			try {
				String logoUrl = sites.get(position).getLogoUrl();
				// With no logo, the icon is looked up in the icon database by the site's domain,
				// falling back to a bundled asset image when none is found.
				if (TextUtils.isEmpty(logoUrl)) {
					Bitmap bitmap = findIcon("http://"+sites.get(position).getDomainName());
					holder.iconView.setImageBitmap(bitmap);
					if (bitmap == null) {
						holder.iconView.setImageBitmap(BitmapFactory
								.decodeStream(context.getResources()
										.getAssets().open("chinamobile.png")));
					}
				} else {
					// A logo is treated as an asset file name: only the part after the last slash
					// is opened, so a/b/logo.png opens logo.png.
					holder.iconView.setImageBitmap(BitmapFactory
							.decodeStream(context
									.getResources()
									.getAssets()
									.open(logoUrl
											.substring(logoUrl
													.lastIndexOf("/") + 1))));
				}
			} catch (IOException e) {
                // When that asset cannot be opened, the full logo string is handed to ImageLoader,
                // with default_site_icon passed as its default drawable.
                ImageLoader.getInstance(context, context.getString(R.string.image_cache_dir))
				.displayImage(sites.get(position).getLogoUrl(), holder.iconView, 1, R.drawable.default_site_icon);
			}
			catch (Error err) {
				// An Error while decoding, such as OutOfMemoryError, falls back to the bundled
				// asset image.
				try {
					holder.iconView.setImageBitmap(BitmapFactory.decodeStream(context.getResources()
							.getAssets().open("chinamobile.png")));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			catch (Exception ex) {
			}
			// A new delete listener is bound on every getView, so a recycled row always deletes
			// the site at its current position.
			holder.icon.setOnClickListener(new DeleteButtonClickListener(position));

			// A name from the traffic table, taken from a URL containing this domain, wins over
			// the history title; the title is used only when that name is empty or null.
			SiteEntry entry = findSiteInfo(sites.get(position).getDomainName());
			if(TextUtils.isEmpty(entry.getName())){
				holder.titleView.setText(sites.get(position).getTitle());
			} else {
				holder.titleView.setText(entry.getName());
			}
			holder.visitsView.setText("已访问" + sites.get(position).getCount() + "次");
			return view;
		}

		private final class SiteViewHolder {
			ImageView iconView;
			ImageView icon;
			TextView titleView;
			TextView visitsView;

			private SiteViewHolder() {
			}
		}

	}

	/**
	 * Looks up a favicon by joining IconData and PageUrl on iconID for page URLs containing the
	 * given text. It returns the bitmap decoded from the last matching row, or null when nothing
	 * matches or the query fails.
	 */
	public final Bitmap findIcon(String url) {
		Bitmap b = null;
		try {
			String sql = "select * from IconData as i,PageUrl as p where i.iconID = p.iconID and p.url like ?";
			cursor = IconDbHelper.getDatabase(getActivity()).rawQuery(sql, new String[] { "%" + url + "%" });
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					b = decodeIcon(cursor);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return b;
	}

	/**
	 * Decodes the data blob of the cursor's current row; an exception thrown while decoding gives
	 * null.
	 */
	private static Bitmap decodeIcon(Cursor imageCursor) {
		byte[] data = imageCursor.getBlob(imageCursor.getColumnIndex("data"));
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Holds a site name and url looked up from the traffic table; only the name is read back.
	 */
	private final class SiteEntry {
		private String name;
		private String url;
		private int isHot;
		private int parentId;

		public final String getName() {
			return this.name;
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setUrl(String url) {
			this.url = url;
		}

		@Override
		public final String toString() {
			return "NetEntry [name=" + name + ", url=" + url + ", isHot="
					+ isHot + ", parentId=" + parentId + "]";
		}
	}

	/**
	 * Deletes the history entry at the captured position when its delete icon is visible, then
	 * rebuilds the grid.
	 */
	private final class DeleteButtonClickListener implements View.OnClickListener {

		int position;

		public DeleteButtonClickListener(int position) {
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			// The click acts only while the icon is shown in edit mode; clicks on a hidden icon
			// are ignored.
			if (v.getVisibility() == View.VISIBLE) {
				HistoryStore.getInstance(context);
				HistoryStore.deleteByUrl(siteList.get(position).getUrl());

				reloadSites();
			}
		}

	}
	
	/**
	 * Returns an entry for the last traffic-table row whose url contains domainName, or an entry
	 * with a null name when nothing matches or the query fails, so callers never get null.
	 */
	public final SiteEntry findSiteInfo(String domainName) {
		SiteEntry siteEntry = new SiteEntry();
		Cursor c = null;
		try {
			c = TrafficDbHelper.getDatabase(context).query(
					TrafficDbHelper.webSiteTable,
					null,
					"url like ?",
					new String[]{"%" + domainName + "%"}, null, null, null);
			while (c.moveToNext()) {
				siteEntry.setName(c.getString(c.getColumnIndex("title")));
				siteEntry.setUrl(c.getString(c.getColumnIndex("url")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return siteEntry;
	}
}
