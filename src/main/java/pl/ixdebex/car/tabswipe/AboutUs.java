/*
 * Fragment for the about screen that lets the user send a free-text message and opens a store
 * search. The send button passes the message to SendInfo together with the app_drive_number
 * string. It then thanks the user and clears the field.
 */
package pl.ixdebex.car.tabswipe;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pl.ixdebex.async.SendInfo;
import pl.ixdebex.car.R;

public class AboutUs extends Fragment {
	@SuppressWarnings("unused")
	Button check_update, about_message_send;
	TextView version;
	Handler updateBarHandler;
	ProgressDialog barProgressDialog;
	EditText message_space;
	ImageView find_more;

	public AboutUs() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_about, container,
				false);

		// Loaded from assets each time the view is created. It is applied to the button, the
		// message field and the version label.
		Typeface roboto_regular = Typeface.createFromAsset(getActivity()
				.getApplicationContext().getAssets(),
				"fonts/Roboto-Regular.ttf");
		updateBarHandler = new Handler();
		version = (TextView) rootView.findViewById(R.id.about_version);
		about_message_send = (Button) rootView
				.findViewById(R.id.about_message_send);
		message_space = (EditText) rootView
				.findViewById(R.id.message_space);
		find_more = (ImageView) rootView.findViewById(R.id.find_more);

		about_message_send.setTypeface(roboto_regular);
		message_space.setTypeface(roboto_regular);
		version.setTypeface(roboto_regular);
		about_message_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fewer than four characters brings a toast asking for text. For example, "abc" is
				// refused and "abcd" is sent.
				if (message_space.length() < 4) {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.about_write_text,
							Toast.LENGTH_SHORT).show();
				} else {
					// If creating or starting SendInfo throws, the exception is dropped. Neither
					// the thanks toast nor the clearing happens, so the text stays for another
					// try.
					try {
						new SendInfo(getActivity().getApplicationContext(),
								message_space.getText().toString(),
								getResources().getString(
										R.string.app_drive_number)).execute();
						Toast.makeText(getActivity().getApplicationContext(),
								R.string.about_write_thanks,
								Toast.LENGTH_SHORT).show();
						message_space.setText(null);
					} catch (Exception e) {
					}
				}
			}
		});

		find_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A market: URI needs a store app to handle it. Without one, the tap does nothing.
				Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
				Intent searchQuery = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(searchQuery);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		return rootView;
	}
}
