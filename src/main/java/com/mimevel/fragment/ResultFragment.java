/*
 * Shows a payment result message and turns the host activity's pay button into a close control:
 * tapping it finishes the activity. The message comes from the tip_info argument.
 */
package com.mimevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ResultFragment extends Fragment implements View.OnClickListener{

	private Button button;
	private TextView result;
	private String tip_info = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getActivity().getResources().getIdentifier("result", "layout", getActivity().getPackageName()),null);
		button = (Button)getActivity().findViewById(getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName()));
		result = (TextView)view.findViewById(getActivity().getResources().getIdentifier("result_message", "id", getActivity().getPackageName()));
		// Fragment arguments must be set before this runs; a null Bundle throws here.
		tip_info = getArguments().getString("tip_info");
		System.out.println("----tip_info---"+tip_info);
		// This replaces the payment fragments' listener on the shared pay button, so from now on a
		// tap closes the activity instead of submitting.
		button.setOnClickListener(this);
		// An empty value or the literal "null" leaves the default text of result_message from the
		// layout.
		if ("".equals(tip_info)||"null".equals(tip_info)) {
		}else {
			result.setText(tip_info);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getActivity().getResources().getIdentifier("pay_button", "id", getActivity().getPackageName())) {
			getActivity().finish();
		}		
	}

}
