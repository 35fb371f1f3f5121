/*
 * Builds the two pager pages, with user-installed apps at position 0 in FragmentInstalled and
 * system apps at position 1 in FragmentDeviceApp, each with its own tab title. MainActivity builds
 * a new instance whenever the search text changes, passing either the full lists or the filtered
 * ones.
 */
package com.dralenor.shareapp;

import android.content.pm.ApplicationInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class AdapterFragmentApps extends FragmentStatePagerAdapter {
	private int numItem;
	private List<ApplicationInfo> lstInstalled;
	private List<ApplicationInfo> lstDeviceApps;

	public AdapterFragmentApps(FragmentManager fm, int myNumItem,
			List<ApplicationInfo> _lstInstalled,
			List<ApplicationInfo> _lstDeviceApps) {
		super(fm);
		numItem = myNumItem;
		lstInstalled = _lstInstalled;
		lstDeviceApps = _lstDeviceApps;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new FragmentInstalled(lstInstalled);
			break;
		case 1:
			fragment = new FragmentDeviceApp(lstDeviceApps);
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// The count comes from the caller, which passes 2; only positions 0 and 1 have a fragment
		// and a title.
		return numItem;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String tab = null;
		switch (position) {
		case 0:
			tab = "Installed Apps";
			break;
		case 1:
			tab = "Device Apps";
			break;
		}
		return tab;
	}

}
