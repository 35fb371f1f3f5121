/*
 * Shows the system apps in a GridView through AdapterApps and, when one is tapped, opens a share
 * chooser with that app's APK file attached. The list arrives through the constructor and is also
 * saved as a parcelable argument, so a fragment re-created through the empty constructor rebuilds
 * it in onCreateView.
 */
package com.dralenor.shareapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class FragmentDeviceApp extends Fragment {
	private GridView lvDeviceApps;
	private Context context;
	public static AdapterApps adapterApp;
	private List<ApplicationInfo> lstApplicaionInfor;

	/** Used when the system re-creates the fragment; the list then comes from its arguments. */
	public FragmentDeviceApp() {
	}

	public FragmentDeviceApp(List<ApplicationInfo> _lstApplicaionInfor) {
		lstApplicaionInfor = _lstApplicaionInfor;
		Bundle args = new Bundle();
		// The list is copied into an ArrayList because putParcelableArrayList takes that type;
		// ApplicationInfo is Parcelable.
		args.putParcelableArrayList("apps", new ArrayList<ApplicationInfo>(_lstApplicaionInfor));
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_deviceapp,
				container, false);
		// The field is filled only by the list constructor; otherwise the copy saved under "apps"
		// is read back.
		if (lstApplicaionInfor == null) {
			lstApplicaionInfor = getArguments().getParcelableArrayList("apps");
		}
		lvDeviceApps = (GridView) view.findViewById(R.id.listDeviceApps);
		context = getActivity().getApplicationContext();
		// The adapter is also published in a static field, which is overwritten each time this
		// view is created.
		adapterApp = new AdapterApps(context, lstApplicaionInfor);
		lvDeviceApps.setAdapter(adapterApp);
		lvDeviceApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Share the selected app's APK file
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("application/txt");
				String[] to = "share@mail.example".split(",");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
				// Position indexes the same list the adapter shows, so the tapped cell maps to its
				// own app; sourceDir is the path of that app's APK file.
				String apkSourceDir = lstApplicaionInfor.get(position).sourceDir;
				Uri uri = Uri.parse("file://" + apkSourceDir);
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ShareApp");
				startActivity(Intent.createChooser(emailIntent,
						"ShareApp via ..."));
			}
		});
		return view;
	}
}
