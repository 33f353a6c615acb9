/*
 * Robolectric tests that log in, open a workspace screen from the main screen, and check its lists
 * against the seeded backend: which rows appear, what text they show, and which dial or screen
 * intent a row or button starts. The helpers wrap the inherited AppRun tools. Rows are built fresh
 * from a list's data adapter, clicks idle the main looper so posted work runs before assertions,
 * and waitRows polls until both the row count and the first row's text match. Some tests restart
 * the backend with an edited seed, or stop and start it, to drive the failure and retry paths.
 */
package com.calsanex.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsanex.b2b.activity.BottomBaseManagerActivity;
import com.calsanex.b2b.activity.CommonAppealActivity;
import com.calsanex.b2b.activity.CommonClinchActivity;
import com.calsanex.b2b.activity.CustomizeClinchActivity;
import com.calsanex.b2b.activity.EvaluationOrderCustomizeActivity;
import com.calsanex.b2b.activity.FloatMsgActivity;
import com.calsanex.b2b.activity.GrabOrderActivity;
import com.calsanex.b2b.activity.MyAppealActivity;
import com.calsanex.b2b.activity.MyEvaluationActivity;
import com.calsanex.b2b.activity.MyMsgActivity;
import com.calsanex.b2b.activity.MyRefundActivity;
import com.calsanex.b2b.activity.PotentialClinchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Deals, potential orders, appeals, evaluations, messages, refunds, push. */
public class DealsJobsTest extends AppRun {

	/** Opens a workspace row's screen from the main screen. */
	private <T extends Activity> T open(Activity main, int row, Class<T> screen) {
		// Idles first so work posted by earlier steps has run before the click; next then waits
		// for the intent that the click starts.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return next(main, screen);
	}

	private static View row(Activity a, int list, int p) {
		// p is a data index. The row is built through the unwrapped data adapter rather than read
		// from the list's children, so it works for rows not on screen and skips the header and
		// footer.
		return row((ListView) a.findViewById(list), p);
	}

	private static List<String> texts(Activity a, int list, int p) {
		return visibleTexts(row(a, list, p));
	}

	private static void waitRows(Activity a, int list, int count, String firstRowText) {
		ListView view = (ListView) a.findViewById(list);
		// Requiring both the count and the first row's text keeps a stale list that happens to
		// have the same length from passing.
		waitFor(() -> rows(view) == count
				&& texts(a, list, 0).contains(firstRowText));
	}

