/*
 * Offers ways to choose a pickup or drop address, depending on the "SelectionType" extra. Tapping
 * an option saves its label as the pickup or drop selection model in preferences, and then acts on
 * it. "Place using Map" opens SearchmyLocation and sets shared flags in Constants and
 * MainActivity. "My Favourites" opens MyfaviourteLocation with the selection type. "My Location"
 * reverse-geocodes the coordinates in gpsdataElements and stores the result as PickupLocation. The
 * screen closes after handling a tap, except when geocoding fails.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FromLoacationOption extends Activity {

	public static final String PREFS_NAME = "STPL_MY247_BOOKING_DETAILS";
	TextView txt_typeselection;
	String SelectionType;
	SharedPreferences prefrences;

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.openfromlocation);

		txt_typeselection = (TextView) findViewById(R.id.txt_Selection);
		Bundle extras = getIntent().getExtras();
		// Callers must pass this extra, because getExtras returns null when the intent carries
		// none.
		SelectionType = extras.getString("SelectionType");
		Log.d("SelectionActivity", "selection Type" + SelectionType);
		txt_typeselection.setText(SelectionType);

		// Find the ListView resource.
		mainListView = (ListView) findViewById(R.id.mainListView);

		ArrayList<String> optionList = new ArrayList<String>();

		listAdapter = new ArrayAdapter<String>(this, R.layout.samplerowfa, optionList);

		// "My Location" is only offered for the pickup address
		if (SelectionType.contains("FromAddress")) {
			listAdapter.add("Place using Map");
			listAdapter.add("My Favourites");
			listAdapter.add("My Location");
		} else {
			listAdapter.add("Place using Map");
			listAdapter.add("My Favourites");

		}

		mainListView.setAdapter(listAdapter);

		mainListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String item = ((TextView) view).getText().toString();

				prefrences = FromLoacationOption.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				Editor editor = prefrences.edit();

				// Only the exact values "FromAddress" and "ToAddress" store a key. Any other value
				// commits no change.
				if (SelectionType.equals("FromAddress")) {
					editor.putString("PickupSelectionModel", item);
				}

				if (SelectionType.equals("ToAddress")) {
					editor.putString("DropSelectionModel", item);
				}

				editor.commit();
				
				// Positions follow the order in which items were added: 0 is the map, 1 is
				// favourites, and 2 is My Location, which exists only for the pickup address.
				if (position == 0) {
					Intent movetoplacesearch = new Intent(getApplicationContext(), SearchmyLocation.class);

					startActivity(movetoplacesearch);
					if (SelectionType.equals("FromAddress")) {
						// manual is set to 1 for a pickup and 2 for a drop, alongside the matching
						// MainActivity flag.
						Constants.manual = 1;
						MainActivity.fromsele = 1;
						Constants.selectionty = SelectionType;
					} else {
						Constants.manual = 2;
						MainActivity.toselection = 1;
						Constants.selectionty = SelectionType;
					}

				}
				 // The "else if" for favourites further down belongs to this if, so it runs only
				 // when the position is neither 2 nor handled here.
				 if (position == 2) {
					Constants.manual_from_select = false;
					
					  if (SelectionType.equals("FromAddress")) {
						  Constants.Book_again_From_Addr = true;
					
					Constants.pickupLat = gpsdataElements.latitude;
					Constants.pickupLon = gpsdataElements.longitude;
					Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					try {

						// Asks the Geocoder for at most one address. It throws IOException when
						// the lookup service cannot be reached.
						List<Address> addresses = geocoder.getFromLocation(Constants.pickupLat, Constants.pickupLon, 1);
						StringBuilder strReturnedAddress = new StringBuilder("");

						if (addresses != null) {

							if (addresses.size() > 0) {
								Address returnedAddress = addresses.get(0);
								// Joins every address line with a trailing newline. For example,
								// the lines "A" and "B" become "A\nB\n".
								for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
									strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Unable to fetch current location, Please try manual entry", Toast.LENGTH_LONG)
										.show();
								// Returns without finishing, so the user stays on this screen. The
								// selection model committed earlier is kept.
								return;
							}

							editor.putString("PickupLocation", strReturnedAddress.toString());
							Constants.selectedplace = strReturnedAddress.toString();
							MainActivity.myloc = 1;
							Constants.selectionty = "FromAddress";
						} else {
							// A null result stores the placeholder "Nearest Address" and still
							// closes the screen, without setting selectedplace or
							// MainActivity.myloc.
							editor.putString("PickupLocation", "Nearest Address");
						}
						// This second commit saves PickupLocation. The selection model was already
						// written above.
						editor.commit();

					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),
								"Unable to fetch current location, Please try manual entry", Toast.LENGTH_LONG)
								.show();
						// A lookup failure leaves the screen open, the same as an empty result.
						return;
					}
					
				}
				}

				
				else if (position == 1) {

					Intent ifav = new Intent(getApplicationContext(), MyfaviourteLocation.class);
					// The selection type is passed on so the favourites screen knows which address
					// it is filling.
					ifav.putExtra("SelectionType", SelectionType);
					startActivity(ifav);
				}
				
				// Reached for every tap except the geocoding paths that return early.
				finish();

			}
		});

	}

}
