package pl.ixdebex.async;

import android.content.Context;

/**
 * Reports a scanned EAN that the drug list does not know.
 */
public class SendReport extends SendStat {

	public SendReport(Context context, String ean, String appNumber) {
		super(context, "report", appNumber, "ean", ean);
	}
}
