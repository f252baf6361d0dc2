/*
 * Robolectric tests for booking through MainActivity, showing it in BookingDetails, cancelling it
 * and tracking it on TrackOnMap. Choices are planted straight into preferences and Constants
 * instead of going through the choice screens, and MainActivity picks them up on resume. book(...)
 * makes a booking under the given mobile number, which the cancel tests compare with
 * Constants.mobileNo.
 */
package com.sylavel.my247cabs;

import static com.sylavel.my247cabs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.sylavel.my247cabs.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Booking, cancelling and tracking against the stand-in booking service. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Before
	public void setUp() throws Exception {
		setUpDevice();
		// Constants are static and keep their values between tests, so each test starts with no
		// car type and a known number.
		Constants.cartype = null;
		Constants.mobileNo = "9876543210";
	}

	@Test
	public void bookNowReachesBookingDetails() throws Exception {
		// Planted before MainActivity starts, so its onResume shows both places and removes the
		// keys.
		RuntimeEnvironment.getApplication().getSharedPreferences(FromLoacationOption.PREFS_NAME, 0).edit()
				.putString("PickupLocation", "Egmore").putString("DropLocation", "Adyar").commit();
		Constants.cartype = "SUV(Innova/ Tavera/ Xylo)";
		// A limit of 6 lets the 5 passengers below pass the range check.
		Constants.pasenger_val = 6;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		type(main, R.id.noofpas, "5");
		// Checks the UpDown button, whose label becomes the request type shown as "Up & Down".
		click(main, R.id.UpDown);
		click(main, R.id.btn_booknow);

		Intent details = waitForStart(main);
		assertEquals(BookingDetails.class.getName(), details.getComponent().getClassName());
		BookingDetails shown = Robolectric.buildActivity(BookingDetails.class, details).setup().get();
		assertTrue(text(shown, R.id.textView2).matches("\\d+"));
		// Today's date, two spaces, then the time in 12-hour form with "a.m" or "p.m"; the hour is
		// 1 to 12 with no leading zero.
		assertTrue(text(shown, R.id.textView6).matches(new SimpleDateFormat("dd-MM-yyyy").format(new Date())
				+ "  ([1-9]|1[0-2]):[0-5]\\d [ap]\\.m"));
		assertEquals("Egmore", text(shown, R.id.textView8));
		assertEquals("5", text(shown, R.id.textView12));
		assertEquals("Up & Down", text(shown, R.id.textView10));
	}

	@Test
	public void bookNowRefusesMissingChoicesAndTooManyPassengers() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With no places and no car type, the first check fails before the passenger count is
		// looked at.
		type(main, R.id.noofpas, "2");
		click(main, R.id.btn_booknow);
		assertEquals("Choose pickup, drop and car type", waitForToast());

		RuntimeEnvironment.getApplication().getSharedPreferences(FromLoacationOption.PREFS_NAME, 0).edit()
				.putString("PickupLocation", "Egmore").putString("DropLocation", "Adyar").commit();
		Constants.cartype = "HatchBack(Indica)";
		Constants.pasenger_val = 4;
		// A new MainActivity, so the places planted just above are read on its resume.
		main = Robolectric.setupActivity(MainActivity.class);
		type(main, R.id.noofpas, "5");
		click(main, R.id.btn_booknow);
		// 5 is above the limit of 4 that was set.
		assertEquals("Passengers: 1 to 4", waitForToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void bookingDetailsShowsTheTimeOnTwelveHoursOrNoDetails() {
		// Afternoon, noon and morning: 14 becomes 2 p.m, 12 stays 12 p.m, and 09 loses its leading
		// zero.
		String[][] times = { { "14:05", "2:05 p.m" }, { "12:30", "12:30 p.m" }, { "09:00", "9:00 a.m" } };
		for (String[] time : times) {
			RuntimeEnvironment.getApplication().getSharedPreferences(BookingDetails.PREFS_NAME_BOOK, 0).edit()
					.putString("pickupDate", "15-12-2026").putString("pickuptime", time[0]).commit();
			BookingDetails shown = Robolectric.setupActivity(BookingDetails.class);
			assertEquals("15-12-2026  " + time[1], text(shown, R.id.textView6));
		}
		RuntimeEnvironment.getApplication().getSharedPreferences(BookingDetails.PREFS_NAME_BOOK, 0).edit().clear().commit();
		// With no stored booking, both the date and the time read "No Details".
		assertEquals("No Details  No Details", text(Robolectric.setupActivity(BookingDetails.class), R.id.textView6));
	}

	@Test
	public void cancelOwnBookingThenGoesHome() throws Exception {
		String booking = book("9876543210");
		CancellationActivity screen = Robolectric.setupActivity(CancellationActivity.class);
		type(screen, R.id.txt_bookingid, booking);
		click(screen, R.id.btn_cancel);

		assertEquals(HeaderPageActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
		assertEquals("Cancellation Succesfull", waitForToast());
	}

	@Test
	public void cancelShowsTheServiceRefusalOrAsksForNumber() throws Exception {
		String booking = book("9000000000");
		// The cancel is made with a different number from the one the booking was made under.
		Constants.mobileNo = "9876543210";
		CancellationActivity screen = Robolectric.setupActivity(CancellationActivity.class);
		click(screen, R.id.btn_cancel);
		// An empty booking number is a field error and sends nothing.
		assertEquals("Enter proper Booking number", error(screen, R.id.txt_bookingid));

		type(screen, R.id.txt_bookingid, booking);
		click(screen, R.id.btn_cancel);
		assertEquals("Booking " + booking + " was made from another mobile number", waitForToast());

		type(screen, R.id.txt_bookingid, "999999");
		click(screen, R.id.btn_cancel);
		// An unknown number gives the service's message as a toast and starts nothing.
		waitFor(() -> "No booking 999999".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.onBackPressed();
		// Back here only finishes, while on TrackActivity it also opens the home screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void trackShowsDriverAndCabOnTheMap() throws Exception {
		String booking = book("9876543210");
		TrackActivity track = Robolectric.setupActivity(TrackActivity.class);
		type(track, R.id.txt_bookingid, booking);
		click(track, R.id.btn_cancel);
		Intent onMap = waitForStart(track);
		assertEquals(TrackOnMap.class.getName(), onMap.getComponent().getClassName());
		// Tracking leaves the job, driver, vehicle and cab position in Constants, where TrackOnMap
		// reads them.
		assertEquals(booking, Constants.JobNo);
		String driver = Constants.DriverName;
		double carlat = Constants.carlat;

		// Getdata's refresh asks the service again where the cab is.
		Constants.carlat = 0;
		ActivityController<TrackOnMap> controller = Robolectric.buildActivity(TrackOnMap.class, onMap).setup();
		TrackOnMap map = controller.get();
		waitFor(() -> map.getdata != null && map.getdata.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(carlat, Constants.carlat, 0);

		GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Two markers, the first drawn with pointericon and the second with track.
		assertEquals(2, googleMap.markers.size());
		assertEquals(R.drawable.pointericon, googleMap.markers.get(0).icon.resourceId);
		assertEquals(R.drawable.track, googleMap.markers.get(1).icon.resourceId);
		assertEquals(driver, text(map, R.id.DriverName));
		assertEquals(Constants.VehicleNo, text(map, R.id.VehicleNo));
		assertEquals(Constants.carloc, text(map, R.id.Address));

		// Leaving the screen ends the redraws and the GPS updates.
		controller.destroy();
		map.redrawThread.join(5000);
		assertFalse(map.redrawThread.isAlive());
		assertFalse(shadowOf(map.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(map));
	}

	@Test
	public void trackRefusesUnknownBookingAndBackGoesHome() throws Exception {
		TrackActivity track = Robolectric.setupActivity(TrackActivity.class);
		type(track, R.id.txt_bookingid, "999999");
		click(track, R.id.btn_cancel);
		assertEquals("Please Check the Booking Number Number Entered and Try Again", waitForToast());
		assertNull(shadowOf(track).getNextStartedActivity());
		track.onBackPressed();
		// Back on the track screen opens HeaderPageActivity and finishes.
		assertEquals(HeaderPageActivity.class.getName(), shadowOf(track).getNextStartedActivity().getComponent().getClassName());
		assertTrue(track.isFinishing());
	}
}
