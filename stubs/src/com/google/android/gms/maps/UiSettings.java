// Stand-in for Google Maps (com.google.android.gms.maps), whose renderer cannot run here:
// the map's controls and gestures, kept as flags.
package com.google.android.gms.maps;

/**
 * Setters only store flags, while Google Maps changes the visible controls.
 */
public class UiSettings {
	public boolean zoomControlsEnabled, myLocationButtonEnabled, compassEnabled, rotateGesturesEnabled,
			zoomGesturesEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
