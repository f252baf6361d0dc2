/*
 * Walks the guardian screens as a user would: Register1 takes the name, Register2 lists guardians,
 * and Register3 adds or modifies one. Each screen starts the next by intent, and follow builds the
 * next activity from that intent, so the test keeps using the instance returned. Fresh Register1
 * and Register2 instances show that the name, the list and removals are stored.
 */
package com.sylavel.my247cabs;

import static com.sylavel.my247cabs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavel.my247cabs.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's name and guardians: Register1, Register2, Register3 and the panic table. */
@RunWith(RobolectricTestRunner.class)
public class GuardiansTest {

	/**
	 * getNextStartedActivity consumes the intent. If nothing was started the intent is null, and
	 * getComponent throws NullPointerException rather than failing the assertion.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Register2 addGuardian(Register2 list, int plus, String name, String number) {
		click(list, plus);
		Register3 form = follow(list, Register3.class);
		type(form, R.id.Name, name);
		type(form, R.id.Num, number);
		click(form, R.id.Done);
		assertTrue(form.isFinishing());
		return follow(form, Register2.class);
	}

	/**
	 * Renders the row with no view to recycle and assumes the row view is a single TextView.
	 */
	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	/**
	 * Idling the main looper runs work the item handler posted, such as starting the next screen.
	 */
	private static void chooseInDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nameIsKeptAndGuardiansAreAddedListedModifiedAndDeleted() {
		Register1 name = Robolectric.setupActivity(Register1.class);
		click(name, R.id.Done);
		assertEquals("Enter Your Name.", error(name, R.id.YourName));
		type(name, R.id.YourName, "Kavitha");
		click(name, R.id.Done);
		Register2 guardians = follow(name, Register2.class);
		assertEquals("Kavitha", text(Robolectric.setupActivity(Register1.class), R.id.YourName));

		guardians = addGuardian(guardians, R.id.plus_1stguardian, "Murugan", "9840012345");
		assertTrue(shown(guardians, R.id.PG_data));
		assertFalse(shown(guardians, R.id.plus_1stguardian));
		assertEquals("Murugan", text(guardians, R.id.PG_Name));
		assertEquals("9840012345", text(guardians, R.id.PG_PhNo));

		guardians = addGuardian(guardians, R.id.plus_2ndguardian, "Selvi", "9840054321");
		guardians = addGuardian(guardians, R.id.plus_2ndguardian, "Ravi", "9840099999");
		ListView list = (ListView) guardians.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("Selvi\n9840054321", row(list, 0));

		shadowOf(list).performItemClick(0);
		// Item 0 modifies, opening Register3 with the guardian's values filled in.
		chooseInDialog(0);
		Register3 modify = follow(guardians, Register3.class);
		assertEquals("Selvi", text(modify, R.id.Name));
		type(modify, R.id.Name, "Selvi Devi");
		click(modify, R.id.Done);
		guardians = follow(modify, Register2.class);
		list = (ListView) guardians.findViewById(R.id.list);
		// Still two rows: a modification replaces the entry.
		assertEquals(2, list.getCount());
		assertEquals("Selvi Devi\n9840054321", row(list, 0));

		shadowOf(list).performItemClick(1);
		// Item 1 deletes the clicked row.
		chooseInDialog(1);
		guardians = follow(guardians, Register2.class);
		list = (ListView) guardians.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		// The adapter item is the name alone, though the row view shows name and number.
		assertEquals("Selvi Devi", list.getItemAtPosition(0));

		click(guardians, R.id.PG_data);
		// Confirming removes the first guardian and restores its plus button; the fresh Register2
		// shows the removal was stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(guardians, R.id.PG_data));
		assertTrue(shown(guardians, R.id.plus_1stguardian));
		guardians = Robolectric.setupActivity(Register2.class);
		assertFalse(shown(guardians, R.id.PG_data));
	}

	@Test
	public void guardianFormRefusesEmptyShortAndKnownNumbers() {
		Register2 guardians = addGuardian(Robolectric.setupActivity(Register2.class), R.id.plus_2ndguardian, "Selvi",
				"9840054321");
		// Register3 is set up without Register2's intent, so Constants.GType is set by hand. The
		// counts below show the form then saves to the second-guardian list.
		Constants.GType = "2";
		Register3 form = Robolectric.setupActivity(Register3.class);
		click(form, R.id.Done);
		// Checks run in order: the name, an empty number, then a number that is too short, such as
		// five digits.
		assertEquals("Please Enter Name.", error(form, R.id.Name));
		type(form, R.id.Name, "Ravi");
		click(form, R.id.Done);
		assertEquals("Please Enter Phone Number.", error(form, R.id.Num));
		type(form, R.id.Num, "98400");
		click(form, R.id.Done);
		assertEquals("Please Enter Correct Phone Number.", error(form, R.id.Num));
		type(form, R.id.Num, "9840054321");
		click(form, R.id.Done);
		// A number already saved is refused with a toast, leaving the form open and the list
		// unchanged.
		assertEquals("The Phone Number Already Exists", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(1, ((ListView) guardians.findViewById(R.id.list)).getCount());
		type(form, R.id.Num, "9840054322");
		click(form, R.id.Done);
		assertTrue(form.isFinishing());
		assertEquals(2, ((ListView) follow(form, Register2.class).findViewById(R.id.list)).getCount());
	}
}
