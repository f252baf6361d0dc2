/*
 * Receives location fixes and copies each fix's position, speed, bearing and time into the static
 * gpsdataElements fields. It then adds the distance from the previous fix to
 * gpsdataElements.Distance. The previous position lives in Prev_lat and Prev_lon and is updated
 * only after the distance step, so each call measures from the last fix to the current one.
 */
package com.sylavel.my247cabs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.text.DecimalFormat;

public class MyLocationListener implements LocationListener {

	Location location;
	private Context context;
	LocationManager locationManager = null;
	/**
	 * Length of the most recent step, in kilometres.
	 */
	float odometer_sum;
	DecimalFormat df = new DecimalFormat();

	public MyLocationListener(Context context) {
		this.context = context;
	}

	@Override
	public void onLocationChanged(Location loc) {
		double myLat = loc.getLatitude();
		double myLon = loc.getLongitude();
		gpsdataElements.setLatitude(myLat);
		gpsdataElements.setLongitude(myLon);
		gpsdataElements.setSpeed(loc.getSpeed());
		gpsdataElements.setDirection(loc.getBearing());
		gpsdataElements.setTime(loc.getTime());

		findLatLongDistance(gpsdataElements.Prev_lat, gpsdataElements.Prev_lon,
				loc.getLatitude(), loc.getLongitude());

		String Text = "My current location is: " + "\nPrevious Latitud = "
						+ gpsdataElements.Prev_lat + "\nPrevious Longitud = "
						+ gpsdataElements.Prev_lon + "\nLatitud = " + myLat
						+ "\nLongitud = " + myLon + "\nDistance :" + odometer_sum
						+ "\nTotal Distance :" + gpsdataElements.Distance;
		Log.d("myLocation manger", Text);
		gpsdataElements.Prev_lat = gpsdataElements.getLatitude();
		gpsdataElements.Prev_lon = gpsdataElements.getLongitude();
	}

	@Override
	public void onProviderDisabled(String Provider) {
	}

	@Override
	public void onProviderEnabled(String Provider) {
	}

	@Override
	public void onStatusChanged(String Provider, int status, Bundle extras) {
	}

	private void findLatLongDistance(double prelat, double prelon,
									 double lat, double lon) {
		try {

				Log.w("inside finalatlon...........................",
						"the daya");
				// Both positions must have positive latitude and longitude. Prev_lat and Prev_lon
				// are read at 0 on the first fix, so that fix adds no distance, and fixes with a
				// negative coordinate never add distance.
				if ((prelat > 0 && prelon > 0)
						&& (lat > 0 && lon > 0)) {

					// Speed was just set from this fix, so a fix reporting no movement adds
					// nothing. For example, a 1500 m step adds 1.5 to Distance.
					if (gpsdataElements.Speed > 0.0) {
						// Distance since the previous fix, in kilometres.
						odometer_sum = getDistance(prelat, prelon, lat, lon)/1000.0f;
						df.setMaximumFractionDigits(2);
						df.format(odometer_sum);
						gpsdataElements.Distance += odometer_sum;
					}
				}
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public float getDistance(double lat1, double lon1, double lat2, double lon2) {
		float[] dist = new float[2];
		// distanceBetween writes the distance in metres to index 0 and the initial bearing to
		// index 1, which is why the array has two slots.
		Location.distanceBetween(lat1, lon1, lat2, lon2, dist);
		return dist[0]; // in meters
	}
}
