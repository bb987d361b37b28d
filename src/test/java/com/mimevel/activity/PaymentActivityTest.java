/*
 * Exercises the payment screen through the same route the game takes: amount choice, 50 yuan,
 * next. It runs against GamePayServer and checks the results in the server's order log. Each test
 * uses a new uid and an order number built from it, so the log query sees only that test's orders.
 * The tests cover switching between the eight payment forms, card-field validation, face values,
 * channel codes, the result page and its broadcast, recreation of every form, and replies that
 * arrive after the screen has stopped or closed.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.type;
import static com.mimevel.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimevel.TestSupport;
import com.mimevel.data.SystemConfig;
import com.mimevel.fragment.AlipayFragment;
import com.mimevel.fragment.MobileFragment;
import com.mimevel.fragment.NetFragment;
import com.mimevel.fragment.QQFragment;
import com.mimevel.fragment.ShengDaFragment;
import com.mimevel.fragment.TelecomFragment;
import com.mimevel.fragment.UnicomFragment;
import com.mimevel.fragment.WanMeiFragment;
import com.mimevel.tool.Seference;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import example.gamepay.GamePayServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	/**
	 * These are button ids; index i matches forms[i] and codes[i] below, and Alipay is last at
	 * index 7.
	 */
	private static final String[] METHODS = { "mobile_pay", "unicom_pay", "telecom_pay", "net_pay", "shengda_pay", "qq_pay", "wanmei_pay", "alipay" };
	/**
	 * The static counter makes uids payer1, payer2, … unique across the tests in one run.
	 */
	private static int payers = 1;
	private Application app;
	private PaymentActivity payment;

	@Before
	public void openPayment() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// The uid has to be set before the screen opens, because the order number and the
		// broadcasts take it from here.
		SystemConfig.uid = "payer" + payers++;
		new Seference(app).saveAccount("payuser1", "secret11");
		payment = TestSupport.openPayment("order-" + SystemConfig.uid);
	}

	private List<Intent> paymentBroadcasts() {
		return TestSupport.broadcasts("com.mimevel.payment");
	}

	/**
	 * Reads the server's order log for this uid as XML text; the tests match item elements in it
	 * by substring, so attribute order and adjacency matter.
	 */
	private String orders() throws Exception {
		return TestSupport.get("/pay/common/pay_log?status=0&user=" + SystemConfig.uid + "&gid=1&page=1&system_order=0");
	}

	private void fillCard(String method) {
		click(payment, method);
		type(payment, "payment_edit_one", "1234567890");
		type(payment, "payment_edit_two", "0987654321");
	}

	private void payAndWait() {
		// Counting broadcasts first lets the same screen pay several times; the wait then needs
		// one more broadcast and the result page.
		int before = paymentBroadcasts().size();
		click(payment, "pay_button");
		TestSupport.waitFor(10, () -> paymentBroadcasts().size() > before && view(payment, "result_message") != null);
	}

	private void chooseFaceValue(int position) {
		((Spinner) view(payment, "payment_price")).setSelection(position);
		// The main looper is idled so that the spinner's posted selection callback runs before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void methodButtonsSwitchTheFormTheHighlightAndThePayButtonLabel() {
		Class<?>[] forms = { MobileFragment.class, UnicomFragment.class, TelecomFragment.class, NetFragment.class,
				ShengDaFragment.class, QQFragment.class, WanMeiFragment.class, AlipayFragment.class };
		int container = app.getResources().getIdentifier("container", "id", app.getPackageName());
		// The screen opens on the Alipay form with its own button label.
		assertEquals("支付宝支付", ((Button) view(payment, "pay_button")).getText().toString());
		assertEquals(AlipayFragment.class, payment.getSupportFragmentManager().findFragmentById(container).getClass());
		int blue = app.getResources().getColor(app.getResources().getIdentifier("blue", "color", app.getPackageName()));
		int gray = app.getResources().getColor(app.getResources().getIdentifier("gray", "color", app.getPackageName()));
		for (int i = 0; i < METHODS.length; i++) {
			click(payment, METHODS[i]);
			// Every card form labels the pay button "充值"; only Alipay, at index 7, uses "支付宝支付".
			assertEquals(i == 7 ? "支付宝支付" : "充值", ((Button) view(payment, "pay_button")).getText().toString());
			assertEquals(forms[i], payment.getSupportFragmentManager().findFragmentById(container).getClass());
			for (int j = 0; j < METHODS.length; j++) {
				// The method id is the assertion message, so a failure names the button whose
				// colour is wrong.
				assertEquals(METHODS[j], i == j ? blue : gray, ((Button) view(payment, METHODS[j])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void cardPaymentShowsTheResultPageAndTellsTheGameWithTheUid() {
		fillCard("mobile_pay");
		payAndWait();

		Intent sent = paymentBroadcasts().get(0);
		// When the server reports the order unpaid, the broadcast has result "2" with the uid, the
		// form's scrollview is hidden and the pay button turns into "关闭".
		assertEquals("2", sent.getStringExtra("result"));
		assertEquals(SystemConfig.uid, sent.getStringExtra("userid"));
		assertEquals("未支付", ((TextView) view(payment, "result_message")).getText().toString());
		assertEquals(View.GONE, view(payment, "scrollview").getVisibility());
		assertEquals("关闭", ((Button) view(payment, "pay_button")).getText().toString());
	}

	@Test
	public void alipayOrderIsSentWithTheOrderNumber() throws Exception {
		// No form is clicked, so this pays through the default Alipay form.
		payAndWait();

		assertEquals("2", paymentBroadcasts().get(0).getStringExtra("result"));
		// billno, amount 50 and pay_type alipay have to appear next to each other and in this
		// order in the log entry.
		assertTrue(orders().contains("<item key=\"billno\" value=\"order-" + SystemConfig.uid + "\"/><item key=\"amount\" value=\"50\"/><item key=\"pay_type\" value=\"alipay\"/>"));
	}

	@Test
	public void paidAnswerReachesTheResultPageWhoseButtonClosesTheScreen() {
		// The server is told to answer paid, which turns the broadcast result into "1".
		GamePayServer.setPaid(true);
		payAndWait();

		assertEquals("1", paymentBroadcasts().get(0).getStringExtra("result"));
		assertEquals("支付成功", ((TextView) view(payment, "result_message")).getText().toString());
		// On the result page the same button now closes the screen.
		click(payment, "pay_button");
		assertTrue(payment.isFinishing());
	}

	@Test
	public void cardFieldsAreCheckedInOrder() {
		// The checks run card number first, then password, then the typed face value; a failing
		// check sends nothing, as the empty broadcast list shows.
		click(payment, "mobile_pay");
		click(payment, "pay_button");
		assertEquals("卡号为空", ShadowToast.getTextOfLatestToast());
		type(payment, "payment_edit_one", "1234567890");
		click(payment, "pay_button");
		assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
		type(payment, "payment_edit_two", "0987654321");
		// Choosing the last face value, the custom one, enables the mianzhi_edit field.
		chooseFaceValue(SystemConfig.data.length - 1);
		assertTrue(view(payment, "mianzhi_edit").isEnabled());
		click(payment, "pay_button");
		assertEquals("面值输入为空", ShadowToast.getTextOfLatestToast());
		assertTrue(paymentBroadcasts().isEmpty());
	}

	@Test
	public void faceValueIsThePresetWithoutItsYuanOrTheTypedOne() throws Exception {
		fillCard("mobile_pay");
		// Index 3 is "50元", so the order has to carry card_amount 50.
		chooseFaceValue(3);
		payAndWait();
		assertTrue(orders().contains("<item key=\"card_amount\" value=\"" + SystemConfig.data[3].replace("元", "") + "\"/>"));

		fillCard("mobile_pay");
		chooseFaceValue(SystemConfig.data.length - 1);
		// With the custom choice, the typed value 35 is sent as the card amount.
		type(payment, "mianzhi_edit", "35");
		payAndWait();
		assertTrue(orders().contains("<item key=\"card_amount\" value=\"35\"/>"));
	}

	@Test
	public void eachCardFormSendsItsChannelCode() throws Exception {
		// These are the channel codes for METHODS[0] to METHODS[6]; Alipay is left out.
		String[] codes = { "10086", "chinaunicom", "ct", "163", "snda", "qq", "wanmei" };
		for (int i = 0; i < codes.length; i++) {
			fillCard(METHODS[i]);
			payAndWait();
			// The code is the assertion message, so a failure names the channel.
			assertTrue(codes[i], orders().contains("<item key=\"pay_type\" value=\"" + codes[i] + "\"/>"));
		}
	}

	@Test
	public void eachFormSurvivesTheScreenBeingRecreated() {
		// The test uses a separate controller over the same intent, so it can recreate the screen.
		ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, payment.getIntent()).setup();
		for (String method : METHODS) {
			click(screen.get(), method);
			screen.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			// After each recreation, the form for the current method still shows the 50-yuan
			// amount, which means its order fields came back from saved state.
			assertEquals(method, "支付金额：50元", ((TextView) view(screen.get(), "payment_amount")).getText().toString());
		}
	}

	@Test
	public void aResultThatArrivesAfterTheScreenStoppedOrClosedStillReachesTheGame() {
		ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, payment.getIntent()).setup();
		payment = screen.get();
		view(payment, "pay_button").performClick();
		// The screen is paused, saved and stopped before the reply arrives; the broadcast still
		// has to go out.
		screen.pause().saveInstanceState(new Bundle()).stop();
		TestSupport.waitFor(10, () -> paymentBroadcasts().size() == 1);
		screen.start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After the restart, the result page shows the answer that arrived while the screen was
		// stopped.
		assertEquals("未支付", ((TextView) view(payment, "result_message")).getText().toString());

		screen = Robolectric.buildActivity(PaymentActivity.class, payment.getIntent()).setup();
		payment = screen.get();
		view(payment, "pay_button").performClick();
		// preview is clicked right after paying, and the screen is then destroyed before the reply
		// comes.
		view(payment, "preview").performClick();
		screen.pause().stop().destroy();
		TestSupport.waitFor(10, () -> paymentBroadcasts().size() == 2);
		// Even with the screen destroyed, the game still gets a broadcast with result "2".
		assertEquals("2", paymentBroadcasts().get(1).getStringExtra("result"));
	}
}
