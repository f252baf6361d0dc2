/*
 * Lets the user choose a pickup or drop point on a Google map, either by tapping the map or by
 * typing an address and searching for it. A tap is turned into an address with Geocoder on the UI
 * thread. A search calls the Geocoding web service in a background task and reads coordinates from
 * the XML reply. Both paths set the shared fields currentlatlon and currentLocaiton, which are
 * then read by the selection button and the favourites menu item. The selection button writes the
 * point to static Constants fields and the field's text to booking preferences, then finishes the
 * activity; onCreate must run first to wire the views and map listeners.
 */
package com.sylavel.my247cabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.sylavel.my247cabs.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class OpenMapforLocating extends FragmentActivity implements
		GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
		GoogleMap.OnMarkerDragListener {
	/**
	 * Set from the map fragment in onCreate and used by every handler below without a null check,
	 * so onCreate must have assigned it first.
	 */
	private GoogleMap myMap;
	/**
	 * The chosen point. Null means nothing usable is selected, and that blocks both saving a
	 * favourite and confirming the selection.
	 */
	LatLng currentlatlon = null;
	String text = "";
	AutoCompleteTextView txt_selectedLocaiton;
	/**
	 * Request code passed to the Play services error dialog in onResume.
	 */
	final int RQS_GooglePlayServices = 1;
	SharedPreferences prefrences, prefrencesFaviourtes;
	public static final String PREFS_NAME = "STPL_BOOKING_DETAILS";
	/**
	 * Reuses the favourites file name from MyfaviourteLocation, so both classes address the same
	 * preferences file.
	 */
	public static final String PREFS_FAV = MyfaviourteLocation.PREFS_FAV;
	Button btn_selected, btn_ok;
	/**
	 * Read from the intent extra and tested with contains(), so any value holding "FromAddress" or
	 * "ToAddress" selects that branch.
	 */
	String SelectionType;
	Location myLocation;
	/**
	 * Address text stored with a favourite. It comes from reverse geocoding a tap or from the
	 * search field after a successful search.
	 */
	public String currentLocaiton;
	boolean markerClicked;
	/**
	 * Holds the running search task and is set back to null when the task finishes or is
	 * cancelled.
	 */
	private LocationTask mLocationTask = null;
	Polygon polygon;
	PolygonOptions polygonOptions;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.openmapview);
		// Callers must start this activity with a "SelectionType" extra.
		SelectionType = getIntent().getExtras().getString("SelectionType");

		txt_selectedLocaiton = (AutoCompleteTextView) findViewById(R.id.editlocation);
		btn_selected = (Button) findViewById(R.id.btn_selectedLocation);

		btn_selected.setOnClickListener(onclickListner);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(onclickListner);
		SupportMapFragment myMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		myMap = myMapFragment.getMap();
		myMap.setMyLocationEnabled(true);
		myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		myMap.setOnMapClickListener(this);
		myMap.setOnMapLongClickListener(this);
		myMap.setOnMarkerDragListener(this);
		myMap.setTrafficEnabled(false);
		myMap.setMyLocationEnabled(true);

		markerClicked = false;

		// The starting marker uses the last fix held in gpsdataElements' static fields.
		LatLng myPoint = new LatLng(gpsdataElements.latitude,
				gpsdataElements.longitude);
		Log.d("OpenMapFOrLocation", gpsdataElements.latitude + "  "
				+ gpsdataElements.longitude);

		myMap.addMarker(new MarkerOptions().title("mylocation").position(myPoint)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).draggable(true));

		try {
			// A fix of exactly 0,0 is treated as no fix, so the camera goes to a fixed fallback
			// point at zoom 9 instead.
			if (gpsdataElements.latitude == 0
					&& gpsdataElements.longitude == 0) {

				LatLng origin = new LatLng(12.88, 79.74);

				CameraUpdate panToOrigin = CameraUpdateFactory.newLatLng(origin);
				myMap.moveCamera(panToOrigin);
				CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(9.0f);
				myMap.animateCamera(zoomCamera, 400, null);

			} else {
				
				// Jumps to zoom 1 and then animates to zoom 8 over 2000 ms, which shows a zoom-in
				// from the world view.
				myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPoint,
						1));

				CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(8.0f);
				myMap.animateCamera(zoomCamera, 2000, null);
			}

		} catch (Exception e) {
			// If a camera call throws, the same branches are tried again; the no-fix case skips
			// the zoom animation this time.
			if (gpsdataElements.latitude == 0
					&& gpsdataElements.longitude == 0) {

				LatLng origin = new LatLng(12.88, 79.74);

				CameraUpdate panToOrigin = CameraUpdateFactory.newLatLng(origin);
				myMap.moveCamera(panToOrigin);
			} else {
				myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPoint,
						1));

				CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(8.0f);
				myMap.animateCamera(zoomCamera, 2000, null);
			}
		}
		
		txt_selectedLocaiton.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The last typed text, used by the search task. It stays empty until the field is
				// first edited.
				text = s.toString();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs each time the activity comes to the front, and a failure shows the
		// platform's error dialog with the request code above.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(resultCode, this,
					RQS_GooglePlayServices).show();
		}
	}

	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {

	}

	@Override
	public void onMapLongClick(LatLng point) {

	}

	@Override
	public void onMapClick(LatLng point) {
		// Clearing also removes the starting marker, so only the tapped point stays marked.
		myMap.clear();

		currentlatlon = point;
		markerClicked = false;

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		// Each address line is followed by "\n". A two-line address therefore becomes
		// "line0\nline1\n", with a trailing newline.
		StringBuilder strReturnedAddress = new StringBuilder("");
		try {
			List<Address> addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);

			if (addresses != null && !addresses.isEmpty()) {
				Address returnedAddress = addresses.get(0);

				// getMaxAddressLineIndex() is the index of the last line, so it is included
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
				}

				txt_selectedLocaiton.setText(strReturnedAddress.toString());

				// Set only when an address comes back. On failure the point is dropped, so the
				// message in the field is never saved as an address.
				currentLocaiton = strReturnedAddress.toString();
			} else {
				txt_selectedLocaiton.setText("No Address returned!");
				currentlatlon = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			txt_selectedLocaiton.setText("Cannot get Address!");
			currentlatlon = null;
		}

		// The marker is placed whatever the lookup outcome. The camera then moves to zoom 10 and
		// animates to zoom 8.
		myMap.addMarker(new MarkerOptions().title("mylocation").position(point)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
				.draggable(true));
		myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 10));
		CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(8.0f);
		myMap.animateCamera(zoomCamera, 2000, null);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.mapmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled items return true; unknown ids are passed to the superclass.
		boolean result = true;
		switch (item.getItemId()) {

		case R.id.menu_enableSearch:

			// Search mode only changes the hint and padding and shows the OK button; the search
			// itself starts from that button.
			txt_selectedLocaiton.setHint("Search location...");
			txt_selectedLocaiton.setPadding(20, 20, 20, 20);
			btn_ok.setVisibility(View.VISIBLE);
			Toast.makeText(this, "Search is Selected", Toast.LENGTH_SHORT).show();
			break;
		case R.id.menu_enableTraffic:

			// Once traffic is enabled here, it stays on for the life of the map.
			btn_ok.setVisibility(View.GONE);

			Toast.makeText(this, "Traffic is enabled", Toast.LENGTH_SHORT).show();
			myMap.setTrafficEnabled(true);
			break;
		case R.id.menu_myfaviourts:
			// A save needs both text in the field and a chosen point. The stored address, however,
			// is currentLocaiton, not the field text.
			if (txt_selectedLocaiton.length() != 0 && currentlatlon != null) {
				btn_ok.setVisibility(View.GONE);
				prefrencesFaviourtes = getSharedPreferences(
						PREFS_FAV, Context.MODE_PRIVATE);
				// The existing list is read first so the new entry is appended to it. The default
				// is an empty string when there are no favourites yet.
				String oldFaviouteLoc = prefrencesFaviourtes.getString(
						"myFaviourteLocation", "");
				prefrencesFaviourtes = getSharedPreferences(PREFS_FAV,
						Context.MODE_PRIVATE);
				// With no earlier favourites, the address "Main St\n" and the point (12.5, 80.1)
				// are stored as "Main St\n$12.5$80.1!". A second save appends its entry after the
				// "!".
				SharedPreferences.Editor favEditor = prefrencesFaviourtes.edit();
				// Entries are stored as "address$lat$lng!" appended to the existing list
				favEditor.putString(
						"myFaviourteLocation",
						oldFaviouteLoc + currentLocaiton + "$"
								+ currentlatlon.latitude + "$"
								+ currentlatlon.longitude + "!");
				favEditor.commit();

				Toast.makeText(this, "New Favioute saved...", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(
						getApplicationContext(),
						"Please choose a location.",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Lines are joined without separators, so newlines in the response are dropped. On a read
	 * error, whatever was read so far is returned.
	 */
	private StringBuilder inputStreamToString(InputStream is) {
		String rLine = "";
		StringBuilder answer = new StringBuilder();

		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			while ((rLine = rd.readLine()) != null) {
				answer.append(rLine);
			}
		}

		catch (IOException e) {
			e.printStackTrace();
		}
		return answer;
	}

	/**
	 * One listener serves both buttons and dispatches on the view id.
	 */
	private View.OnClickListener onclickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_selectedLocation:
				prefrences = getSharedPreferences(
						PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor mprefsEditor = prefrences.edit();

				// Without a chosen point, a toast is shown and the activity stays open.
				if (currentlatlon != null) {
					// If neither "FromAddress" nor "ToAddress" matches, commit writes nothing new
					// but the activity still finishes.
					if (SelectionType.contains("FromAddress")) {

						Constants.manual_from_select = false;

						Constants.pickupLat = currentlatlon.latitude;
					
						Constants.pickupLon = currentlatlon.longitude;
						mprefsEditor
								.putString("PickupLocation",
										txt_selectedLocaiton
												.getText().toString());
						Constants.manualfrom = 1;

					} else if (SelectionType.contains("ToAddress")) {
						Constants.dropLat = currentlatlon.latitude;
						Constants.droplon = currentlatlon.longitude;
						mprefsEditor
								.putString("DropLocation",
										txt_selectedLocaiton
												.getText().toString());
						Constants.manualto = 2;
					}
					mprefsEditor.commit();
					OpenMapforLocating.this.finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please choose a location", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.btn_ok:
				// A new task is made on each click because an AsyncTask instance can only be
				// executed once.
				myMap.clear();
				mLocationTask = new LocationTask();
				mLocationTask.execute((Void) null);
				break;
			}
		}
	};

	/**
	 * Fetches the geocoder reply off the UI thread and parses it in onPostExecute on the UI
	 * thread.
	 */
	public class LocationTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			Log.d("registrationform", "Inside");

			String response = LocationDetails();
			// LocationDetails returns "Failed" when the request throws. That string still reaches
			// onPostExecute, which rejects it because it has no "<lat>".
			if (response.contains("Failed")) {
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Could not find location", Toast.LENGTH_LONG).show();
					}
				});
			}
			return response;
		}

		/**
		 * Builds the query from the last typed text, posts it and returns the response body, or
		 * "Failed" after an exception. The finally block shuts the connection manager on both
		 * paths, including after the body has been read.
		 */
		private String LocationDetails() {
			Log.d("String", "loc" + text);
			HttpClient httpclient = new DefaultHttpClient();

			// Runs of whitespace become "+" for the query, and other reserved characters are
			// percent-encoded. For example, "New  Town & Road" becomes "New+Town+%26+Road".
			text = text.replaceAll("\\s+", "+");
			Log.d("Gabug", "Response: " + text);
			// Passing "+" as an allowed character keeps the plus signs from the step above literal
			// instead of encoding them.
			String Url = "http://maps.googleapis.com/maps/api/geocode/xml?address="
					+ Uri.encode(text, "+") + "&sensor=false";
			HttpPost httppost = new HttpPost(Url);
			try {
				HttpResponse response = httpclient.execute(httppost);
				StringBuilder answer = inputStreamToString(response.getEntity().getContent());

				String data = answer.toString();
				Log.d("Gabug", "Response: " + data);

				return data;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return "Failed";
		}
		

		@Override
		protected void onPostExecute(final String data) {

			Log.d("Locationform", "onPost");

			// Pull the first <lat>/<lng> pair out of the geocoder XML response
			if (!data.contains("ZERO_RESULTS") && data.contains("<lat>")
					&& data.contains("<lng>")) {

				// Only the first occurrence is read, which is the first result. For
				// "<lat>12.97</lat>", the substring is "<lat>12.97" and removing the tag leaves
				// "12.97".
				int Start = data.indexOf("<lat>");
				int stop = data.indexOf("</lat>");
				String lat = data.substring(Start, stop).replace("<lat>", "");
				Start = data.indexOf("<lng>");
				stop = data.indexOf("</lng>");
				String lng = data.substring(Start, stop).replace("<lng>", "");
				Log.d("Gabug", "Response: " + lat);
				Log.d("Gabug", "Response: " + lng);

				LatLng myPoint = new LatLng(Double.parseDouble(lat),
						Double.parseDouble(lng));
				// Marks the found point, jumps to zoom 13, then animates to zoom 12.
				myMap.addMarker(new MarkerOptions()
						.title("mylocation")
						.position(myPoint)
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
						.draggable(true));
			 myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPoint, 13));

			CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(12.0f);
			myMap.animateCamera(zoomCamera, 2000, null);
			// The search result becomes the selected point, named by the searched text.
			currentlatlon = myPoint;
			currentLocaiton = txt_selectedLocaiton.getText().toString();
			}
					
		else {
				
				// This branch also runs for "Failed", so a failed request shows this toast after
				// the one from doInBackground.
				Toast.makeText(getApplicationContext(),
						"PLease enter the correct location", Toast.LENGTH_LONG)
						.show();
			}

			// Cleared once the task ends so the field only refers to a task that is still running.
			mLocationTask = null;
		}
		
		@Override
		protected void onCancelled() {
			// A cancelled task clears the field in the same way as a finished one.
			mLocationTask = null;
		}
	}

}
