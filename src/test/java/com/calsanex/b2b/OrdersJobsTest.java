/*
 * Drives the workspace badges, the orders tab and the quotes on custom orders, checking what each
 * screen shows and what the backend records. The orders tab starts on custom orders. Clicking the
 * standard-order header swaps the list's adapter, and the tests wait for that before touching any
 * rows. A standard grab goes through two dialogs in order, the captcha and then the confirm, and
 * uses the captcha code the backend last issued. Its points cost then shows on the finance tab,
 * and some tests restart the backend with edited data to get the zero, capped or short-of-points
 * cases.
 */
package com.calsanex.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsanex.b2b.activity.BottomBaseManagerActivity;
import com.calsanex.b2b.activity.GrabOrderActivity;
import com.calsanex.b2b.activity.MyQuotedActivity;
import com.calsanex.b2b.activity.SupplierQuotedPriceActivity;
import com.calsanex.b2b.adapter.CommonOrdersAdapter;
import com.calsanex.b2b.adapter.CustomizeCustomOrdersAdapter;
import com.calsanex.b2b.vo.CustomizeCustomInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The workspace, the orders tab (grab, pages) and the quotes on custom orders. */
public class OrdersJobsTest extends AppRun {

	@Test
	public void workspaceShowsSupplierAndBadges() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		// The name is waited for because the workspace fills in later; the badges are checked only
		// after that.
		waitFor(() -> text(main, R.id.txt_person_name).length() > 0);
		assertEquals("张建国", text(main, R.id.txt_person_name));
		assertEquals(PHONE, text(main, R.id.txt_person_phone));
		assertBadge(main, R.id.txt_refund_tishi, "2");
		assertBadge(main, R.id.txt_message_tishi, "12");
	}

	@Test
	public void workspaceHidesZeroBadgeAndCapsAt99() throws Exception {
		// no pending refunds, 112 unread mails
		StringBuilder mails = new StringBuilder("# mail: 12 unread (two pages), 3 read");
		// The 100 added unread rows, ids 100 to 199, join the 12 already unread for 112.
		for (int i = 0; i < 100; i++) {
			mails.append("\nmail|id=").append(100 + i).append("|supplierId=1|title=t|content=c|status=0|time=2025-06-20 09:00");
		}
		// Arguments go as text pairs, old then new: each refund line gains a leading #, and the
		// mail header line is followed by the generated rows.
		restartBackend("\nrefund|", "\n#refund|", "# mail: 12 unread (two pages), 3 read", mails.toString());
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		waitFor(() -> text(main, R.id.txt_person_name).length() > 0);
		assertBadge(main, R.id.txt_refund_tishi, null);
		// 112 is past the 99 the badge can show, so it reads 99+. A count of zero hides the refund
		// badge rather than showing 0.
		assertBadge(main, R.id.txt_message_tishi, "99+");
	}

	@Test
	public void standardOrderIsGrabbedAndCustomerCalledBack() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		// before the grab, 1012 is not the supplier's: the grab screen says so
		Intent open = new Intent(main, GrabOrderActivity.class).putExtra("orderId", "1012");
		Robolectric.buildActivity(GrabOrderActivity.class, open).setup();
		waitFor(() -> "系统未获取到成功数据，请联系我们客服人员。".equals(lastToast()));
		ListView list = ordersTab(main);
		main.findViewById(R.id.txt_common_order).performClick();
		// The tab first shows custom orders. The wait holds until the list has switched to the
		// standard adapter, so that grab clicks a standard row.
		waitFor(() -> data(list) instanceof CommonOrdersAdapter);
		grab(list, 0);
		GrabOrderActivity grabbed = next(main, GrabOrderActivity.class);
		// the newest open standard order is 1012
		waitFor(() -> text(grabbed, R.id.txt_common_order_user).length() > 0);
		assertEquals("蒋琳", text(grabbed, R.id.txt_common_order_user));
		assertEquals("￥2000", text(grabbed, R.id.txt_grab_common_price));
		click(grabbed, R.id.btn_contact_order);
		waitFor(() -> !backend.callBacks().isEmpty());
		// Calling the customer back leaves one record at the backend, and it must be the text
		// expected for order 1012.
		assertEquals("1012/1/1", backend.callBacks().get(0));
		// the grab cost 2000 of the 5000 points (finance tab)
		tab(main, 2);
		// The null check guards the read in case the finance tab's views are not there yet. 5000
		// minus the 2000 grab cost leaves 3000.
		waitFor(() -> main.findViewById(R.id.txt_lave_integral) != null
				&& text(main, R.id.txt_lave_integral).length() > 0);
		assertEquals("3000", text(main, R.id.txt_lave_integral));
	}

	@Test
	public void grabRefusesWrongCaptchaTooFewPointsAndUsedCaptcha() throws Exception {
		// supplier 1 keeps 1000 points
		restartBackend("points|id=4|supplierId=1|amount=10000", "points|id=4|supplierId=1|amount=6000");
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		ListView list = ordersTab(main);
		main.findViewById(R.id.txt_common_order).performClick();
		waitFor(() -> data(list) instanceof CommonOrdersAdapter);
		// the backend checks the typed code: the captcha answer does not tell it
		ShadowToast.reset();
		// The tail 9 makes the typed code differ from the one the backend issued.
		grab(list, 0, "9");
		waitFor(() -> lastToast() != null);
		assertEquals("验证码错误,请重新输入", lastToast());
		ShadowToast.reset();
		// The right code now passes, but 1000 points are below the 2000 a grab needs.
		grab(list, 0);
		waitFor(() -> lastToast() != null);
		assertEquals("积分不足，抢单需要2000积分，请先购买积分", lastToast());
		// that answer used up the captcha: the same grab again has none made for its time
		ShadowToast.reset();
		// Clicking the confirm dialog's button again reuses a captcha that the previous answer
		// already used up.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_grab_common_order).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("验证码已失效，请重新获取", lastToast());
		// None of the three refused grabs opened the grab screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void customOrderIsQuotedAndTheQuoteChanged() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		ListView list = ordersTab(main);
		waitFor(() -> data(list) instanceof CustomizeCustomOrdersAdapter);
		// the newest open custom order, 2013, has no quote of supplier 1
		SupplierQuotedPriceActivity quoted = openQuote(main, list);
		// The bottom box's showing is the cue that the quote form is ready to fill in.
		waitFor(() -> quoted.findViewById(R.id.ll_bottom_box).getVisibility() == View.VISIBLE);
		type(quoted, R.id.txt_quoted_price, "3100");
		type(quoted, R.id.txt_finshed_time, "12");
		type(quoted, R.id.txt_service_info, "12个工作日内办结");
		click(quoted, R.id.btn_submit_quoted);
		// After a taken quote the report area shows, with the price prefixed by ￥ and the 12 typed
		// days written as 12天.
		waitFor(() -> quoted.findViewById(R.id.rl_report_price).getVisibility() == View.VISIBLE);
		assertEquals("报价成功", lastToast());
		assertEquals("￥3100", text(quoted, R.id.txt_my_quoted_price));
		assertEquals("12天", text(quoted, R.id.txt_quoted_finshed_time));

		click(quoted, R.id.btn_modify_quoted);
		MyQuotedActivity modify = next(quoted, MyQuotedActivity.class);
		// The change screen opens filled with the quote just submitted.
		assertEquals("3100", text(modify, R.id.txt_quoted_price));
		assertEquals("12", text(modify, R.id.txt_finshed_time));
		assertEquals("12个工作日内办结", text(modify, R.id.txt_service_info));
		type(modify, R.id.txt_quoted_price, "2900");
		// The reset keeps the earlier success toast from ending the wait below.
		ShadowToast.reset();
		click(modify, R.id.btn_quoted_submit);
		waitFor(() -> lastToast() != null);
		assertEquals("报价修改成功", lastToast());

		// the backend keeps the changed quote: the order's quote screen shows it
		SupplierQuotedPriceActivity again = openQuote(main, list);
		waitFor(() -> again.findViewById(R.id.rl_report_price).getVisibility() == View.VISIBLE);
		assertEquals("￥2900", text(again, R.id.txt_my_quoted_price));
	}

	@Test
	public void loadMoreAppendsTheNextPageOfCustomOrders() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		ListView list = ordersTab(main);
		// Both conditions are waited for: the custom adapter and its first page of 10 rows.
		waitFor(() -> data(list) instanceof CustomizeCustomOrdersAdapter && rows(list) == 10);
		loadMore(list);
		waitFor(() -> rows(list) == 13);
		assertTrue(data(list) instanceof CustomizeCustomOrdersAdapter);
		// Index 12 is the last of 13 rows. The 3 rows appended from the second page end with order
		// 2001, and the adapter stays the custom one.
		assertEquals("2001", ((CustomizeCustomInfo) data(list).getItem(12)).getOrderId());
	}

	private static void assertBadge(BottomBaseManagerActivity main, int id, String shown) {
		View badge = main.findViewById(id);
		// null means the badge must be GONE; any other value means VISIBLE with exactly that text.
		assertEquals(shown == null ? View.GONE : View.VISIBLE, badge.getVisibility());
		if (shown != null) {
			assertEquals(shown, text(main, id));
		}
	}

	/** Opens the orders tab; answers its list. */
	private static ListView ordersTab(BottomBaseManagerActivity main) {
		// Index 1 is the orders tab.
		tab(main, 1);
		return (ListView) main.findViewById(R.id.dl_common_order);
	}

	private SupplierQuotedPriceActivity openQuote(BottomBaseManagerActivity main, ListView list) {
		row(list, 0).findViewById(R.id.btn_customize_clinch).performClick();
		return next(main, SupplierQuotedPriceActivity.class);
	}

	/** Clicks a standard row's grab button; answers the captcha dialog shown. */
	private static Dialog captchaDialog(ListView list, int p) {
		// Keeping the latest dialog before the click lets the wait tell a newly shown dialog from
		// an older one.
		Dialog before = ShadowDialog.getLatestDialog();
		row(list, p).findViewById(R.id.btn_common_order).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Grabs a standard row through the captcha dialog (typed code) and the confirm dialog. */
	private void grab(ListView list, int p) {
		grab(list, p, "");
	}

	/** The same, with the typed code followed by a wrong tail. */
	private void grab(ListView list, int p, String tail) {
		Dialog captcha = captchaDialog(list, p);
		((TextView) captcha.findViewById(R.id.et_remark)).setText(backend.lastCaptchaCode() + tail);
		captcha.findViewById(R.id.ll_agree).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Agreeing must close the captcha dialog and show a different confirm dialog; only then is
		// the grab confirmed.
		assertTrue(confirm != captcha && confirm.isShowing() && !captcha.isShowing());
		confirm.findViewById(R.id.btn_grab_common_order).performClick();
	}
}
