// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker icon, kept as the
// drawable resource or the default marker's hue it was made from.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	public final int resourceId;
	public final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
