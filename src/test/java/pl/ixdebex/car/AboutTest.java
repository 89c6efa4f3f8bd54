/*
 * Tests the about tab of the main screen under the Polish locale: its message form and its store
 * link. A three-character message is refused with a hint and left in the field. A longer message
 * is thanked, cleared and posted to the statistics server.
 */
package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "pl")
public class AboutTest extends AppTest {

	private static Activity openAboutTab() {
		App.start();
		Activity card = App.follow();
		((ViewPager) card.findViewById(R.id.pager)).setCurrentItem(2);
		App.idle();
		return card;
	}

	@Test
	public void sendsMessageOfFourCharactersOrMore() {
		Activity card = openAboutTab();
		EditText message = (EditText) card.findViewById(R.id.message_space);
		message.setText("abc");
		card.findViewById(R.id.about_message_send).performClick();
		assertEquals(card.getString(R.string.about_write_text), ShadowToast.getTextOfLatestToast());
		assertEquals("abc", message.getText().toString());

		message.setText("Please add Ketonal");
		card.findViewById(R.id.about_message_send).performClick();
		assertEquals(card.getString(R.string.about_write_thanks), ShadowToast.getTextOfLatestToast());
		assertEquals("", message.getText().toString());
		App.waitForPost("&message=Please+add+Ketonal");
		// The server's list is read only after the long message has arrived, and at that point it
		// must not hold the short one.
		assertFalse(App.posted().contains("message=abc"));
	}

	@Test
	public void findMoreOpensStoreSearch() {
		Activity card = openAboutTab();
		card.findViewById(R.id.find_more).performClick();
		Intent store = App.nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Sample Studio", store.getData().toString());
	}
}
