/*
 * Hosts a two-page MyViewPager: page 0 is a NavigationBarFragment and page 1 a
 * NaviDownloadFragment. Both pages are served through the child fragment manager and cached in
 * fields so other code can reach them. indexImage marks the current page and is updated by
 * PageChangeListener. On first load a progress bar is shown until onFirstLoadDone clears the
 * stored flag and tells both pages to refresh. prepareSecondPage posts a ShowSecondPageTask
 * through the handler to jump to page 1, and canGoBack lets page 1 consume a back press.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.common.PreferenceUtils;

import java.lang.reflect.Field;

public final class NavigationFragment extends Fragment {
    /**
     * Package-private so PageChangeListener can read its listExpanded flag.
     */
    NaviDownloadFragment secondFragment;
    private NavigationActivity activity;
    private NavigationPagerAdapter pagerAdapter;
    MyViewPager viewPager;
    private Context context;
    private NavigationBarFragment navigationBarFragment;
    /**
     * Used only to post ShowSecondPageTask; its handleMessage ignores messages.
     */
    private Handler handler = new FragmentHandler(this);
    public ImageView indexImage;
    private LayoutInflater layoutInflater;
    private boolean pageLoaded = false;
    private ProgressBar progressBar;

    @Override
	public final void onDetach() {
		super.onDetach();

		// Clears Fragment's private field mChildFragmentManager through reflection.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			// A missing or inaccessible field becomes a RuntimeException thrown out of onDetach.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
    /**
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for a position,
     * and each call reuses the instance cached in the outer fields.
     */
    private final class NavigationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public NavigationPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}
		public final int getCount() {
			// Fixed at two pages; getItem returns null for any other position.
			return 2;
		}

		public final Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (navigationBarFragment == null) {
					navigationBarFragment = new NavigationBarFragment();
				}
				fragment = navigationBarFragment;
			} else if (position == 1) {
				if (secondFragment == null) {
					secondFragment = new NaviDownloadFragment();
				}
				// The download page is handed the pager on every getItem call, including when the
				// instance already existed.
				secondFragment.setViewPager(viewPager);
				fragment = secondFragment;
			}
			return fragment;
		}

	}
    /**
     * Note the inversion: true hides the page image and false shows it.
     */
    public final void setIndexVisible(boolean b){
    	  if(b){
    		  indexImage.setVisibility(View.GONE);
    	  }else{
    		  indexImage.setVisibility(View.VISIBLE);
    	  }
    }
    /**
     * Marks the download page as having no tasks and gives it the pager. The page switch is posted
     * rather than done now, so it runs after the current message has finished. viewPager must have
     * been set by onCreateView before the task runs.
     */
    public final void prepareSecondPage() {
        if (secondFragment == null) {
            secondFragment = new NaviDownloadFragment();
        }
        secondFragment.noTasks = true;
        secondFragment.setViewPager(viewPager);
        handler.post(new ShowSecondPageTask(this));
    }

    public final boolean canGoBack() {
        // Parses as (page 1 && secondFragment present) ? exitEditMode() : false, so true means the
        // download page used the back press to leave edit mode.
        return viewPager.getCurrentItem() == 1 && secondFragment != null ? secondFragment.exitEditMode() : false;
    }

    public final void onFirstLoadDone() {
        // progressBar is assigned only when onCreateView saw the first-load flag true, so this
        // must follow such a view creation.
        progressBar.setVisibility(View.GONE);
        // Writing false makes later onCreateView calls skip the progress bar and lets
        // NavigationBarFragment fill its icon row.
        PreferenceUtils.putBoolean(activity.getApplicationContext(), "property_name", "navigationfragment_firstload", false);
        if (navigationBarFragment != null) {
            navigationBarFragment.reloadData();
        }
        if (secondFragment != null) {
            secondFragment.refreshList();
        }
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity was set in onAttach, which the framework calls before onCreateView.
        activity.resetContent();
        View navigationFragmentView = inflater.inflate(R.layout.navigation_fragment, container, false);
        if (PreferenceUtils.getBoolean(activity.getApplicationContext(), "property_name", "navigationfragment_firstload", false)) {
            progressBar = (ProgressBar) navigationFragmentView.findViewById(R.id.progress_fragement);
            progressBar.setVisibility(View.VISIBLE);
        }
        viewPager = (MyViewPager) navigationFragmentView.findViewById(R.id.viewPager);
        indexImage = (ImageView) navigationFragmentView.findViewById(R.id.imageView_index);
        // Using the child manager nests both pages under this fragment rather than under the
        // activity.
        pagerAdapter = new NavigationPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        indexImage.setVisibility(View.VISIBLE);
        this.layoutInflater = inflater;
        context = getActivity();
        return navigationFragmentView;
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the first attach stores the activity; super.onAttach has already run, so
        // getActivity returns it here.
        if (this.activity == null) {
            this.activity = (NavigationActivity) getActivity();
        }
        this.activity.resetContent();
    }

    public final NavigationBarFragment getNavigationBarFragment() {
        return navigationBarFragment;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onStop() {
        super.onStop();
    }
}
