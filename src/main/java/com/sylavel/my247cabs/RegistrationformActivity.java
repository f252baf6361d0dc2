/*
 * Collects a new account's name, mobile number, email and password and validates them on the main
 * thread. It then sends them to a SOAP Registration service from a background task.
 * attemptRegistration copies the field text into static fields that UserLoginTask reads, so the
 * copy must happen before the task starts. On success the details go to private SharedPreferences
 * and Constants, and MainActivity replaces this screen; on any failure a message is shown and the
 * form stays open. The device ID is read once at start into Constants.imei.
 */
package com.sylavel.my247cabs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegistrationformActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	private EditText edit_Name, edit_MobileNo, edit_emailAddress,
			edit_password, edit_ConfrimPassword;

	/**
	 * Written by attemptRegistration and read later on the background thread and in onPostExecute;
	 * because they are static, every instance of this activity shares them.
	 */
	private static String customername, passsword, emailid, conformpass,
			mobileno;
	
TextView selLocation, sixsix;

Spinner spinnerLocations;

private Button btn_regstration;

	ProgressDialog pDialog;
	/**
	 * Holds the running registration task; onPostExecute and onCancelled set it back to null.
	 */
	private UserLoginTask mRegistrationTask = null;
	String IMEI;

	public static final String PREFS_NAME = "SUN_TELEMATICS_MY247_REGISTRATION_FORM";
	SharedPreferences prefrences;
	
	private static final String SOAP_ACTION = "http://tempuri.org/Registration";

	private static final String METHOD_NAME = "Registration";

	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";

	private static final String NAMESPACE = "http://tempuri.org/";
	
	
	
	SoapObject response = null;
	

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.registrationform_activity);

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			IMEI = telephonyManager.getDeviceId().toString();
		} catch (Exception e) {
			// No telephony, or a platform that keeps the device ID from apps
			IMEI = "";
		}
		Constants.imei = IMEI;

		edit_Name = (EditText) findViewById(R.id.edit_regname);
		edit_MobileNo = (EditText) findViewById(R.id.edit_regcontact);
		edit_emailAddress = (EditText) findViewById(R.id.edit_regEmailid);
		edit_password = (EditText) findViewById(R.id.edit_regPassword);
		edit_ConfrimPassword = (EditText) findViewById(R.id.edit_regconfrimPassowrd);
		btn_regstration = (Button) findViewById(R.id.btn_signUpform);

		btn_regstration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptRegistration();

			}
		});
		sixsix = (TextView) findViewById(R.id.txt_gsixsix);
		sixsix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String phone_no = "+915550100000";
				// ACTION_CALL places the call at once instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phone_no));
				startActivity(callIntent);
				
			}

			
		});


	}

	/**
	 * The checks run in order and none stops the others, so focus goes to the last failing field.
	 * For a short name plus mismatched passwords, both fields show errors and the password field
	 * gets focus. The method returns true when any check failed, and in that case no request is
	 * sent.
	 */
	private boolean attemptRegistration() {
		boolean focuscheck = false;

		// Reset errors.
		edit_Name.setError(null);
		edit_MobileNo.setError(null);
		edit_emailAddress.setError(null);
		edit_password.setError(null);
		edit_ConfrimPassword.setError(null);
		// Store values at the time of the registration attempt.
		customername = edit_Name.getText().toString();
		conformpass = edit_ConfrimPassword.getText().toString();
		passsword = edit_password.getText().toString();
		mobileno = edit_MobileNo.getText().toString();
		emailid = edit_emailAddress.getText().toString();



		View focusView = null;

		// Check for a valid user name
		if (customername.equals("")) {
			edit_Name.setError("Enter Name");
			focusView = edit_Name;
			focuscheck = true;
		}

		else if (edit_Name.length() < 4) {
			edit_Name.setError("Name Should be min 4 char");
			focusView = edit_Name;
			focuscheck = true;
		}

		if (mobileno.equals("")) {
			edit_MobileNo.setError("Enter Mobile Number");
			focusView = edit_MobileNo;
			focuscheck = true;
		}

		else if (edit_MobileNo.length() < 9) {
			edit_MobileNo.setError("Invalid mobile number");
			focusView = edit_MobileNo;
			focuscheck = true;
		}

		if (emailid.equals("")) {
			edit_emailAddress.setError("Enter email id");
			focusView = edit_emailAddress;
			focuscheck = true;
		}

		if (!emailid
				.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

			edit_emailAddress.setError("Enter Valid Email id");
			focusView = edit_emailAddress;
			focuscheck = true;
		}

		// compare the two entered passwords.

		if (!passsword.equals(conformpass)) {
			edit_password.setError("Password not matched");
			focusView = edit_password;
			edit_password.setText("");
			edit_ConfrimPassword.setText("");
			focuscheck = true;
		}

		// check that both passwords were entered.

		if (passsword.equals("") || conformpass.equals("")) {
			edit_password.setError("Please enter the Password");
			focusView = edit_password;
			edit_password.setText("");
			edit_ConfrimPassword.setText("");
			focuscheck = true;
		}

		if (focuscheck) {
			// There was an error; don't attempt registration and focus the
			// last form field with an error.
			focusView.requestFocus();
		} else {

			// An AsyncTask can run only once, so each attempt builds a new one.
			mRegistrationTask = new UserLoginTask();
			mRegistrationTask.execute((Void) null);

		}
		return focuscheck;
	}
	
	/**
	 * Builds a request with five named string properties, with the location fixed, and makes a
	 * blocking HTTP call, so it must run off the main thread, as it does from doInBackground. It
	 * returns true only when the reply's text contains Success; any other reply, or any exception,
	 * gives false.
	 */
	public boolean GetRegistrationStatus(String CustomerName, String EmailId,
			String MobileNo, String Password) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("CustomerName");
		pi.setValue(CustomerName);
		pi.setType(String.class);
		request.addProperty(pi);

		 pi = new PropertyInfo();
		pi.setName("Location");
		pi.setValue("Lucknow");
		pi.setType(String.class);
		request.addProperty(pi);
		 pi = new PropertyInfo();
			pi.setName("EmailId");
			pi.setValue(EmailId);
			pi.setType(String.class);
			request.addProperty(pi);
		
		 pi = new PropertyInfo();
			pi.setName("MobileNo");
			pi.setValue(MobileNo);
			pi.setType(String.class);
			request.addProperty(pi);
		 pi = new PropertyInfo();
			pi.setName("Password");
			pi.setValue(Password);
			pi.setType(String.class);
			request.addProperty(pi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// dotNet makes ksoap2 encode the request for a .NET service, and turning off adornments
		// leaves the id and type attributes out of the body.
		envelope.dotNet = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			response = (SoapObject) envelope.getResponse();
			
			if(response.toString().contains("Success")){
				
				return true;
			}
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int position,
			long id) {

		spinnerLocations.setSelection(position);
		String selState = (String) spinnerLocations.getSelectedItem();
		selLocation.setText("Selected Location was:" + selState);

	}

	public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(RegistrationformActivity.this);
			pDialog.setMessage("Registration in Progress..");
			pDialog.setTitle("Please wait");
			pDialog.setIndeterminate(true);
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			Boolean registrationstatus = false;

			try {
				Log.d("registrationform", "Inside");
				registrationstatus = GetRegistrationStatus(customername, emailid, mobileno, passsword);

				// Adds a one-second pause after the call; an interrupt during it throws away the
				// result and reports failure.
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				return false;
			}

			return registrationstatus;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			Log.d("registrationform", "onPost");
			mRegistrationTask = null;

			if (success) {
				Log.d("registrationform", "onPost");

				// Saved to the private preferences named by PREFS_NAME; commit writes them
				// synchronously before MainActivity opens.
				prefrences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = prefrences.edit();

				editor.putString("REG_EMAILID", emailid);
				editor.putString("REG_NAME", customername);
				editor.putString("REG_CONTACTNO", mobileno);
				editor.putString("REG_PASSWORD", passsword);

				Constants.emailId = emailid;

				Constants.mobileNo = mobileno;

				Constants.contactName = customername;

				editor.commit();

				Toast.makeText(getApplicationContext(),
						"Registration Succesfull", Toast.LENGTH_LONG).show();

				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);

				startActivity(i);
				
				

				finish();

				pDialog.dismiss();

			} else {
				
				// Every false result gets this same message, including network errors and
				// exceptions caught inside GetRegistrationStatus.
				Toast.makeText(getApplicationContext(),
						"EmailId Already exist", Toast.LENGTH_LONG)
						.show();

				pDialog.setMessage("Registration Failed");

				// Shown for two seconds, without holding up the main thread
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pDialog.dismiss();
					}
				}, 2000);

			}
		}

		@Override
		protected void onCancelled() {
			mRegistrationTask = null;

			pDialog.dismiss();
		}

	}

}
