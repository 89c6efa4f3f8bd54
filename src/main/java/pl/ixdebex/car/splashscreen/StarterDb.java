/*
 * Background task that fills the app database on first run and reports progress to a ProgressBar.
 * doInBackground reads the drug list from the database named by sm.getDbName(2). Only when that
 * list is empty and the file exists does it copy the same-named asset over the file and run the
 * DatabaseHelper init steps. onPostExecute sets 100 and notifies the listener.
 */
package pl.ixdebex.car.splashscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import pl.ixdebex.SessionManager;
import pl.ixdebex.car.database.DatabaseHelper;
import pl.ixdebex.car.database.TableModel;

/**
 * Asynchronic task - database copy from assets to data base directory
 */
@SuppressLint("SdCardPath")
public class StarterDb extends AsyncTask<String, Integer, Integer> {
	/**
	 * Called on the UI thread from onPostExecute once the background work is done.
	 */
	public interface StarterTaskFinishedListener {
		void onTaskFinished();
	}

	private final StarterTaskFinishedListener finishedListener;
	private final Context context;
	private final ProgressBar progressBar;
	DatabaseHelper db;
	SessionManager sm;
	ArrayList<TableModel> drugList = new ArrayList<TableModel>();

	public StarterDb(ProgressBar progressBar,
			StarterTaskFinishedListener finishedListener, Context context) {
		this.progressBar = progressBar;
		this.finishedListener = finishedListener;
		this.context = context;
		sm = new SessionManager(context, "Drive");
	}

	@Override
	protected Integer doInBackground(String... params) {
		Integer status = 10;
		File dbFile = context.getDatabasePath(sm.getDbName(2));
		db = new DatabaseHelper(context, sm.getDbName(2));
		db.getReadableDatabase();
		db.close();
		publishProgress(status);
		drugList = db.getDrugsList();
		// A non-empty list means the data is already there, and the task returns 123 without
		// copying. An empty list with no file logs "not found" and skips the copy.
		if (drugList.size() == 0) {
			status = 20;
			publishProgress(status);
			if (dbFile.exists()) {
				status = 30;
				publishProgress(status);
				Log.i("database", "found:" + dbFile.getAbsolutePath());
				createDatabase();
			} else {
				Log.i("database", "not found");
			}
			status = 40;
			publishProgress(status);
			return 1234;
		} else {
			status = 123;
		}
		return status;

	}

	/**
	 * Streams the asset into the database path in 1024-byte chunks. The finally block closes both
	 * streams and then calls loadToMemo, so the init steps run even when the copy throws an
	 * IOException.
	 */
	private void createDatabase() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = context.getAssets().open(sm.getDbName(2));
			// The same file that DatabaseHelper opens, as dbFile above.
			String outFileName = context.getDatabasePath(sm.getDbName(2))
					.getPath();

			File outFile = new File(outFileName);
			if (outFile.exists() == false) {
				Log.i("database", "exist");
				outFile.createNewFile();
				outFile.mkdir();
			}
			myOutput = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (myOutput != null)
					myOutput.close();
				if (myInput != null)
					myInput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			publishProgress(40);
			loadToMemo();
		}
	}

	/**
	 * A fresh DatabaseHelper on the application context runs the four init steps in order and
	 * publishes 50, 60, 70 and 80 after each one; initDrugBy receives sm.isPl().
	 */
	private void loadToMemo() {
		db = new DatabaseHelper(context.getApplicationContext(),
				sm.getDbName(2));

		db.initDrugs();
		publishProgress(50);
		db.initDrugBy(sm.isPl());
		publishProgress(60);
		db.initSubAc();
		publishProgress(70);
		db.initMultiAc();
		publishProgress(80);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Runs on the UI thread; only the first value of each publish is used.
		progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		publishProgress(100);
		finishedListener.onTaskFinished();
	}
}
