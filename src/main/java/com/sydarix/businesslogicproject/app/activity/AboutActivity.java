/*
 * Shows the about screen: the app name with its version, the date of the last install or update,
 * three rows (upgrade, guide, help) and an agreement link, all sent to one onClick. The upgrade
 * row uses update info that UpdateManager already holds, or else starts AboutLoadTask.
 * showVersionCheckResult handles a version answer and reads the stopped flag, which onStart and
 * onStop keep, to avoid opening a dialog once the screen is no longer visible.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.dialog.UpdateManager;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.util.List;

public class AboutActivity extends Activity implements View.OnClickListener {
	private ViewGroup upgradeLayout, welcomeLayout, helpLayout;
	private TextView agreementText;
	private String[] itemNames;
	/**
	 * True from onStop until the next onStart, so a version answer that arrives while the screen
	 * is hidden gets no update dialog.
	 */
	boolean stopped = false;
	/**
	 * Message handling for this screen lives in AboutMessageHandler, which is given this activity.
	 */
	Handler handler = new AboutMessageHandler(this);
	private ImageView aboutIcon;
	private ImageView newBadge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_hnyd);
		upgradeLayout = (ViewGroup) findViewById(R.id.upgrade);
		welcomeLayout = (ViewGroup) findViewById(R.id.welcome);
		helpLayout = (ViewGroup) findViewById(R.id.help);
		agreementText = (TextView) findViewById(R.id.agreement);
		aboutIcon = (ImageView) findViewById(R.id.imageview_about_icon);

		agreementText.setOnClickListener(this);
		itemNames = this.getResources().getStringArray(R.array.aboutHnyd);
		TextView txt_app_name = (TextView) findViewById(R.id.txt_app_name);
		TextView txt_app_date = (TextView) findViewById(R.id.txt_app_date);

		txt_app_name.setText("上网管家  " + CommonUtils.getVersionName(this) + "版");

		try {
			// Finds this app's own entry among all installed packages to read its lastUpdateTime;
			// any failure is only printed, and the date text keeps its layout default.
			List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
			if (packages != null) {
				for (PackageInfo packageInfo : packages) {
					if (getPackageName().equals(packageInfo.packageName)) {
						Log.e("feng", packageInfo.lastUpdateTime + "--------" + packageInfo.firstInstallTime);
						// lastUpdateTime is in milliseconds since the epoch, and java.sql.Date
						// prints only the day in yyyy-mm-dd form.
						txt_app_date.setText("" + new Date(packageInfo.lastUpdateTime));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int i = 0;
		// The position i ties each row to itemNames[i] in the order upgrade, welcome, help, so the
		// aboutHnyd array needs at least three entries.
		for (View v : new View[] { upgradeLayout, welcomeLayout, helpLayout }) {
			v.setOnClickListener(this);
			TextView textView = (TextView) v.findViewById(R.id.txtName);
			textView.setText(itemNames[i]);
			newBadge = (ImageView) v.findViewById(R.id.imgNew);
			switch (i) {
			case 0:
				// Only the upgrade row (i == 0) can show the "new" badge, and only when the
				// service has flagged that an automatic update has started.
				if (HzydService.autoUpdateStarted) {
					newBadge.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				break;
			case 2:
				break;
			}
			i++;
		}
		// The returned int is used as a drawable resource id for the logo.
		int imvLogo = AppTextProvider.getInstance(getApplicationContext()).getTextLength(ConfigKey.IMV_LOGO);
		aboutIcon.setImageResource(imvLogo);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.upgrade) {
			UpdateApplicationInfo appInfo = null;
			try {
				// A failed lookup is printed and leaves appInfo null, which takes the
				// network-check branch below.
				appInfo = UpdateManager.getInstance(getApplicationContext()).getVersionInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != appInfo) {
				UpdateManager.getInstance(this, appInfo).showUpdateDialog();
			} else {
				// No version info is on hand yet, so AboutLoadTask runs with this activity to
				// fetch it.
				new AboutLoadTask(this).execute();
			}

		} else if (v.getId() == R.id.welcome) {
			String pkg = getPackageName();
			// An implicit intent whose action is this package name plus ".GuidePageActivity"; the
			// "about" extra tells the guide it was opened from here.
			Intent intent = new Intent(pkg + ".GuidePageActivity");
			intent.putExtra("about", "about");
			startActivity(intent);
		} else if (v.getId() == R.id.help) {
			startActivity(new Intent(this.getApplicationContext(), HelpActivity.class));
		} else if (v.getId() == R.id.agreement) {
			startActivity(new Intent(this.getApplicationContext(), AgreementActivity.class));
		}
	}

	// Shows the update dialog when a newer version exists (flag "1") and the activity is still visible
	final void showVersionCheckResult(UpdateApplicationInfo appInfo) {
		if ("1".equals(appInfo.getNeedUpdate())) {
			if (!stopped) {
				UpdateManager.getInstance(this, appInfo).showUpdateDialog();
			}
		} else {
			// Any flag other than "1", including null, counts as already up to date and shows a
			// toast saying so.
			Toast.makeText(this, "您当前已经是最新版本！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	public void onStop() {

		super.onStop();
		stopped = true;
	}

	@Override
	protected void onResume() {

		
		super.onResume();
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}

}
