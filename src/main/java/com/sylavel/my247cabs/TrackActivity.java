/*
 * Lets the user type a booking number, asks the booking SOAP service where that booking's cab is,
 * and opens the map screen when a usable reply comes back. A click on the track button calls
 * attemptTrack, which checks the field and starts userActionTask. That task shows a progress
 * dialog, calls postTrackingData off the UI thread, then parses the reply on the UI thread. On
 * success it copies driver, vehicle, coordinates, location text and the booking number into static
 * Constants fields, which TrackOnMap reads when it opens. strbookingid and pDialog are fields
 * shared between the click handler and the task.
 */
package com.sylavel.my247cabs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackActivity extends Activity implements OnClickListener {
	
	private static final String SOAP_ACTION = "http://tempuri.org/TrackOnMap";
    private static final String METHOD_NAME = "TrackOnMap";
    private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";
	/**
	 * Points at the most recent task and is set back to null when it finishes or is cancelled.
	 * attemptTrack does not check it, so each valid click starts a further task.
	 */
	private userActionTask mTrackTask = null;

	ProgressDialog pDialog;
	Button btn_track;
	EditText txt_bookingid;
	/**
	 * Written by attemptTrack on the UI thread and read later by doInBackground and onPostExecute,
	 * so it holds whatever was typed at the last click.
	 */
	String strbookingid;
	TextView sixsix;
	ImageView thetaxi;
	SharedPreferences prefrences;
	public static final String PREFS_NAME = "SUN_TELEMATICS_MY247_CANCELLATION_FORM";
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_track);
		txt_bookingid = (EditText) findViewById(R.id.txt_bookingid);
		// In this layout the track button is the view whose id is btn_cancel.
		btn_track = (Button) findViewById(R.id.btn_cancel);
		// attemptTrack's boolean result is ignored here; the field error and focus are the only
		// feedback when the field is empty.
		btn_track.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				attemptTrack();

			}
		});

		sixsix = (TextView)findViewById(R.id.txt_sixsix);
		sixsix.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String phone_no="+911234567890";
				  // ACTION_CALL places the call directly instead of opening the dialer, which
				  // needs the CALL_PHONE permission at runtime.
				  Intent callIntent = new Intent(Intent.ACTION_CALL);
	               callIntent.setData(Uri.parse("tel:"+phone_no));
	               startActivity(callIntent);
							}
		});
		
		thetaxi = (ImageView)findViewById(R.id.img_thetaxi);
		thetaxi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://www.taxi-service.example/"));
				startActivity(intent);
			}
		});


	}

	


	@Override
	public void onBackPressed() {
		// Back always goes to HeaderPageActivity and closes this screen, whatever screen opened
		// it.
		Intent i = new Intent(getApplicationContext(),HeaderPageActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Empty on purpose: every click on this screen is handled by the anonymous listeners set up in
	 * onCreate.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Returns true when validation failed and nothing was sent. Only an empty field is rejected,
	 * so a field holding just spaces passes and is sent to the service as typed.
	 */
	private boolean attemptTrack() {
		txt_bookingid.setError(null);

		strbookingid = txt_bookingid.getText().toString();

		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(strbookingid)) {
			txt_bookingid.setError("Enter proper Booking number");
			focusView = txt_bookingid;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else{
			 mTrackTask = new userActionTask();
			 mTrackTask.execute((Void) null);
			}
		return cancel;
	}

	public class userActionTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// A new dialog is made for each run and kept in the pDialog field so that
			// onPostExecute or onCancelled can dismiss it.
			pDialog = new ProgressDialog(TrackActivity.this);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Generating Request..");

			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays "FAILED" if postTrackingData throws, so onPostExecute still gets a string that
			// it treats as a failure.
			String trackstatus = "FAILED";
			try {
				Log.d("Track form", "Inside");

				trackstatus = postTrackingData(strbookingid);
			} catch (Exception e) {
			}
			return trackstatus;
		}

		@Override
		protected void onPostExecute(final String result) {
			mTrackTask = null;

			// Response format: driver|vehicle|lat|lon|location
			String[] data = result.split("\\|");
			// A reply counts as success only if it does not contain "failed" in any letter case
			// and splits into at least five fields. For example, "A|V1|12.97|77.59|Main St" yields
			// five fields and is accepted, while "FAILED" yields one field and shows the toast.
			// Any fields after the fifth are ignored.
			if (!result.toLowerCase().contains("failed") && data.length >= 5) 
			
			{

				Constants.DriverName = data[0];
				Constants.VehicleNo = data[1];
				
				Constants.carlat=Double.parseDouble(data[2]);
				Constants.carlon=Double.parseDouble(data[3]);
				Constants.carloc = data[4];
				// The booking number is stored so that TrackOnMap's Getdata can poll the service
				// with the same number.
				Constants.JobNo = strbookingid;
				
				pDialog.dismiss();
				// TrackOnMap reads the Constants fields in its onCreate, so they must all be set
				// before this start.
				Intent i = new Intent(getApplicationContext(),TrackOnMap.class);
				startActivity(i);

			} else {

				pDialog.dismiss();
				
				Toast.makeText(getApplication(), "Please Check the Booking Number Number Entered and Try Again", Toast.LENGTH_SHORT).show();

			}
		}

		@Override
		protected void onCancelled() {
			mTrackTask = null;
			pDialog.dismiss();
		
		}

	}
	/**
	 * Builds a SOAP 1.1 request carrying a single string property named JobNo and sends it. It
	 * returns the response's string form, or "FAILED" if anything throws. It does network I/O, so
	 * it is called only from doInBackground.
	 */
	public String postTrackingData(String bookingno) {

		SoapObject soapreq = new SoapObject(NAMESPACE, METHOD_NAME);
		
		
		PropertyInfo bookingnumber = new PropertyInfo();
		bookingnumber.setName("JobNo");

		bookingnumber.setValue(bookingno);
		bookingnumber.setType(String.class);
		soapreq.addProperty(bookingnumber);

		
		
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
		// Uses ksoap2's .NET-style encoding and leaves out the extra serialization attributes on
		// the request elements.
		envelope.dotNet = true;

		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(soapreq);

		try{
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// The inner catch covers the call and the reading of the response; the outer catch
			// covers creating the transport.
			String trackstatus = "FAILED";
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				trackstatus = envelope.getResponse().toString();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return trackstatus;
			
		}catch (Exception e){
			e.printStackTrace();
			return "FAILED";}
	}


}
