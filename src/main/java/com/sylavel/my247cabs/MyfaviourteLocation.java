/*
 * Lists saved favourite addresses and hands the chosen one back as a pickup or drop point. The
 * favourites string from preferences is split into address$lat$lon entries. Addresses go into the
 * list adapter, and their coordinates go into parallel arrays at the entry's index. The
 * SelectionType extra decides whether a tap sets the from or the to fields in Constants and the
 * booking preferences, and an address equal to the other end of the trip is refused. The options
 * menu clears all favourites.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import java.util.ArrayList;

public class MyfaviourteLocation extends Activity {
	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;
	/**
	 * Preferences file whose "myFaviourteLocation" key holds every saved favourite in one string.
	 */
	public static final String PREFS_FAV = "STPL_BOOKING_MY247_FAVIOURTE_LIST";
	SharedPreferences prefrences_fav;
	public static final String PREFS_NAME = "STPL_MY247_BOOKING_DETAILS";
	SharedPreferences prefrences;
	String Address, SelectionType;
	/**
	 * Coordinate text for each favourite, stored at the entry's index x so that a tapped row's
	 * position looks up its latitude and longitude.
	 */
	String[] lat = new String[30];
	String[] lon = new String[30];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfaviourtes_activity);
		// The caller must supply extras that include SelectionType, because it is read here
		// without a check.
		SelectionType = getIntent().getExtras().getString("SelectionType");
		Log.d("SelectionActivity", "selection Type" + SelectionType);

		// Find the ListView resource.
		mainListView = (ListView) findViewById(R.id.ListViewFaviourtes);

		// Create an empty list for the saved addresses.
		ArrayList<String> favouriteList = new ArrayList<String>();

		// Create ArrayAdapter using that list.
		listAdapter = new ArrayAdapter<String>(this, R.layout.samplerow1, favouriteList);
		prefrences_fav = getSharedPreferences(PREFS_FAV, Context.MODE_PRIVATE);
		String myFaviourte = prefrences_fav.getString("myFaviourteLocation",
				"NODATA");
		Log.d("Gabug", "myFaviourte:" + myFaviourte);
		// "NODATA" is the default used when the key is missing. For example, "A$1.5$2.5!B$3.5$4.5"
		// gives rows A and B, with lat[0] = "1.5" and lon[1] = "4.5".
		if (!myFaviourte.contains("NODATA")) {
			// Entries are separated by '!', fields by '$': address$lat$lon
			String entries[] = myFaviourte.split("!");
			int index = myFaviourte.indexOf("$");

			Log.d("Gabug", "index:" + index);
			Log.d("Gabug", "entries.length:" + entries.length);
			for (int x = 0; x < entries.length; x++) {
				if (entries[x] != null && entries[x] != "") {
					Log.d("Gabug", "String:" + entries[x]);
					// The "$" is escaped because split takes a regular expression, in which "$"
					// alone means end of input.
					String[] parts = entries[x].split("\\$");
					Log.d("Gabug", "String:" + parts[0]);
					Address = parts[0];
					lat[x] = parts[1];
					lon[x] = parts[2];
					listAdapter.add(Address);
				}
			}

		} else {
			Toast.makeText(getApplicationContext(), "No Favourite(s) Saved",
					Toast.LENGTH_SHORT).show();
			// finish only ends the screen after onCreate returns, so the adapter and listener
			// below are still set up.
			finish();
		}
		// Set the ArrayAdapter as the ListView's adapter.
		mainListView.setAdapter(listAdapter);

		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String item = ((TextView) view).getText().toString();

				prefrences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefrences.edit();

				// The check uses contains, so "FromAddress" is tested before "ToAddress"; any
				// other value ignores the tap.
				if (SelectionType.contains("FromAddress")) {
					Constants.from = item;
					// If the tapped address matches MainActivity.tolo, a toast is shown and the
					// screen stays open for another pick.
					if (Constants.from.equals(MainActivity.tolo)) {
						Toast.makeText(MyfaviourteLocation.this.getBaseContext(),
								"Select different pickup point",
								Toast.LENGTH_SHORT).show();
					} else {
						Constants.Book_again_From_Addr = true;
						Constants.manual_from_select = true;
						Constants.selectionty = "FromAddress";
						Constants.manualfrom = 1;
						// The stored coordinate text is parsed only when a row is chosen, not when
						// the list is loaded.
						Constants.pickupLat = Double.parseDouble(lat[position]);
						Constants.pickupLon = Double.parseDouble(lon[position]);
						editor.putString("PickupLocation", item);
						editor.commit();
						finish();
					}

				} else if (SelectionType.contains("ToAddress")) {
					Constants.topos = item;
					// Mirrors the pickup branch: an address equal to MainActivity.froml is refused
					// as the drop point.
					if (Constants.topos.equals(MainActivity.froml)) {
						Toast.makeText(MyfaviourteLocation.this.getBaseContext(),
								"Select different destination point",
								Toast.LENGTH_SHORT).show();
					} else {
						Constants.Book_again_To_Addr = true;
						Constants.selectionty = "ToAddress";
						Constants.manualto = 2;
						Constants.dropLat = Double.parseDouble(lat[position]);
						Constants.droplon = Double.parseDouble(lon[position]);
						editor.putString("DropLocation", item);
						editor.commit();
						finish();
					}
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search, menu);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {

			case R.id.action_clearfav:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(MyfaviourteLocation.this);
				builder1.setMessage("Clear Favourite(s)?");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						prefrences_fav = getSharedPreferences(PREFS_FAV, Context.MODE_PRIVATE);
						SharedPreferences.Editor clear = prefrences_fav.edit();
						// clear removes every key in the favourites file, not only the list
						// string.
						clear.clear();
						clear.commit();
						listAdapter.notifyDataSetChanged();
						mainListView.setAdapter(listAdapter);
						finish();
					}
				});
				builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert11 = builder1.create();
				alert11.show();

				break;

			default:
				break;
		}

		// Passing the item on to the superclass keeps the default handling for items that are not
		// handled here.
		return super.onMenuItemSelected(featureId, item);
	}
}
