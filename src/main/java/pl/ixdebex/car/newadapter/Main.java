/*
 * Shows drug names as an alphabet-indexed list with text and voice search, and opens a detail
 * screen for a tapped name. onCreateView takes the names DatabaseHelper has already loaded and
 * goes to the splash screen when there are none. Otherwise it adds one-letter separator rows and
 * sorts. EfficientAdapter draws separators and names differently, filters by substring, and maps
 * fast-scroll letters to rows through match. The search field's TextWatcher drives the filter, and
 * a voice result reaches it by being written into that field.
 */
package pl.ixdebex.car.newadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.ixdebex.SessionManager;
import pl.ixdebex.async.SendScanned;
import pl.ixdebex.car.R;
import pl.ixdebex.car.database.DatabaseHelper;
import pl.ixdebex.car.splashscreen.SplashScreen;
import pl.ixdebex.car.tabswipe.DrugInfo;

public class Main extends Fragment {
	// variables:
	Button btn_clear, btn_close, btn_search, btn_speech;
	SearchView searchView;
	DatabaseHelper dbh;
	LinearLayout ln;
	EditText txt_searchView;
	SessionManager sm;

	private Animation FadeIn;
	private Animation FadeOut;
	
	/**
	 * Sent with the speech intent and checked in onActivityResult, so results from other requests
	 * are ignored.
	 */
	private static final int REQUEST_CODE = 1234;
	private final int RESULT_OK = Activity.RESULT_OK;

