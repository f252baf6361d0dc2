/*
 * Shows the booked cab and the phone's own position as two markers on a Google map and refreshes
 * them every 30 seconds. onCreate fills the labels from Constants as TrackActivity left them and
 * registers for GPS updates, which write Constants.MyLoc. It then starts redrawThread, which on
 * each pass posts a UI-thread redraw and sleeps. Each redraw clears the map, places markers at
 * MyLoc and at carlat/carlon, sets up a camera fit to both, and starts a Getdata poll. That poll
 * rewrites Constants, so the car marker shows the reply from the previous pass. The loop ends once
 * the activity is destroyed, and onDestroy stops location updates and wakes the sleeping thread.
 */
package com.sylavel.my247cabs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sylavel.my247cabs.util.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackOnMap extends FragmentActivity implements LocationListener {

	GoogleMap map;
	TextView VehicleNo;
	TextView DriverName;
	TextView Address;
	
	/**
	 * A new task replaces this reference on every redraw.
	 */
	public Getdata getdata;
	Thread redrawThread;
	private static final String SOAP_ACTION = "http://tempuri.org/TrackOnMap";
	private static final String METHOD_NAME = "TrackOnMap";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_track_on_map);
		VehicleNo = (TextView) findViewById(R.id.VehicleNo);
		Address = (TextView) findViewById(R.id.Address);
		DriverName = (TextView) findViewById(R.id.DriverName);
		VehicleNo.setText(Constants.VehicleNo);
		DriverName.setText(Constants.DriverName);
		// The address label is set only here; later redraws refresh the vehicle and driver labels
		// but not this one.
		Address.setText(Constants.carloc);

		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		// A minimum time and distance of 0 deliver every GPS fix. Because the listener is
		// registered from the main thread, onLocationChanged runs on that thread.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
				0, this);

		// The map field is null until this call, so it must run before the settings below.
		initilizeMap();

		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		map.getUiSettings().setZoomControlsEnabled(true);

		map.getUiSettings().setMyLocationButtonEnabled(true);

		map.getUiSettings().setCompassEnabled(true);
		map.getUiSettings().setRotateGesturesEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);
	
		
		
		// Redraws both markers every 30 seconds, until the screen is destroyed
		redrawThread = new Thread() {
			public void run() {
				// The loop checks isDestroyed once per pass. The interrupt from onDestroy cuts the
				// sleep short, the catch swallows it, and the next check ends the loop.
				while (!isDestroyed()) {

					Log.d("Maps", "Maps");
					// Map and view changes must happen on the UI thread, so the background thread
					// only posts this work and sleeps.
					runOnUiThread(new Runnable() {

						public void run() {
							// Does nothing once the map has been obtained.
							initilizeMap();
							// Clearing first leaves exactly two markers after each redraw.
							map.clear();
							VehicleNo.setText(Constants.VehicleNo);
							DriverName.setText(Constants.DriverName);
									
							LatLng origin=	Constants.MyLoc;
					MarkerOptions Start = new MarkerOptions();
					Start.position(origin);
					Start.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pointericon)).visible(
							true);
					map.addMarker(Start);

					MarkerOptions Stop = new MarkerOptions();
					// carlat and carlon first come from TrackActivity and afterwards from the most
					// recent successful Getdata reply.
					LatLng dest = new LatLng(Constants.carlat,
							Constants.carlon);
					Stop.position(dest);
					Stop.icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.track))
							.visible(true);

					map.addMarker(Stop);				

			        //Calculate Bounds
			        final LatLngBounds bounds = new LatLngBounds.Builder()
			            .include(origin)
			            .include(dest).build();
			        // The fit to both markers, with 300 pixels of padding, waits for the next
			        // camera change instead of happening at once. The listener then removes
			        // itself, so its own moveCamera does not trigger it again.
			        map.setOnCameraChangeListener(new OnCameraChangeListener() {
			        @SuppressWarnings("deprecation")
					@Override
					public void onCameraChange(CameraPosition cameraPosition) {
			        	map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
			            map.setOnCameraChangeListener(null);
			            }
					});

					// Started after drawing, so what it fetches appears only on the next pass,
					// about 30 seconds later.
					getdata = new Getdata();
					getdata.execute();
					
								}
					});
					try {
						// 30000 ms is 30 seconds between redraws.
						Thread.sleep(30000);
					} catch (InterruptedException e) {
					}
				}
			}
		};

		redrawThread.start();
		// The priority is raised after start to 8, which lies between normal (5) and maximum (10).
		redrawThread.setPriority(8);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		// Wakes the thread from its sleep so that it re-checks isDestroyed right away instead of
		// waiting up to 30 seconds.
		redrawThread.interrupt();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.track_on_map, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * function to load map If map is not created it will create it for you
	 * */
	private void initilizeMap() {
		// Looks up the map fragment only while the field is still null, so repeated calls from the
		// redraw loop cost nothing.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			map.clear();
			// check if map is created successfully or not
			if (map == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	@Override
	public void onLocationChanged(Location location) {

		// Only stores the position; it reaches the map at the next redraw as the origin marker.
		Constants.MyLoc = new LatLng(location.getLatitude(),
				location.getLongitude());

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	// Asks the booking service where the driver of Constants.JobNo is now.
	public class Getdata extends AsyncTask<Void, Void, String> {

		/**
		 * Sends the same TrackOnMap SOAP request as TrackActivity.postTrackingData, but with
		 * Constants.JobNo, and returns "FAILED" on any exception.
		 */
		@Override
		protected String doInBackground(Void... params) {
			SoapObject soapreq = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo bookingnumber = new PropertyInfo();
			bookingnumber.setName("JobNo");
			bookingnumber.setValue(Constants.JobNo);
			bookingnumber.setType(String.class);
			soapreq.addProperty(bookingnumber);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setAddAdornments(false);
			envelope.setOutputSoapObject(soapreq);
			try {
				new HttpTransportSE(URL).call(SOAP_ACTION, envelope);
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				return "FAILED";
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			// Response format: driver|vehicle|lat|lon|location
			String[] data = result.split("\\|");
			// Uses the same acceptance rule as TrackActivity. On failure Constants keep their old
			// values, so the car marker stays at the last known position.
			if (!result.toLowerCase().contains("failed") && data.length >= 5) {
				Constants.DriverName = data[0];
				Constants.VehicleNo = data[1];
				Constants.carlat = Double.parseDouble(data[2]);
				Constants.carlon = Double.parseDouble(data[3]);
				Constants.carloc = data[4];
			}
		}
	}
}
