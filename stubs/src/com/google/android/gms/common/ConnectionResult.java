// Stand-in for Google Play services (com.google.android.gms.common), which cannot run here:
// only the members that the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
