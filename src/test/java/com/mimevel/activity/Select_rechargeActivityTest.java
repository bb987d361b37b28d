/*
 * Robolectric tests for the amount-choice screen, opened with order number "order-s1". total()
 * reads the shown total. One test picks a preset and then types an amount, checks that the typed
 * value replaces the preset, and checks every extra passed to PaymentActivity. The other test
 * checks that an empty amount and one with a leading zero are both refused and start no screen.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.type;
import static com.mimevel.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mimevel.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Select_rechargeActivityTest {
	private Select_rechargeActivity select;

	@Before
	public void openAmountChoice() {
		select = TestSupport.openAmountChoice("order-s1");
	}

	private String total() {
		return ((TextView) view(select, "select_total_price_number")).getText().toString();
	}

	@Test
	public void presetAndTypedAmountsReachThePaymentScreenWithEveryExtra() {
		// Before any choice the total reads "0". The fourth preset sets it to 100, and typing 120
		// then replaces it.
		assertEquals("0", total());
		click(select, "select_price_four");
		assertEquals("100", total());
		type(select, "select_edittext", "120");
		assertEquals("120", total());
		click(select, "select_next");

		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
		// Pairs of extra name and expected value. The amount is the typed 120, and order_num is
		// the order the screen was opened with.
		String[][] extras = { { "amount", "120" }, { "order_num", "order-s1" }, { "goods_name", "元宝" }, { "goods_info", "元宝" },
				{ "notify_url", "http://callback.example/" }, { "ver_id", "7" }, { "user", "" }, { "server_id", "3" },
				{ "extrainfo", "" }, { "subject", "xianzhan" } };
		for (String[] extra : extras) {
			// The extra's name is the assertion message, so a failure says which extra differs.
			assertEquals(extra[0], extra[1], next.getStringExtra(extra[0]));
		}
		assertTrue(select.isFinishing());
	}

	@Test
	public void anAmountStartingWithZeroIsRefused() {
		click(select, "select_next");
		assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
		// "05" gets the same toast as an empty field, and no activity is started after either
		// attempt.
		type(select, "select_edittext", "05");
		click(select, "select_next");
		assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());
	}
}
