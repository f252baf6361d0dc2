/*
 * Gathers a pickup, a drop, a car type, a passenger count and a request type, checks them, and
 * sends a SOAP Booking request on a background task. On success it stores the booking in
 * BookingDetails' preferences and opens that screen. The choice screens leave their results in
 * shared preferences or in Constants. onResume copies them into the text views and then into the
 * static froml and tolo, which attemptBooking and the task read, so a booking always uses what was
 * last shown. onCreate also starts GPS updates into MyLocationListener.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Booking screen: pickup, drop and car type are chosen on their own screens, the passengers and
 * the request type here, and Book now sends the booking.
 */
public class MainActivity extends Activity {

	// Set by FromLoacationOption.
	public static int fromsele, toselection, myloc;
	// The pickup and the drop shown here.
	public static String froml, tolo;

	/**
	 * The envelope is built from NAMESPACE and METHOD_NAME and posted to URL under SOAP_ACTION, so
	 * all four must agree with the service.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/Booking";
	private static final String METHOD_NAME = "Booking";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";

	/**
	 * Set when a booking is sent and cleared again in onPostExecute or onCancelled.
	 */
	private userActionTask mBookingTask = null;
	ProgressDialog pDialog;
	TextView txtFromLocation, txt_Tolocation, txtCarType;
	EditText noofpas;
	RadioGroup RequestType;
	/**
	 * Read from the views on the UI thread in attemptBooking, so the background task never touches
	 * a view.
	 */
	String strPassengers, strRequestType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		txtFromLocation = (TextView) findViewById(R.id.txtFromLocation);
		txt_Tolocation = (TextView) findViewById(R.id.txt_Tolocation);
		txtCarType = (TextView) findViewById(R.id.txtCarType);
		noofpas = (EditText) findViewById(R.id.noofpas);
		RequestType = (RadioGroup) findViewById(R.id.RequestType);

