/*
 * Robolectric tests for the screens that choose the pickup, the drop and the car type. Each test
 * builds one MainActivity in setUp. open clicks one of its rows and builds the started screen from
 * the real intent, and back pauses and resumes it so onResume shows the stored choice.
 * DeviceGeocoder replaces Geocoder's reverse lookup with the list a test sets, whatever the
 * position. Static state in Constants and gpsdataElements is cleared first, because it outlives
 * each test.
 */
package com.sylavel.my247cabs;

import static com.sylavel.my247cabs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sylavel.my247cabs.util.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing the pickup, the drop and the car type for MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChoosingTest.DeviceGeocoder.class)
public class ChoosingTest {
	/**
	 * Kept as a controller, so back can drive pause and resume on the same activity.
	 */
	private ActivityController<MainActivity> main;

	/** The device's geocoder: the addresses that the test gives it, for any position. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static, so a list set by one test is still returned in later tests unless set again.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// The position and maxResults are ignored.
			return addresses;
		}
	}
	@Before
	public void setUp() throws Exception {
		setUpDevice();
		Constants.cartype = null;
		Constants.selectionty = null;
		Constants.manualselect = null;
		Constants.fromstreedaddress = null;
		// The distance sum and the previous point start at zero, so the GPS test measures only its
		// own updates.
		gpsdataElements.latitude = gpsdataElements.longitude = 0;
		gpsdataElements.Prev_lat = gpsdataElements.Prev_lon = gpsdataElements.Distance = 0;
		// setup runs create, start and resume, so MainActivity's location listener is registered
		// before any test sends a position.
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Opens what MainActivity's view id starts, as the system would. */
	private <T extends Activity> T open(int id, Class<T> screen) {
		click(main.get(), id);
		// getNextStartedActivity takes the intent that the click started and clears it, so each
		// call sees only the newest start.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Back on MainActivity after a choice screen closed. */
	private MainActivity back() {
		// Pausing and resuming runs onResume, which reads and removes the stored choices.
		return main.pause().resume().get();
	}

	/**
	 * Clicks the first row whose item equals label, or fails with an AssertionError naming it.
	 */
	private static void tapRow(Activity activity, int listId, String label) {
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(label + " is not listed");
	}

	@Test
	public void carTypeFilteredAndTappedIsShownWithItsPassengerLimit() throws Exception {
		CarType cars = open(R.id.ll_typeofCars, CarType.class);
		ListView list = (ListView) cars.findViewById(R.id.mainListViewcar);
		assertEquals(4, list.getCount());
		// Lower-case "suv" still narrows the four types to the SUV, so the filter ignores case.
		// The filter runs asynchronously, hence the wait.
		type(cars, R.id.edt_search, "suv");
		waitFor(() -> list.getCount() == 1);
		shadowOf(list).performItemClick(0);

		assertEquals("SUV(Innova/ Tavera/ Xylo)", Constants.cartype);
		// CarType sets the passenger limit with the type, and MainActivity checks the count
		// against it.
		assertEquals(6, Constants.pasenger_val);
		assertTrue(cars.isFinishing());
		assertEquals("SUV(Innova/ Tavera/ Xylo)", text(back(), R.id.txtCarType));
	}

	@Test
	public void myLocationBecomesThePickupThroughTheGeocoder() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(13.0827);
		fix.setLongitude(80.2707);
		// The position goes to MainActivity's MyLocationListener, and idling the main looper
		// delivers it before the check.
		shadowOf(main.get().getSystemService(LocationManager.class)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13.0827, gpsdataElements.latitude, 0);
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, "12 Poonamallee High Road, Egmore");
		DeviceGeocoder.addresses = Collections.singletonList(address);

		// The drop list has two rows and the pickup list three, one of them "My Location".
		assertEquals(2, ((ListView) open(R.id.LLTo, FromLoacationOption.class).findViewById(R.id.mainListView)).getCount());
		FromLoacationOption options = open(R.id.LLfrom, FromLoacationOption.class);
		assertEquals(3, ((ListView) options.findViewById(R.id.mainListView)).getCount());
		tapRow(options, R.id.mainListView, "My Location");

