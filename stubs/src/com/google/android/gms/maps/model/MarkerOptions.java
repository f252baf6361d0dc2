// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker's settings.
package com.google.android.gms.maps.model;

public class MarkerOptions {
	public String title;
	public LatLng position;
	public BitmapDescriptor icon;
	public boolean draggable, visible = true;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}
}
