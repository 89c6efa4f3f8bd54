/*
 * Shows driving-safety details for one drug, whose name arrives as an intent extra, using the
 * tables read through DatabaseHelper. onCreate picks a layout from the session's US flag (only the
 * other layout loads an ad), binds views and fonts, opens the database and calls loadInfo.
 * loadInfo joins the drug row to its active substances through link rows and fills the header,
 * substance line, verdict icon and text. onResume reloads a list and leaves for the splash screen
 * when it is empty. shareit saves a screenshot as a JPEG on external storage, starts a SendInfo
 * task and opens a share chooser.
 */
package pl.ixdebex.car.tabswipe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pl.ixdebex.SessionManager;
import pl.ixdebex.async.SendInfo;
import pl.ixdebex.car.R;
import pl.ixdebex.car.database.DatabaseHelper;
import pl.ixdebex.car.database.TableModel;
import pl.ixdebex.car.splashscreen.SplashScreen;

public class DrugInfo extends Activity {

	DatabaseHelper dbh;
	String name_passed;
	/**
	 * Intent extra key that holds the drug name to show.
	 */
	private String DRUG_NAME = "nazwa_leku";
	TextView tv_header, tv_sub_ak, tv_info_drive;
	Button btn_dialog_share;
	SessionManager sm;

