/*
 * Offers two ways to choose the end of the trip named by Constants.selectionty: the map, which
 * gets it as the SelectionType extra, or the place list, which reads Constants.selectionty itself.
 * Each button then finishes this screen, so going back from the chosen screen returns past it.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylavel.my247cabs.util.Constants;

/**
 * Lets the user find the pickup or drop (Constants.selectionty) on the map or in the place list,
 * then closes.
 */
public class SearchmyLocation extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manuallocationsearch);

		findViewById(R.id.btn_locationselect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent map = new Intent(getApplicationContext(), OpenMapforLocating.class);
				map.putExtra("SelectionType", Constants.selectionty);
				startActivity(map);
				finish();
			}
		});

		findViewById(R.id.img_searchloc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Placeselect.class));
				finish();
			}
		});
	}
}
