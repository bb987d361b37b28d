/*
 * Covers the recharge-records screen, opened from the payment screen's records button. Orders are
 * created by paying through the Alipay form, with the server told to answer paid or unpaid. The
 * tests check the total, success and fail lists and the row tap that opens details. They also
 * check the no-records text, and retrying with the request button after the server was stopped.
 * Another test switches tabs quickly while the server is down. A last test parses records whose
 * XML has white space between elements.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mimevel.TestSupport;
import com.mimevel.data.Item;
import com.mimevel.data.SystemConfig;
import com.mimevel.tool.tools;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.gamepay.GamePayServer;

@RunWith(RobolectricTestRunner.class)
public class Recharge_recordsActivityTest {
	/**
	 * The static counter gives each test its own uid (reader1, reader2, …), so earlier orders
	 * never show in a later test's lists.
	 */
	private static int payers = 1;
	private Application app;

	@Before
	public void logIn() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		SystemConfig.uid = "reader" + payers++;
	}

	/**
	 * Some tests stop the server; starting it again here leaves it running for the next test.
	 */
	@After
	public void serverBack() throws Exception {
		GamePayServer.start();
	}

	/** Pays one Alipay order through the payment screen, paid or not. */
	private void payOrder(boolean paid) {
		// The paid flag has to be set before paying, because it decides the server's answer.
		GamePayServer.setPaid(paid);
		// Putting the paid flag and the uid in the order number keeps the two orders of one test
		// apart.
		PaymentActivity payment = TestSupport.openPayment("order-" + paid + "-" + SystemConfig.uid);
		click(payment, "pay_button");
		// The wait ends on the result page alone, without checking the broadcast.
		TestSupport.waitFor(10, () -> view(payment, "result_message") != null);
	}

	private Recharge_recordsActivity openRecords() {
		// The order for "unused" is never submitted, so it never shows up in the records.
		PaymentActivity payment = TestSupport.openPayment("unused");
		click(payment, "records");
		return TestSupport.startNext(payment, Recharge_recordsActivity.class);
	}

	private ListView waitForList(Recharge_recordsActivity records) {
		TestSupport.waitFor(10, () -> view(records, "total_list") != null && ((ListView) view(records, "total_list")).getAdapter() != null);
		ListView list = (ListView) view(records, "total_list");
		// populateItems lays out the rows, so getChildAt returns real views that Adapter_list has
		// bound.
		shadowOf(list).populateItems();
		return list;
	}

	private String state(View row) {
		// item_state holds the record's status as Adapter_list wrote it.
		return ((TextView) row.findViewById(app.getResources().getIdentifier("item_state", "id", app.getPackageName()))).getText().toString();
	}

	@Test
	public void ordersShowUnderTotalAndTheirStatusAndRowsOpenOnATap() {
		payOrder(true);
		payOrder(false);
		Recharge_recordsActivity records = openRecords();

		ListView list = waitForList(records);
		// The total list holds both the paid and the unpaid order.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		View detail = row.findViewById(app.getResources().getIdentifier("records_relative", "id", app.getPackageName()));
		// Rows start collapsed, as Adapter_list sets them on every bind.
		assertEquals(View.GONE, detail.getVisibility());
		// Two taps on the same row expand and then collapse its detail block.
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, detail.getVisibility());
		list.performItemClick(row, 0, 0);
		assertEquals(View.GONE, detail.getVisibility());

		click(records, "success_records");
		list = waitForList(records);
		assertEquals(1, list.getAdapter().getCount());
		// The success list holds only the paid order, with status "1"; the fail list holds the
		// unpaid one, with status "2".
		assertEquals("1", state(list.getChildAt(0)));
		click(records, "fail_records");
		list = waitForList(records);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2", state(list.getChildAt(0)));
	}

	@Test
	public void noOrdersShowTheNoRecordsText() {
		Recharge_recordsActivity records = openRecords();
		// With no orders for this uid, the screen shows total_info.
		TestSupport.waitFor(10, () -> view(records, "total_info").getVisibility() == View.VISIBLE);
	}

	@Test
	public void retryAfterAFailedConnectionBringsTheList() throws Exception {
		payOrder(false);
		GamePayServer.stop();
		Recharge_recordsActivity records = openRecords();
		// With the server stopped, the request fails: the retry button appears with the label 重新加载
		// and a connection toast.
		TestSupport.waitFor(10, () -> view(records, "request").getVisibility() == View.VISIBLE);
		assertEquals("链接错误,请重试", ShadowToast.getTextOfLatestToast());
		assertEquals("重新加载", ((Button) view(records, "request")).getText().toString());

		GamePayServer.start();
		click(records, "request");
		// Once the server is back, one tap on retry loads the single unpaid order.
		assertEquals(1, waitForList(records).getAdapter().getCount());
	}

	@Test
	public void aFailedReplyToAListThatWasLeftIsDropped() {
		GamePayServer.stop();
		Recharge_recordsActivity records = openRecords();
		// Three tabs are switched without waiting, so replies for the first two arrive after their
		// lists were left.
		view(records, "success_records").performClick();
		view(records, "fail_records").performClick();
		view(records, "total_records").performClick();
		TestSupport.waitFor(10, () -> view(records, "request") != null && view(records, "request").getVisibility() == View.VISIBLE);
		// The test idles a full extra second so that late replies still run; it passes if none of
		// them throws.
		TestSupport.idleUntil(1, () -> false);
	}

	@Test
	public void recordsWithWhiteSpaceBetweenTheirElementsAreRead() {
		// The white-space text nodes between the tags must not break parsing; the first record is
		// stored under key "0".
		Map<String, Item> items = tools.getXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root data_status=\"1\">\n  <data>\n"
				+ "    <item key=\"billno\" value=\"b1\"/>\n    <item key=\"status\" value=\"2\"/>\n  </data>\n</root>\n");
		assertEquals("b1", items.get("0").getBillno());
		assertEquals("2", items.get("0").getStatus());
	}
}
