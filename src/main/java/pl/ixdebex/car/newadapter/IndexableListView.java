package pl.ixdebex.car.newadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The drug list of main_index. With fast scroll enabled, its index takes the letters from the
 * adapter's SectionIndexer.
 */
public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
