/*
 * Holds the app's custom maps-receive permission name as a constant in a nested permission class.
 */
package com.sylavel.my247cabs;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "com.sylavel.my247cabs.permission.MAPS_RECEIVE";
	}
}
