/*
 * Drives the scanner tab under the Polish locale. It covers the terms dialog on the main screen,
 * the database consent before the first scan and the need for a back camera. It also covers
 * CameraBarcode decoding a drawn EAN-13 frame and how the main screen handles each kind of scan
 * result. ShadowCamera supplies the camera list, and scan results are fed back through
 * receiveResult instead of the scanner.
 */
package pl.ixdebex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import pl.ixdebex.SessionManager;
import pl.ixdebex.barcode.CameraBarcode;
import pl.ixdebex.car.card.CardActivity;
import pl.ixdebex.car.tabswipe.DrugInfo;

@Config(qualifiers = "pl")
public class ScanTest extends AppTest {

	/**
	 * Replaces the emulated camera list with one camera at id 0 that faces the given way.
	 */
	private static void addCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.clearCameraInfo();
		ShadowCamera.addCameraInfo(0, info);
	}

	/**
	 * Sends only an ACTION_UP touch at 10,10 to the scan button, then idles so its reaction runs.
	 */
	private static void tapScan(Activity card) {
		MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 10, 10, 0);
		card.findViewById(R.id.btn_scann).dispatchTouchEvent(up);
		App.idle();
	}

	private static String text(Activity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void termsDialogStoresYesAndClosesOnNo() {
		App.start();
		Activity card = App.follow();
		// Answering No finishes the main screen and leaves the terms unaccepted, so checkEula
		// stays true.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_req_no).performClick();
		assertTrue(card.isFinishing());
		assertTrue(new SessionManager(card, "Drive").checkEula());

		// Reopening the main screen shows the terms again; Yes dismisses them without finishing
		// and stores the acceptance.
		card = App.open(new Intent(card, CardActivity.class));
		Dialog terms = ShadowDialog.getLatestDialog();
		terms.findViewById(R.id.btn_req_yes).performClick();
		assertFalse(terms.isShowing());
		assertFalse(card.isFinishing());
		assertFalse(new SessionManager(card, "Drive").checkEula());

		App.open(new Intent(card, CardActivity.class));
		// Once the terms are accepted, a third opening shows no new dialog, so the latest dialog
		// is still the accepted one.
		assertTrue(ShadowDialog.getLatestDialog() == terms);
	}

	@Test
	public void scanAsksConsentThenOpensScannerOnlyWithBackCamera() {
		App.start();
		Activity card = App.follow();
		// The terms are accepted first so that the scan tap reaches the consent step.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_req_yes).performClick();
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		tapScan(card);
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		// Nothing starts while the consent dialog is open.
		assertNull(App.nextStarted());
		consent.findViewById(R.id.database_i_agree).performClick();
		((TextView) consent.findViewById(R.id.mail_address)).setText("ola@example.pl");
		consent.findViewById(R.id.button_ok_view).performClick();
		Intent scanner = App.nextStarted();
		assertEquals(CameraBarcode.class.getName(), scanner.getComponent().getClassName());
		assertTrue(new SessionManager(card, "Drive").isDbInfo());
		// Consent posts the typed address, then " / " and the database locale pl, all
		// form-encoded.
		App.waitForPost("&message=ola%40example.pl+%2F+pl");

		// With only a front camera and consent already stored, a second tap shows no new dialog,
		// starts nothing and toasts no_front_camera.
		addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		tapScan(card);
		assertTrue(ShadowDialog.getLatestDialog() == consent);
		assertNull(App.nextStarted());
		assertEquals(card.getString(R.string.no_front_camera), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannerReturnsEanOfBarcodeInFrameAndBackCancels() throws Exception {
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		ActivityController<CameraBarcode> controller = Robolectric.buildActivity(CameraBarcode.class).setup();
		// Reads the activity's private camera field to reach the shadow's preview size and
		// callback.
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame holds width*height luminance bytes plus half as many chroma bytes; a
		// 640x480 preview would need 307200 + 153600.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		// Chroma stays neutral at 128 and the luminance plane is light at 230, so only the drawn
		// bars are dark.
		Arrays.fill(frame, 0, size.width * size.height, (byte) 230);
		// The EAN-13 matrix is half the preview in each direction. The loop writes its dark
		// modules as luminance 20 into the centre, offset by a quarter of the width and the
		// height.
		BitMatrix code = new EAN13Writer().encode("5909956000032", BarcodeFormat.EAN_13, size.width / 2,
				size.height / 2);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(y + size.height / 4) * size.width + x + size.width / 4] = 20;
				}
			}
		}
		// One frame through the registered callback is enough to decode, set RESULT_OK and finish.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(controller.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
		assertEquals("5909956000032", shadowOf(controller.get()).getResultIntent().getStringExtra("SCAN_RESULT"));

		CameraBarcode other = Robolectric.buildActivity(CameraBarcode.class).setup().get();
		// A second scanner that never gets a frame, closed with Back, ends with RESULT_CANCELED.
		other.onBackPressed();
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	@Test
	public void scanResultOpensDrugOrReportsOrRejects() {
		App.start();
		Activity card = App.follow();
		SessionManager sm = new SessionManager(card, "Drive");
		// The terms and consent are stored beforehand so the tap goes straight to the scanner.
		sm.eulaOK();
		sm.dbInfoOk();
		addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		tapScan(card);
		Intent scanner = App.nextStarted();

		// A known EAN opens DrugInfo for its drug and posts a scan of type 0 with the code.
		shadowOf(card).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "5909956000032"));
		Intent opened = App.nextStarted();
		assertEquals(DrugInfo.class.getName(), opened.getComponent().getClassName());
		assertEquals("Relanium", opened.getStringExtra("nazwa_leku"));
		App.waitForPost("&type=0&value=5909956000032");

		// An unknown EAN shows the error texts on the tab and posts a report with the code.
		shadowOf(card).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "5909956000995"));
		assertEquals(card.getString(R.string.ba_header_error), text(card, R.id.txt_header));
		assertEquals(card.getString(R.string.ba_info_error), text(card, R.id.txt_info));
		App.waitForPost("report?app=2&user=" + sm.getUserId() + "&ean=5909956000995");

		// A cancelled scan restores the default header and info texts.
		shadowOf(card).receiveResult(scanner, Activity.RESULT_CANCELED, null);
		assertEquals(card.getString(R.string.ba_header_default_drive), text(card, R.id.txt_header));
		assertEquals(card.getString(R.string.ba_info_default), text(card, R.id.txt_info));

		// A code of eight digits is rejected with a toast and opens nothing.
		shadowOf(card).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "59099560"));
		assertEquals(card.getString(R.string.ba_inter_error), ShadowToast.getTextOfLatestToast());
		assertNull(App.nextStarted());
	}
}
