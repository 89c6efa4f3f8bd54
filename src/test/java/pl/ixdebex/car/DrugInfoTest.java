/*
 * Opens the drug page, DrugInfo, directly with the drug's name in the extra nazwa_leku, after
 * App.start has run the launcher. The tests check the driving verdict icon and text, the
 * shortening of long names and substance lists with a toast of the full text, and the observation
 * dialog on the English list. They also cover the ad log on the Polish page, the share picture
 * with its post, and the return to the splash screen when the drug lists are empty.
 */
package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pl.ixdebex.SessionManager;
import pl.ixdebex.car.database.DatabaseHelper;
import pl.ixdebex.car.splashscreen.SplashScreen;
import pl.ixdebex.car.tabswipe.DrugInfo;

public class DrugInfoTest extends AppTest {

	/**
	 * Skips the search tab; the page finds its drug by the name passed in nazwa_leku.
	 */
	private static Activity open(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugInfo.class);
		return App.open(intent.putExtra("nazwa_leku", name));
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the resource the verdict icon's drawable was created from, and the verdict text
	 * shown beside it.
	 */
	private static void assertVerdict(String name, int icon, int verdict) {
		Activity page = open(name);
		ImageView image = (ImageView) page.findViewById(R.id.icon_drive);
		assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(page.getString(verdict), text(page, R.id.dialog_info_drive));
	}

	@Test
	@Config(qualifiers = "pl")
	public void showsVerdictOfInteraction() {
		// App.start runs the launcher first, so the drug lists are loaded before any page opens.
		App.start();
		assertVerdict("Ibuprom", R.drawable.drive_ico_green, R.string.do_drive);
		assertVerdict("Relanium", R.drawable.drive_ico_red, R.string.do_not_drive);
		assertVerdict("Encorton", R.drawable.drive_ico_gray, R.string.do_not_know);
	}

	@Test
	@Config(qualifiers = "pl")
	public void showsNameAndSubstancesShortenedPastTheirLimits() {
		App.start();
		Activity page = open("Relanium");
		assertEquals("Relanium", text(page, R.id.dialog_header));
		// The substance text puts a space before each substance name.
		assertEquals(" Diazepamum", text(page, R.id.dialog_sub_ak));

		String name = "Apap Extra tabletki powlekane 500 mg + 65 mg";
		page = open(name);
		// A header longer than 35 characters keeps its first 35 and adds "..."; tapping it toasts
		// the full name.
		assertEquals(name.substring(0, 35) + "...", text(page, R.id.dialog_header));
		page.findViewById(R.id.dialog_header).performClick();
		assertEquals(name, ShadowToast.getTextOfLatestToast());

		page = open("Gripex Noc");
		String substances = " Paracetamolum Pseudoephedrini hydrochloridum Dextromethorphani hydrobromidum"
				+ " Chlorphenamini maleas";
		// Substances past 80 characters are cut the same way, to 80 plus "...", and a tap toasts
		// the whole list.
		assertEquals(substances.substring(0, 80) + "...", text(page, R.id.dialog_sub_ak));
		page.findViewById(R.id.dialog_sub_ak).performClick();
		assertEquals(substances, ShadowToast.getTextOfLatestToast());

		page = open("Neospasmina");
		// A drug with no substance shown gets the di_sub_erorr text instead.
		assertEquals(page.getString(R.string.di_sub_erorr), text(page, R.id.dialog_sub_ak));
	}

	@Test
	public void englishRedDrugWithObservationShowsMoreInfo() {
		App.start();
		Activity page = open("Xanax");
		View more = page.findViewById(R.id.more_info_lay);
		assertEquals(View.VISIBLE, page.findViewById(R.id.divider2).getVisibility());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.di_drivr_observation_text)).getText()
				.toString().startsWith("Alprazolam causes drowsiness"));

		page = open("Benadryl");
		// Benadryl's page hides the more-info row that Xanax shows.
		assertEquals(View.GONE, page.findViewById(R.id.more_info_lay).getVisibility());
	}

	@Test
	@Config(qualifiers = "pl")
	public void polishPageLoadsAd() {
		App.start();
		open("Apap");
		// Exactly one AdView log entry means the ad was requested once.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
	}

	@Test
	@Config(qualifiers = "pl")
	public void shareWritesPageAndOpensChooser() {
		App.start();
		// The page writes its picture to external storage, so the storage must report mounted
		// before the page opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity page = open("Relanium");
		page.findViewById(R.id.btn_dialog_share).performClick();
		File picture = new File(Environment.getExternalStorageDirectory(), "ixdeBex/ixdeBex_DrivekSafe.jpeg");
		assertTrue(picture.length() > 0);
		Intent chooser = App.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		String user = new SessionManager(page, "Drive").getUserId();
		// The user id is a random UUID, which is 36 characters as a string.
		assertEquals(36, user.length());
		// The server gives back the kind, then the form fields in order; share%3A and %2F are the
		// encoded colon and slash of share:user/Relanium.
		App.waitForPost("info?app=2&user=" + user + "&message=share%3A" + user + "%2FRelanium");
	}

	@Test
	public void resumedWithoutDrugsGoesBackToSplash() {
		// Without App.start the drug lists stay empty, since AppTest clears them before each test,
		// so the page finishes and starts the splash screen again.
		Activity page = open("Xanax");
		assertTrue(page.isFinishing());
		Intent next = App.nextStarted();
		assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(DatabaseHelper.all_drug.isEmpty());
	}
}
