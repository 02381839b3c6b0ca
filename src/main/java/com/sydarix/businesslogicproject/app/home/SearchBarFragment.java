/*
 * Runs the address and search bar. onActivityCreated binds the views, shows the current search
 * engine's icon, and wires listeners to helper classes that share its package-private fields.
 * Typing goes through SearchTextWatcher, which filters the activity's favorites and toggles the
 * clear, enter and cancel buttons while handleTextChange is true. The enter button and the
 * keyboard's Go action both post a task that turns the text into a URL or a search and hands it to
 * the activity. onResume fills the box with the current web view's URL unless editing is set.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;

public final class SearchBarFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView searchTypeIcon;
    ImageButton clearButton;
    Button enterButton;
    Button cancelButton;
    /**
     * Set false around programmatic setText calls so SearchTextWatcher skips them; the watcher
     * acts only while this is true.
     */
    boolean handleTextChange = true;
    NavigationActivity activity;
    EditText searchEdit;
    private Handler handler = new Handler();
    /**
     * When true, onResume clears the box instead of showing the current page's URL.
     */
    private boolean editing;
    private LinearLayout searchLayout;
    /**
     * The chosen engine; SearchTask and SearchEditorTask prefix its title to the query when the
     * title is non-empty.
     */
    UrlInfo searchItem;
    private TextWatcher textWatcher;

    /**
     * May be called before the views exist; the icon is then left alone, and onActivityCreated
     * applies searchItem later. searchItem.keyword must not be null, and the loader branch needs
     * activity from onAttach.
     */
    public final void setSearchItem(UrlInfo searchItem) {
        this.searchItem = searchItem;
        if (searchTypeIcon != null) {
            if (searchItem.keyword.equals("百度")) {
                searchTypeIcon.setImageResource(R.drawable.baidu);
            } else if ("搜狗".equals(searchItem.keyword)) {
                searchTypeIcon.setImageResource(R.drawable.sogou);
            } else {
                ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir)).displayImage(searchItem.imageUrl, searchTypeIcon, 1, R.drawable.chinamobile);
            }
        }
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.net_edit_bar, container, false);
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (NavigationActivity) getActivity();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One watcher per fragment instance, so onActivityCreated can remove it before adding and
        // never register it twice on the same edit text.
        textWatcher = new SearchTextWatcher(this);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (NavigationActivity) getActivity();
        searchEdit = (EditText) getView().findViewById(R.id.editSearch);
        searchTypeIcon = (ImageView) getView().findViewById(R.id.search_type);
        searchLayout = (LinearLayout) getView().findViewById(R.id.search_ll);
        if (searchItem != null) {
            // Two keywords map to bundled icons; any other engine's icon is loaded from imageUrl.
            if (searchItem.keyword.equals("百度")) {
                searchTypeIcon.setImageResource(R.drawable.baidu);
            } else if ("搜狗".equals(searchItem.keyword)) {
                searchTypeIcon.setImageResource(R.drawable.sogou);
            } else {
                ImageLoader.getInstance(activity, activity.getString(R.string.cache_dir)).displayImage(searchItem.imageUrl, searchTypeIcon, 1, R.drawable.chinamobile);
            }
        }
        searchLayout.setOnClickListener(new SearchClickListener(this));
        searchEdit.removeTextChangedListener(textWatcher);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(this);
        clearButton = (ImageButton) getView().findViewById(R.id.btnClear);
        cancelButton = (Button) getView().findViewById(R.id.btnCancel);
        enterButton = (Button) getView().findViewById(R.id.btnEnter);
        clearButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getView().findViewById(R.id.btnTwoDimensionCode).setOnClickListener(this);
        // The focus listener is attached afterwards, so it is not called for this request.
        searchEdit.requestFocus();
        // Next, toggleSoftInput opens the keyboard if it is hidden; if it is shown,
        // HIDE_IMPLICIT_ONLY hides it only when it was shown implicitly.
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        ((InputMethodManager) getActivity().getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public final void onResume() {
        super.onResume();
        try {
            WebViewFragment webFragment = activity.getWebFragment();
            // With no web fragment or no open web views there is no URL to show. An editing
            // session instead gets an empty box, and that setText still runs the watcher.
            if (webFragment == null || webFragment.webViews.size() == 0 || this.editing) {
                if (this.editing) {
                    this.searchEdit.setText("");
                }
                return;
            }
            // Suppresses the watcher so showing the URL does not open the favorites search.
            this.handleTextChange = false;
            // currentIndex selects the visible web view in webFragment.webViews.
            WebView webView = (WebView) webFragment.webViews.get(webFragment.currentIndex);
            this.searchEdit.setText(webView.getUrl());
            if (!TextUtils.isEmpty(webView.getUrl())) {
                this.searchEdit.requestFocus();
                // Selecting all lets the next keystroke replace the URL. Clear and cancel are
                // shown and enter is hidden, unlike the watcher's rule for non-empty text.
                this.searchEdit.selectAll();
                this.clearButton.setVisibility(View.VISIBLE);
                this.enterButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
            }
            this.handleTextChange = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onClick(View v) {
        if (v.getId() == R.id.btnClear) {
            // Clearing goes through the watcher, which hides clear and enter and shows cancel.
            searchEdit.setText("");
        } else if (v.getId() == R.id.btnCancel) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.btnEnter) {
            // Hiding the keyboard fails when nothing has focus, since getCurrentFocus then returns
            // null; the error is ignored and the search still runs.
            try {
                ((InputMethodManager) getActivity().getSystemService("input_method"))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            // Posted rather than run inline, so the search happens after this click and the
            // keyboard request have been handled.
            this.handler.postDelayed(new SearchTask(this), 1);
        } else if (v.getId() == R.id.btnTwoDimensionCode) {
            // An implicit intent; startActivity throws ActivityNotFoundException if no installed
            // activity handles this action.
            Intent intent = new Intent("com.sydarix.androidbutler.qrcode");
            getActivity().startActivity(intent);
        }
    }

    @Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		// Only the Go action starts a search; other actions fall through.
		case EditorInfo.IME_ACTION_GO:
			try {
				((InputMethodManager) getActivity().getSystemService("input_method"))
						.hideSoftInputFromWindow(getActivity().getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e3) {
			}

			this.handler.postDelayed(new SearchEditorTask(this), 1);

			break;
		}

		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
