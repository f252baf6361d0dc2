/*
 * Shows a saved booking summary. The booking number, pickup date and time, pickup address,
 * passenger count and request value are read from a private preferences file under fixed keys, and
 * the pickup time is turned from 24-hour to 12-hour form before display. Any key that is missing
 * shows "No Details". Tapping the phone text places a call, tapping the website text opens a
 * browser, and the OK button closes the screen.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class BookingDetails extends Activity {

	/**
	 * Whatever stores booking details for this screen must write to this file name, using the keys
	 * read below.
	 */
	public final static String PREFS_NAME_BOOK = "STPL_MY247_BOOKING_DETAILS_PAGE";
	SharedPreferences prefrencebookingpage;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookingdetails);
		TextView Booking_no=(TextView) findViewById(R.id.textView2);
		TextView Pickup_Date=(TextView)findViewById(R.id.textView6);
		TextView Pickup_Location=(TextView)findViewById(R.id.textView8);
		TextView passenger_num=(TextView)findViewById(R.id.textView12);
		TextView request_val=(TextView)findViewById(R.id.textView10);
		final TextView phone = (TextView) findViewById(R.id.textView13);
		TextView Website = (TextView) findViewById(R.id.Website);
			phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String phone_no = "+910000000000";
		  	    // ACTION_CALL places the call directly instead of opening the dialer, so the app
		  	    // needs the CALL_PHONE permission.
		  	    Intent CallIntent = new Intent(Intent.ACTION_CALL);
		  	    CallIntent.setData(Uri.parse("tel:" +phone_no));
		  	    startActivity(CallIntent);
				}
			});
		Website.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

		        Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_VIEW);
		        // CATEGORY_BROWSABLE limits the handlers to apps that can open web links.
		        intent.addCategory(Intent.CATEGORY_BROWSABLE);
		        intent.setData(Uri.parse("http://www.booking-site.example/"));
		        startActivity(intent);

			}
		});
		
		prefrencebookingpage = getSharedPreferences(PREFS_NAME_BOOK,Context.MODE_PRIVATE);
		String Pickuptime = prefrencebookingpage.getString("pickuptime","No Details");
		String pickupDate = prefrencebookingpage.getString("pickupDate","No Details");
		String bookingno = prefrencebookingpage.getString("bookingno", "No Details");
		String PickUpAddress = prefrencebookingpage.getString("PickUpAddress", "No Details");
		String passengernum = prefrencebookingpage.getString("passengercount", "No Details");
		String requestval = prefrencebookingpage.getString("requestval", "No Details");
		
		Booking_no.setText(bookingno);

		// Convert the stored 24-hour pickup time to a 12-hour display; with no time stored,
		// the default text is shown as it is
		String[] Time = Pickuptime.split(":");
		// This default is kept when the time does not split into exactly two parts. For example, a
		// missing time gives "No Details  No Details".
		String outDate = pickupDate+"  "+Pickuptime;
		if( Time.length==2 ){
			// Both parts must be plain digits, because parseInt throws on anything else.
			int hr = Integer.parseInt(Time[0]);
			int min = Integer.parseInt(Time[1]);
			String postfix = "a.m";
			// Worked cases: "13:05" becomes 1:05 p.m, "12:30" stays 12:30 p.m, and "00:07" becomes
			// 12:07 a.m.
			if( hr>=12 ){
				postfix= "p.m";
				if(hr>=13){
					hr=hr-12;
				}
			} else if( hr==0 ){
				hr=12;
			}
			// "%02d" pads the minutes, so 9 is shown as "09".
			outDate = pickupDate+"  "+hr+":"+String.format("%02d", min)+" "+postfix;
		}
		
		Pickup_Date.setText(outDate);
		// Every period is removed from the stored address, not only a trailing one.
		Pickup_Location.setText(PickUpAddress.replace(".", ""));
		passenger_num.setText(passengernum);
		request_val.setText(requestval);
		
		
		
	    Button ok=(Button)findViewById(R.id.btn_getout);
	    ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}	
	    });
	
		
	}




}
