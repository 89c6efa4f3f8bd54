/*
 * Fragment that scans a product barcode and looks the code up in the app database. A touch on the
 * scan button starts CameraBarcode with request code 0; when sm.isDbInfo() is false, a data dialog
 * comes first. onActivityResult takes the 13-character SCAN_RESULT and asks
 * DatabaseHelper.checkEan for matches. It either opens DrugInfo for the first match or shows an
 * error and reports the code. An agreement dialog is also shown on creation when sm.checkEula() is
 * true.
 */
package pl.ixdebex.car.tabswipe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import pl.ixdebex.SessionManager;
import pl.ixdebex.async.SendInfo;
import pl.ixdebex.async.SendReport;
import pl.ixdebex.async.SendScanned;
import pl.ixdebex.barcode.CameraBarcode;
import pl.ixdebex.car.R;
import pl.ixdebex.car.database.DatabaseHelper;
import pl.ixdebex.car.database.TableModel;

@SuppressLint("NewApi")
public class BarcodeSwipe extends Fragment {
	TextView header, info;
	DatabaseHelper dbh;

	/**
	 * Copies of the Activity result codes, compared against resultCode in onActivityResult.
	 */
	private final int RESULT_OK = Activity.RESULT_OK,
			RESULT_CANCELED = Activity.RESULT_CANCELED;

	/**
	 * Extra key under which the matched name is passed to DrugInfo.
	 */
	private String DRUG_NAME = "nazwa_leku";

	ImageButton scan;
	ArrayList<TableModel> drugs_list_local = new ArrayList<TableModel>();
	SessionManager sm;

	public BarcodeSwipe() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sm = new SessionManager(getActivity().getApplicationContext(), "Drive");
		dbh = new DatabaseHelper(getActivity().getApplicationContext(),
				sm.getDbName(2));
		View rootView = inflater.inflate(R.layout.activity_scan, container,
				false);

		Typeface roboto_thin = Typeface.createFromAsset(getActivity()
				.getApplicationContext().getAssets(),
				"fonts/Roboto-Thin.ttf");
		getActivity().getActionBar().hide();
		header = (TextView) rootView.findViewById(R.id.txt_header);
		info = (TextView) rootView.findViewById(R.id.txt_info);
		header.setTextColor(getResources().getColor(R.color.main_color_veh));
		header.setText(R.string.ba_header_default_drive);

		header.setTypeface(roboto_thin);
		info.setTypeface(roboto_thin);
		scan = (ImageButton) rootView.findViewById(R.id.btn_scann);
		// Pressing down swaps in the pressed image, and lifting the finger starts the scan path.
		// Returning true consumes every event, so no click listener on the button would fire.
		// onActivityResult restores the normal image.
		scan.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!sm.isDbInfo()) {
						ShowDialog();
					} else {
						startNewScanner();
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scan.setImageResource(R.drawable.btn_barcode_pressed);
				}
				return true;
			}
		});
		// Yes records acceptance through sm.eulaOK(). No finishes the host activity.
		if (sm.checkEula()) {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.info_dialog);
			Button btn_yes = (Button) dialog
					.findViewById(R.id.btn_req_yes);
			Button btn_no = (Button) dialog
					.findViewById(R.id.btn_req_no);
			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sm.eulaOK();
					dialog.dismiss();
				}
			});
			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard left open over this fragment's window once the activity exists.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Header and button image are reset for every result, including results with other request
		// or result codes.
		header.setText(R.string.ba_header_default_drive);
		scan.setImageResource(R.drawable.btn_barcode_normal);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String ean = intent.getStringExtra("SCAN_RESULT");
				// Only a 13-character result is looked up. A 12-character one, for example, gets
				// the error toast and the default texts.
				if (ean.length() != 13) {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.ba_inter_error, Toast.LENGTH_SHORT)
							.show();
					header.setTextColor(getResources().getColor(
							R.color.main_color_veh));
					header.setText(R.string.ba_header_default_drive);
					info.setText(R.string.ba_info_default);
				} else {
					drugs_list_local = dbh.checkEan(ean);
					// With matches, the scan is first reported through SendScanned, ignoring any
					// failure, and DrugInfo opens with the first match's DrugName. With none, the
					// header and info show the error texts and sendEanReport sends the code.
					if (drugs_list_local.size() != 0) {

						try {
							new SendScanned(getActivity(), "0", ean,
									getResources().getString(
											R.string.app_drive_number))
									.execute();
						} catch (Exception e) {
						}

						String name_pass = drugs_list_local.get(0).DrugName;
						Intent in = new Intent(getActivity()
								.getApplicationContext(), DrugInfo.class);
						in.putExtra(DRUG_NAME, name_pass);
						startActivity(in);
					} else {
						header.setText(R.string.ba_header_error);
						info.setText(R.string.ba_info_error);
						sendEanReport(ean);
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				header.setTextColor(getResources().getColor(
						R.color.main_color_veh));
				header.setText(R.string.ba_header_default_drive);
				info.setText(R.string.ba_info_default);
			}
		}
	}

	/**
	 * Same dialog as the splash screen's: it can't be cancelled, and only the check box decides
	 * whether sm.dbInfoOk() is called. A mail entry longer than four characters is sent with the
	 * database locale, and OK always goes on to the scanner.
	 */
	public void ShowDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_materialdialog);
		dialog.setCancelable(false);
		Button btn_ok = (Button) dialog.findViewById(R.id.button_ok_view);

		final CheckBox db_chk = (CheckBox) dialog
				.findViewById(R.id.database_i_agree);
		final EditText mail_address = (EditText) dialog
				.findViewById(R.id.mail_address);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (db_chk.isChecked()) {
					sm.dbInfoOk();
				}
				if (mail_address.length() > 4) {
					new SendInfo(getActivity(), mail_address.getText()
							.toString()
							+ " / " + sm.getDatabaseLocale(), getResources()
							.getString(R.string.app_drive_number)).execute();
				}
				dialog.dismiss();
				startNewScanner();
			}
		});
		dialog.show();
	}

	/**
	 * Returns true only when camera 0 faces back. A device whose camera 0 faces front returns
	 * false even if another camera faces back, and a device with no cameras returns false.
	 */
	public boolean checkCameraBack() {
		boolean result = false;
		// Only the first camera is inspected
		if (Camera.getNumberOfCameras() > 0) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(0, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Request code 0 here is the one onActivityResult checks. Without a back camera only a toast
	 * is shown, and any exception is logged and swallowed.
	 */
	public void startNewScanner() {
		try {
			if (checkCameraBack() == true) {
				Intent intent = new Intent(getActivity(), CameraBarcode.class);
				startActivityForResult(intent, 0);
			} else {
				Toast.makeText(getActivity(),
						getActivity().getResources().getString(R.string.no_front_camera),
						Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error", e.toString());
		}
	}

	/**
	 * Sends the unmatched code together with the app_drive_number string through SendReport.
	 */
	public void sendEanReport(String ean) {
		new SendReport(getActivity(), ean, getResources().getString(
				R.string.app_drive_number)).execute();
	}

}
