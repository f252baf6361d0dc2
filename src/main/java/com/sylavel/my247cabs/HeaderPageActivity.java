/*
 * Shows a fixed list of seven labels and starts the screen at the same index in SCREENS when a row
 * is tapped. The labels are added in the order SCREENS is declared, so reordering or adding to one
 * without the other opens the wrong screen or indexes past the end of SCREENS.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Home screen and launcher: a list of the app's screens, each entry opening its own.
 */
public class HeaderPageActivity extends Activity {

	private ListView mainListView;
	private ArrayAdapter<String> listAdapter;

	// Opened by the entry at the same position of the list.
	private static final Class<?>[] SCREENS = { MainActivity.class, CancellationActivity.class,
			TrackActivity.class, TarrifOptions.class, LoginActivity.class, RegistrationformActivity.class,
			Register1.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.avtivitymenu);

		mainListView = (ListView) findViewById(R.id.slider);

		// The adapter is given a fresh mutable ArrayList, so each add below appends a row to the
		// list it shows.
		listAdapter = new ArrayAdapter<String>(this, R.layout.samplerowfa, new ArrayList<String>());
		listAdapter.add("New Booking");
		listAdapter.add("Cancel Booking");
		listAdapter.add("Track Booking");
		listAdapter.add("Tariff");
		listAdapter.add("Login");
		listAdapter.add("Registration");
		listAdapter.add("Guardian Details");

		mainListView.setAdapter(listAdapter);

		mainListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes SCREENS directly; for example "Tariff" is row 3 and
				// opens TarrifOptions.
				startActivity(new Intent(getApplicationContext(), SCREENS[position]));
			}
		});
	}
}
