package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pl.ixdebex.car.card.CardActivity;
import pl.ixdebex.car.database.DatabaseHelper;

public class StartTest extends AppTest {

	@Test
	@Config(qualifiers = "pl")
	public void polishStartLoadsPolishListAndOpensTabs() {
		Activity splash = App.start();
		assertTrue(splash.isFinishing());
		Activity card = App.follow();
		assertTrue(card instanceof CardActivity);
		ViewPager pager = (ViewPager) card.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Scan", pager.getAdapter().getPageTitle(0));
		assertEquals("Search", pager.getAdapter().getPageTitle(1));
		assertEquals("About", pager.getAdapter().getPageTitle(2));
		assertTrue(DatabaseHelper.all_drug.contains("Relanium"));
	}
}
