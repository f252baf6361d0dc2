/*
 * Checks that TarrifOptions fills six tariff tables with rows at creation and keeps them hidden,
 * and that clicking a header toggles its tables shown and hidden.
 */
package com.sylavel.my247cabs;

import static com.sylavel.my247cabs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TarrifOptionsTest {

	@Test
	public void tablesAreBuiltFromTheArraysAndHeadersShowAndHideThem() {
		TarrifOptions tariffs = Robolectric.setupActivity(TarrifOptions.class);
		int[] tables = { R.id.table_1, R.id.table_2, R.id.table_3, R.id.table_4, R.id.table_5, R.id.table_6 };
		// Expected child rows per table, in the order of tables; for example, table_2 holds 7.
		int[] rows = { 6, 7, 4, 16, 16, 12 };
		for (int i = 0; i < tables.length; i++) {
			assertEquals(rows[i], ((TableLayout) tariffs.findViewById(tables[i])).getChildCount());
			assertFalse(shown(tariffs, tables[i]));
		}
		// Index 6 is the seventh and last row of table_2; cells 0 and 2 are its first and third
		// columns.
		TableRow suv = (TableRow) ((TableLayout) tariffs.findViewById(R.id.table_2)).getChildAt(6);
		assertEquals("Tempo Traveller -A/c", ((TextView) suv.getChildAt(0)).getText().toString());
		assertEquals("13", ((TextView) suv.getChildAt(2)).getText().toString());

		click(tariffs, R.id.hr_1);
		// hr_1 shows table_1 together with msg_1 and leaves the other tables hidden; a second
		// click hides both.
		assertTrue(shown(tariffs, R.id.table_1) && shown(tariffs, R.id.msg_1));
		assertFalse(shown(tariffs, R.id.table_2));
		click(tariffs, R.id.hr_1);
		assertFalse(shown(tariffs, R.id.table_1) || shown(tariffs, R.id.msg_1));

		click(tariffs, R.id.hr_4);
		// hr_4 controls three tables at once, table_4 to table_6.
		assertTrue(shown(tariffs, R.id.table_4) && shown(tariffs, R.id.table_5) && shown(tariffs, R.id.table_6));
		click(tariffs, R.id.hr_4);
		assertFalse(shown(tariffs, R.id.table_4) || shown(tariffs, R.id.table_5) || shown(tariffs, R.id.table_6));
	}
}
