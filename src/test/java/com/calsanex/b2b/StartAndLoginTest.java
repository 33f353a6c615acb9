/*
 * Checks where the splash leads with and without a saved user or a reachable backend, and the
 * update prompt for a newer edition. It also checks the phone and code rules on the SMS-code login
 * screen, and that only a taken login is kept for the next start. Restarts are imitated by
 * clearing fields on the app singleton with ReflectionHelpers before startApp.
 */
package com.calsanex.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.calsanex.b2b.activity.BottomBaseManagerActivity;
import com.calsanex.b2b.activity.LoginActivity;
import com.calsanex.b2b.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash and the login. */
public class StartAndLoginTest extends AppRun {

	@Test
	public void splashOpensLoginWithoutSavedUser() {
		// With no saved user the splash must lead to the login screen.
		startApp(LoginActivity.class);
	}

	@Test
	public void splashGoesOnWithoutTheBackendAndOpensOneScreenWhenLeftAndReturnedTo() throws Exception {
		// The splash must still reach login with the backend stopped.
		backend.stop();
		startApp(LoginActivity.class);
		backend.start();
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Leaving and returning to the splash before its delay ends must still end on a single
		// login start.
		splash.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(splash.get(), LoginActivity.class);
		// After half a second more, the splash must have started nothing beyond that one login.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void loginWithSmsCodeOpensMainScreenAndIsKeptForTheNextStart() {
		login(BottomBaseManagerActivity.class);
		assertEquals(PHONE, B2BApp.getInstance().getLoginUser().getMember_username());
		// a restart forgets all but the saved login, whose session still identifies the supplier
		ReflectionHelpers.setField(B2BApp.getInstance(), "finalHttp", null);
		ReflectionHelpers.setField(B2BApp.getInstance(), "loginUser", null);
		Activity main = startApp(BottomBaseManagerActivity.class);
		waitFor(() -> "张建国".equals(text(main, R.id.txt_person_name)));
	}

	@Test
	public void newerEditionAsksForTheUpdate() throws Exception {
		// The backend's data now gives edition 2 instead of 1, and the splash must answer with the
		// update dialog.
		restartBackend("editionId=1", "editionId=2");
		org.robolectric.Robolectric.buildActivity(com.calsanex.b2b.activity.WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本提醒", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void loginRefusesShortPhoneAndEmptyCode() {
		LoginActivity login = (LoginActivity) startApp(LoginActivity.class);
		// Seven digits are refused as a phone, both for the login and for the code request, with
		// no wait.
		type(login, R.id.txt_login_phone, "1380000");
		click(login, R.id.btn_login);
		assertEquals("请输入正确的手机号码", lastToast());
		click(login, R.id.btn_get_code);
		assertEquals("请先输入正确的手机号码，然后再获取验证码。", lastToast());
		type(login, R.id.txt_login_phone, PHONE);
		click(login, R.id.btn_login);
		assertEquals("请输入您的验证码", lastToast());
	}

	@Test
	public void codeButtonCountsDownAndWrongCodeIsRefusedAndNotKept() {
		LoginActivity login = (LoginActivity) startApp(LoginActivity.class);
		type(login, R.id.txt_login_phone, PHONE);
		click(login, R.id.btn_get_code);
		// The code button is disabled right at the click, and its text then turns into a
		// countdown.
		assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());
		waitFor(() -> text(login, R.id.btn_get_code).startsWith("倒计时"));
		// This types whichever of the two codes differs from the one issued, so the code is wrong
		// in every case.
		type(login, R.id.txt_phone_code, "000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
		ShadowToast.reset();
		click(login, R.id.btn_login);
		waitFor(() -> lastToast() != null);
		assertEquals("验证码错误", lastToast());
		assertTrue(shadowOf(login).getNextStartedActivity() == null);
		// the refused login is not kept: a restart asks for the login again
		ReflectionHelpers.setField(B2BApp.getInstance(), "loginUser", null);
		startApp(LoginActivity.class);
	}
}
