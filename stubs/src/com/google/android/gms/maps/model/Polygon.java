// Stand-in for Google Maps (com.google.android.gms.maps.model): the app declares one and
// never draws it.
package com.google.android.gms.maps.model;

public class Polygon {
}
