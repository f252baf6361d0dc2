/*
 * Cancels a booking by sending the typed booking number to a SOAP web service. The cancel button
 * calls attemptCancel, which checks the input and starts userActionTask. That task shows a
 * progress dialog, runs postCancellationData on a background thread with the booking number and
 * Constants.mobileNo, and then, back on the UI thread, shows the reply. attemptCancel writes
 * strbookingid before the task starts, and the background thread reads it. A reply containing
 * "Success" leads to HeaderPageActivity, and so does the back key.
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

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CancellationActivity extends Activity implements OnClickListener {

	/**
	 * Holds the running task, and is reset to null in onPostExecute and onCancelled.
	 */
	private userActionTask mCancelTask = null;
	// UI references.
	EditText txt_bookingid;

	Button btn_cancel;
	String strbookingid;
	SharedPreferences prefrences;
	
	public static final String PREFS_NAME = "SUN_TELEMATICS_CANCELLATION_FORM";
	/**
	 * The dialog is created in onPreExecute and dismissed in onPostExecute or onCancelled, so it
	 * is shared with whichever task is current.
	 */
	ProgressDialog pDialog;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";
	/**
	 * The SOAP action is the namespace followed by the method name, and both must match the
	 * service operation.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/CancelBooking";
	private static final String METHOD_NAME = "CancelBooking";

	TextView phoneno;
	ImageView website;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.cancellation_activity);

		txt_bookingid = (EditText) findViewById(R.id.txt_bookingid);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptCancel();
				
			}    
		});

		phoneno = (TextView) findViewById(R.id.txt_sixsix);

		phoneno.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String phone_no = "+910000000000";


		  	    Intent callIntent = new Intent(Intent.ACTION_CALL);

		  	    callIntent.setData(Uri.parse("tel:" +phone_no));

		  	    startActivity(callIntent);

				}

				});
		
		
		website = (ImageView) findViewById(R.id.img_thetaxi);

		website.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

			        Intent intent = new Intent();
			        intent.setAction(Intent.ACTION_VIEW);
			        intent.addCategory(Intent.CATEGORY_BROWSABLE);
			        intent.setData(Uri.parse("http://www.booking-site.example/"));
			        startActivity(intent);

				}

				});
		
	}

	private boolean attemptCancel() {

		// Clears any earlier error so that a corrected entry no longer shows the old message.
		txt_bookingid.setError(null);
		strbookingid = txt_bookingid.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Only emptiness is checked, so any non-empty text, even spaces, is sent as the job
		// number.
		if (TextUtils.isEmpty(strbookingid)) {
			txt_bookingid.setError("Enter proper Booking number");
			focusView = txt_bookingid;
			cancel = true;
		}
		if (cancel) {
			focusView.requestFocus();
		} else {

			mCancelTask = new userActionTask();
			mCancelTask.execute((Void) null);
		}
		// Returns true only when validation failed and no request was started.
		return cancel;
	}

	public class userActionTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(CancellationActivity.this);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Cancellation in progress..");
			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// If the sleep is interrupted, the reply is replaced by an empty string, and
			// onPostExecute then shows an empty toast.
			String cancelstatus = "";

			try {
				Log.d("cencellationform", "Inside");
				cancelstatus = postCancellationData(strbookingid, Constants.mobileNo);
				// Adds a two-second pause after the reply arrives, before the dialog closes.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				cancelstatus = "";
			}

			return cancelstatus;
		}

		@Override
		protected void onPostExecute(final String result) {
			mCancelTask = null;
			pDialog.dismiss();

			// The check is a substring match, so any reply text containing "Success" counts. Any
			// other reply, such as "FAILED", is shown as it is.
			if (result.contains("Success")) {
				Log.d("cancell process", "onPost");
				Toast.makeText(getApplicationContext(), "Cancellation Succesfull", Toast.LENGTH_LONG).show();
				Intent i = new Intent(getApplicationContext(), HeaderPageActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

			}
		}

		@Override
		protected void onCancelled() {
			mCancelTask = null;
			pDialog.dismiss();
		}
	}

	/**
	 * Builds a request with three string properties: JobNo, MobileNo, and a fixed CompanyId of
	 * "3". It returns the response text, or "FAILED" after a parse or I/O error. It does network
	 * work, so it has to run off the UI thread, as doInBackground does.
	 */
	public String postCancellationData(String bookingno, String mobileno) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("JobNo");
		pi.setValue(bookingno);
		pi.setType(String.class);
		request.addProperty(pi);

		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("MobileNo");
		pi1.setValue(mobileno);
		pi1.setType(String.class);
		request.addProperty(pi1);

		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("CompanyId");
		pi2.setValue("3");
		pi2.setType(String.class);
		request.addProperty(pi2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// With dotNet set, ksoap2 qualifies the parameters with the namespace, as ASP.NET services
		// expect. Turning adornments off leaves out the xsi:type and id attributes.
		envelope.dotNet = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport;
		try {
			androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// getResponse returns the first property of the response body, which is then
				// turned into text.
				return envelope.getResponse().toString();

			} catch (XmlPullParserException e) {
		
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "FAILED";
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// Back leads to HeaderPageActivity and finishes this screen instead of simply returning to
		// the previous one.
		Intent i = new Intent(getApplicationContext(), HeaderPageActivity.class);
		startActivity(i);
		finish();
	}

}
