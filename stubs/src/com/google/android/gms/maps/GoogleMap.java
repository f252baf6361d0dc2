// Stand-in for Google Maps (com.google.android.gms.maps), whose renderer cannot run here:
// a map that draws nothing and keeps its markers, camera, listeners and settings as state.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final UiSettings uiSettings = new UiSettings();
	public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	public int mapType = MAP_TYPE_NORMAL;
	public boolean myLocationEnabled, trafficEnabled;
	public OnMapClickListener onMapClickListener;
	public OnMapLongClickListener onMapLongClickListener;
	public OnMarkerDragListener onMarkerDragListener;
	public OnCameraChangeListener onCameraChangeListener;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface CancelableCallback {
		void onFinish();
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker(options);
	}

	public void clear() {
		markers.clear();
	}

	/**
	 * Sets the camera at once without calling onCameraChangeListener, which Google Maps calls
	 * after the camera moves.
	 */
	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
	}

	/**
	 * durationMs is ignored: the camera jumps and onFinish runs before this returns, whereas
	 * Google Maps animates and calls back later.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		onMarkerDragListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}
}
