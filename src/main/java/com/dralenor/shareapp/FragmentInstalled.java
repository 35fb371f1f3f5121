/*
 * Adds no behaviour of its own; both constructors defer to FragmentDeviceApp, the second passing
 * the list on.
 */
package com.dralenor.shareapp;

import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * Grid of the user-installed apps. It is FragmentDeviceApp over the list it is given.
 */
public class FragmentInstalled extends FragmentDeviceApp {

	public FragmentInstalled() {
	}

	public FragmentInstalled(List<ApplicationInfo> _lstApplicaionInfor) {
		super(_lstApplicaionInfor);
	}
}
