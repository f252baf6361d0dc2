/*
 * Lists names from the base ArrayAdapter and writes each name's number under it, taken from
 * numbers at the same position. numbers must be at least as long as names, or a row past its end
 * throws.
 */
package com.sylavel.my247cabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Register2's list of secondary guardians: one row a guardian, its name over its number.
 */
public class guardian2adapter extends ArrayAdapter<String> {

	private String[] numbers;

	public guardian2adapter(Context context, String[] names, String[] numbers) {
		super(context, R.layout.list_2nd_gaurdian, names);
		this.numbers = numbers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs list_2nd_gaurdian to be a bare TextView; the base adapter inflates or
		// reuses it and fills in the name, which is then overwritten with both lines.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position) + "\n" + numbers[position]);
		return row;
	}
}
