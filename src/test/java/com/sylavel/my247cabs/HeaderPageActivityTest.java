/*
 * Checks that the slider of HeaderPageActivity lists seven entries in a fixed order and that
 * clicking each entry starts its own screen.
 */
package com.sylavel.my247cabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderPageActivityTest {

	@Test
	public void launchesListsEntriesAndOpensEachScreen() {
		HeaderPageActivity activity = Robolectric.setupActivity(HeaderPageActivity.class);
		ListView slider = (ListView) activity.findViewById(R.id.slider);
		String[] entries = { "New Booking", "Cancel Booking", "Track Booking", "Tariff", "Login", "Registration",
				"Guardian Details" };
		Class<?>[] screens = { MainActivity.class, CancellationActivity.class, TrackActivity.class,
				TarrifOptions.class, LoginActivity.class, RegistrationformActivity.class, Register1.class };
		assertEquals(entries.length, slider.getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], slider.getItemAtPosition(i));
			// entries and screens are index-aligned. getNextStartedActivity consumes each intent,
			// so every pass checks only the start caused by its own click.
			shadowOf(slider).performItemClick(i);
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
