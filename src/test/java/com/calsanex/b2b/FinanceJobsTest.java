/*
 * Drives the finance tab and the supplier-info screens end to end under Robolectric, checking the
 * texts, toasts and list rows each screen shows. Each test logs in through tab and opens a screen
 * by clicking a view. It takes the started screen with next and, where the data comes from the
 * backend, waits with waitFor before asserting. Some tests stop and start the backend, or start
 * the app again, to check failed loads and state that must last past a restart.
 */
package com.calsanex.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.calsanex.b2b.activity.ApplyWithdrawActivity;
import com.calsanex.b2b.activity.BindPhoneActivity;
import com.calsanex.b2b.activity.BottomBaseManagerActivity;
import com.calsanex.b2b.activity.LoginActivity;
import com.calsanex.b2b.activity.SupplierAccountBalanceActivity;
import com.calsanex.b2b.activity.SupplierBuyIntegralActivity;
import com.calsanex.b2b.activity.SupplierInfoActivity;
import com.calsanex.b2b.activity.SupplierNameActivity;
import com.calsanex.b2b.activity.SupplierPhoneActivity;
import com.calsanex.b2b.activity.SupplierSloganActivity;
import com.calsanex.b2b.activity.SupplierSurplusIntegralActivity;
import com.calsanex.b2b.activity.SupplierWithDrawActivity;
import com.calsanex.b2b.activity.VerificationPhoneActivity;
import com.pingplusplus.android.PaymentActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The finance tab and account, and the supplier info. */
public class FinanceJobsTest extends AppRun {

	/** Logs in and opens the main screen's tab. */
	private BottomBaseManagerActivity tab(int index) {
		// The supplier lands on the main screen after login. The index picks the bottom tab: the
		// tests use 0 for the workspace and 2 for finance.
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		tab(main, index);
		return main;
	}

	/** The shown texts of the list's data row. */
	private static List<String> texts(ListView list, int index) {
		// The balance tests read these texts in order as type, amount, note and date.
		return visibleTexts(row(list, index));
	}

	/** Asks for an SMS code and waits for the backend's answer. */
	private static void sendCode(Activity activity, int button) {
		// Clearing the toasts first keeps an identical sent-code toast from an earlier request
		// from ending the wait at once.
		ShadowToast.reset();
		click(activity, button);
		waitFor(() -> "验证码已发送，请注意查收".equals(lastToast()));
	}

	@Test
	public void balanceJournalPagesAndLoadMoreAppendsTheSecond() throws Exception {
		BottomBaseManagerActivity main = tab(2);
		// The balance is waited for, not asserted at once, because it arrives later; once it
		// shows, the points figure is expected to be there too.
		waitFor(() -> text(main, R.id.txt_account_balance).equals("9140.00"));
		assertEquals("5000", text(main, R.id.txt_lave_integral));
		main.findViewById(R.id.rl_account_balance).performClick();
		SupplierAccountBalanceActivity balance = next(main, SupplierAccountBalanceActivity.class);
		ListView logs = (ListView) balance.findViewById(R.id.dl_account_logs);
		// The first page holds 10 entries, and the single footer checked below marks that more
		// pages remain.
		waitFor(() -> rows(logs) == 10);
		assertEquals("￥9140.00", text(balance, R.id.tp_account_banlance));
		assertEquals(Arrays.asList("支出", "-60元", "平台佣金（订单1103）", "2025-05-29"), texts(logs, 0));
		assertEquals(1, logs.getFooterViewsCount());
		// a failed load of the second page is asked for again by the next load
		backend.stop();
		loadMore(logs);
		waitForFailure();
		backend.start();
		loadMore(logs);
		waitFor(() -> rows(logs) == 13);
		// Appending keeps the earlier rows in place: index 0 is still the commission row. The
		// second page adds 3 rows, so the oldest entry sits at index 12.
		assertEquals("平台佣金（订单1103）", texts(logs, 0).get(2));
		assertEquals(Arrays.asList("收入", "5000元", "账户充值", "2025-04-01"), texts(logs, 12));
		// The footer is gone once the last page is in, so no further load is offered.
		assertEquals(0, logs.getFooterViewsCount());
	}