	/** Clicks data row p of a DropDownListView (list position p + 1). */
	private static void clickRow(Activity a, int list, int p) {
		((ListView) a.findViewById(list)).performItemClick(row(a, list, p), p + 1, p);
		// Lets the click's posted work run, including any screen it starts, before the caller
		// reads the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickIn(Activity a, int list, int p, int button) {
		// The button is found in a row built by getView, not in the on-screen list.
		row(a, list, p).findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialled(Activity from) {
		// getNextStartedActivity consumes the intent, so each call reads the next one. This is why
		// later assertNull checks see only new starts.
		Intent call = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	/** Picks item p of the type or hope picker that a row of the appeal screen opens. */
	private static void pick(Activity a, int pickerRow, int p) {
		click(a, pickerRow);
		// The picker is a PopupWindow, and the most recent one shown in the app is the one this
		// click opened.
		PopupWindow popup = shadowOf(B2BApp.getInstance()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.lv_menu_one);
		// Unlike clickRow, there is no header offset: SelectStrsListView reports the position as
		// the string index. Its listener must close the popup, which the next line checks.
		items.performItemClick(items.getAdapter().getView(p, null, items), p, p);
		assertFalse(popup.isShowing());
	}

	@Test
	public void dealListsDialTheCustomer() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		CommonClinchActivity common = open(main, R.id.rl_common_clinch, CommonClinchActivity.class);
		// The default seed gives four standard deals, with 杨过 in row 0.
		waitRows(common, R.id.dl_common_clinch, 4, "杨过");
		assertTrue(texts(common, R.id.dl_common_clinch, 0).containsAll(List.of("订单取消", "总价 ￥2400")));
		clickIn(common, R.id.dl_common_clinch, 0, R.id.btn_common_clinch);
		// Dialling uses ACTION_CALL with a tel: URI built from the row's phone number.
		assertEquals("tel:13911111104", dialled(common));

		CustomizeClinchActivity custom = open(main, R.id.rl_customize_clinch, CustomizeClinchActivity.class);
		waitRows(custom, R.id.dl_customize_clinch, 3, "令狐冲");
		assertTrue(texts(custom, R.id.dl_customize_clinch, 0).contains("待客户确认"));
		clickIn(custom, R.id.dl_customize_clinch, 1, R.id.btn_customize1_clinch);
		assertEquals("tel:13722222101", dialled(custom));
	}

	@Test
	public void customDealAdvancedToAwaitingCustomerWithRemarkAndQuoteShown() throws Exception {
		// order 2101 one step from done; the supplier's quote (2900) differs from the payment (2800)
		restartBackend("staffId=201|progress=2", "staffId=201|progress=4",
				"orderId=2101|supplierId=1|money=2800", "orderId=2101|supplierId=1|money=2900");
		// Logs in only after the restart, so the app talks to the backend that holds the edited
		// seed.
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		CustomizeClinchActivity list = open(main, R.id.rl_customize_clinch, CustomizeClinchActivity.class);
		waitRows(list, R.id.dl_customize_clinch, 3, "令狐冲");
		clickRow(list, R.id.dl_customize_clinch, 1);
		EvaluationOrderCustomizeActivity order = next(list, EvaluationOrderCustomizeActivity.class);
		waitFor(() -> "林平".equals(text(order, R.id.txt_customize_customer_name)));
		// The quote comes from the supplier's edited money field (2900), while the real payment
		// keeps the unedited 2800, so the two fields are read from different data.
		assertEquals("￥2900", text(order, R.id.txt_service_quote));
		assertEquals("￥2800", text(order, R.id.txt_customize_real_pay));
		assertEquals("正在办理中", text(order, R.id.tv_customize_box));

		click(order, R.id.btn_finish_order);
		// Polled, because finishing the order goes through the backend before the status text
		// changes.
		waitFor(() -> text(order, R.id.tv_customize_box).equals("已办理完成，等待客户确认。"));
		assertEquals(View.GONE, order.findViewById(R.id.btn_finish_order).getVisibility());

		ListView notes = (ListView) order.findViewById(R.id.lv_customize_notes);
		// The seed gives this order two remarks before any are added.
		assertEquals(2, notes.getAdapter().getCount());
		// An empty remark is rejected with a toast and adds no row; the dialog still closes, as
		// addRemark checks.
		addRemark(order, "");
		waitFor(() -> "请输入备注内容".equals(lastToast()));
		// The text has spaces, an ampersand and a percent sign, so the request must carry it
		// intact for the match below to pass.
		addRemark(order, "已提交银行开户材料 100%");
		// The new remark is appended as the third entry, index 2.
		waitFor(() -> notes.getAdapter().getCount() == 3);
		List<String> all = visibleTexts(notes.getAdapter().getView(2, null, notes));
		assertTrue(all.containsAll(List.of("张建国", "已提交银行开户材料 100%")));
	}

	private static void addRemark(Activity order, String remark) {
		click(order, R.id.rl_customize_add_notes);
		// The latest dialog is the add-notes dialog that the click just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_add_notes)).setText(remark);
		dialog.findViewById(R.id.btn_add_notes).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void potentialOrderAppealedThenListedAmongMyAppeals() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		PotentialClinchActivity potential = open(main, R.id.rl_hidden_clinch, PotentialClinchActivity.class);
		int list = R.id.dl_common_hidden_order;
		waitRows(potential, list, 3, "虚竹");
		// 1203 is under appeal already: its button does nothing
		assertTrue(texts(potential, list, 0).contains("正在申诉"));
		clickIn(potential, list, 0, R.id.btn_explains);
		// Nothing was started, so the button on an order already under appeal is inert.
		assertNull(shadowOf(potential).getNextStartedActivity());

		// Row 1 still shows the 申诉 label, so it can be appealed.
		assertTrue(texts(potential, list, 1).containsAll(List.of("王语嫣", "申诉")));
		clickIn(potential, list, 1, R.id.btn_explains);
		CommonAppealActivity appeal = next(potential, CommonAppealActivity.class);
		// The order id is passed as a String extra.
		assertEquals("1202", appeal.getIntent().getStringExtra("orderId"));
		// These are the texts the appeal screen shows before any pick.
		assertEquals("顾客放弃注册", text(appeal, R.id.txt_appeal_user));
		assertEquals("平台协调客户配合", text(appeal, R.id.txt_appeal_hope));
		// Type item 0 and hope item 2 map to the texts checked just below.
		pick(appeal, R.id.rl_appeal_type, 0);
		pick(appeal, R.id.rl_appeal_hope, 2);
		assertEquals("顾客始终联系不上", text(appeal, R.id.txt_appeal_user));
		assertEquals("其他", text(appeal, R.id.txt_appeal_hope));
		type(appeal, R.id.txt_appeal_more, "客户电话停机 & 一周联系不上");
		click(appeal, R.id.btn_appeal_hope);
		// Submitting starts a fresh PotentialClinchActivity, so the list is loaded again rather
		// than resumed.
		PotentialClinchActivity again = next(appeal, PotentialClinchActivity.class);
		assertEquals("申诉已提交，请等待平台处理", lastToast());
		waitRows(again, list, 3, "虚竹");
		// After submission row 1 shows 正在申诉, and its button no longer starts anything.
		assertTrue(texts(again, list, 1).containsAll(List.of("王语嫣", "正在申诉")));
		clickIn(again, list, 1, R.id.btn_explains);
		assertNull(shadowOf(again).getNextStartedActivity());

		MyAppealActivity mine = open(main, R.id.rl_shenxu, MyAppealActivity.class);
		// The new appeal is row 0 of three, and it carries the picked type, hope and typed remark.
		waitRows(mine, R.id.dl_appeal, 3, "标准订单 1202");
		assertTrue(texts(mine, R.id.dl_appeal, 0).containsAll(
				List.of("顾客始终联系不上", "其他", "客户电话停机 & 一周联系不上", "等待平台处理")));
		// Switches to the handled appeals, two in the default seed.
		click(mine, R.id.rl_deal_appeal);
		waitRows(mine, R.id.dl_appeal, 2, "标准订单 1205");
		assertTrue(texts(mine, R.id.dl_appeal, 0).contains("平台已联系客户，客户同意配合提供材料"));
	}

	@Test
	public void potentialRowsDialAndOpenTheirOrderByTab() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		PotentialClinchActivity potential = open(main, R.id.rl_hidden_clinch, PotentialClinchActivity.class);
		int list = R.id.dl_common_hidden_order;
		waitRows(potential, list, 3, "虚竹");
		assertEquals("2", text(potential, R.id.txt_over_time_num));
		clickIn(potential, list, 0, R.id.btn_tel_phone);
		assertEquals("tel:13933333203", dialled(potential));
		clickRow(potential, list, 1);
		// A standard potential row opens GrabOrderActivity; after the tab switch below, custom
		// rows open EvaluationOrderCustomizeActivity.
		GrabOrderActivity standard = next(potential, GrabOrderActivity.class);
		waitFor(() -> "王语嫣".equals(text(standard, R.id.txt_common_order_user)));

		// The tab click reloads the same list view with custom potential orders, two in the seed.
		click(potential, R.id.txt_customize_hidden_order);
		waitRows(potential, list, 2, "田伯光");
		clickRow(potential, list, 1);
		EvaluationOrderCustomizeActivity order = next(potential, EvaluationOrderCustomizeActivity.class);
		assertEquals("2201", order.getIntent().getStringExtra("orderId"));
		waitFor(() -> "任盈盈".equals(text(order, R.id.txt_customize_customer_name)));
	}

