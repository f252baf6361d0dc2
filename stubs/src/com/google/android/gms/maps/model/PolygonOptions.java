// Stand-in for Google Maps (com.google.android.gms.maps.model): the app declares one and
// never uses it.
package com.google.android.gms.maps.model;

public class PolygonOptions {
}