		assertEquals(13.0827, Constants.pickupLat, 0);
		// The address lines come back each followed by a newline.
		assertEquals("12 Poonamallee High Road, Egmore\n", text(back(), R.id.txtFromLocation));
		// onResume copied the shown text into the static froml.
		assertEquals(MainActivity.froml, text(main.get(), R.id.txtFromLocation));
	}

	@Test
	public void searchMyLocationOpensTheMapOrThePlaceListForTheSameEnd() {
		FromLoacationOption options = open(R.id.LLTo, FromLoacationOption.class);
		tapRow(options, R.id.mainListView, "Place using Map");
		// Choosing the map records the end in Constants.selectionty, which SearchmyLocation passes
		// on.
		assertEquals("ToAddress", Constants.selectionty);
		Intent intent = shadowOf(options).getNextStartedActivity();
		SearchmyLocation search = Robolectric.buildActivity(SearchmyLocation.class, intent).setup().get();
		click(search, R.id.btn_locationselect);
		Intent map = shadowOf(search).getNextStartedActivity();
		assertEquals(OpenMapforLocating.class.getName(), map.getComponent().getClassName());
		assertEquals("ToAddress", map.getStringExtra("SelectionType"));
		assertTrue(search.isFinishing());

		// Without an intent extra, SearchmyLocation still opens the place list, which reads
		// Constants.selectionty.
		search = Robolectric.setupActivity(SearchmyLocation.class);
		click(search, R.id.img_searchloc);
		assertEquals(Placeselect.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Starts the map screen with the SelectionType extra, as FromLoacationOption would.
	 */
	private static OpenMapforLocating openMap(String selection) {
		return Robolectric.buildActivity(OpenMapforLocating.class,
				new Intent(RuntimeEnvironment.getApplication(), OpenMapforLocating.class).putExtra("SelectionType", selection))
				.setup().get();
	}

	/**
	 * The map is read from its fragment so that its markers, camera and click listener can be
	 * checked.
	 */
	private static GoogleMap mapOf(OpenMapforLocating activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void mapTapSelectsThePickupAndSavesItAsFavourite() throws Exception {
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, "Anna Salai, Guindy");
		DeviceGeocoder.addresses = Collections.singletonList(address);
		OpenMapforLocating map = openMap("FromAddress");
		GoogleMap googleMap = mapOf(map);
		// Text alone in the field is no point to save.
		type(map, R.id.editlocation, "Guindy");
		shadowOf(map).clickMenuItem(R.id.menu_myfaviourts);
		assertEquals("Please choose a location.", ShadowToast.getTextOfLatestToast());
		// A tap reverse-geocodes the point through DeviceGeocoder into the field and puts one
		// marker on it.
		googleMap.onMapClickListener.onMapClick(new LatLng(13.0067, 80.2206));
		assertEquals("Anna Salai, Guindy\n", text(map, R.id.editlocation));
		assertEquals(1, googleMap.markers.size());
		assertEquals(13.0067, googleMap.markers.get(0).position.latitude, 0);

		shadowOf(map).clickMenuItem(R.id.menu_myfaviourts);
		// Saving and then selecting finishes the screen and stores the tapped point's coordinates
		// as the pickup.
		click(map, R.id.btn_selectedLocation);
		assertTrue(map.isFinishing());
		assertEquals(80.2206, Constants.pickupLon, 0);
		assertEquals("Anna Salai, Guindy\n", text(back(), R.id.txtFromLocation));
		assertEquals("Anna Salai, Guindy\n", firstFavourite());
	}

	/**
	 * Opens the favourites and reads the first row.
	 */
	private static Object firstFavourite() {
		MyfaviourteLocation favourites = Robolectric.buildActivity(MyfaviourteLocation.class,
				new Intent().putExtra("SelectionType", "ToAddress")).setup().get();
		return ((ListView) favourites.findViewById(R.id.ListViewFaviourtes)).getItemAtPosition(0);
	}

	@Test
	public void mapSearchGeocodesTheTypedAddressAsTheDrop() throws Exception {
		OpenMapforLocating map = openMap("ToAddress");
		GoogleMap googleMap = mapOf(map);
		shadowOf(map).clickMenuItem(R.id.menu_enableSearch);
		// Enabling search shows the OK button, and an empty field gives the error toast.
		assertTrue(shown(map, R.id.btn_ok));
		click(map, R.id.btn_ok);
		waitFor(() -> "PLease enter the correct location".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the wait below sees a new toast rather than the one just shown.
		ShadowToast.reset();
		// The whole text is asked for, "&" included, and no place has that name.
		type(map, R.id.editlocation, "T Nagar & Guindy");
		click(map, R.id.btn_ok);
		waitFor(() -> "PLease enter the correct location".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, googleMap.markers.size());

		type(map, R.id.editlocation, "t nagar");
		click(map, R.id.btn_ok);
		// The typed place is looked up asynchronously; the marker and the camera move to it once
		// it is found.
		waitFor(() -> googleMap.markers.size() == 1);
		assertEquals(13.0418, googleMap.markers.get(0).position.latitude, 0);
		assertEquals(80.2341, googleMap.camera.target.longitude, 0);
		shadowOf(map).clickMenuItem(R.id.menu_myfaviourts);
		click(map, R.id.btn_selectedLocation);
		assertEquals(13.0418, Constants.dropLat, 0);
		// The drop shows the text as typed, not an address line from the lookup.
		assertEquals("t nagar", text(back(), R.id.txt_Tolocation));
		assertEquals("t nagar", firstFavourite());
	}

	@Test
	public void favouritesChooseRefuseClearAndCloseWhenEmpty() {
		Context app = RuntimeEnvironment.getApplication();
		MyfaviourteLocation empty = Robolectric.buildActivity(MyfaviourteLocation.class,
				new Intent().putExtra("SelectionType", "FromAddress")).setup().get();
		// With nothing saved, the favourites screen shows a toast and finishes at once.
		assertEquals("No Favourite(s) Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());

		app.getSharedPreferences(MyfaviourteLocation.PREFS_FAV, 0).edit()
				.putString("myFaviourteLocation", "Egmore$13.0732$80.2609!Adyar$13.0012$80.2565!").commit();
		app.getSharedPreferences(FromLoacationOption.PREFS_NAME, 0).edit().putString("DropLocation", "Adyar").commit();
		// Resuming MainActivity shows Adyar as the drop and copies it into
		// Constants.selectedtoplace, which the favourites screen compares a pickup with.
		back();
		FromLoacationOption options = open(R.id.LLfrom, FromLoacationOption.class);
		tapRow(options, R.id.mainListView, "My Favourites");
		MyfaviourteLocation favourites = Robolectric
				.buildActivity(MyfaviourteLocation.class, shadowOf(options).getNextStartedActivity()).setup().get();
		tapRow(favourites, R.id.ListViewFaviourtes, "Adyar");
		assertEquals("Select different pickup point", ShadowToast.getTextOfLatestToast());
		assertFalse(favourites.isFinishing());
		tapRow(favourites, R.id.ListViewFaviourtes, "Egmore");
		assertTrue(favourites.isFinishing());
		assertEquals(13.0732, Constants.pickupLat, 0);
		assertEquals("Egmore", text(back(), R.id.txtFromLocation));

		favourites = Robolectric.buildActivity(MyfaviourteLocation.class,
				new Intent().putExtra("SelectionType", "ToAddress")).setup().get();
		shadowOf(favourites).clickMenuItem(R.id.action_clearfav);
		// Confirming the dialog removes every favourite; idling runs what the click posted, and
		// the screen then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(favourites.isFinishing());
		assertFalse(app.getSharedPreferences(MyfaviourteLocation.PREFS_FAV, 0).contains("myFaviourteLocation"));
	}

	/** Picks a suggestion in the place list as the drop-down would. */
	private static void suggest(Placeselect places, String place) throws Exception {
		AutoCompleteTextView field = (AutoCompleteTextView) places.findViewById(R.id.autoCompleteTextView1);
		field.setText(place);
		int[] row = { -1 };
		waitFor(() -> {
			for (row[0] = field.getAdapter().getCount() - 1; row[0] >= 0; row[0]--) {
				if (place.equals(field.getAdapter().getItem(row[0]))) {
					return true;
				}
			}
			return false;
		});
		field.getOnItemClickListener().onItemClick(null, null, row[0], 0);
	}

	@Test
	public void placeListChoosesPickupWithStreetAndDrop() throws Exception {
		Constants.selectionty = "FromAddress";
		Placeselect places = Robolectric.setupActivity(Placeselect.class);
		// The street field is shown only when choosing the pickup.
		assertTrue(shown(places, R.id.edt_streetadd));
		suggest(places, "ADYAR");
		type(places, R.id.edt_streetadd, "4 Gandhi Nagar 2nd Street");
		click(places, R.id.buttonSelect);
		assertTrue(places.isFinishing());
		// The street goes to Constants.fromstreedaddress, while the view shows only the chosen
		// place.
		assertEquals("4 Gandhi Nagar 2nd Street", Constants.fromstreedaddress);
		assertEquals("ADYAR", text(back(), R.id.txtFromLocation));

		Constants.selectionty = "ToAddress";
		places = Robolectric.setupActivity(Placeselect.class);
		assertFalse(shown(places, R.id.edt_streetadd));
		suggest(places, "GUINDY");
		click(places, R.id.buttonSelect);
		assertTrue(places.isFinishing());
		assertEquals("GUINDY", text(back(), R.id.txt_Tolocation));
	}

	@Test
	public void placeListRefusesTypedTextAndPickupEqualToDrop() throws Exception {
		Constants.selectionty = "FromAddress";
		Placeselect places = Robolectric.setupActivity(Placeselect.class);
		type(places, R.id.edt_streetadd, "4 Gandhi Nagar");
		// Text typed without picking a suggestion is refused.
		type(places, R.id.autoCompleteTextView1, "ADYAR");
		click(places, R.id.buttonSelect);
		assertEquals("Field Required", ShadowToast.getTextOfLatestToast());

		// Only the tapped suggestion itself is taken, letter for letter.
		suggest(places, "ADYAR");
		// After ADYAR was picked, text that only resembles it, including brackets and a dot, is
		// cleared and refused.
		for (String typed : new String[] { "ADYAR BEACH", "ADYAR (", "ADYA." }) {
			type(places, R.id.autoCompleteTextView1, typed);
			click(places, R.id.buttonSelect);
			assertEquals("", text(places, R.id.autoCompleteTextView1));
			assertEquals("Field Required", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(places.isFinishing());

		// Set directly here, as MainActivity's onResume would set it, so the pickup below equals
		// the drop.
		Constants.selectedtoplace = "EGMORE";
		suggest(places, "EGMORE");
		click(places, R.id.buttonSelect);
		assertEquals("Select different pickup point", ShadowToast.getTextOfLatestToast());
		assertFalse(places.isFinishing());
	}

	@Test
	public void gpsUpdatesFillPositionAndAddTheDistanceWhileMoving() {
		LocationManager manager = main.get().getSystemService(LocationManager.class);
		// Three positions 0.01 degree of latitude apart with speeds 0, 10 and 0; only the move
		// that arrives at a nonzero speed is added to Distance.
		double[][] fixes = { { 13.0000, 80.2000, 0 }, { 13.0100, 80.2000, 10 }, { 13.0200, 80.2000, 0 } };
		for (double[] point : fixes) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(point[0]);
			fix.setLongitude(point[1]);
			fix.setSpeed((float) point[2]);
			shadowOf(manager).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(13.02, gpsdataElements.latitude, 1e-9);
		assertEquals(80.2, gpsdataElements.longitude, 1e-9);
		// Only the move made at speed counts: about 1.1 km.
		assertEquals(1.106, gpsdataElements.Distance, 0.01);
	}
}
