/*
 * Builds a static fare-reference screen: onCreate fills six TableLayouts from parallel string
 * arrays, then hides every table and its message view so all sections start collapsed. Four header
 * views toggle those sections; the fourth header controls tables four to six together. Each
 * section's visibility is tracked in one of the Boolean flags f1 to f4, which the click handlers
 * read and flip. Two more views hand off to other apps: one opens a web page in a browser and one
 * starts a phone call. The order matters: setContentView must run before any findViewById, and the
 * flags must be set before any click can arrive.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class TarrifOptions extends Activity {

	/**
	 * Tables stk1 to stk3 each have their own header, while stk4, stk5 and stk6 all open and close
	 * under hr_4.
	 */
	TableLayout stk1;
	TableLayout stk2;
	TableLayout stk3;
	TableLayout stk4;
	TableLayout stk5;
	TableLayout stk6;
	TextView hr_1;
	TextView hr_2;
	TextView hr_3;
	TextView hr_4;
	/**
	 * Each msg_n view is shown and hidden together with the stk_n table of the same number.
	 */
	TextView msg_1;
	TextView msg_2;
	TextView msg_3;
	TextView msg_4;
	TextView msg_5;
	TextView msg_6;
	TextView url;
	TextView phone;

	// Expanded state of each collapsible section
	Boolean f1;
	/**
	 * onCreate sets all four flags to false before attaching the listeners, so the unboxing
	 * comparisons in the click handlers never see null.
	 */
	Boolean f2;
	Boolean f3;
	Boolean f4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView; calling this
		// after the content is set throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expandablebuttonmenu);
		// These arrays are read in parallel: index i of VehiType, MinKm, AddChrg and WaitChrg
		// forms one row of stk1. The loop is bounded by VehiType.length, so a companion array with
		// fewer than five entries would cause an ArrayIndexOutOfBoundsException.
		String[] VehiType = new String[] { "Indica -A/c", "Indigo/Logan-A/c",
				"Etios/Dzire - A/c", "Innova /Tavera-A/c", "Xylo-A/c" };
		String[] MinKm = new String[] { "100/-", "100/-", "100/-", "150/-",
				"150/-" };
		String[] AddChrg = new String[] { "19", "19", "19", "22", "22" };
		String[] WaitChrg = new String[] { "2", "2", "2", "2", "2" };
		// VehiType2, MinKm2, AddChrg2 and WaitChrg2 each hold six entries and feed stk2 row by row
		// in the same way.
		String[] VehiType2 = new String[] { "Indica - A/c", "Indio/Logan-A/c",
				"Etios/Dzire - A/c", "Tavera - A/c", "Innova /Xylo - A/c",
				"Tempo Traveller -A/c" };
		String[] MinKm2 = new String[] { "100/-", "100/-", "100/-", "100/-",
				"150/-", "150/-" };
		String[] AddChrg2 = new String[] { "8", "9", "9", "10", "12", "13" };
		String[] WaitChrg2 = new String[] { "2", "2", "2", "2", "2", "2" };
		// kmDur and meteramt pair up index by index, giving three two-column rows in stk3.
		String[] kmDur = new String[] { "01 km - 75km", "76 km - 100km",
				"Above 101 Km" };
		String[] meteramt = new String[] { "Meter Amount",
				"Meter Amount + 150/- Driver Batta",
				"Up & Down Tariff Applicable" };
		// hours, kms and rate1 to rate4 all have fifteen entries, and the stk4 and stk5 loops
		// index them together. For example, i = 2 gives the stk4 row "3 Hours", "30 Kms", "550/-",
		// "600/-".
		String[] hours = new String[] { "1 Hour", "2 Hours", "3 Hours",
				"4 Hours", "5 Hours", "6 Hours", "7 Hours", "8 Hours",
				"9 Hours", "10 Hours", "11 Hours", "12 Hours", "13 Hours",
				"14 Hours", "15 Hours" };
		String[] kms = new String[] { "10 Kms", "20 Kms", "30 Kms", "40 Kms",
				"50 Kms", "60 Kms", "70 Kms", "80 Kms", "90 Kms", "100 Kms",
				"110 Kms", "120 Kms", "130 Kms", "140 Kms", "150 Kms" };
		String[] rate1 = new String[] { "250/-", "400/-", "550/-", "700/-",
				"825/-", "950/-", "1075/-", "1200/-", "1325/-", "1450/-",
				"1575/-", "1700/-", "1825/-", "1950/-", "2075/-" };
		String[] rate2 = new String[] { "300/-", "450/-", "600/-", "750/-",
				"900/-", "1050/-", "1200/-", "1350/-", "1500/-", "1650/-",
				"1775/-", "1900/-", "2025/-", "2150/-", "2275/-" };
		String[] rate3 = new String[] { "325/-", "500/-", "675/-", "850/-",
				"1025/-", "1200/-", "1375/-", "1550/-", "1725/-", "1900/-",
				"2075/-", "2250/-", "2425/-", "2600/-", "2775/-" };
		String[] rate4 = new String[] { "375/-", "550/-", "725/-", "900/-",
				"1075/-", "1250/-", "1425/-", "1600/-", "1775/-", "1950/-",
				"2125/-", "2300/-", "2475/-", "2650/-", "2825/-" };
		// hours2, kms2 and rate5 have eleven entries each and drive stk6. For example, i = 0 gives
		// "5 Hours", "50 Kms", "1350/-".
		String[] hours2 = new String[] { "5 Hours", "6 Hours", "7 Hours",
				"8 Hours", "9 Hours", "10 Hours", "11 Hours", "12 Hours",
				"13 Hours", "14 Hours", "15 Hours" };
		String[] kms2 = new String[] { "50 Kms", "60 Kms", "70 Kms", "80 Kms",
				"90 Kms", "100 Kms", "110 Kms", "120 Kms", "130 Kms",
				"140 Kms", "150 Kms" };
		String[] rate5 = new String[] { "1350/-", "1600/-", "1850/-",
				"2100/-", "2350/-", "2600/-", "2850/-", "3100/-", "3350/-",
				"3600/-", "3850/-" };

		// These lookups depend on the layout set above. An id missing from that layout returns
		// null, and the first setVisibility or setOnClickListener call on it would then throw.
		url = (TextView) findViewById(R.id.url);
		phone = (TextView) findViewById(R.id.phone);
		hr_1 = (TextView) findViewById(R.id.hr_1);
		hr_2 = (TextView) findViewById(R.id.hr_2);
		hr_3 = (TextView) findViewById(R.id.hr_3);
		hr_4 = (TextView) findViewById(R.id.hr_4);
		stk1 = (TableLayout) findViewById(R.id.table_1);
		stk2 = (TableLayout) findViewById(R.id.table_2);
		stk3 = (TableLayout) findViewById(R.id.table_3);
		stk4 = (TableLayout) findViewById(R.id.table_4);
		stk5 = (TableLayout) findViewById(R.id.table_5);
		stk6 = (TableLayout) findViewById(R.id.table_6);

		msg_1 = (TextView) findViewById(R.id.msg_1);
		msg_2 = (TextView) findViewById(R.id.msg_2);
		msg_3 = (TextView) findViewById(R.id.msg_3);
		msg_4 = (TextView) findViewById(R.id.msg_4);
		msg_5 = (TextView) findViewById(R.id.msg_5);
		msg_6 = (TextView) findViewById(R.id.msg_6);

		// Hiding every message and table here matches the flags being false, so the first header
		// click always expands its section.
		msg_1.setVisibility(View.GONE);
		msg_2.setVisibility(View.GONE);
		msg_3.setVisibility(View.GONE);
		msg_4.setVisibility(View.GONE);
		msg_5.setVisibility(View.GONE);
		msg_6.setVisibility(View.GONE);

		stk1.setVisibility(View.GONE);
		stk2.setVisibility(View.GONE);
		stk3.setVisibility(View.GONE);
		stk4.setVisibility(View.GONE);
		stk5.setVisibility(View.GONE);
		stk6.setVisibility(View.GONE);
		f1 = false;
		f2 = false;
		f3 = false;
		f4 = false;

		// The bold header row is added before the loop so that it stays the first row of stk1. The
		// tab and newline inside a label split the heading over two lines.
		TableRow tbrow0 = new TableRow(this);
		TextView tv1 = new TextView(this);
		tv1.setText(" Vehicle Type ");
		tv1.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow0.addView(tv1);
		TextView tv2 = new TextView(this);
		tv2.setText(" Min 4 Km ");
		tv2.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow0.addView(tv2);
		TextView tv3 = new TextView(this);
		tv3.setText(" 	Add\n   Chrg/km ");
		tv3.setGravity(Gravity.LEFT);
		tv3.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow0.addView(tv3);
		TextView tv4 = new TextView(this);
		tv4.setText(" 	Wait\n   Chrg/km ");
		tv4.setGravity(Gravity.LEFT);
		tv4.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow0.addView(tv4);
		stk1.addView(tbrow0);
		// Each pass builds one row of four cells: a left-aligned vehicle name, then three centred
		// values taken from the same index.
		for (int i = 0; i < VehiType.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(VehiType[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.CENTER);
			t2v.setText(MinKm[i]);
			tbrow.addView(t2v);
			TextView t3v = new TextView(this);
			t3v.setText(AddChrg[i]);
			t3v.setGravity(Gravity.CENTER);
			tbrow.addView(t3v);
			TextView t4v = new TextView(this);
			t4v.setText(WaitChrg[i]);
			t4v.setGravity(Gravity.CENTER);
			tbrow.addView(t4v);
			stk1.addView(tbrow);
		}

		// Same construction as stk1, but these header cells leave gravity at its default.
		TableRow tbrow2 = new TableRow(this);
		TextView tv12 = new TextView(this);
		tv12.setText(" Vehicle Type ");
		tv12.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow2.addView(tv12);
		TextView tv22 = new TextView(this);
		tv22.setText(" Min 4 Km ");
		tv22.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow2.addView(tv22);
		TextView tv32 = new TextView(this);
		tv32.setText(" 	Add \n   Chrg/km ");
		tv32.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow2.addView(tv32);
		TextView tv42 = new TextView(this);
		tv42.setText(" 	Wait \n   Chrg/km ");
		tv42.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow2.addView(tv42);
		stk2.addView(tbrow2);
		for (int i = 0; i < VehiType2.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(VehiType2[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.CENTER);
			t2v.setText(MinKm2[i]);
			tbrow.addView(t2v);
			TextView t3v = new TextView(this);
			t3v.setText(AddChrg2[i]);
			t3v.setGravity(Gravity.CENTER);
			tbrow.addView(t3v);
			TextView t4v = new TextView(this);
			t4v.setText(WaitChrg2[i]);
			t4v.setGravity(Gravity.CENTER);
			tbrow.addView(t4v);
			stk2.addView(tbrow);
		}

		// stk3 has only two columns. Each charge text is prefixed with a tab to indent it under
		// its heading.
		TableRow tbrow3 = new TableRow(this);
		TextView tv13 = new TextView(this);
		tv13.setText(" Km Duration ");
		tv13.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow3.addView(tv13);
		TextView tv23 = new TextView(this);
		tv23.setText(" Charges ");
		tv23.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow3.addView(tv23);
		stk3.addView(tbrow3);
		for (int i = 0; i < kmDur.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(kmDur[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.LEFT);
			t2v.setText("	" + meteramt[i]);
			tbrow.addView(t2v);
			stk3.addView(tbrow);
		}

		// stk4's header has four columns: hours, distance and two fare columns.
		TableRow tbrow4 = new TableRow(this);
		TextView tv14 = new TextView(this);
		tv14.setText(" Hours ");
		tv14.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow4.addView(tv14);
		TextView tv24 = new TextView(this);
		tv24.setText(" Kms ");
		tv24.setGravity(Gravity.CENTER);
		tv24.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow4.addView(tv24);
		TextView tv34 = new TextView(this);
		tv34.setText(" Indica ");
		tv34.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow4.addView(tv34);
		TextView tv44 = new TextView(this);
		tv44.setText(" Indigo/Logan/Etios/Desire ");
		tv44.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow4.addView(tv44);
		stk4.addView(tbrow4);
		// The bound is kms.length, yet the loop also reads hours, rate1 and rate2, so all four
		// arrays must be at least that long. The tab prefix indents the distance and first fare
		// cells.
		for (int i = 0; i < kms.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(hours[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.LEFT);
			t2v.setText("	" + kms[i]);
			tbrow.addView(t2v);
			TextView t3v = new TextView(this);
			t3v.setGravity(Gravity.CENTER);
			t3v.setText("	" + rate1[i]);
			tbrow.addView(t3v);
			TextView t4v = new TextView(this);
			t4v.setGravity(Gravity.CENTER);
			t4v.setText(rate2[i]);
			tbrow.addView(t4v);
			stk4.addView(tbrow);
		}

		// stk5 repeats stk4's hours and kms rows but takes its fares from rate3 and rate4.
		TableRow tbrow5 = new TableRow(this);
		TextView tv15 = new TextView(this);
		tv15.setText(" Hours ");
		tv15.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow5.addView(tv15);
		TextView tv25 = new TextView(this);
		tv25.setText(" Kms ");
		tv25.setGravity(Gravity.CENTER);
		tv25.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow5.addView(tv25);
		TextView tv35 = new TextView(this);
		tv35.setText(" Tavera ");
		tv35.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow5.addView(tv35);
		TextView tv45 = new TextView(this);
		tv45.setText(" Innova/Xylo ");
		tv45.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow5.addView(tv45);
		stk5.addView(tbrow5);
		for (int i = 0; i < kms.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(hours[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.LEFT);
			t2v.setText("	" + kms[i]);
			tbrow.addView(t2v);
			TextView t3v = new TextView(this);
			t3v.setGravity(Gravity.CENTER);
			t3v.setText("	" + rate3[i]);
			tbrow.addView(t3v);
			TextView t4v = new TextView(this);
			t4v.setGravity(Gravity.CENTER);
			t4v.setText(rate4[i]);
			tbrow.addView(t4v);
			stk5.addView(tbrow);
		}

		// stk6 has only three columns because it shows a single fare array, rate5.
		TableRow tbrow6 = new TableRow(this);
		TextView tv16 = new TextView(this);
		tv16.setText(" Hours ");
		tv16.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow6.addView(tv16);
		TextView tv26 = new TextView(this);
		tv26.setText(" Kms ");
		tv26.setGravity(Gravity.CENTER);
		tv26.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow6.addView(tv26);
		TextView tv36 = new TextView(this);
		tv36.setText(" Tempo Traveller ");
		tv36.setTypeface(Typeface.DEFAULT_BOLD);
		tbrow6.addView(tv36);
		stk6.addView(tbrow6);
		// The bound is kms2.length, and hours2 and rate5 are read at the same index.
		for (int i = 0; i < kms2.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView t1v = new TextView(this);
			t1v.setText(hours2[i]);
			t1v.setGravity(Gravity.LEFT);
			tbrow.addView(t1v);
			TextView t2v = new TextView(this);
			t2v.setGravity(Gravity.LEFT);
			t2v.setText("	" + kms2[i]);
			tbrow.addView(t2v);
			TextView t3v = new TextView(this);
			t3v.setGravity(Gravity.CENTER);
			t3v.setText(rate5[i]);
			tbrow.addView(t3v);
			stk6.addView(tbrow);
		}

		// The flag records whether the section is open. The first click finds f1 false, shows stk1
		// and msg_1 and sets f1 true; the next click hides both and resets f1 to false.
		hr_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (f1 == true) {
					stk1.setVisibility(View.GONE);
					msg_1.setVisibility(View.GONE);
					f1 = false;
				} else {
					stk1.setVisibility(View.VISIBLE);
					msg_1.setVisibility(View.VISIBLE);
					f1 = true;
				}
			}
		});

		// Same toggle as hr_1, applied to stk2, msg_2 and flag f2.
		hr_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (f2 == true) {
					stk2.setVisibility(View.GONE);
					msg_2.setVisibility(View.GONE);
					f2 = false;
				} else {
					stk2.setVisibility(View.VISIBLE);
					msg_2.setVisibility(View.VISIBLE);
					f2 = true;
				}
			}
		});

		// Same toggle pattern, for stk3, msg_3 and flag f3.
		hr_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (f3 == true) {
					stk3.setVisibility(View.GONE);
					msg_3.setVisibility(View.GONE);
					f3 = false;
				} else {
					stk3.setVisibility(View.VISIBLE);
					msg_3.setVisibility(View.VISIBLE);
					f3 = true;
				}
			}
		});

		// The fourth header toggles the three hourly-package tables together
		hr_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// One flag covers all three hourly tables, so they always open and close together
				// and can never be in different states.
				if (f4 == true) {
					stk4.setVisibility(View.GONE);
					msg_4.setVisibility(View.GONE);
					stk5.setVisibility(View.GONE);
					msg_5.setVisibility(View.GONE);
					stk6.setVisibility(View.GONE);
					msg_6.setVisibility(View.GONE);
					f4 = false;
				} else {
					stk4.setVisibility(View.VISIBLE);
					msg_4.setVisibility(View.VISIBLE);
					stk5.setVisibility(View.VISIBLE);
					msg_5.setVisibility(View.VISIBLE);
					stk6.setVisibility(View.VISIBLE);
					msg_6.setVisibility(View.VISIBLE);
					f4 = true;
				}
			}
		});

		// ACTION_VIEW with the BROWSABLE category asks the system for an app that can open a web
		// link. If no installed app handles it, startActivity throws ActivityNotFoundException,
		// and this handler does not catch it.
		url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://www.taxi-booking.example/"));
				startActivity(intent);
			}
		});

		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone_no = "+910000000000";
				// ACTION_CALL places the call directly rather than opening the dialer. It needs
				// the CALL_PHONE permission, and without it startActivity throws a
				// SecurityException.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The number is prefixed with the tel: scheme so that Uri.parse produces a
				// telephone URI that the call intent can act on.
				callIntent.setData(Uri.parse("tel:" + phone_no));
				startActivity(callIntent);
			}
		});

	}
}
