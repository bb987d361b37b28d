/*
 * Shows a user's order records. onCreateView reads the user from saved state, arguments or intent
 * extras, then calls NetManager.Track_order and hands it mHandler for the reply. On a what of 6,
 * mHandler parses the reply string with tools.getXml into an Adapter_list, or shows total_info
 * when the result is null. On a what of 0, it shows a toast and turns the request button into a
 * reload control. Clicking that button repeats the same Track_order call, and tapping a list row
 * toggles that row's detail area.
 */
package com.mimevel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.activity.Adapter_list;
import com.mimevel.data.Item;
import com.mimevel.net.NetManager;
import com.mimevel.tool.tools;

import java.util.Map;

public class TotalFragment extends Fragment implements View.OnClickListener{
	private LinearLayout layout;
	private ProgressBar pBar;
	private ListView list;
	/**
	 * Created in onCreateView and reused by onClick for every retry.
	 */
	private NetManager manager;
	private Button button;
	private String user = "";
	private TextView total_info;
	private Adapter_list adapter_list;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Bundle bundle;
		View view = inflater.inflate(this.getActivity().getResources().getIdentifier("total_view", "layout",this.getActivity().getPackageName()), null);
		// Saved state wins over arguments, and arguments win over intent extras. If all three are
		// absent, bundle is null and getString throws.
		if(savedInstanceState != null){
			bundle = savedInstanceState;
		}else if (this.getArguments()!=null){
			bundle = this.getArguments();
		}else{
			bundle = this.getActivity().getIntent().getExtras();
		}
		user = bundle.getString("user");
		manager = new NetManager();
		// mHandler uses button, layout, list and total_info, which init assigns just below, so a
		// reply must not be handled before init has run.
		manager.Track_order(getActivity(), "0", user, "1", mHandler);
		init(view);
		return view;
	}

	// Keeps the user that onCreateView reads back from saved state on recreation.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("user", user);
	}
	private void init(View view){
		pBar = (ProgressBar) view.findViewById(this.getActivity().getResources().getIdentifier("progressbar", "id",this.getActivity().getPackageName()));
		layout = (LinearLayout) view.findViewById(this.getActivity().getResources().getIdentifier("layout", "id",this.getActivity().getPackageName()));
		list = (ListView) view.findViewById(this.getActivity().getResources().getIdentifier("total_list", "id",this.getActivity().getPackageName()));
		button = (Button) view.findViewById(this.getActivity().getResources().getIdentifier("request", "id",this.getActivity().getPackageName()));
		total_info = (TextView) view.findViewById(this.getActivity().getResources().getIdentifier("total_info", "id",this.getActivity().getPackageName()));
		button.setOnClickListener(this);
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// A reply that arrives after the fragment has left its screen has nothing to show.
			if (getActivity() == null) {
				return;
			}
			// msg.obj is cast to String before the switch, for every message, so a non-String
			// payload throws ClassCastException here.
			String result = (String) msg.obj;
			switch (msg.what) {
			case 6:
				// The request button is hidden whether or not parsing succeeds.
				button.setVisibility(View.GONE);
				Map<String,Item> data = tools.getXml(result);
				// A null map shows total_info in place of the list and hides layout.
				if(data == null){
					total_info.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				}else{
					adapter_list  = new Adapter_list(getActivity(), data);
					list.setAdapter(adapter_list);
					layout.setVisibility(View.GONE);
					total_info.setVisibility(View.GONE);
					// Installed again on each successful reply, replacing the earlier listener.
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
							ImageView info_line = (ImageView) view.findViewById(getActivity().getResources().getIdentifier("records_item_line", "id",getActivity().getPackageName()));
							RelativeLayout info_relative =(RelativeLayout) view.findViewById(getActivity().getResources().getIdentifier("records_relative", "id",getActivity().getPackageName()));
							ImageView button = (ImageView) view.findViewById(getActivity().getResources().getIdentifier("item_button", "id",getActivity().getPackageName()));
							// The row's own visibility holds the toggle state. Visible detail is
							// hidden with its line and gets the "down" drawable, while hidden
							// detail is shown with its line and gets "up".
							if(info_relative.getVisibility()==View.VISIBLE){
								info_line.setVisibility(View.GONE);
								button.setBackgroundDrawable(getResources().getDrawable(getActivity().getResources().getIdentifier("down", "drawable",getActivity().getPackageName())));
								info_relative.setVisibility(View.GONE);
							}else{
								info_line.setVisibility(View.VISIBLE);
								button.setBackgroundDrawable(getResources().getDrawable(getActivity().getResources().getIdentifier("up", "drawable",getActivity().getPackageName())));
								info_relative.setVisibility(View.VISIBLE);
							}
						}
					}); 
				}
				break;
			// Any what other than 6 or 0 changes nothing on screen.
			case 0:
				Toast.makeText(getActivity(), "链接错误,请重试", Toast.LENGTH_SHORT).show();
				layout.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				button.setText("重新加载");
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onClick(View v) {
		// Sends the same "0" and "1" request for the same user again, and the reply returns
		// through mHandler.
		if(v.getId()==this.getActivity().getResources().getIdentifier("request", "id",this.getActivity().getPackageName())){
			manager.Track_order(getActivity(), "0", user, "1", mHandler);
		}
	}
}
