// Stand-in for Google Maps (com.google.android.gms.maps.model).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
	public static final float HUE_AZURE = 210.0f;

	/**
	 * Needs no map initialization here, unlike Google Maps, where it throws before initialization.
	 */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0, hue);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, 0);
	}
}
