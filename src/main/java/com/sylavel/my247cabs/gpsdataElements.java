/*
 * Holds one location sample (date, coordinates, direction, speed, time, distance) in static
 * fields. Every part of the process therefore shares a single copy and reads whatever was written
 * last. The static getters and setters only read and write these fields, with no checks or
 * synchronization.
 */
package com.sylavel.my247cabs;

public class gpsdataElements {
	
	// Location product data.
	public static String Date; 
	public static double latitude;
	public static double longitude;
	public static float Direction;
	public static double Speed;
	public static long Time;
	public static float Distance;
	/**
	 * Prev_lat and Prev_lon start at 0 and have no getter or setter, so any code using them reads
	 * and writes the fields directly.
	 */
	public static double Prev_lat =0;
	public static double Prev_lon=0;
	
	
	

	public static double getLongitude() {
		return longitude;
	}

	public static void setLongitude(double longitude) {
		gpsdataElements.longitude = longitude;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static void setLatitude(double latitude) {
		gpsdataElements.latitude = latitude;
	}

	public static double getSpeed() {
		return Speed;
	}

	public static void setSpeed(double speed) {
		Speed = speed;
	}



	public static long getTime() {
		return Time;
	}

	public static void setTime(long time) {
		Time = time;
	}

	public static String getDate() {
		return Date;
	}

	public static void setDate(String date) {
		Date = date;
	}

	public static float getDistance() {
		return Distance;
	}

	public static void setDistance(float distance) {
		Distance = distance;
	}
	public static float getDirection() {
		return Direction;
	}

	public static void setDirection(float direction) {
		Direction = direction;
	}
	
	
	
	
}
