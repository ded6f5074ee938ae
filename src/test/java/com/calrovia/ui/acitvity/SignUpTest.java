/*
 * Exercises the first screens. With a saved login, MainActivity shows the app view, and its menu
 * rows open fragments or activities. Without one, the sign-up view leads to e-mail or phone
 * registration. Registration validates input in a fixed order and reports each failure as a toast.
 * It then confirms, opens NewUserMessageActivity and creates the account and member through
 * SyncManager.
 */
package com.calrovia.ui.acitvity;

import static com.calrovia.ui.acitvity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.calrovia.TestSupport;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.PasswordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start when logged in, and the sign-ups. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	private final SyncManager sm = SyncManager.getInstance();

	/**
	 * The app view counts as shown only when main_app is visible and the sign-up view is gone.
	 */
	private static boolean appShown(MainActivity m) {
		return m.findViewById(R.id.main_app).getVisibility() == View.VISIBLE
				&& m.findViewById(R.id.main_signup).getVisibility() == View.GONE;
	}

	@Test
	public void restoredLoginOpensAppScreens() throws Exception {
		TestSupport.login();
		// init is run again after login, so MainActivity starts from the login state that
		// SyncManager holds after init.
		sm.init(RuntimeEnvironment.getApplication());
		MainActivity m = open(MainActivity.class);
		assertTrue(appShown(m));
		click(m, R.id.main_steps);
		((MainScreenFragment) m.shown).refreshThread.join();
		assertNotNull(m.shown.getView());
		// Back from a fragment removes it and shows the menu again. Opening the sleep chart hides
		// the menu.
		m.onBackPressed();
		assertNull(m.shown);
		assertEquals(View.VISIBLE, m.findViewById(R.id.main_menu).getVisibility());
		click(m, R.id.main_sleep);
		((SleepChartFragment) m.shown).refreshThread.join();
		assertEquals(View.GONE, m.findViewById(R.id.main_menu).getVisibility());
		click(m, R.id.main_step_goal);
		next(m, SeekBarGoalActivity.class);
		click(m, R.id.main_sleep_goal);
		next(m, SleepGoalActivity.class);
		click(m, R.id.main_settings);
		next(m, SettingActivity.class);
	}

	/**
	 * Fills the e-mail form, presses send, and checks the toast it gives.
	 */
	private static void form(RegistrationActivity r, String mail, String pw, String again, int tip) {
		text(r, R.id.registration_email, mail);
		text(r, R.id.registration_password, pw);
		text(r, R.id.registration_affirm_password, again);
		click(r, R.id.registration_send);
		tip(tip);
	}

	@Test
	public void signUpByEmail() {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		click(mc.get(), R.id.main_signup_email);
		RegistrationActivity r = next(mc.get(), RegistrationActivity.class);
		// The checks fire in this order: blank e-mail, malformed e-mail, five-character password,
		// mismatched passwords, then no network. Each case fills in only enough to reach its own
		// check.
		form(r, " ", "", "", R.string.email_empty);
		form(r, "new@example", "", "", R.string.email_invalid);
		form(r, "new@example.com", "12345", "12345", R.string.password_length);
		form(r, "new@example.com", "secret1", "secret2", R.string.password_differ);
		ConnectivityManager cm = (ConnectivityManager) r.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// The active network is removed for one attempt and put back afterwards, so later steps
		// can reach the sign-up call.
		shadowOf(cm).setActiveNetworkInfo(null);
		form(r, "new@example.com", "secret1", "secret1", R.string.network_error);
		shadowOf(cm).setActiveNetworkInfo(net);
		// Surrounding spaces are trimmed, so the stored e-mail and username come out without them.
		form(r, " new@example.com ", "secret1", "secret1", R.string.signup_confirm_message);
		ok(R.string.signup_confirm_message);
		assertTrue(r.isFinishing());
		NewUserMessageActivity n = next(r, NewUserMessageActivity.class);
		newUser(n);
		next(n, MainActivity.class);
		Account a = sm.getAccount();
		assertEquals("new@example.com", a.email);
		assertEquals("new@example.com", a.username);
		assertEquals(PasswordUtil.encode("secret1"), a.password);
		// A new account defaults to kg, m, mmHg and km. The new member has all four modules on,
		// with the values newUser filled in.
		assertEquals("kg m mmHg km", a.weightUnit + " " + a.heightUnit + " " + a.bpUnit + " " + a.distanceUnit);
		Member mb = sm.getMember(UiHelper.getMemberId());
		assertEquals(a.id, mb.accountId);
		assertEquals(1, mb.sex);
		assertEquals("1990-05-01", mb.birthday);
		assertEquals(175, mb.height, 0);
		assertEquals(70, mb.weight, 0);
		assertTrue(mb.enableBloodPressure && mb.enableWeight && mb.enablePedometer && mb.enableHeight);
		mc.pause().resume();
		assertTrue(appShown(mc.get()));
		// Signing up again with the same e-mail is refused as already registered.
		form(open(RegistrationActivity.class), "new@example.com", "secret1", "secret1", R.string.account_registered);
	}

	/**
	 * Polls up to 300 times, 10 ms apart, idling the main looper each time so the countdown's
	 * posted updates can run. If the text never appears, the final assert fails after about three
	 * seconds.
	 */
	private static void await(RegistrationTelephoneActivity t, String text) throws InterruptedException {
		for (int k = 0; k < 300 && !text.equals(t.mSendAgain.getText().toString()); k++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, t.mSendAgain.getText().toString());
	}

	private static void register(RegistrationTelephoneActivity t, String pw, String again, int tip) {
		text(t, R.id.telephone_password, pw);
		text(t, R.id.telephone_affirm_password, again);
		click(t, R.id.telephone_register);
		tip(tip);
	}

	@Test
	public void signUpByPhone() throws Exception {
		MainActivity m = open(MainActivity.class);
		click(m, R.id.main_signup_phone);
		RegistrationTelephoneActivity t = next(m, RegistrationTelephoneActivity.class);
		// A number containing a letter is rejected before any code is sent.
		text(t, R.id.telephone_number, "55a");
		click(t, R.id.telephone_send);
		tip(R.string.signup_phone_invalid);
		text(t, R.id.telephone_number, "5551234");
		click(t, R.id.telephone_send);
		// Sending disables the resend button and starts a countdown; its first update shows 59
		// followed by the seconds suffix.
		assertFalse(t.mSendAgain.isEnabled());
		await(t, "59" + t.getString(R.string.seconds_suffix));
		// Setting secondsLeft to 0 skips the wait: the next update shows the resend text and
		// re-enables the button.
		t.secondsLeft = 0;
		await(t, t.getString(R.string.send_again));
		assertTrue(t.mSendAgain.isEnabled());
		register(t, "12345", "12345", R.string.password_length);
		register(t, "secret1", "secret2", R.string.password_differ);
		register(t, "secret1", "secret1", R.string.signup_confirm_message);
		ok(R.string.signup_confirm_message);
		// The phone number is kept both as the numeric mobile and as the username.
		assertEquals(5551234L, UiHelper.account.mobile);
		assertEquals("5551234", UiHelper.account.username);
		newUser(next(t, NewUserMessageActivity.class));
		assertEquals(5551234L, sm.getAccount().mobile);
		// Sending a code to a number that is already registered is refused.
		t = open(RegistrationTelephoneActivity.class);
		text(t, R.id.telephone_number, "5551234");
		click(t, R.id.telephone_send);
		tip(R.string.account_registered);
	}
}
