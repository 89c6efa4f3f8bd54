/*
 * Tests the drug search tab of the main screen under the Polish locale. It covers the sorted list
 * with a separator row for each letter and a fast-scroll index, filtering by typed or spoken text,
 * and taps on separator and drug rows. Rows are read as strings from the list's adapter. A filter
 * counts as done once the adapter's row count changes.
 */
package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.ixdebex.car.tabswipe.DrugInfo;

@Config(qualifiers = "pl")
public class SearchTest extends AppTest {
	private Activity card;
	private ListView list;

	private void openSearchTab() {
		App.start();
		card = App.follow();
		// A ViewPager keeps the page beside the current one built, so the search list is found
		// without switching tabs.
		list = (ListView) card.findViewById(R.id.listView_main_menu);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows;
	}

	/**
	 * Filtering completes later, so this waits for the row count to change; a text that left the
	 * count unchanged would time out.
	 */
	private void type(String text) {
		int before = list.getAdapter().getCount();
		((EditText) card.findViewById(R.id.tv_searchText)).setText(text);
		App.waitUntil(() -> list.getAdapter().getCount() != before);
	}

	@Test
	public void listsDrugsSortedWithSeparatorsAndIndexesLetters() {
		openSearchTab();
		List<String> rows = rows();
		// 9 drugs plus 27 separators, namely "#" and A to Z.
		assertEquals(9 + 27, rows.size());
		assertEquals(Arrays.asList("#", "A", "Apap", "Apap Extra tabletki powlekane 500 mg + 65 mg",
				"Aviomarin", "B", "C", "D", "E", "Encorton", "F", "G", "Gripex Noc"), rows.subList(0, 13));
		assertTrue(list.isFastScrollEnabled());
		SectionIndexer index = (SectionIndexer) list.getAdapter();
		// "#" is section 0, so section 7 is G, and its position is the row of the G separator.
		assertEquals("G", index.getSections()[7]);
		assertEquals(rows.indexOf("G"), index.getPositionForSection(7));
	}

	@Test
	public void typingFiltersIgnoringCase() {
		openSearchTab();
		type("APAP");
		// Upper-case APAP matches both Apap rows, and the separators drop out of the filtered
		// list.
		assertEquals(Arrays.asList("Apap", "Apap Extra tabletki powlekane 500 mg + 65 mg"), rows());
	}

	@Test
	public void speechResultFillsFieldAndFilters() {
		openSearchTab();
		card.findViewById(R.id.btn_speech).performClick();
		Intent asked = App.nextStarted();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		int before = list.getAdapter().getCount();
		// Only the first result is used, with its trailing space trimmed.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("relanium ", "really")));
		shadowOf(card).receiveResult(asked, Activity.RESULT_OK, heard);
		App.waitUntil(() -> list.getAdapter().getCount() != before);
		assertEquals("relanium", ((EditText) card.findViewById(R.id.tv_searchText)).getText().toString());
		assertEquals(Arrays.asList("Relanium"), rows());
	}

	@Test
	public void tappingDrugOpensItsPageAndSeparatorNothing() {
		openSearchTab();
		ListAdapter adapter = list.getAdapter();
		int separator = rows().indexOf("X");
		int drug = rows().indexOf("Xanax");
		// The separator row reuses a view that showed a drug, as the list does after scrolling.
		View recycled = adapter.getView(separator, adapter.getView(drug, null, list), list);
		// Tapping a separator toasts tab_hint and opens nothing, even when its view once held a
		// drug.
		list.performItemClick(recycled, separator, 0);
		assertEquals(card.getString(R.string.tab_hint), ShadowToast.getTextOfLatestToast());
		assertNull(App.nextStarted());

		// Tapping a drug row opens its page and posts a scan of type 1 with the name.
		list.performItemClick(adapter.getView(drug, null, list), drug, 0);
		Intent opened = App.nextStarted();
		assertEquals(DrugInfo.class.getName(), opened.getComponent().getClassName());
		assertEquals("Xanax", opened.getStringExtra("nazwa_leku"));
		App.waitForPost("type=1&value=Xanax");
	}
}
