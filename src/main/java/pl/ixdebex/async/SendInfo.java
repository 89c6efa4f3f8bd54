package pl.ixdebex.async;

import android.content.Context;

/**
 * Sends a message (a note from the about tab, a consent address, a share) to the statistics
 * server.
 */
public class SendInfo extends SendStat {

	public SendInfo(Context context, String message, String appNumber) {
		super(context, "info", appNumber, "message", message);
	}
}
