package pl.ixdebex.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import pl.ixdebex.SessionManager;
import pl.ixdebex.car.R;

/**
 * Sends one statistic to the statistics server (the address in R.string.stat_server) as a form
 * POST to /kind, off the UI thread, with the app number and the user's id. A failure is only
 * logged.
 */
abstract class SendStat extends AsyncTask<Void, Void, Boolean> {
	private final String url, appNumber, userId;
	private final String[] fields;

	/**
	 * fields holds name and value pairs: name, value, name, value...
	 */
	SendStat(Context context, String kind, String appNumber, String... fields) {
		url = context.getString(R.string.stat_server) + "/" + kind;
		this.appNumber = appNumber;
		userId = new SessionManager(context, "Drive").getUserId();
		this.fields = fields;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			StringBuilder body = new StringBuilder("app=")
					.append(URLEncoder.encode(appNumber, "UTF-8"))
					.append("&user=").append(URLEncoder.encode(userId, "UTF-8"));
			for (int i = 0; i < fields.length; i += 2) {
				body.append('&').append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.w("SendStat", "not sent to " + url + ": " + e);
			return false;
		}
	}
}
