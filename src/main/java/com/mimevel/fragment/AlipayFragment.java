/*
 * Form for the Alipay payment method. It reads the order fields from saved state, fragment
 * arguments or the activity's intent extras, in that order of preference. It shows the account,
 * the amount and a goods count, and it hooks the activity's pay button. A click hands the order
 * fields to NetManager.Save_order together with the static PaymentActivity.paymentHandler.
 * onSaveInstanceState writes back the same six keys that onCreateView reads.
 */
package com.mimevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mimevel.activity.PaymentActivity;
import com.mimevel.net.NetManager;
import com.mimevel.tool.Seference;

/**
 * 支付宝支付:提交订单到NetManager.Save_order,结果交给PaymentActivity.paymentHandler
 */
public class AlipayFragment extends Fragment implements View.OnClickListener{
	private Button button;
	private TextView amounttext;
	private TextView yuanbaotext;
	private TextView username;

	private String order_num = "";
	private String amount = "";
	private String ver_id = "";
	private String server_id = "";
	private String user = "";
	private String extrainfo = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root params are not resolved against the
		// container.
		View view = inflater.inflate(getActivity().getResources().getIdentifier("alipay", "layout", getActivity().getPackageName()),null);
		Bundle bundle;
		// Saved state is checked first, so a recreated fragment keeps the order it was showing
		// even if the intent changed.
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else if (getArguments() != null) {
			bundle = getArguments();
		}else {
			bundle = getActivity().getIntent().getExtras();
		}
		// pay_button belongs to the hosting activity's layout, not to this fragment's view.
		// setOnClickListener replaces any listener that another payment form set on it earlier.
		button = (Button)getActivity().findViewById(getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName()));
		button.setOnClickListener(this);

		// Bundle.getString returns null for a missing key, so a field absent from the bundle
		// becomes null here.
		order_num = bundle.getString("order_num");
		amount = bundle.getString("amount");
		user = bundle.getString("user");
		ver_id = bundle.getString("ver_id");
		server_id = bundle.getString("server_id");
		extrainfo = bundle.getString("extrainfo");

		amounttext = (TextView) view.findViewById(getActivity().getResources().getIdentifier("payment_amount", "id", getActivity().getPackageName()));
		yuanbaotext = (TextView)view.findViewById(getActivity().getResources().getIdentifier("goods", "id", getActivity().getPackageName()));
		username = (TextView)view.findViewById(getActivity().getResources().getIdentifier("user", "id", getActivity().getPackageName()));
		Seference seference = new Seference(getActivity());
		// Shows the account stored under account_1 in the account_file_name preferences.
		username.setText("用户："+ seference.getPreferenceData("account_file_name","account_1"));
		amounttext.setText("支付金额："+amount+"元");
		// The goods count is the amount times ten, truncated: "50" gives 500, "0.15" gives 1. An
		// amount that is not numeric makes parseDouble throw, and this view is never returned.
		yuanbaotext.setText(String.valueOf((int)(Double.parseDouble(amount)*10)));
		return view;
	}

	// Keeps the order fields that onCreateView reads back from saved state on recreation.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("order_num", order_num);
		outState.putString("amount", amount);
		outState.putString("user", user);
		outState.putString("ver_id", ver_id);
		outState.putString("server_id", server_id);
		outState.putString("extrainfo", extrainfo);
	}

	@Override
	public void onClick(View v) {
		// The check compares ids because the listener is attached to a button looked up by name.
		if (v.getId() == getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName())) {
			NetManager manager = new NetManager();
			// The result goes to the activity's static handler, not to this fragment.
			manager.Save_order(getActivity(), user, amount, server_id, ver_id, order_num, extrainfo, PaymentActivity.paymentHandler);
		}
	}
}
