// Stand-in for Google Maps (com.google.android.gms.maps), whose renderer cannot run here:
// a support fragment whose view is a plain View and whose map is one GoogleMap kept as state.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty View stands where Google Maps renders the map.
		return new View(getActivity());
	}

	public GoogleMap getMap() {
		return map;
	}
}
