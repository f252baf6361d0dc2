// Stand-in for Google Maps (com.google.android.gms.maps), whose renderer cannot run here:
// a camera move, kept as the target, zoom or bounds it asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/**
	 * Centres on the midpoint of the bounds and keeps the current zoom, whereas Google Maps also
	 * zooms so the bounds fit the view.
	 */
	CameraUpdate(LatLngBounds bounds) {
		this(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2), null);
	}

	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom);
	}
}
