/*
 * Runs a scanning screen in which onResume opens the camera and onPause releases it, while the
 * surface callbacks track whether a preview surface exists, so the preview starts from whichever
 * of the two arrives second. Each preview frame goes to onPreviewFrame, which feeds its luminance
 * to one shared ZXing reader. The first text it decodes becomes the activity's result, and the
 * activity then finishes.
 */
package pl.ixdebex.barcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import pl.ixdebex.car.R;

/**
 * Barcode scanner: shows the back camera's preview, decodes each preview frame and returns the
 * first code found as the extra "SCAN_RESULT" with RESULT_OK. Back leaves RESULT_CANCELED.
 */
public class CameraBarcode extends Activity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {
	/**
	 * One reader is reused for every frame, so its state is cleared with reset after each decode
	 * attempt, whether a code was found or not.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * True from surfaceCreated until surfaceDestroyed; together with camera it decides which
	 * callback starts the preview.
	 */
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SurfaceView preview = new SurfaceView(this);
		holder = preview.getHolder();
		holder.addCallback(this);
		((FrameLayout) findViewById(R.id.cameraPreview)).addView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened anew on every resume, because onPause releases it.
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// If the surface came first it is ready and the preview starts here; otherwise
		// surfaceCreated starts it.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before stopping so that no frame arrives for a released camera.
		// Setting camera to null keeps surfaceCreated from starting a preview on it.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e("CameraBarcode", "no preview: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		// Camera is null between onPause and onResume; in that case onResume starts the preview
		// once it has opened the camera.
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/**
	 * The frame's first width * height bytes are its luminance (NV21, the preview default).
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		// The crop covers the whole frame from offset 0,0, unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(
					new HybridBinarizer(source)));
			// Clearing the callback keeps later frames from decoding again and setting a second
			// result while finish takes effect.
			frameCamera.setPreviewCallback(null);
			setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT",
					result.getText()));
			finish();
		} catch (ReaderException e) {
			// no code in this frame: wait for the next one
		} finally {
			reader.reset();
		}
	}
}
