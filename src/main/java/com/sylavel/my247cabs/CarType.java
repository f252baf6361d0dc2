/*
 * Lets the user pick a car type from a fixed list that a search box can filter. Tapping an item
 * sets Constants.pasenger_val and Constants.cartype from that type. It also saves the tapped text
 * under "CarType" in a private preferences file, then closes the screen. The passenger limit is
 * chosen by the item's position in the unfiltered list, so filtering never changes which limit a
 * type gets.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import java.util.ArrayList;

public class CarType extends Activity {

	/**
	 * Screens that read the chosen type must use this exact file name.
	 */
	public static final String PREFS_NAME = "STPL_BOOKING_DETAILS";
	TextView txt_typeselection;
	String SelectionType;
	SharedPreferences prefrences;

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;

	EditText search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cartype);

		txt_typeselection = (TextView) findViewById(R.id.txt_Cartype);
		search = (EditText) findViewById(R.id.edt_search);

		// Find the ListView resource.
		mainListView = (ListView) findViewById(R.id.mainListViewcar);

		// Set the ListView to use a text filter
		mainListView.setTextFilterEnabled(true);

		ArrayList<String> carTypeList = new ArrayList<String>();

		// The four add calls run before any filtering, and the adapter adds into this list, so
		// carTypeList keeps the labels in their original order. The click handler's indexOf relies
		// on that order.
		listAdapter = new ArrayAdapter<String>(this, R.layout.samplerow, carTypeList);

		listAdapter.notifyDataSetChanged();
		mainListView.setAdapter(listAdapter);

		// Add the car types.
		listAdapter.add("HatchBack(Indica)");
		listAdapter.add("Sedan(Indigo/ Logon/ Etios/ D'zire)");
		listAdapter.add("SUV(Innova/ Tavera/ Xylo)");
		listAdapter.add("TempoTraveller");

	
		
		mainListView.setAdapter(listAdapter);

		mainListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				
				String label = parent.getItemAtPosition(position).toString();
				// The passenger limit follows the car type, wherever the filter has put it.
				int type = carTypeList.indexOf(label);

				
				
				Toast.makeText(getBaseContext(), label, Toast.LENGTH_SHORT).show();

				// Worked case: after filtering for "SUV", the tapped row is at position 0 but
				// indexOf gives 2, so the limit is 6. Types 0 and 1 give 4 and type 3 gives 12. A
				// label that is not found gives -1, which matches no branch and leaves Constants
				// unchanged.
				if(type == 0){
					Constants.pasenger_val=4;
					// getItem reads the filtered list at the tapped position, which is the same
					// label that was tapped.
					Constants.cartype = listAdapter.getItem(position);
				}
				if(type == 1){
					Constants.pasenger_val=4;
					Constants.cartype = listAdapter.getItem(position);
				}
				if(type == 2){
					Constants.pasenger_val=6;
					Constants.cartype = listAdapter.getItem(position);
				}
				if(type == 3){
					Constants.pasenger_val=12;
					Constants.cartype = listAdapter.getItem(position);
				}
				
				

				String item = ((TextView) view).getText().toString();

				prefrences = CarType.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				Editor editor = prefrences.edit();
				editor.putString("CarType", item);
				// commit writes synchronously, so the value is stored before finish closes the
				// screen.
				editor.commit();
				finish();
			}
		});

		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// When user changed the Text
				listAdapter.getFilter().filter(cs.toString());
				listAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
				mainListView.setAdapter(listAdapter);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

}
