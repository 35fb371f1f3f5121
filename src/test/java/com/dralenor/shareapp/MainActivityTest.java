/*
 * Runs MainActivity under Robolectric against a shadow package manager seeded with three user apps
 * and two system apps, then checks the tabbed grids it builds. The private helpers reach into the
 * pager, get each tab's fragment and render grid cells through the adapter, so every test reads
 * labels, icons and clicks the way the screen shows them.
 */
package com.dralenor.shareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Mixed letter cases and label lengths make ordering and truncation visible; Notes gets no
		// icon, and the two FLAG_SYSTEM packages are expected on the second tab.
		install("com.example.zoo", "Zoo", 0, true);
		install("com.example.apps", "apps", 0, true);
		install("com.example.notes", "Notes with a label longer than twenty", 0, false);
		install("com.android.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, true);
		install("com.android.browser", "Browser", ApplicationInfo.FLAG_SYSTEM, true);
		// The packages are installed before the activity is built so they exist when it first
		// reads the app lists.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Drains tasks posted to the main looper during launch so the grids are filled before any
		// test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void install(String packageName, String label, int flags, boolean icon) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		// The share test expects this path back as a file URI, so both must stay in step.
		info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(info);
		if (icon) {
			packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
		}
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.pagerApps);
	}

	private GridView grid(int tab) {
		// If the fragment at that position has no view yet, getView() is null and this throws.
		Fragment fragment = (Fragment) pager().getAdapter().instantiateItem(pager(), tab);
		return (GridView) fragment.getView().findViewById(R.id.listDeviceApps);
	}

	private View cell(GridView grid, int position) {
		// A null convertView makes the adapter build a fresh cell each call, so results never
		// depend on recycled views.
		return grid.getAdapter().getView(position, null, grid);
	}

	private List<String> labels(int tab) {
		GridView grid = grid(tab);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Reads rendered cells, so expected strings include the padding and truncation done
			// when binding.
			labels.add(((TextView) cell(grid, i).findViewById(R.id.txtNameApp)).getText().toString());
		}
		return labels;
	}

	private void search(String query) {
		((SearchView) activity.findViewById(R.id.searchmenu)).setQuery(query, false);
		// Idled so any filtering posted to the main looper has finished before labels are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchSplitsAppsIntoSortedTabs() {
		assertEquals(2, pager().getAdapter().getCount());
		assertEquals("Installed Apps", pager().getAdapter().getPageTitle(0));
		assertEquals("Device Apps", pager().getAdapter().getPageTitle(1));
		PagerTabStrip strip = (PagerTabStrip) pager().getChildAt(0);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			shown.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		assertTrue(shown.containsAll(Arrays.asList("Installed Apps", "Device Apps")));
		// Labels are expected cut to twenty characters and wrapped in single spaces, with capitals
		// ahead of lowercase so "apps" comes last; the app under test shows up as a user package.
		assertEquals(Arrays.asList(" Notes with a label l ", " ShareApp ", " Zoo ", " apps "), labels(0));
		assertEquals(Arrays.asList(" Browser ", " Clock "), labels(1));
	}

	@Test
	public void gridSizesIconsFromScreenAndKeepsLabelWithoutIcon() {
		// Position 2 of the first tab is Zoo, which was given a blue icon.
		View cell = cell(grid(0), 2);
		ImageView image = (ImageView) cell.findViewById(R.id.imgApp);
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Icons are expected at an eighth of the display height by a sixth of its width, e.g. 800
		// by 480 gives 100 by 80.
		assertEquals(height / 8, image.getLayoutParams().height);
		assertEquals(width / 6, image.getLayoutParams().width);
		assertEquals(Color.BLUE, ((ColorDrawable) image.getDrawable()).getColor());

		// Notes has no icon: its lookup fails and the cell keeps the label
		cell = cell(grid(0), 0);
		assertEquals(" Notes with a label l ", ((TextView) cell.findViewById(R.id.txtNameApp)).getText().toString());
		assertNull(((ImageView) cell.findViewById(R.id.imgApp)).getDrawable());
	}

	@Test
	public void searchFiltersBothTabsIgnoringCase() {
		// "O" matches Notes, Zoo, Browser and Clock in either case but neither apps nor ShareApp,
		// and filters both tabs at once.
		search("O");
		assertEquals(Arrays.asList(" Notes with a label l ", " Zoo "), labels(0));
		assertEquals(Arrays.asList(" Browser ", " Clock "), labels(1));
		search("nothing like it");
		assertEquals(Arrays.asList(), labels(0));
		assertEquals(Arrays.asList(), labels(1));
		search("");
		assertEquals(4, labels(0).size());
		assertEquals(2, labels(1).size());
	}

	@Test
	public void tapSharesTheAppsApkFromEitherTab() {
		String[] packages = { "com.example.zoo", "com.android.clock" };
		// Zoo is third on the first tab and Clock second on the second, per the sorted lists
		// above.
		int[] positions = { 2, 1 };
		for (int tab = 0; tab < 2; tab++) {
			GridView grid = grid(tab);
			grid.performItemClick(cell(grid, positions[tab]), positions[tab], 0);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("ShareApp via ...", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(Uri.parse("file:///data/app/" + packages[tab] + ".apk"),
					send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals("ShareApp", send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals("share@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		}
	}

	@Test
	public void rotationAndRestoreKeepTheScreenAndBackLeaves() {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance means the activity handles rotation itself instead of being
		// re-created.
		assertSame(activity, controller.get());
		assertEquals(4, labels(0).size());

		// A process restore re-creates the tabs' fragments from the saved state
		Bundle state = new Bundle();
		controller.pause().stop().saveInstanceState(state).destroy();
		// setup(state) hands the bundle to onCreate, as a restore after process death does.
		controller = Robolectric.buildActivity(MainActivity.class).setup(state);
		activity = controller.get();
		assertEquals(Arrays.asList(" Browser ", " Clock "), labels(1));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
