package com.sydarix.businesslogicproject.browser.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;

/**
 * 添加书签对话框：标题和网址，保存后追加到书签末尾
 */
public final class EditDialogUtil {

	public static AlertDialog showEditDialog(final Context context, String title, String url) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText titleInput = new EditText(context);
		titleInput.setHint("标题");
		titleInput.setText(title);
		final EditText urlInput = new EditText(context);
		urlInput.setHint("网址");
		urlInput.setText(url);
		layout.addView(titleInput);
		layout.addView(urlInput);
		return new AlertDialog.Builder(context).setTitle("添加书签").setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newUrl = urlInput.getText().toString().trim();
						if (TextUtils.isEmpty(newUrl) || "http://".equals(newUrl)) {
							Toast.makeText(context, "请输入网址", Toast.LENGTH_SHORT).show();
							return;
						}
						String newTitle = titleInput.getText().toString().trim();
						NetUserBookmark bookmark = new NetUserBookmark();
						// An empty title falls back to the address.
						bookmark.setTitle(TextUtils.isEmpty(newTitle) ? newUrl : newTitle);
						bookmark.setUrl(newUrl);
						BrowseStore store = BrowseStore.getInstance(context);
						// The priority is the current count of type-1 rows, which places the new
						// one after them. For example, 5 bookmarks give priority 5.
						bookmark.setPriority(store.getByType(1).size());
						store.insert(bookmark);
						Toast.makeText(context, "已添加书签", Toast.LENGTH_SHORT).show();
					}
				}).show();
	}
}
