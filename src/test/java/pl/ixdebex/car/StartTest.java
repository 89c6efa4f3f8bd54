/*
 * Drives the app's start through the test helper App: each test starts the splash activity and
 * checks whether it finishes at once or waits. With a Polish locale it goes straight to
 * CardActivity with three tabs and the Polish drug list. With the default locale it loads the US
 * list and shows a consent dialog on each start until consent is stored in SessionManager's
 * "Drive" preferences. Back on the splash only shows a toast.
 */
package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.ixdebex.SessionManager;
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

	@Test
	public void foreignStartLoadsUsListAndAsksConsentUntilStored() {
		Activity splash = App.start();
		assertTrue(DatabaseHelper.all_drug.contains("Tylenol"));
		// The splash stays open because the consent dialog is waiting for an answer.
		assertFalse(splash.isFinishing());
		// box unchecked, address too short: nothing stored, nothing sent, the app opens
		answerConsent(false, "a@b.");
		assertTrue(splash.isFinishing());
		assertTrue(App.follow() instanceof CardActivity);
		// Declined consent is not stored, so the next start must show the dialog again.
		assertFalse(new SessionManager(splash, "Drive").isDbInfo());

		splash = App.start();
		answerConsent(true, "jan@example.com");
		assertTrue(App.follow() instanceof CardActivity);
		assertTrue(new SessionManager(splash, "Drive").isDbInfo());
		// The body is form-encoded: "@" becomes %40 and " / " becomes +%2F+, followed by the "us"
		// list name.
		App.waitForPost("message=jan%40example.com+%2F+us");
		assertFalse(App.posted().contains("a%40b."));

		// consent stored: straight on
		Dialog before = ShadowDialog.getLatestDialog();
		splash = App.start();
		assertTrue(splash.isFinishing());
		// Comparing against the dialog captured before this start shows whether this start opened
		// a new one.
		assertFalse(App.newDialogShowing(before));
		assertTrue(App.follow() instanceof CardActivity);
	}

	/**
	 * Fills in the newest dialog and presses OK, then idles the app so any queued work finishes
	 * before the caller asserts.
	 */
	private static void answerConsent(boolean agree, String address) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.database_i_agree)).setChecked(agree);
		((EditText) dialog.findViewById(R.id.mail_address)).setText(address);
		dialog.findViewById(R.id.button_ok_view).performClick();
		App.idle();
	}

	@Test
	public void backOnSplashShowsToastAndStays() {
		Activity splash = App.start();
		splash.onBackPressed();
		assertEquals(splash.getString(R.string.onBackPress), ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
	}
}
