/*
 * Supplies one row per ApplicationInfo, inflating rowapp and filling it with the app's label and
 * icon, both looked up through PackageManager. Rows are recycled through a ViewHolder stored as
 * the view's tag. The icon size comes from the screen dimensions that MainActivity records in
 * onCreate, so those statics must be set before any row is drawn.
 */
package com.dralenor.shareapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterApps extends BaseAdapter {

	private Context context;
	private List<ApplicationInfo> applicaionInfor;

	public AdapterApps(Context _context, List<ApplicationInfo> _applicaionInfor) {
		context = _context;
		applicaionInfor = _applicaionInfor;

	}

	@Override
	public int getCount() {
		// The list reference is held as given, so the count follows whatever that list holds when
		// the view asks.
		return applicaionInfor.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// Only a fresh row is inflated and has its child views looked up; a recycled convertView
		// already carries its holder in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rowapp, null);
			holder = new ViewHolder();
			holder.nameApp = (TextView) convertView.findViewById(R.id.txtNameApp);
			holder.imageApp = (ImageView) convertView.findViewById(R.id.imgApp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon box is an eighth of the screen height by a sixth of its width, so a 1920x1080
		// screen gives 240 high by 180 wide.
		holder.imageApp.getLayoutParams().height = MainActivity.heightDevice / 8;
		holder.imageApp.getLayoutParams().width = MainActivity.widthDevice / 6;

		try {
			String s = applicaionInfor.get(position).loadLabel(context.getPackageManager()).toString();
			String packageName = applicaionInfor.get(position).packageName;
			// Labels longer than 20 characters are truncated
			holder.nameApp.setText(" " + (s.length() > 20 ? s.subSequence(0, 20) : s) + " ");
			// If the package can no longer be found, the label set above stays, and a recycled row
			// keeps the icon from its earlier use.
			holder.imageApp.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView imageApp;
		public TextView nameApp;
	}

}