		findViewById(R.id.LLfrom).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), FromLoacationOption.class);
				// Both rows open the same option screen; this extra tells it which end of the trip
				// is being chosen.
				i.putExtra("SelectionType", "FromAddress");
				startActivity(i);
			}
		});

		findViewById(R.id.LLTo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), FromLoacationOption.class);
				i.putExtra("SelectionType", "ToAddress");
				startActivity(i);
			}
		});

		findViewById(R.id.ll_typeofCars).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), CarType.class));
			}
		});

		findViewById(R.id.btn_booknow).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptBooking();
			}
		});

		// The position that FromLoacationOption and OpenMapforLocating read from gpsdataElements.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A minimum time and distance of 0 ask for every update the GPS provider gives.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new MyLocationListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The choice screens leave their results in preferences; each is shown once, so the
		// latest choice stays.
		showChoice(FromLoacationOption.PREFS_NAME, "PickupLocation", txtFromLocation);
		// The calls run in this order, so if two screens left a value for the same view, the later
		// call's value is the one shown.
		showChoice(FromLoacationOption.PREFS_NAME, "DropLocation", txt_Tolocation);
		showChoice(OpenMapforLocating.PREFS_NAME, "PickupLocation", txtFromLocation);
		showChoice(OpenMapforLocating.PREFS_NAME, "DropLocation", txt_Tolocation);
		// Placeselect uses one key for either end; any selectionty other than "FromAddress", null
		// included, puts the place on the drop.
		showChoice(Placeselect.PREFS_NAME, "selectedlocation",
				"FromAddress".equals(Constants.selectionty) ? txtFromLocation : txt_Tolocation);
		// The car type stays null until CarType sets it, and until then the view keeps its layout
		// text.
		if (Constants.cartype != null) {
			txtCarType.setText(Constants.cartype);
		}
		froml = txtFromLocation.getText().toString();
		tolo = txt_Tolocation.getText().toString();
		// Published so the choice screens can refuse a pickup equal to this drop, as Placeselect
		// and MyfaviourteLocation do in ChoosingTest.
		Constants.selectedtoplace = tolo;
	}

	/**
	 * Shows a stored choice and removes its key with commit, so a value is shown only once and a
	 * later resume cannot overwrite a newer choice made on another screen.
	 */
	private void showChoice(String prefsName, String key, TextView view) {
		SharedPreferences prefrences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String place = prefrences.getString(key, null);
		if (place != null) {
			view.setText(place);
			prefrences.edit().remove(key).commit();
		}
	}

	private void attemptBooking() {
		strPassengers = noofpas.getText().toString();
		RadioButton checked = (RadioButton) findViewById(RequestType.getCheckedRadioButtonId());
		// The label of the checked button is what is sent, for example "Up & Down" in BookingTest.
		strRequestType = checked.getText().toString();
		int passengers;
		try {
			// Empty or non-numeric text becomes 0, which then fails the range check below.
			passengers = Integer.parseInt(strPassengers);
		} catch (NumberFormatException e) {
			passengers = 0;
		}

		// Missing choices are reported before the passenger count, and the count must lie in
		// 1..Constants.pasenger_val, the limit CarType sets for the chosen car; for example 5 with
		// a limit of 4 is refused.
		if (froml.length() == 0 || tolo.length() == 0 || Constants.cartype == null) {
			Toast.makeText(getApplicationContext(), "Choose pickup, drop and car type", Toast.LENGTH_LONG).show();
		} else if (passengers < 1 || passengers > Constants.pasenger_val) {
			Toast.makeText(getApplicationContext(), "Passengers: 1 to " + Constants.pasenger_val, Toast.LENGTH_LONG)
					.show();
		} else {
			mBookingTask = new userActionTask();
			mBookingTask.execute((Void) null);
		}
	}

	/**
	 * Shows a progress dialog, runs postBookingData off the UI thread and handles its reply back
	 * on the UI thread.
	 */
	public class userActionTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Booking in progress..");
			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			Log.d("Booking form", "Inside");
			// The static fields are read when the task runs, not when it is queued.
			return postBookingData(froml, tolo, Constants.cartype, strPassengers, strRequestType);
		}

		@Override
		protected void onPostExecute(final String result) {
			mBookingTask = null;
			pDialog.dismiss();

			// Response format: Success|booking number
			String[] data = result.split("\\|");
			if (result.contains("Success") && data.length >= 2) {
				Date now = new Date();
				SharedPreferences.Editor editor = getSharedPreferences(BookingDetails.PREFS_NAME_BOOK, Context.MODE_PRIVATE).edit();
				editor.putString("bookingno", data[1]);
				// The stored date and time are the device's clock when the reply arrives, in
				// 24-hour form such as "14:05", which BookingDetails shows as "2:05 p.m".
				editor.putString("pickupDate", new SimpleDateFormat("dd-MM-yyyy").format(now));
				editor.putString("pickuptime", new SimpleDateFormat("HH:mm").format(now));
				editor.putString("PickUpAddress", froml);
				editor.putString("passengercount", strPassengers);
				editor.putString("requestval", strRequestType);
				// commit writes before BookingDetails starts and reads these keys.
				editor.commit();
				startActivity(new Intent(getApplicationContext(), BookingDetails.class));
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			mBookingTask = null;
			pDialog.dismiss();
		}
	}

	/**
	 * Must run off the main thread, because it does network I/O. It sends seven string properties,
	 * including a fixed CompanyId, and returns the reply's text, or "FAILED" if anything throws.
	 */
	public String postBookingData(String pickup, String drop, String cartype, String passengers,
			String requesttype) {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Constants.mobileNo is filled by login or registration, as AccountTest shows.
		String[][] values = { { "MobileNo", Constants.mobileNo }, { "PickUpAddress", pickup },
				{ "DropAddress", drop }, { "CarType", cartype }, { "NoOfPassenger", passengers },
				{ "RequestType", requesttype }, { "CompanyId", "3" } };
		for (String[] value : values) {
			PropertyInfo pi = new PropertyInfo();
			pi.setName(value[0]);
			pi.setValue(value[1]);
			pi.setType(String.class);
			request.addProperty(pi);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request as ASP.NET services expect, and no adornments
		// means no id or root attributes are added.
		envelope.dotNet = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// getResponse gives the first property of the reply body, whose text onPostExecute
			// checks for "Success".
			return envelope.getResponse().toString();
		} catch (Exception e) {
			// Every failure, whether network, SOAP fault or parsing, becomes the same "FAILED"
			// string.
			e.printStackTrace();
			return "FAILED";
		}
	}
}
