/*
 * Asks a SOAP service for a forgotten password by email and shows what comes back. The send button
 * starts a fresh userActionTask. Its doInBackground reads the email field and calls getPassword
 * off the UI thread, and onPostExecute turns the reply into a message. Each task creates the
 * shared pDialog in onPreExecute, and every finishing path dismisses it. Three results are told
 * apart: empty or "Incorrect Mailid", the marker "FAILED" from getPassword, and anything else,
 * which is shown as the password.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GettingPassword extends Activity {

	EditText txt_emailid;
	TextView response;
	/**
	 * Holds the running task; it is set when the button is pressed and cleared again in
	 * onPostExecute or onCancelled.
	 */
	private userActionTask mPasswordTask = null;
	ImageButton img_btclose;
	Button btn_getpas;
	ProgressDialog pDialog;
	/**
	 * Written on the background thread by doInBackground from the email field's text at that
	 * moment.
	 */
	String strMailId;

	/**
	 * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, matching the request object built from
	 * those two constants in getPassword.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/getForgotPassword";
	private static final String METHOD_NAME = "getForgotPassword";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://www.taxi-service.example/stpl/ForgotPassword.asmx?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordgetting);

		txt_emailid = (EditText) findViewById(R.id.edt_mail);
		response = (TextView) findViewById(R.id.response);
		img_btclose = (ImageButton) findViewById(R.id.img_clse);
		img_btclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btn_getpas = (Button) findViewById(R.id.btn_pwr);
		btn_getpas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is made on every press because an AsyncTask instance can be executed
				// only once.
				mPasswordTask = new userActionTask();
				mPasswordTask.execute((Void) null);
			}
		});
	}

	/**
	 * Builds a one-parameter request named "emailid" and sends it as SOAP 1.1 in a blocking
	 * network call, so it must run off the main thread. It returns the response text, or "FAILED"
	 * after logging any parse or I/O exception.
	 */
	public String getPassword(String emailid) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Use this to add parameters
		PropertyInfo pi = new PropertyInfo();
		pi.setName("emailid");
		pi.setValue(emailid);
		pi.setType(String.class);
		request.addProperty(pi);

		// Declare the version of the SOAP request
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// dotNet switches ksoap2 to the encoding style ASP.NET web services expect, and
		// setAddAdornments(false) leaves out the extra type attributes.
		envelope.dotNet = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// getResponse gives the first return value of the reply, and toString turns it
				// into the text that onPostExecute inspects.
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

	public class userActionTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(GettingPassword.this);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Getting Password details..");
			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays "" when the field is empty, so no network call is made and onPostExecute
			// reports an incorrect email.
			String passwordstatus = "";
			try {
				strMailId = txt_emailid.getText().toString();
				Log.d("gettpassword", "Inside");
				if (!strMailId.equals("")) {
					passwordstatus = getPassword(strMailId);
				}
				// Adds a fixed two-second wait after the call while the dialog stays up; an
				// interruption drops the result and returns "", which reads as a bad email.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				passwordstatus = "";
			}
			return passwordstatus;
		}

		@Override
		protected void onPostExecute(final String result) {
			mPasswordTask = null;

			// The empty or "Incorrect Mailid" check runs first. For example, "" gives "Please
			// enter correct Emailid", "FAILED" gives the failure toast, and any other text such as
			// "abc123" is shown in the response view and in a toast.
			if (result.contains("Incorrect Mailid") || result.equals("")) {
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Please enter correct Emailid", Toast.LENGTH_LONG).show();
			} else if (result.equals("FAILED")) {
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Getting Password Failed", Toast.LENGTH_LONG).show();
			} else {
				pDialog.dismiss();
				response.setText("Your Password was: " + result);
				Toast.makeText(getApplicationContext(),
						"Your password was: " + result, Toast.LENGTH_LONG).show();

			}
		}

		@Override
		protected void onCancelled() {
			// Without this dismiss, a cancelled task would leave the progress dialog on screen.
			mPasswordTask = null;
			pDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
