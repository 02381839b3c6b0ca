/*
 * Home-page fragment with two sections that take turns on screen. One is a grid of bookmarks from
 * BrowseStore, followed by a fixed configuration entry. The other is a list of download rows
 * rebuilt from the download-mission table, shown with a storage and memory bar. onAttach must run
 * before onCreateView, because the activity field it sets is used throughout. The items list is
 * shared by the grid adapter and the click listeners, which treat its last index as the
 * configuration entry. listExpanded records whether the download section is open, and the toggle
 * helpers keep it in step with visibility.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.MySelfGridView;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.businesslogicproject.dialog.DownloadManager2;
import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NaviDownloadFragment extends Fragment {
    /**
     * Set once in onAttach and kept on later attaches; navigateTo fills it from getActivity if it
     * is still null.
     */
    NavigationActivity activity;
    HistoryGridAdapter gridAdapter;
    MySelfGridView historyGrid;
    /**
     * The same list instance handed to HistoryGridAdapter; onResume and refreshList refill it in
     * place instead of replacing it.
     */
    ArrayList<NaviItem> items;
    LinearLayout downloadList;
    LinearLayout naviLayout;
    LinearLayout gridContainer;
    public RelativeLayout memoryLayout;
    /**
     * Saved in onCreateView because HistoryGridAdapter.getView inflates grid cells with it.
     */
    private LayoutInflater inflater;
    MyViewPager viewPager;
    /**
     * Expand and collapse icons swapped onto the right side of the two section titles to show
     * which section is open.
     */
    Drawable expandIcon;
    Drawable collapseIcon;
    private View rootView;
    PopupWindow popupWindow;
    ListView popupList;
    /**
     * Created at construction, so it is tied to the thread that builds the fragment; onStart
     * queues messages 1000 and 1001 and onStop removes them.
     */
    private Handler handler = new Handler();

    public final void setViewPager(final MyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the activity from onAttach; it is called before any view exists.
        this.activity.resetContent();
        this.rootView = inflater.inflate(R.layout.navi_download_fragment, container, false);
        this.inflater = inflater;
        this.naviLayout = (LinearLayout) this.rootView.findViewById(R.id.navi_download);
        this.downloadList = (LinearLayout) this.naviLayout.findViewById(R.id.download_list);
        this.memoryLayout = (RelativeLayout) this.rootView.findViewById(R.id.memory);
        this.gridContainer = (LinearLayout) this.rootView.findViewById(R.id.grid_container);
        // setCompoundDrawables draws with a drawable's existing bounds, so both icons get their
        // minimum size as bounds here before use.
        this.expandIcon = this.getResources().getDrawable(R.drawable.expand_to_close);
        this.collapseIcon = this.getResources().getDrawable(R.drawable.expand_to_up);
        this.expandIcon.setBounds(0, 0, this.expandIcon.getMinimumWidth(), this.expandIcon.getMinimumHeight());
        this.collapseIcon.setBounds(0, 0, this.collapseIcon.getMinimumWidth(), this.collapseIcon.getMinimumHeight());
        final TextView quickNavi = (TextView)this.naviLayout.findViewById(R.id.quick_navi);
        final TextView downloadTitle = (TextView)this.naviLayout.findViewById(R.id.download_title);
        quickNavi.setOnClickListener(new ToggleEditClickListener(this));
        downloadTitle.setOnClickListener(new ToggleSortClickListener(this));
        // The list is built before the adapter so the adapter holds this exact list, which later
        // refreshes update.
        this.items = this.buildNaviItems();
        this.historyGrid = (MySelfGridView) this.naviLayout.findViewById(R.id.history);
        this.gridAdapter = new HistoryGridAdapter(this.activity, this.items);
        this.historyGrid.setAdapter(this.gridAdapter);
        this.historyGrid.setOnDropListener(new DragStartListener(this));
        this.historyGrid.setOnItemLongClickListener(new LongClickEditListener(this));
        this.historyGrid.setOnEditModeChangeListener(new EditModeListener(this));
        // The initial grid click listener; onResume replaces it with NaviItemClickListener, and
        // refreshList replaces it with FolderItemClickListener.
        this.historyGrid.setOnItemClickListener(new FolderItemClickListener2(this));
        // Must come after the layouts and icons above are found, since loadDownloads sets their
        // visibility and drawables.
        loadDownloads();
        final TextView textView = (TextView)this.memoryLayout.findViewById(R.id.text);
        // Shows the remaining and total storage space.
        textView.setText("手机空间：剩余" + CommonUtils.getRemainingSpace(this.activity) + "，共" + CommonUtils.getTotalSpace(this.activity));
        final ProgressBar progressBar = (ProgressBar)this.memoryLayout.findViewById(R.id.progress);
        try {
            // Percent of memory used: with total 4000 and free 1000, 100 * 3000 / 4000 gives 75.
            // Any exception from the queries or the division leaves the bar at 100.
            progressBar.setProgress((int)(100L * (CommonUtils.getTotalMemory() - CommonUtils.getFreeMemory()) / CommonUtils.getTotalMemory()));
        }
        catch (Exception e) {
            progressBar.setProgress(100);
        }
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // items is null until onCreateView has run, so nothing in the grid is refreshed before
        // then.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(this.buildNaviItems());
            this.gridAdapter.set(this.items);
            // After a resume, grid taps go to NaviItemClickListener: the last cell opens
            // management and the others open their URL.
            this.historyGrid.setOnItemClickListener(new NaviItemClickListener(this));
        }
        final ProgressBar progressBar = (ProgressBar)this.memoryLayout.findViewById(R.id.progress);
        final long totalMemory = CommonUtils.getTotalMemory();
        // A zero total would make the division fail, so the bar is left unchanged in that case.
        if (totalMemory != 0L) {
            progressBar.setProgress((int)(100L * (totalMemory - CommonUtils.getFreeMemory()) / totalMemory));
        }
    }

    /**
     * Same refill as onResume, but installs FolderItemClickListener for grid taps.
     */
    public final void refreshList() {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(this.buildNaviItems());
            this.gridAdapter.set(this.items);
            this.historyGrid.setOnItemClickListener(new FolderItemClickListener(this));
        }
    }

    /**
     * Sets the flag that HistoryGridAdapter reads to show delete buttons.
     */
    static void startEditing(final NaviDownloadFragment fragment, final boolean editing) {
        fragment.editing = true;
    }

    // Collapses or expands the quick navigation grid.
    static void toggleQuickNavi(final NaviDownloadFragment fragment) {
        final TextView quickNavi = (TextView) fragment.naviLayout.findViewById(R.id.quick_navi);
        final TextView downloadTitle = (TextView) fragment.naviLayout.findViewById(R.id.download_title);
        // Showing the grid always hides the download list
        // and the memory bar, so the two sections never show together.
        if (fragment.gridContainer.getVisibility() == View.VISIBLE) {
            // Collapsing the grid shows the memory bar and the home view and marks listExpanded;
            // the download list's visibility is left as it was.
            quickNavi.setCompoundDrawables(null, null, fragment.expandIcon, null);
            fragment.gridContainer.setVisibility(View.GONE);
            fragment.activity.setHomeVisible(true);
            fragment.memoryLayout.setVisibility(View.VISIBLE);
            fragment.listExpanded = true;
        } else {
            fragment.listExpanded = false;
            quickNavi.setCompoundDrawables(null, null, fragment.collapseIcon, null);
            fragment.memoryLayout.setVisibility(View.GONE);
            fragment.activity.setHomeVisible(false);
            fragment.gridContainer.setVisibility(View.VISIBLE);
            fragment.downloadList.setVisibility(View.GONE);
            downloadTitle.setCompoundDrawables(null, null, fragment.expandIcon, null);
        }
    }

    // Collapses or expands the download list.
    static void toggleDownloadList(final NaviDownloadFragment fragment) {
        final TextView quickNavi = (TextView) fragment.naviLayout.findViewById(R.id.quick_navi);
        final TextView downloadTitle = (TextView) fragment.naviLayout.findViewById(R.id.download_title);
        // Collapsing the download list only hides it; the memory bar and grid keep their current
        // visibility.
        if (fragment.downloadList.getVisibility() == View.VISIBLE) {
            downloadTitle.setCompoundDrawables(null, null, fragment.expandIcon, null);
            fragment.downloadList.setVisibility(View.GONE);
            fragment.listExpanded = false;
        } else {
            // Expanding the download list hides the grid and switches both title icons, mirroring
            // the other toggle.
            fragment.listExpanded = true;
            quickNavi.setCompoundDrawables(null, null, fragment.expandIcon, null);
            downloadTitle.setCompoundDrawables(null, null, fragment.collapseIcon, null);
            fragment.downloadList.setVisibility(View.VISIBLE);
            fragment.memoryLayout.setVisibility(View.VISIBLE);
            fragment.gridContainer.setVisibility(View.GONE);
            fragment.activity.setHomeVisible(true);
        }
    }

    private void loadDownloads() {
        final ArrayList<Runnable> list = new ArrayList<Runnable>();
        Cursor cursor = null;
        try {
            // Each record in the download-mission table becomes one inflated row, appended to
            // downloadList in cursor order.
            cursor = TrafficDbHelper.getDatabase(this.activity).rawQuery("select * from " + TrafficDbHelper.downloadMissionTable, null);
            while (cursor.moveToNext()) {
                final String url = cursor.getString(cursor.getColumnIndex("url"));
                final long total = cursor.getLong(cursor.getColumnIndex("total"));
                final String name = cursor.getString(cursor.getColumnIndex("name"));
                final int id = cursor.getInt(cursor.getColumnIndex("id"));
                final String path = cursor.getString(cursor.getColumnIndex("path"));
                final ViewGroup itemView = (ViewGroup)LayoutInflater.from(this.activity).inflate(R.layout.downloader_item, null);
                this.downloadList.addView(itemView);
                itemView.setLongClickable(true);
                // The long-press menu captures this record's path, total, row view, url and id, so
                // each row acts on its own record.
                itemView.setOnLongClickListener(new ItemLongClickMenu(this, path, total, itemView, url, id));
                itemView.setOnClickListener(new DownloadClickListener(this, id));
                final DownloadManager2 instance = DownloadManager2.getInstance(this.activity);
                // Hands the record to the shared download manager together with its row view,
                // keyed by the same id that DownloadClickListener later looks up.
                instance.startDownload(this.activity, url, name, total, id, itemView, false);
            }
            // The download section opens if any download is running or noTasks is set; with
            // nothing running and noTasks false, the grid is shown instead.
            final boolean showDownloads = DownloadManager2.getInstance(this.activity).isDownloading() || noTasks;
            final TextView quickNavi = (TextView) this.naviLayout.findViewById(R.id.quick_navi);
            final TextView downloadTitle = (TextView) this.naviLayout.findViewById(R.id.download_title);
            this.activity.setHomeVisible(showDownloads);
            listExpanded = showDownloads;
            if (showDownloads) {
                // gridContainer is checked for null in both branches before its visibility
                // changes.
                if (this.gridContainer != null) {
                    this.gridContainer.setVisibility(View.GONE);
                }
                this.memoryLayout.setVisibility(View.VISIBLE);
                quickNavi.setCompoundDrawables(null, null, this.expandIcon, null);
                downloadTitle.setCompoundDrawables(null, null, this.collapseIcon, null);
                this.downloadList.setVisibility(View.VISIBLE);
                final ProgressBar progressBar = (ProgressBar) this.memoryLayout.findViewById(R.id.progress);
                // Unlike onResume, this has no zero guard; an exception here goes to the catch
                // below after home visibility has already been set once.
                progressBar.setProgress((int)(100L * (CommonUtils.getTotalMemory() - CommonUtils.getFreeMemory()) / CommonUtils.getTotalMemory()));
            }
            else {
                this.memoryLayout.setVisibility(View.GONE);
                if (this.gridContainer != null) {
                    this.gridContainer.setVisibility(View.VISIBLE);
                }
                quickNavi.setCompoundDrawables(null, null, this.collapseIcon, null);
                downloadTitle.setCompoundDrawables(null, null, this.expandIcon, null);
                this.downloadList.setVisibility(View.GONE);
            }
            // This runs after both branches, so home visibility always ends up matching
            // showDownloads.
            this.activity.setHomeVisible(showDownloads);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // cursor stays null if rawQuery threw, so it is closed only when it was opened.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Resumes an unfinished download that is not currently running.
    static void resumeDownload(final NaviDownloadFragment fragment, final String url, final long total, final int id, final ViewGroup group) {
        final DownloadManager2.DownloadTask task = DownloadManager2.getInstance(fragment.getActivity()).getTask(id);
        // Acts only on a task whose file is still shorter than totalSize; a task that is already
        // running is not submitted again.
        if (task != null && task.file.length() < task.totalSize) {
            if (task != null) {
                if (!task.downloading) {
                    DownloadManager2.getInstance(fragment.getActivity()).submitTask(task);
                }
            } else {
                DownloadManager2.getInstance(fragment.activity).startDownload(fragment.activity, url, task.fileName, total, id, group, true);
            }
        }
    }

    // Asks for confirmation before deleting a download entry.
    static void showDeleteDialog(final NaviDownloadFragment fragment, final String url, final int id, final ViewGroup group, final String[] titles, final int index) {
        // The dialog's title is titles[index], so index must be valid for titles;
        // DeleteDialogCallback receives id as its position.
        final InputDialog dialog = new InputDialog(fragment.getActivity(), InputDialog.InputMode.ENTER_CONTENT);
        dialog.showPopup(titles[index], "删除", "取消", "删除");
        // The callback is attached after showPopup and is read when the user confirms.
        dialog.callback = new DeleteDialogCallback(fragment, id, group, dialog);
    }

    // Asks for confirmation before downloading an existing entry again.
    static void showRedownloadDialog(final NaviDownloadFragment fragment, final String url, final long total, final int id, final ViewGroup group, final String[] titles, final int index) {
        final FragmentActivity activity = fragment.getActivity();
        final DownloadManager2.DownloadTask task = DownloadManager2.getInstance(activity).getTask(id);
        // With no task for the id, nothing happens; with a missing file, only a toast is shown.
        if (task != null) {
            if (!task.file.exists()) {
                Toast.makeText(activity, "源文件不存在,请重新下载", Toast.LENGTH_SHORT).show();
            } else {
                final InputDialog dialog = new InputDialog(activity);
                // The input is pre-filled with the task's current file name; RenameDialogCallback
                // receives everything needed to start the download again.
                dialog.showInput(titles[index], task.fileName, "退出", "确定");
                dialog.setCancelListener(new DialogOkClickListener(fragment, dialog));
                dialog.callback = new RenameDialogCallback(fragment, dialog, task, id, activity, url, total, group);
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the first activity it was given; resetContent runs on every attach.
        if (this.activity == null) {
            this.activity = (NavigationActivity)activity;
        }
        this.activity.resetContent();
    }

    private ArrayList<NaviItem> buildNaviItems() {
    ArrayList<NaviItem> items = new ArrayList<NaviItem>();
        // Nine colour values: bookmarks cycle through them by index, and the configuration entry
        // always takes the ninth.
        int[] colors = new int[]{-605664, -13918930, -605664, -441267, -3487030, -441267, -15489819, -13918930, -15489819};
        // Bookmarks come in BrowseStore order, and each element is cast to NetUserBookmark.
        List list = BrowseStore.getInstance(this.activity).getAll();
        int color = 0;

        for(int i = 0; i < list.size(); ++i) {
            NetUserBookmark bookmark = (NetUserBookmark)list.get(i);
            NaviItem item = new NaviItem();
            item.key = bookmark.getBookmarkId();
            item.title = bookmark.getTitle();
            item.url = bookmark.getUrl();
            item.iconPath = bookmark.getImageUrl();
            Bitmap bitmap = null;
                String url = bookmark.getImageUrl();

                try {
                    // With no image URL, the icon comes from a default bundled asset.
                    if (TextUtils.isEmpty(url)) {
                        bitmap = BitmapFactory.decodeStream(this.activity.getResources().getAssets().open("chinamobile.png"));
                    } else {
                        // Only the part after the last slash is looked up among the assets; for
                        // example, icons/news.png becomes news.png.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);

                        try {
                            bitmap = BitmapFactory.decodeStream(this.activity.getResources().getAssets().open(fileName));
                        } catch (Exception | Error e) {
                            bitmap = null;
                        }
                    }
                } catch (IOException ioException) {

                }

            item.icon = bitmap;
            // The counter wraps the palette: bookmark 0 gets colors[0], bookmark 8 gets colors[8],
            // and bookmark 9 wraps back to colors[0].
            item.color = colors[color++ % colors.length];
            items.add(item);
            if (color == list.size()) {
                break;
            }
        }

        // The configuration entry has no url or key and is always appended last; the click
        // listener and the delete-button check both depend on that position.
        NaviItem item = new NaviItem();

        try {
            item.icon = BitmapFactory.decodeStream(this.activity.getResources().getAssets().open("config.png"));
        } catch (IOException e) {
        }

        item.color = colors[8];
        item.title = "导航配置";
        items.add(item);
        return items;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Drops pending messages 1000 and 1001 so they are not delivered while the fragment is
        // stopped.
        if (this.handler != null) {
            this.handler.removeMessages(1000);
            this.handler.removeMessages(1001);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.handler != null) {
            // Clearing first stops repeated starts from stacking copies; each message is then
            // delivered 4000 ms later.
            this.handler.removeMessages(1000);
            this.handler.removeMessages(1001);
        }
        this.handler.sendEmptyMessageDelayed(1000, 4000L);
        this.handler.sendEmptyMessageDelayed(1001, 4000L);
    }

    /**
     * Used by download-row taps and grid taps; the URL is passed to the activity's onResult.
     */
    public final void navigateTo(final String url) {
        if (this.activity == null) {
            this.activity = (NavigationActivity)this.getActivity();
        }
        this.activity.onResult(url);
    }

    /**
     * Read by HistoryGridAdapter when binding cells; exitEditMode clears it.
     */
    boolean editing;

    /**
     * List adapter over plain string labels that reuses row views through ItemHolder; getItem
     * returns the position itself, not the label.
     */
    public final class NaviItemAdapter extends BaseAdapter
    {
        private Context context;
        private String[] labels;

        public NaviItemAdapter(final Context context, final String[] labels) {
            this.context = context;
            this.labels = labels;
        }

        @Override
        public final int getCount() {
            return this.labels.length;
        }

        @Override
        public final Object getItem(final int position) {
            return position;
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, final ViewGroup parent) {
            ItemHolder tag;
            // A fresh row gets a holder holding its text view; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                tag = new ItemHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.navi_download_item, null);
                convertView.setTag(tag);
                tag.textView = (TextView)convertView.findViewById(R.id.item);
            }
            else {
                tag = (ItemHolder)convertView.getTag();
            }
            tag.textView.setText(this.labels[position]);
            return convertView;
        }

        public final class ItemHolder
        {
            private TextView textView;
        }
    }

    /**
     * Dynamic-grid adapter over the shared items list, laid out in 4 columns.
     */
    public final class HistoryGridAdapter extends BaseDynamicGridAdapter
    {
        final NaviDownloadFragment fragment = NaviDownloadFragment.this;

        public HistoryGridAdapter(final Context context, final List<NaviItem> list) {
            super(context, list, 4);
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            HistoryItemHolder tag;
            if (convertView == null) {
                convertView = NaviDownloadFragment.this.inflater.inflate(R.layout.history_item, null);
                tag = new HistoryItemHolder();
                tag.iconView = (ImageView)convertView.findViewById(R.id.itemImage);
                tag.titleView = (TextView)convertView.findViewById(R.id.itemText);
                tag.deleteButton = (ImageView)convertView.findViewById(R.id.delete);
                tag.backgroundView = convertView.findViewById(R.id.backgroud);
                convertView.setTag(tag);
            }
            else {
                tag = (HistoryItemHolder)convertView.getTag();
            }
            final NaviItem naviItem = (NaviItem)this.getItem(position);
            // A null icon means no bundled asset matched, so the image is loaded from iconPath
            // into a cache directory named by a string resource, with a placeholder drawable.
            if (naviItem.icon == null) {
                ImageLoader.getInstance(NaviDownloadFragment.this.activity, NaviDownloadFragment.this.activity.getString(R.string.cache_dir)).displayImage(naviItem.iconPath, tag.iconView, 0, R.drawable.chinamobile);
            }
            else {
                tag.iconView.setImageBitmap(naviItem.icon);
            }
            // Delete buttons appear only in edit mode and never on the last cell: with 5 items,
            // positions 0 to 3 show one and position 4 does not.
            if (editing && position < items.size() - 1) {
                tag.deleteButton.setVisibility(View.VISIBLE);
            }
            else {
                tag.deleteButton.setVisibility(View.GONE);
            }
            tag.titleView.setText(naviItem.title);
            // The listener is rebuilt on every bind so a recycled cell carries its current
            // position, not an old one.
            tag.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            return convertView;
        }
    }

    /**
     * Caches the views of one grid cell so rebinding skips findViewById.
     */
    public final class HistoryItemHolder
    {
        private View backgroundView;
        private ImageView iconView;
        private ImageView deleteButton;
        private TextView titleView;
    }

    /**
     * Data for one grid cell: key is the bookmark id, and color is its palette slot.
     */
    public final class NaviItem
    {
        private int color;
        private Bitmap icon;
        String title;
        String url;
        int key;
        String iconPath;
    }


    /**
     * When true, loadDownloads opens the download section even if nothing is downloading.
     */
    public boolean noTasks = false;
    /**
     * True while the download section is treated as open; the toggle helpers and loadDownloads
     * update it.
     */
    public boolean listExpanded = false;

    /**
     * Always clears the editing flag. It returns true only if the grid was in edit mode, after
     * stopping it and redrawing so the delete buttons hide; otherwise it returns false.
     */
    public final boolean exitEditMode() {
        this.editing = false;
        if (this.historyGrid.isEditMode()) {
            this.historyGrid.stopEditMode();
            this.gridAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
