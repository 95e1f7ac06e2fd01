/*
 * Drives MainActivity under Robolectric to check its chapter buttons, the jump to Reader, the
 * network check and the first-launch registration dialog. Each test calls launch, which clears
 * recorded dialogs before building a fresh activity, so getLatestAlertDialog reflects only that
 * launch. The "PREFERENCE" file carries the saved email from one launch to the next within a test.
 * The posting test runs a RegistrationServer on the port of User.SITE and polls its list, since
 * the request may arrive after submit returns.
 */
package com.selrotor.walkingforweightloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import site.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private SharedPreferences preferences() {
		// Same file name and private mode the activity is expected to read, so a value written
		// here is seen by the next launch.
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
	}

	private MainActivity launch() {
		// Without this reset, a null from getLatestAlertDialog could not show that this launch
		// skipped the dialog, because a dialog from an earlier launch would still be recorded.
		ShadowAlertDialog.reset();
		// setup takes the activity through creation to resumed and visible, so its dialog and
		// buttons exist when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private LinearLayout buttons(MainActivity activity) {
		return activity.findViewById(R.id.buttonContainer);
	}

	private void submit(String email) {
		// The email field is taken to be the first child of the dialog's custom view.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(email);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted, such as a re-shown prompt, before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsOneButtonPerChapterInFileOrder() {
		LinearLayout buttons = buttons(launch());
		assertEquals(3, buttons.getChildCount());
		assertEquals("Why Walk", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("Getting Started", ((Button) buttons.getChildAt(1)).getText().toString());
		assertEquals("Staying With It", ((Button) buttons.getChildAt(2)).getText().toString());
	}

	@Test
	public void tappingAChapterOpensReaderAtIt() {
		MainActivity activity = launch();
		// The third button is index 2, and the Intent should carry that index as "chapter"; the -1
		// default would reveal a missing extra.
		buttons(activity).getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Reader.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("chapter", -1));
	}

	@Test
	public void internetIsAvailableOnlyWithAnActiveNetwork() {
		MainActivity activity = launch();
		assertTrue(activity.isInternetAvailable());
		// Robolectric reports an active network by default, so clearing it should turn the result
		// to false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.isInternetAvailable());
	}

	@Test
	public void firstLaunchAsksForRegistrationUntilAnEmailIsSaved() {
		MainActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Quick Registration", shadowOf(dialog).getTitle());
		// Not cancelable, so the prompt can't be dismissed without submitting, while the buttons
		// are still built behind it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(3, buttons(activity).getChildCount());
		// commit writes at once, so the next launch finds the email and should show no dialog.
		preferences().edit().putString("email", "walker@example.com").commit();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void validEmailIsPostedAndSaved() throws Exception {
		RegistrationServer site = new RegistrationServer();
		site.start();
		try {
			launch();
			submit("walker@example.com");
			// Waits at most 100 polls of 50 ms, about 5 seconds, and stops as soon as a
			// registration arrives.
			for (int i = 0; i < 100 && site.registrations.isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals(Arrays.asList("name= email=walker@example.com"), site.registrations);
			assertEquals("walker@example.com", preferences().getString("email", ""));
			launch();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			// Stopping in finally frees the port for later tests even when an assertion fails.
			site.stop();
		}
	}

	@Test
	public void emptyOrMalformedEmailAsksAgain() {
		launch();
		for (String email : new String[] {"", "walker@"}) {
			// Each pass writes into the latest dialog, which after the first pass is the re-shown
			// prompt carrying the error message.
			submit(email);
			assertEquals("Please Enter a Valid E-mail Address to Continue.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertEquals("", preferences().getString("email", ""));
		}
	}

	@Test
	public void activityResultPassesThroughTheBillingHelper() {
		// Passes as long as the call completes without throwing; nothing is asserted.
		launch().onActivityResult(1, Activity.RESULT_OK, new Intent());
	}
}
