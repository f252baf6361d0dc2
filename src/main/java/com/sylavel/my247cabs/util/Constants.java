/*
 * Holds booking-flow state as public static mutable fields: pickup and drop coordinates,
 * addresses, driver and job details, passenger counts, and travel dates and times. It has no
 * methods, so any class can read or overwrite any value at any time. Values persist for the life
 * of the process, starting at Java defaults unless initialised here.
 */
package com.sylavel.my247cabs.util;

import android.widget.ArrayAdapter;

import com.google.android.gms.maps.model.LatLng;

public class Constants {



    public static double dropLat;
    public static String cartype;
    public static String cabtype = "";


    /**
     * manual starts at 0, which differs from both manualfrom (1) and manualto (2).
     */
    public static int countingofcustomer = 0, manual = 0, manualfrom = 1, manualto = 2;
    public static String DriverName;
    public static String JobNo;
    public static String VehicleNo;
    public static String time;

    public static double carlat;
    public static double carlon;
    public static double droplon;

    // Carlocname
    public static String carloc;

    public static ArrayAdapter<String> triplistAdapter;
    public static String landmark, doorno, pickupaddress, fromstreedaddress, dropofaddress,
            tostreedaddress;
    public static String from;

    public static String locationin;

    public static String editext;

    /**
     * Primitive doubles such as pickupLat default to 0.0 and are kept apart from the boxed plat,
     * plon, dlat and dlon fields.
     */
    public static double pickupLat;
    public static double pickupLon;

    public static String mobileNo;

    public static String emailId;

    public static String GType;
    public static String GName;

    public static String GNum;
    public static String selectionty;
    public static String timeleft;
    public static String noofpassenger;
    public static String passengercount;

    public static String requesttype;
    public static String date;
    public static String selectedtoplace;
    public static String manualselect;
    public static String distance;
    public static String topos;
    // Address Tags
    public static String address1, address2, address3, address4;

    public static String dateoftravel;
    public static String timeoftravel;
    public static String dateofbooking;
    public static String timeofbooking;
    public static String mydaddresslo;
    public static String mypaddresslo;
    public static String selectedplace;
    public static String timepick;
    public static int pasenger_val;
    public static String dateadvance;

    /**
     * These are boxed Doubles, set to 0.0 so that auto-unboxing does not throw a
     * NullPointerException before anything assigns them.
     */
    public static Double plat = 0.0, plon = 0.0, dlat = 0.0, dlon = 0.0;

    public static String timeadvance;
    public static String timelater;

    // This Is a For Booking Confirmation
    public static String booking_no;

    public static String contactName;
    public static String imei;
    /**
     * Set to false rather than left null, so unboxing in a condition does not throw.
     */
    public static Boolean manual_from_select = false;

    public static Boolean Book_again_From_Addr = false,
            Book_again_To_Addr = false;

    /**
     * Starts at (0,0), which is also a valid coordinate, so this value alone cannot show whether a
     * real location has been stored.
     */
    public static LatLng MyLoc = new LatLng(0,0);
}
