/*
 * Shows a splash view while the database is prepared, then opens CardActivity. After one second a
 * one-shot timer, on the UI thread, runs a login check when a network is up and starts StarterDb
 * with this activity as its listener. StarterDb calls onTaskFinished when it is done.
 * completeSplash then either starts CardActivity at once or first shows a non-cancelable dialog
 * whose OK button starts it.
 */
package pl.ixdebex.car.splashscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import pl.ixdebex.SessionManager;
import pl.ixdebex.async.SendInfo;
import pl.ixdebex.car.R;
import pl.ixdebex.car.card.CardActivity;
import pl.ixdebex.car.database.DatabaseHelper;

@SuppressLint("NewApi")
public class SplashScreen extends Activity implements
		StarterDb.StarterTaskFinishedListener {
	TextView sp_info, sp_db_txt, sp_header;
	ProgressBar sp_pb;
	Button btn_test;
	Handler updateBarHandler;
	ProgressDialog barProgressDialog;
	String[] drListDb;
	SessionManager sm;
	DatabaseHelper dbh;
	Timer timerStarter;

	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Getting a writable database and closing it at once makes DatabaseHelper open the file
		// for this locale a single time before the layout is set; no handle is kept.
		DatabaseHelper db = new DatabaseHelper(getApplicationContext(),
				getDbName());
		db.getWritableDatabase();
		db.close();
		setContentView(R.layout.activity_splash);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().hide();
		getActionBar().setHomeButtonEnabled(false);
		sm = new SessionManager(getApplicationContext(), "Drive");
		Typeface roboto_thin = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/Roboto-Thin.ttf");
		Typeface roboto_thin_italic = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/Roboto-ThinItalic.ttf");
		sp_info = (TextView) findViewById(R.id.sp_info);
		sp_header = (TextView) findViewById(R.id.sp_header);
		sp_pb = (ProgressBar) findViewById(R.id.sp_pb);
		sp_header.setTypeface(roboto_thin);
		sp_info.setTypeface(roboto_thin_italic);
		timerStarter = new Timer();

		// The task runs once, 1000 ms after scheduling, on the Timer's own thread. runOnUiThread
		// moves the work to the main thread, where an AsyncTask must be started and where its
		// progress bar is updated.
		timerStarter.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Without an active network the login check is skipped, but the database
						// task still starts.
						if (isOnline()) {
							sm.checkLogin(getResources().getString(
									R.string.app_drive_number));
						}
						new StarterDb(sp_pb, SplashScreen.this,
								getApplicationContext()).execute();

					}
				});
			}
		}, 1000);

	}

	/**
	 * Returns the Polish file name only when the default language is pl. Every other language, for
	 * example de or en, gets the name ending in us.
	 */
	public String getDbName() {
		String outstring = "PoketDriveSimpleus.db";
		if (this.isPl()) {
			outstring = "PoketDriveSimple.db";
		}
		return outstring;
	}

	public boolean isUs() {
		return (Locale.getDefault().getLanguage()
				.equalsIgnoreCase("en") || Locale.getDefault().getLanguage()
				.equalsIgnoreCase("us"));
	}

	public boolean isPl() {
		return (Locale.getDefault().getLanguage().equalsIgnoreCase("pl"));
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	@Override
	public void onTaskFinished() {
		completeSplash();
	}

	/**
	 * There are three outcomes. When sm.isForeign("Drive") is false, CardActivity starts and the
	 * splash finishes. When it is true and sm.isDbInfo() is false, the dialog is shown and the
	 * splash stays until its OK button. When both are true, CardActivity starts directly.
	 */
	private void completeSplash() {
		if (!sm.isForeign("Drive")) {
			startApp();
			finish();
		} else {
			if (!sm.isDbInfo()) {
				ShowDialog();
			} else {
				startApp();
				finish();
			}
		}
	}

	public void ShowDialog() {
		final Dialog dialog = new Dialog(SplashScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_materialdialog);
		dialog.setCancelable(false);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok_view);
		final CheckBox db_chk = (CheckBox) dialog
				.findViewById(R.id.database_i_agree);
		
		final EditText mail_address = (EditText) dialog.findViewById(R.id.mail_address);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (db_chk.isChecked()) {
					sm.dbInfoOk();
				}
				
				// Text of five or more characters is sent with sm.getDatabaseLocale(), joined by "
				// / ". A four-character entry is not sent.
				if (mail_address.length()>4){
					new SendInfo(getApplicationContext(),
							mail_address.getText().toString()+" / "+sm.getDatabaseLocale(), getResources().getString(
									R.string.app_drive_number))
							.execute();
				}
				dialog.dismiss();
				startApp();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Cancels the start timer, so its task never runs for a destroyed activity and its thread ends.
	 */
	@Override
	protected void onDestroy() {
		timerStarter.cancel();
		super.onDestroy();
	}

	private void startApp() {
		Intent intent = new Intent(SplashScreen.this, CardActivity.class);
		startActivity(intent);
	}

	/**
	 * Back does not call super, so it never closes the splash; it only shows a short toast.
	 */
	@Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(),
				R.string.onBackPress,
				Toast.LENGTH_SHORT).show();
	}

}