	@Test
	public void withdrawalBeyondTheBalanceIsRefusedAndOneWithinIsTaken() {
		BottomBaseManagerActivity main = tab(2);
		main.findViewById(R.id.rl_account_balance).performClick();
		SupplierAccountBalanceActivity balance = next(main, SupplierAccountBalanceActivity.class);
		click(balance, R.id.rl_account_withdraw);
		ApplyWithdrawActivity withdraw = next(balance, ApplyWithdrawActivity.class);
		waitFor(() -> text(withdraw, R.id.tp_apply_withdraw_num).equals("￥9140.00"));
		click(withdraw, R.id.btn_apply_withdraw);
		// With the amount field empty the click is refused at once, with no wait, so no request
		// answer is involved.
		assertEquals("请输入您要提现的金额", lastToast());
		type(withdraw, R.id.txt_widthdraw_num, "10000");
		click(withdraw, R.id.btn_apply_withdraw);
		// 10000 exceeds the 9140.00 balance. The refusal comes later, so it is waited for, and its
		// toast names the balance.
		waitFor(() -> "提现金额超过账户余额（￥9140.00）".equals(lastToast()));
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		type(withdraw, R.id.txt_widthdraw_num, "100");
		click(withdraw, R.id.btn_apply_withdraw);
		// A taken withdrawal opens a new balance screen rather than returning to the one opened
		// earlier.
		SupplierAccountBalanceActivity after = next(withdraw, SupplierAccountBalanceActivity.class);
		assertEquals("提现申请已提交，￥100.00将转入您的账户", lastToast());
		// 9140.00 minus the 100 withdrawn gives the 9040.00 waited for, and the withdrawal heads
		// the journal as an outgoing entry of -100.
		waitFor(() -> text(after, R.id.tp_account_banlance).equals("￥9040.00"));
		ListView logs = (ListView) after.findViewById(R.id.dl_account_logs);
		waitFor(() -> rows(logs) == 10);
		assertEquals(Arrays.asList("支出", "-100元", "提现"), texts(logs, 0).subList(0, 3));
	}

	@Test
	public void pointsBoughtShowOnThePointsPage() {
		BottomBaseManagerActivity main = tab(2);
		main.findViewById(R.id.rl_lave_integral).performClick();
		SupplierSurplusIntegralActivity points = next(main, SupplierSurplusIntegralActivity.class);
		// The points page loads its own figure, so the same 5000 shown on the finance tab is
		// waited for here.
		waitFor(() -> text(points, R.id.txt_surplus_integral).equals("5000"));
		click(points, R.id.btn_surplus_integral);
		SupplierBuyIntegralActivity buy = next(points, SupplierBuyIntegralActivity.class);
		type(buy, R.id.txt_buy_integral_num, "5");
		// Typing 5 shows 500 points and a pay button of 5 at once, with no wait, so the figures
		// are worked out on the screen itself.
		assertEquals("500", text(buy, R.id.txt_real_integral_num));
		assertEquals("支付￥5", text(buy, R.id.btn_buy_integral));
		// a cleared amount buys nothing
		type(buy, R.id.txt_buy_integral_num, "");
		click(buy, R.id.btn_buy_integral);
		assertEquals("请输入购买积分金额", lastToast());
		type(buy, R.id.txt_buy_integral_num, "5");
		click(buy, R.id.btn_buy_integral);
		// The purchase opens a new points page, where 5000 plus the 500 bought gives the 5500
		// waited for.
		SupplierSurplusIntegralActivity after = next(buy, SupplierSurplusIntegralActivity.class);
		assertEquals("购买成功，获得500积分", lastToast());
		waitFor(() -> text(after, R.id.txt_surplus_integral).equals("5500"));
		ListView logs = (ListView) after.findViewById(R.id.dl_surplus_integrals);
		waitFor(() -> rows(logs) == 10);
		assertEquals(Arrays.asList("收入", "500分", "购买积分"), texts(logs, 0).subList(0, 3));
		// The purchase entry tops the first page of 10 rows; the next page adds 2 rows, for 12.
		loadMore(logs);
		waitFor(() -> rows(logs) == 12);
	}

