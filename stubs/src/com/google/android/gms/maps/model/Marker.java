// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker added to the map.
package com.google.android.gms.maps.model;

public class Marker {
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
