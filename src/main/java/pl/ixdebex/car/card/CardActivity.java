/*
 * Sets up the main screen's ViewPager with a FragmentPagerAdapter of three tabs, in order: the
 * scanner, the drug search and the about page. Each tab takes its title from the titles array.
 */
package pl.ixdebex.car.card;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import pl.ixdebex.car.R;
import pl.ixdebex.car.newadapter.Main;
import pl.ixdebex.car.tabswipe.AboutUs;
import pl.ixdebex.car.tabswipe.BarcodeSwipe;

/**
 * The app's main screen: swipe tabs for the scanner, the drug list search and the about page.
 */
public class CardActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
	}

	private class TabsAdapter extends FragmentPagerAdapter {
		/**
		 * The order of titles must match the cases of getItem, and its length fixes the tab count
		 * returned by getCount.
		 */
		private final int[] titles = { R.string.cat_scan, R.string.cat_search,
				R.string.cat_info };

		TabsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new BarcodeSwipe();
			case 1:
				return new Main();
			// Position 2, and any other position, gives the about page.
			default:
				return new AboutUs();
			}
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(titles[position]);
		}
	}
}