	ArrayList<TableModel> sub_list_local = new ArrayList<TableModel>();
	ArrayList<TableModel> drugs_list_local = new ArrayList<TableModel>();
	ArrayList<TableModel> multi_ac_local = new ArrayList<TableModel>();
	ImageView icon_drive;
	/**
	 * Static, so all instances share it; each onResume replaces it with a fresh result from
	 * dbh.getList().
	 */
	private static List<String> drugsList = new ArrayList<String>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session must exist before setContentView, because its isUs flag decides which layout
		// is inflated.
		sm = new SessionManager(getApplicationContext(), "Drive");
		if (sm.isUs()) {
			setContentView(R.layout.activity_new_info_us);
		} else {
			setContentView(R.layout.activity_new_info);
			
			//Ad layout
			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					//emulator
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			adView.loadAd(adRequest);
		}
		getActionBar().hide();
		// Fonts
		Typeface roboto_thin = Typeface.createFromAsset(
				getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
		Typeface roboto_medium = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/Roboto-Medium.ttf");
		Typeface roboto_thin_italic = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"fonts/Roboto-ThinItalic.ttf");
		Intent in = getIntent();
		// loadInfo compares names with contentEquals, so the extra must be present whenever the
		// database holds drug rows.
		name_passed = in.getStringExtra(DRUG_NAME);
		tv_header = (TextView) findViewById(R.id.dialog_header);
		tv_sub_ak = (TextView) findViewById(R.id.dialog_sub_ak);
		icon_drive = (ImageView) findViewById(R.id.icon_drive);
		tv_info_drive = (TextView) findViewById(R.id.dialog_info_drive);
		btn_dialog_share = (Button) findViewById(R.id.btn_dialog_share);
		btn_dialog_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareit();
			}
		});

		// Typefaces
		tv_header.setTypeface(roboto_medium);
		tv_sub_ak.setTypeface(roboto_thin_italic);
		tv_info_drive.setTypeface(roboto_thin);

		// local constructocs
		dbh = new DatabaseHelper(getApplicationContext(), sm.getDbName(2));
		loadInfo(name_passed);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Metoda odpowiedzialna za obsługę uruchomienia formularza share
		public void shareit() {
			// The drawing cache of this view becomes the shared image.
			View view = findViewById(R.id.activity_about_screen);
			view.getRootView();
			view.setDrawingCacheEnabled(true); // Permet de récupérer une image
			view.buildDrawingCache(true);
			String state = Environment.getExternalStorageState();
			// If external storage is not mounted, nothing is saved or shared.
			if (Environment.MEDIA_MOUNTED.equals(state)) {

				// We can read and write the media
				Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				Environment.getExternalStorageDirectory();
				// mkdir below creates only this single folder under the storage root.
				File picDir = new File(Environment.getExternalStorageDirectory()
						+ "/ixdeBex");
				if (!picDir.exists()) {
					picDir.mkdir();
				}
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache(true);
				Bitmap bitmap = view.getDrawingCache();

				String fileName = "ixdeBex_DrivekSafe.jpeg";
				File picFile = new File(picDir + "/" + fileName);
				// The file name is fixed, so each share replaces the previous image.
				if (picFile.exists()) {
					picFile.delete();
				}

				FileOutputStream picOut = null;
				try {
					picFile.createNewFile();
					picOut = new FileOutputStream(picFile);
					// Keeps the full width and the top part of the height: a 1100 px tall capture
					// becomes 1000 px, cutting the bottom rows.
					bitmap = Bitmap
							.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
									(int) ((bitmap.getHeight()) / (1.1)));
					boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							picOut);
					picOut.close();
					// The SendInfo task and the chooser run only when the JPEG was written.
					if (saved) {
						try {
							// Errors from SendInfo are swallowed so the share still opens.
							new SendInfo(getApplicationContext(), "share:"
									+ sm.getUserId() + "/"
									+ name_passed, sm.getAppId()).execute();
						} catch (Exception e) {
						}
						Intent sharingIntent = new Intent(
								Intent.ACTION_SEND);
						sharingIntent.setType("image/jpeg");
						sharingIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(picFile));
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								getResources().getString(
										R.string.di_share_text_sub));
						startActivity(Intent.createChooser(sharingIntent,
								getResources().getString(
										R.string.di_share_text_using)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closes the stream if an exception skipped the earlier close.
					try {
						if (picOut != null)
							picOut.close();
					} catch (Exception e) {
					}
				}

				// Releases the cached bitmap built for the capture.
				view.destroyDrawingCache();
			}
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		drugsList = dbh.getList();

		// An empty list sends the user to SplashScreen; finish removes this screen from the back
		// stack.
		if (drugsList.size() == 0) {
			Intent intent = new Intent(this, SplashScreen.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Shows the given observation text in a dialog without a title bar.
	 */
	private void openMoreInfo(String observation) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.drive_more_info);
		TextView txt_observation = (TextView) dialog
				.findViewById(R.id.di_drivr_observation_text);
		txt_observation.setText(observation);
		dialog.show();
	}

	private void loadInfo(String name) {
		// All three tables are read in full on each call.
		sub_list_local = dbh.getSub();
		drugs_list_local = dbh.getDrugsList();
		multi_ac_local = dbh.getMultiAc();
		if (drugs_list_local.size() != 0) {

			// Algorytm
			for (int i = 0; i < drugs_list_local.size(); i++) {
				if (drugs_list_local.get(i).DrugName.contentEquals(name)) {
					String ac_temp = "";
					// Joins through the link rows: each row with this drug's id gives a trimmed
					// substance id, and each matching substance value is appended after a space,
					// so substances A and B give " A B".
					for (int x = 0; x < multi_ac_local.size(); x++) {
						if (multi_ac_local.get(x).Id_Drug
								.contentEquals(drugs_list_local.get(i).getId())) {
							String substance_id = multi_ac_local.get(x)
									.getId_Active_substance().trim();
							Log.i("temp", substance_id);
							for (int y = 0; y < sub_list_local.size(); y++) {
								if (sub_list_local.get(y).Id.contentEquals(substance_id)) {
									ac_temp = ac_temp
											+ " "
											+ sub_list_local.get(y).getValue();
								}
							}
						}
					}

					final String ac_final = ac_temp;
					// Texts over 80 characters show their first 80 plus "..." and toast the full
					// text when tapped; an empty result shows the error string.
					if (ac_temp.length() > 80) {
						tv_sub_ak.setText(ac_temp.substring(0,
								Math.min(ac_temp.length(), 80))
								+ "...");
						tv_sub_ak.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Toast toast = Toast
										.makeText(getApplicationContext(),
												ac_final, Toast.LENGTH_SHORT);
								toast.show();
							}
						});
					} else if (ac_temp.length() == 0) {
						tv_sub_ak.setText(R.string.di_sub_erorr);
					} else {
						tv_sub_ak.setText(ac_temp);
					}
					String drugname = drugs_list_local.get(i).getDrugName();
					// Same rule as the substances, with a 35 character limit.
					if (drugname.length() > 35) {
						tv_header.setText(drugname.substring(0,
								Math.min(drugname.length(), 35))
								+ "...");
						tv_header.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Toast toast = Toast.makeText(
										getApplicationContext(), drugname,
										Toast.LENGTH_SHORT);
								toast.show();
							}
						});
					} else {
						tv_header.setText(drugs_list_local.get(i).getDrugName());
					}
					String interaction = drugs_list_local.get(i).getInteraction();
					// contains is tested for "0" first, so a value holding both digits, such as
					// "10", gives the green verdict.
					if (interaction.equals("0") || interaction.contains("0")) {
						icon_drive.setImageResource(R.drawable.drive_ico_green);
						tv_info_drive.setText(R.string.do_drive);
					} else if (interaction.equals("1") || interaction.contains("1")) {
						icon_drive.setImageResource(R.drawable.drive_ico_red);
						tv_info_drive.setText(getResources().getString(
								R.string.do_not_drive));
						// Extra observation details are offered only in US mode; an observation id
						// of "0" means there is none to show.
						if (sm.isUs()) {
							String observ = drugs_list_local.get(i)
									.getObservation();
							if (!observ.equals("0")) {
								// The text is fetched now and captured by the click listener
								// below.
								String obs_text = dbh.getObservation(observ);
								findViewById(R.id.divider2)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.more_info_lay)
										.setVisibility(View.VISIBLE);

								findViewById(R.id.more_info_lay)
										.setOnClickListener(
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														openMoreInfo(obs_text);
													}
												});
							}
						}
					} else {
						icon_drive.setImageResource(R.drawable.drive_ico_gray);
						tv_info_drive.setText(R.string.do_not_know);
					}
				}

			}
		} else {
			// Only an empty drug table sets this error; if rows exist but none match, the views
			// keep their layout defaults.
			tv_header.setText(R.string.ba_header_error);
		}
	}

}