	@Test
	public void rechargeEndsUnpaidFromThePaymentStandIn() {
		BottomBaseManagerActivity main = tab(2);
		main.findViewById(R.id.btn_widthdraw).performClick();
		SupplierWithDrawActivity recharge = next(main, SupplierWithDrawActivity.class);
		// Paying without an amount is refused with a toast before any payment screen starts.
		click(recharge, R.id.btn_zhifubao_pay);
		assertEquals("请输入您要充值的金额", lastToast());
		type(recharge, R.id.txt_widthdraw_num, "50");
		click(recharge, R.id.btn_zhifubao_pay);
		// The lambda can only read effectively final locals, so a one-element array carries the
		// started intent out of the wait.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// the list of starts for a result is the app's: skip the earlier ones (the tab's start of this screen)
		waitFor(() -> (started[0] = shadowOf(recharge).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
		// Only the PaymentActivity start is used, and its intent must carry a charge string under
		// the library's CHARGE extra.
		Intent pay = started[0].intent;
		assertNotNull(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		// The payment screen is built from that same intent and run through setup, so whatever
		// result it sets can be handed back.
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		// receiveResult delivers the payment screen's result code and intent to the recharge
		// screen as the answer to its start, and the recharge screen must report the failure
		// toast.
		shadowOf(recharge).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("支付失败", lastToast());
	}

	@Test
	public void sloganAndNameChanged() {
		BottomBaseManagerActivity main = tab(0);
		main.findViewById(R.id.rl_person_info).performClick();
		SupplierInfoActivity info = next(main, SupplierInfoActivity.class);
		// The info screen fills in from the backend, so the name is waited for before any edit.
		waitFor(() -> text(info, R.id.txt_supplier_name).equals("张建国"));
		click(info, R.id.rl_supplier_slogan);
		SupplierSloganActivity slogan = next(info, SupplierSloganActivity.class);
		type(slogan, R.id.txt_slogan_content, "五天拿证，全程代办");
		click(slogan, R.id.btn_slogan_submit);
		// Submitting the slogan opens a new info screen, which shows the slogan once it has
		// loaded.
		SupplierInfoActivity shown = next(slogan, SupplierInfoActivity.class);
		waitFor(() -> text(shown, R.id.txt_supplier_slogan).equals("五天拿证，全程代办"));
		click(shown, R.id.rl_supplier_name);
		SupplierNameActivity name = next(shown, SupplierNameActivity.class);
		// The name screen opens with the current name already in its field.
		assertEquals("张建国", text(name, R.id.txt_update_name));
		type(name, R.id.txt_update_name, "张新名");
		click(name, R.id.btn_submit);
		// A changed name sends the supplier to the login screen instead of back to the info
		// screen.
		next(name, LoginActivity.class);
		assertEquals("修改成功", lastToast());
		// the next start (saved login) shows the new name on the workspace
		Activity again = startApp(BottomBaseManagerActivity.class);
		waitFor(() -> text(again, R.id.txt_person_name).equals("张新名"));
	}

	@Test
	public void phoneChangedThroughTheTwoCodeScreens() {
		// The new number differs from PHONE, so the login at the end shows that the backend took
		// the change.
		String newPhone = "13800000009";
		BottomBaseManagerActivity main = tab(0);
		main.findViewById(R.id.rl_person_info).performClick();
		SupplierInfoActivity info = next(main, SupplierInfoActivity.class);
		waitFor(() -> text(info, R.id.txt_supplier_phone).equals(PHONE));
		click(info, R.id.rl_supplier_phone);
		SupplierPhoneActivity phone = next(info, SupplierPhoneActivity.class);
		assertEquals(PHONE, text(phone, R.id.txt_phone_no));
		click(phone, R.id.btn_modify_phone);
		VerificationPhoneActivity verify = next(phone, VerificationPhoneActivity.class);
		// The verify screen fills in the current number itself; the code goes to that number and
		// is read back from the backend.
		assertEquals(PHONE, text(verify, R.id.et_verification_phone_num));
		sendCode(verify, R.id.btn_verification_code);
		type(verify, R.id.et_verification_code, backend.lastSmsCode(PHONE));
		// the keyboard's action submits (loadOpt is wired in onCreate)
		((TextView) verify.findViewById(R.id.et_verification_code)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		BindPhoneActivity bind = next(verify, BindPhoneActivity.class);
		type(bind, R.id.txt_bind_phone_no, newPhone);
		sendCode(bind, R.id.btn_get_bind_phone_code);
		type(bind, R.id.txt_bind_phone_code, backend.lastSmsCode(newPhone));
		click(bind, R.id.btn_bind_submit);
		// Binding ends on the login screen, where the new number must ask for its own code.
		LoginActivity login = next(bind, LoginActivity.class);
		// the backend knows the new phone: it logs in
		type(login, R.id.txt_login_phone, newPhone);
		sendCode(login, R.id.btn_get_code);
		type(login, R.id.txt_phone_code, backend.lastSmsCode(newPhone));
		click(login, R.id.btn_login);
		next(login, BottomBaseManagerActivity.class);
		// The logged-in user's username holds the phone, so it must now equal the new number.
		assertEquals(newPhone, B2BApp.getInstance().getLoginUser().getMember_username());
	}
}
