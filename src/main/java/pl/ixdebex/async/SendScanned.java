package pl.ixdebex.async;

import android.content.Context;

/**
 * Counts a drug looked up: type "0" for a scanned EAN, "1" for a drug picked from the list.
 */
public class SendScanned extends SendStat {

	public SendScanned(Context context, String type, String value,
			String appNumber) {
		super(context, "scanned", appNumber, "type", type, "value", value);
	}
}