	@Test
	public void evaluationsShowPraiseRateAndOpenTheirOrder() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		MyEvaluationActivity evaluations = open(main, R.id.rl_reviews, MyEvaluationActivity.class);
		waitRows(evaluations, R.id.dl_evaluation, 5, "令狐冲");
		assertEquals("我的好评率 80%", text(evaluations, R.id.tv_evaluation_rates));
		// Row 1 is a standard evaluation and opens GrabOrderActivity; row 0 is custom and opens
		// the custom order screen.
		clickRow(evaluations, R.id.dl_evaluation, 1);
		GrabOrderActivity standard = next(evaluations, GrabOrderActivity.class);
		waitFor(() -> "郭靖".equals(text(standard, R.id.txt_common_order_user)));
		// The first intent was consumed by next above, so this next reads the second start.
		clickRow(evaluations, R.id.dl_evaluation, 0);
		EvaluationOrderCustomizeActivity custom = next(evaluations, EvaluationOrderCustomizeActivity.class);
		waitFor(() -> "令狐冲".equals(text(custom, R.id.txt_customize_customer_name)));
	}

	@Test
	public void unreadMailOnceListedMovesToTheReadTab() throws Exception {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		MyMsgActivity mail = open(main, R.id.rl_message, MyMsgActivity.class);
		String newest = "您有一条新的系统通知，请及时查看（12）";
		// A page holds 10 rows, so the first load shows 10 of the unread mails.
		waitRows(mail, R.id.dl_msgs, 10, newest);
		click(mail, R.id.rl_read_msg);
		waitRows(mail, R.id.dl_msgs, 10, newest);
		click(mail, R.id.rl_no_read_msg);
		// 12 unread minus the 10 just listed leaves 2 in the unread tab.
		waitRows(mail, R.id.dl_msgs, 2, "您有一条新的系统通知，请及时查看（2）");
		// all 15 read now: a failed load of the second page is asked for again by the next load
		click(mail, R.id.rl_read_msg);
		ListView read = (ListView) mail.findViewById(R.id.dl_msgs);
		waitFor(() -> rows(read) == 10);
		// Stopping the backend makes the second page's request fail.
		backend.stop();
		loadMore(read);
		waitForFailure();
		backend.start();
		loadMore(read);
		// 10 + 5 = 15 rows, so the failed second page was requested again rather than skipped.
		waitFor(() -> rows(read) == 15);
	}

	@Test
	public void listsWhoseFirstLoadFailedAreFilledByATabOrAPullDown() throws Exception {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		// Stopped before the screens open, so each first load fails. waitForFailure resets toasts,
		// so each wait sees its own failure.
		backend.stop();
		MyAppealActivity appeals = open(main, R.id.rl_shenxu, MyAppealActivity.class);
		waitForFailure();
		MyMsgActivity mail = open(main, R.id.rl_message, MyMsgActivity.class);
		waitForFailure();
		MyEvaluationActivity evaluations = open(main, R.id.rl_reviews, MyEvaluationActivity.class);
		waitForFailure();
		backend.start();
		// A tab click reloads appeals and mail, and a pull-down reloads evaluations, once the
		// backend is back.
		click(appeals, R.id.rl_deal_appeal);
		waitRows(appeals, R.id.dl_appeal, 2, "标准订单 1205");
		click(mail, R.id.rl_read_msg);
		waitRows(mail, R.id.dl_msgs, 3, "端午节期间客服值班安排（3）");
		// pullDown feeds DOWN, a 600 px MOVE and UP straight into the list's onTouchEvent.
		pullDown((ListView) evaluations.findViewById(R.id.dl_evaluation));
		waitRows(evaluations, R.id.dl_evaluation, 5, "令狐冲");
	}

	@Test
	public void refundsListedByTab() {
		BottomBaseManagerActivity main = login(BottomBaseManagerActivity.class);
		MyRefundActivity refunds = open(main, R.id.rl_refund, MyRefundActivity.class);
		waitRows(refunds, R.id.dl_refunds, 2, "林平");
		// The pending tab shows first. The custom refund's order number shows as DZ2101 and the
		// money has two decimals.
		assertTrue(texts(refunds, R.id.dl_refunds, 0).containsAll(List.of("待处理", "DZ2101", "￥500.00")));
		click(refunds, R.id.rl_refund_pended);
		waitRows(refunds, R.id.dl_refunds, 2, "杨过");
		// The handled tab shows the standard refund's order number 1104 with no prefix.
		assertTrue(texts(refunds, R.id.dl_refunds, 0).containsAll(List.of("已处理", "1104", "￥2400.00")));
	}

	@Test
	public void pushMessageShowsThePhoneOnTheFloatingScreen() {
		login(BottomBaseManagerActivity.class);
		B2BApp app = B2BApp.getInstance();
		// The action and category match the push library's message broadcast for this package, so
		// the app's receiver picks it up.
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		push.addCategory("com.calsanex.b2b");
		// The message is JSON whose phone field should appear on the floating screen.
		push.putExtra("cn.jpush.android.MESSAGE", "{\"phone\":\"13955556666\"}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// The floating screen is started from the application context, so its intent is read from
		// the app's shadow rather than an activity's.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatMsgActivity.class.getName(), started.getComponent().getClassName());
		FloatMsgActivity floating = Robolectric.buildActivity(FloatMsgActivity.class, started).setup().get();
		assertEquals("13955556666", text(floating, R.id.txt_float_pro));
	}
}