    private IndexableListView listView;
    private EfficientAdapter adapter;
    /**
     * After onCreateView this is the same object as DatabaseHelper.all_drug, so added separators
     * persist across fragment instances; the filter always searches this full list.
     */
    private static List<String> drugsList = new ArrayList<String>();
    String[] words = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_index, container, false);

		ln = (LinearLayout) rootView.findViewById(R.id.lin_underline);

		btn_close = (Button)rootView.findViewById(R.id.btn_clear);	
		btn_search = (Button)rootView.findViewById(R.id.btn_search);	
		btn_speech = (Button)rootView.findViewById(R.id.btn_speech);
		
		// Editext		
		txt_searchView = (EditText) rootView.findViewById(R.id.tv_searchText);	
		txt_searchView.setSelected(false);
		txt_searchView.setFocusable(true);
		txt_searchView.setFocusableInTouchMode(true);
		
		Typeface roboto_thin = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
		txt_searchView.setTypeface(roboto_thin);
		
		// animations:
		FadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.drawable.fade_in);
		FadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.drawable.fade_out);

		// session:
		sm=new SessionManager(getActivity().getApplicationContext(), "Drive");

		// database:
		dbh = new DatabaseHelper(getActivity().getApplicationContext(), sm.getDbName(2));
		
		
		// list view: main menu
		drugsList = dbh.getList();

		// An empty shared list means no names were loaded, so the fragment starts SplashScreen and
		// finishes the activity instead of showing an empty index.
		if(drugsList.size() == 0) {
			Intent intent = new Intent(getActivity().getApplicationContext(), SplashScreen.class);
			startActivity(intent);
			getActivity().finish();
		}else {
		
		// After a first run the sorted shared list already begins with "#", so this check keeps
		// separators from being added twice.
		if(!drugsList.get(0).equalsIgnoreCase("#")){
			drugsList.add("#"); // add "#" separator to list (used as 0)
			
        	for(char c='A'; c<='Z'; c++){ drugsList.add(c+""); }
			
			}

			// Natural String order puts "#" first, then digit-led names, then each capital right
			// before the names that start with it. For example, ["Zyrtec","Apap","#","A","Z"]
			// becomes ["#","A","Apap","Z","Zyrtec"].
			Collections.sort(drugsList);
		}

		listView=(IndexableListView)rootView.findViewById(R.id.listView_main_menu);
        
        // activity, resource, list
        adapter = new EfficientAdapter(getActivity().getApplicationContext(), R.layout.main_list, drugsList);		
		// The adapter displays its own copy of drugsList, so filtering replaces that copy and
		// never shrinks drugsList.
		adapter.setNotifyOnChange(true);
		
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);   

        listView.setOnItemClickListener(new OnItemClickListener() {

	        public void onItemClick(AdapterView<?> adapter, final View view, int pos, long id) {
	        	// get item name from the adapter; a recycled row view may still hold an old name
	        	String name = adapter.getItemAtPosition(pos).toString();

	        	// A one-character row is a separator row, so tapping it only shows a hint.
	        	if(name.length() <= 1){
					Toast.makeText(getActivity(), R.string.tab_hint, Toast.LENGTH_SHORT).show();
				}else{

					if (txt_searchView.getText() == null) {
						btn_close.startAnimation(FadeOut); 
						btn_close.setVisibility(View.GONE);
						btn_speech.startAnimation(FadeIn); 
						btn_speech.setVisibility(View.VISIBLE);					
					}

					// Gets the literal "1", the tapped name and the app number string; any
					// exception from creating or starting the task is swallowed so the detail
					// screen still opens.
					try {
						SendScanned sendScanned = new SendScanned(
								getActivity().getApplicationContext(), "1", name,
								getResources().getString(R.string.app_drive_number));
						sendScanned.execute();
					} catch (Exception e) {
					}

					// pass to DrugInfo
					Intent in = new Intent(getActivity().getApplicationContext(), DrugInfo.class);
					in.putExtra("nazwa_leku", name);
					startActivity(in);
				}

			}
	            
        });     
        
        // On Click Listener (EditText)
        txt_searchView.setOnClickListener(new OnClickListener(){
        	public void onClick(View v) {
                ln.setBackgroundDrawable(getResources()
                .getDrawable(R.color.main_color_veh));               
            	txt_searchView.requestFocus();           	
        	}
        });	
                
        // On Click Listener (search button) - open keyboard
        btn_search.setOnClickListener(new OnClickListener(){
        	public void onClick(View v) {
                ln.setBackgroundDrawable(getResources()
                .getDrawable(R.color.main_color_veh));               
                
				       
		        //Open keyboard
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            	// Focus goes to the field first, since the keyboard is shown for the focused view.
            	txt_searchView.requestFocus();
				imm.showSoftInput(txt_searchView, 0);
            	

        	}
        });	

		// On Click Listener (close button) - hide keyboard
		btn_close.setOnClickListener(new OnClickListener(){
			// Emptying the field makes the TextWatcher filter with "", which matches every row and
			// restores the full list. Clearing focus lets the focus listener swap the buttons
			// back.
			public void onClick(View v) {


				//Close keyboard
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txt_searchView.getWindowToken(), 0);
				//keyboard is closed

				if (txt_searchView.getText() != null || txt_searchView.getText().equals("") || txt_searchView.getText().toString().contentEquals(""))
				txt_searchView.setText(null);
				txt_searchView.clearFocus();
				ln.setBackgroundDrawable(getResources().getDrawable(R.color.header_main));

			}
		});
        
        // On Focus Listener (EditText)
        txt_searchView.setOnFocusChangeListener(new OnFocusChangeListener() {
	        // The only place that swaps the close and speech buttons: gaining focus shows close
	        // and hides speech, and losing focus does the reverse.
	        public void onFocusChange(View v, boolean hasFocus) {
		        if (hasFocus) {
	                ln.setBackgroundDrawable(getResources()
	                .getDrawable(R.color.main_color_veh));
	                
	                btn_close.startAnimation(FadeIn); 
	                btn_close.setVisibility(View.VISIBLE);
	    			btn_speech.startAnimation(FadeOut); 
	    			btn_speech.setVisibility(View.GONE);
		        } else {
	                ln.setBackgroundDrawable(getResources()
	                .getDrawable(R.color.header_main));
	                
	                btn_close.startAnimation(FadeOut); 
	                btn_close.setVisibility(View.GONE);
	    			btn_speech.startAnimation(FadeIn); 
	    			btn_speech.setVisibility(View.VISIBLE);
	               }
				}
			});

        //On Click Listener (speech button)
        btn_speech.setOnClickListener(new OnClickListener(){
        	// The recognizer result arrives later in onActivityResult; by then this handler has
        	// already emptied and unfocused the field.
        	public void onClick(View v) {
                //Calling up the activity for the speech (VoiceRecon.)
				startVoiceRecognitionActivity();      
				//Close keyboard
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txt_searchView.getWindowToken(), 0);
				//keyboard is closed
				txt_searchView.clearFocus();
				
				if (txt_searchView.getText() != null || txt_searchView.getText().equals("") || txt_searchView.getText().toString().contentEquals(""))
				txt_searchView.setText(null);
				
                ln.setBackgroundDrawable(getResources()
                        .getDrawable(R.color.header_main));
			}
		});

        // Text Changed Listener
        txt_searchView.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable s) {
				// performFiltering lowercases each item before contains, so lowercasing the query
				// makes the search case-insensitive: "ap" and "AP" both match "Apap".
				adapter.getFilter().filter(s.toString().toLowerCase());
				adapter.notifyDataSetChanged();
            }
       });
    
        
		return rootView;
	}	
	
	
	/**
	 * Shows its private data list rather than ArrayAdapter's storage, since getCount and getItem
	 * read data; it indexes the sections "#" and A–Z for fast scroll.
	 */
	public class EfficientAdapter extends ArrayAdapter<String> implements SectionIndexer, Filterable {

		private LayoutInflater mInflater;
		/**
		 * Index 0 stands for digit-led names and 1–26 for the capitals; used by getSections and
		 * getPositionForSection.
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		private Context context;

		private int[] colors = new int[]{ Color.parseColor("#f3f2f1"), Color.parseColor("#ebebeb") };

		private List<String> data = new ArrayList<String>();

		public EfficientAdapter(Context context, int textViewResourceId, List<String> data) {
			super(context, textViewResourceId, data);
			mInflater = LayoutInflater.from(context);
			this.context = context;
			this.data.addAll(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.

			ViewHolder holder;
			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_list, parent, false);

				// Creates a ViewHolder and store references to the two children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.textLine = (TextView) convertView.findViewById(R.id.textView_main_item);
				holder.textSeperater = (TextView) convertView.findViewById(R.id.textView_main_seperater);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// If item is seperator:
			if (getItem(position).length() <= 1) {
				holder.textLine.setVisibility(View.GONE);
				holder.textSeperater.setVisibility(View.VISIBLE);
				holder.textSeperater.setText(getItem(position));

				// If item is normal:
			} else {
				holder.textLine.setVisibility(View.VISIBLE);
				holder.textSeperater.setVisibility(View.GONE);
				holder.textLine.setText(getItem(position));
			}

			// row background color:
			int colorPos = position % colors.length;
			convertView.setBackgroundColor(colors[colorPos]);

			return convertView;
		}

		public int getCount() {
			return data.size();
		}

		public String getItem(int position) {
			return data.get(position);
		}

		/**
		 * Every row reports id 0; the click handler reads the row item instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public Filter getFilter() {
			return new Filter() {
				@SuppressLint("DefaultLocale")
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults oReturn = new FilterResults();
					ArrayList<String> results = new ArrayList<String>();

					if (drugsList == null)
						drugsList = data;

					if (constraint != null) {
						if (drugsList != null && drugsList.size() > 0) {
							for (final String g : drugsList) {
								if (g.toLowerCase().contains(
										constraint.toString()))
									results.add(g);
							}

						}
						oReturn.values = results;
					}
					return oReturn;
				}

				protected void publishResults(CharSequence constraint,
											  FilterResults results) {
					// Runs on the UI thread after performFiltering and swaps the displayed list
					// for the results.
					data = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				}
			};
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		class ViewHolder {
			TextView textLine;
			TextView textSeperater;
		}

		/**
		 * Scans rows from the top for the first one starting with the section's character. Section
		 * 0 accepts any digit 0–9, and other sections use the capital at that index of mSections.
		 * With no match it drops to the previous section, and with none at all it returns 0.
		 * Example: section 2 yields the "B" separator row, which sorts before every B name.
		 */
		public int getPositionForSection(int section) {
			// If there is no item for current section, previous section will be selected
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < getCount(); j++) {
					// if position is number (0-9):
					if (i == 0) {
						for (int k = 0; k <= 9; k++) {
							if (match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k))) {
								return j;
							}
						}
					} else {
						if (match(String.valueOf(getItem(j).charAt(0)), String.valueOf(mSections.charAt(i)))) {
							return j;
						}
					}
				}
			}
			return 0;
		}

		/**
		 * Always section 0, so the index never tracks the scrolled position.
		 */
		public int getSectionForPosition(int position) {
			return 0;
		}

		public Object[] getSections() {
			String[] sections = new String[mSections.length()];
			for (int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}
	}

	
	//Function for the voice recon.
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_hint));
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result for this request is used. EXTRA_RESULTS is ordered by
		// confidence, so the first entry is the best guess. Writing it into the field fires the
		// TextWatcher, which filters the list by the spoken phrase.
		if (requestCode == REQUEST_CODE && resultCode==RESULT_OK) {
		
			// retrieve the results as an ArrayList
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		
			// take the first match:
			String temp = matches.get(0).trim();			
			
			//if str is null -> do nothing
			if(temp != null) {
			
			//add str to EditText
			txt_searchView.setText(temp);
			} 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//Checks whether incoming_query occurs in list_query
	public boolean match (String list_query, String incoming_query) {
		if(list_query != null && incoming_query != null && incoming_query.length() <= list_query.length()){
			int i = 0, j = 0;  
			do {  
				if (incoming_query.charAt(j)== list_query.charAt(i)){
					i++;j++;
				}else {if(j > 0)break;else i++;}
			    	
			}while ((i< list_query.length()) && (j < incoming_query.length()));
			    
			if(j == incoming_query.length())
			return true;
		  
		}return false;
	}
	
}
