package pl.ixdebex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * The app's settings, kept in the SharedPreferences of the given name: the database in use, the
 * database consent, the accepted terms and the user's id.
 */
public class SessionManager {
	private static final String KEY_DB_INFO = "dbInfo";
	private static final String KEY_EULA = "eula";
	private static final String KEY_APP_ID = "appId";
	private static final String KEY_USER_ID = "userId";

	private final SharedPreferences pref;

	public SessionManager(Context context, String name) {
		pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The database file of the app numbered app (2 is this one): the Polish list in Polish, the us
	 * list in every other language.
	 */
	public String getDbName(int app) {
		return isPl() ? "PoketDriveSimple.db" : "PoketDriveSimpleus.db";
	}

	public boolean isPl() {
		return Locale.getDefault().getLanguage().equalsIgnoreCase("pl");
	}

	public boolean isUs() {
		return (Locale.getDefault().getLanguage().equalsIgnoreCase("en") || Locale
				.getDefault().getLanguage().equalsIgnoreCase("us"));
	}

	/**
	 * True when the language is not Polish, whichever app asks.
	 */
	public boolean isForeign(String app) {
		return !isPl();
	}

	public boolean isDbInfo() {
		return pref.getBoolean(KEY_DB_INFO, false);
	}

	public void dbInfoOk() {
		pref.edit().putBoolean(KEY_DB_INFO, true).commit();
	}

	public String getDatabaseLocale() {
		return isPl() ? "pl" : "us";
	}

	/**
	 * True until the terms have been accepted with eulaOK().
	 */
	public boolean checkEula() {
		return !pref.getBoolean(KEY_EULA, false);
	}

	public void eulaOK() {
		pref.edit().putBoolean(KEY_EULA, true).commit();
	}

	/**
	 * Keeps the app number and gives the user an id the first time.
	 */
	public void checkLogin(String appNumber) {
		SharedPreferences.Editor editor = pref.edit().putString(KEY_APP_ID, appNumber);
		if (!pref.contains(KEY_USER_ID)) {
			editor.putString(KEY_USER_ID, UUID.randomUUID().toString());
		}
		editor.commit();
	}

	public String getAppId() {
		return pref.getString(KEY_APP_ID, "");
	}

	public String getUserId() {
		return pref.getString(KEY_USER_ID, "");
	}
}
