/*
 * Loads every installed application, sorts the apps by label and splits them into user-installed
 * and system lists, which a two-page ViewPager shows through AdapterFragmentApps. A search view
 * filters both lists by label: each text change starts two threads that fill the filtered lists
 * and set check1 and check2. The listener waits for both flags, then sets a new pager adapter over
 * the filtered lists, or over the full lists when the text is empty. The activity also records the
 * screen size for AdapterApps and passes lifecycle and back events to the ad object.
 */
package com.dralenor.shareapp;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends ActionBarActivity {

	private List<ApplicationInfo> lstInstalled;
	private List<ApplicationInfo> lstDeviceApps;
	private List<ApplicationInfo> lstApplicaionInfor;
	private List<ApplicationInfo> lstInstalledDis;
	private List<ApplicationInfo> lstDeviceAppsDis;
	/**
	 * These are written in onCreate and read by AdapterApps to size icons, and are static so the
	 * adapter needs no reference to this activity.
	 */
	public static int heightDevice, widthDevice;
	Context context;
	private int ItemApps = 2;
	private ViewPager viewPagerApps;
	private String linkapp = "dsds";
	private AdapterFragmentApps adapterApps;
	/**
	 * Completion flags that the two filter runnables set from their own threads and the search
	 * listener polls; volatile makes those writes visible to the polling thread.
	 */
	private volatile boolean check1;
	private volatile boolean check2;
	StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		setContentView(R.layout.mainactivity);
		context = this;
		startAppAd = new StartAppAd(context);
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
		viewPagerApps = (ViewPager) findViewById(R.id.pagerApps);

		lstInstalled = new ArrayList<ApplicationInfo>();
		lstDeviceApps = new ArrayList<ApplicationInfo>();
		lstInstalledDis = new ArrayList<ApplicationInfo>();
		lstDeviceAppsDis = new ArrayList<ApplicationInfo>();

		heightDevice = getWindowManager().getDefaultDisplay().getHeight();
		widthDevice = getWindowManager().getDefaultDisplay().getWidth();

		lstApplicaionInfor = getPackageManager().getInstalledApplications(
				PackageManager.GET_META_DATA);
		// String.compareTo orders by UTF-16 code unit, so uppercase sorts before lowercase, for
		// example "Zoo" before "apple". Both labels are reloaded from PackageManager on every
		// comparison.
		Collections.sort(lstApplicaionInfor,
				new Comparator<ApplicationInfo>() {

					@Override
					public int compare(ApplicationInfo object1,
							ApplicationInfo object2) {
						String appName = object1.loadLabel(context.getPackageManager())
								.toString();
						String otherName = object2
								.loadLabel(context.getPackageManager()).toString();
						return appName.compareTo(otherName);
					}

				});
		// Split into user-installed apps and system apps
		for (int i = 0; i < lstApplicaionInfor.size(); i++) {
			// Apps without the FLAG_SYSTEM bit go to the Installed page and those with it go to
			// Device Apps; a single pass keeps both lists in sorted order.
			if ((lstApplicaionInfor.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
				lstInstalled.add(lstApplicaionInfor.get(i));
			} else
				lstDeviceApps.add(lstApplicaionInfor.get(i));
		}
		adapterApps = new AdapterFragmentApps(getSupportFragmentManager(),
				ItemApps, lstInstalled, lstDeviceApps);

		viewPagerApps.setAdapter(adapterApps);
		// A new search starts only while both flags are false.
		check1 = false;
		check2 = false;
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
	
	public class initRunable implements Runnable {

		@Override
		public void run() {
		}
	}

	public class myLstInstalled implements Runnable {
		CharSequence s;

		public myLstInstalled(CharSequence _s) {
			s = _s;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			// A fresh list is assigned before filling, so the adapter built for the previous query
			// keeps its list unchanged. The match is a case-insensitive substring test on the
			// label, so the query "cam" matches "Camera".
			lstInstalledDis = new ArrayList<ApplicationInfo>();
			for (int i = 0; i < lstInstalled.size(); i++) {
				if (lstInstalled
						.get(i)
						.loadLabel(getPackageManager())
						.toString()
						.toLowerCase()
						.contains(
								s.toString().toLowerCase())) {
					lstInstalledDis
							.add(lstInstalled.get(i));
				}
			}
			// The flag is set last, after the list is complete, so the waiting listener reads a
			// finished list.
			check1 = true;
		}
	}

	public class myLstDeviceApps implements Runnable {
		CharSequence s;

		public myLstDeviceApps(CharSequence _s) {
			s = _s;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			// This works like myLstInstalled but runs over the system list and signals through
			// check2.
			lstDeviceAppsDis = new ArrayList<ApplicationInfo>();
			for (int i = 0; i < lstDeviceApps.size(); i++) {
				if (lstDeviceApps
						.get(i)
						.loadLabel(getPackageManager())
						.toString()
						.toLowerCase()
						.contains(
								s.toString().toLowerCase())) {
					lstDeviceAppsDis
							.add(lstDeviceApps.get(i));
				}
			}
			check2 = true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.searchmenu);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves a submit to the SearchView's default handling, which uses
				// the searchable info set above.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				if (!"".equals(newText)) {
					// While an earlier search is still flagged, no threads start and the current
					// adapter is simply set again.
					if (!check1 && !check2) {
						Runnable myRunable1 = new myLstInstalled(newText);
						Runnable myRunable2 = new myLstDeviceApps(newText);

						Thread myThread1 = new Thread(myRunable1);
						Thread myThread2 = new Thread(myRunable2);
						myThread1.start();
						myThread2.start();

						// Wait until both filter threads have finished
						while (!check1 || !check2) {
							Log.e("loop", "loop");
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
							}
						}
						adapterApps = new AdapterFragmentApps(
								getSupportFragmentManager(), ItemApps,
								lstInstalledDis, lstDeviceAppsDis);
						// The flags are cleared only after the adapter is built, which lets the
						// next keystroke start a new search.
						check1 = false;
						check2 = false;
					}
				} else {
					// Empty text restores the full, unfiltered lists.
					adapterApps = new AdapterFragmentApps(
							getSupportFragmentManager(), ItemApps,
							lstInstalled, lstDeviceApps);
				}
				// The pager builds its pages from whichever adapter was chosen above.
				viewPagerApps.setAdapter(adapterApps);

				return true;
			}
		};
		searchView.setOnQueryTextListener(textChangeListener);
		return super.onCreateOptionsMenu(menu);
	}
}
