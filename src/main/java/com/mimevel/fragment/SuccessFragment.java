/*
 * Looks up the user's order records as soon as the view is created and lists them. Track_order
 * answers through successHandler. Message 6 carries XML text that tools.getXml turns into the
 * list's data; message 0 reports a connection error and reveals the request button. Clicking that
 * button sends the same query again. The user comes from saved state, then arguments, then intent
 * extras.
 */
package com.mimevel.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.activity.Adapter_list;
import com.mimevel.data.Item;
import com.mimevel.net.NetManager;
import com.mimevel.tool.tools;

import java.util.Map;

public class SuccessFragment extends Fragment implements View.OnClickListener{

	private ListView list;
	private LinearLayout layout;
	private NetManager manager;
	private Adapter_list adapter_list;
	private Button button;
	private TextView total_info;
	private String user = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getActivity().getResources().getIdentifier("total_view", "layout", getActivity().getPackageName()),null);
		Bundle bundle;
		if (savedInstanceState != null) {
			bundle = savedInstanceState;
		} else if (getArguments() != null) {
			bundle = getArguments();
		}else {
			bundle = getActivity().getIntent().getExtras();
		}
		// Bundle precedence matches the payment fragments; the chosen bundle must be non-null.
		user = bundle.getString("user");
		
		// The handler touches button, layout, list and total_info, which init binds just below, so
		// a reply must not be handled before init has run.
		manager = new NetManager();
		manager.Track_order(getActivity(), "1", user, "1", successHandler);
		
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
		layout = (LinearLayout)view.findViewById(getActivity().getResources().getIdentifier("layout", "id", getActivity().getPackageName()));
		list = (ListView)view.findViewById(getActivity().getResources().getIdentifier("total_list", "id", getActivity().getPackageName()));
		button = (Button)view.findViewById(getActivity().getResources().getIdentifier("request", "id",getActivity().getPackageName()));
		total_info = (TextView)view.findViewById(getActivity().getResources().getIdentifier("total_info", "id", getActivity().getPackageName()));
		button.setOnClickListener(this);
	}

	/**
	 * Created without a Looper, so it handles messages on the thread that constructs the fragment.
	 */
	private Handler successHandler = new Handler(){
		public void handleMessage(Message msg) {
			// A reply that arrives after the fragment has left its screen has nothing to show.
			if (getActivity() == null) {
				return;
			}
			// Every case expects msg.obj to be a String; a null obj becomes null here without
			// failing.
			String result = (String)msg.obj;
			switch (msg.what) {
			case 6://订单查询
				// Any reply for case 6 hides the retry button, even one with no records.
				button.setVisibility(View.GONE);
				Map<String, Item> list_item = tools.getXml(result);
				// A null map from getXml shows total_info and hides layout, so no list is built.
				if (list_item == null) {
					total_info.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				} else {
					// Any exception while building or attaching the adapter is caught and ignored,
					// leaving the views as they were.
					try{
						adapter_list = new Adapter_list(getActivity(), list_item);
						list.setAdapter(adapter_list);
						layout.setVisibility(View.GONE);
						total_info.setVisibility(View.GONE);
						
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,final View view,
									int position, long arg3) {
							System.out.println("-----item-----"+position);
									ImageView line = (ImageView)view.findViewById(getActivity().getResources().getIdentifier("records_item_line", "id", getActivity().getPackageName()));
									RelativeLayout reLayout = (RelativeLayout)view.findViewById(getActivity().getResources().getIdentifier("records_relative", "id", getActivity().getPackageName()));
									ImageView icon = (ImageView)view.findViewById(getActivity().getResources().getIdentifier("item_button", "id", getActivity().getPackageName()));
									// The detail section's current visibility is the toggle state:
									// the divider line, the arrow icon and the section flip
									// together on each tap.
									if (reLayout.getVisibility() == View.VISIBLE) {
										line.setVisibility(View.GONE);
										icon.setBackgroundDrawable(getResources().getDrawable(getActivity().getResources().getIdentifier("down", "drawable", getActivity().getPackageName())));
										reLayout.setVisibility(View.GONE);
									} else {
										line.setVisibility(View.VISIBLE);
										icon.setBackgroundDrawable(getResources().getDrawable(getActivity().getResources().getIdentifier("up", "drawable", getActivity().getPackageName())));
										reLayout.setVisibility(View.VISIBLE);
									}
								
							}
						});
					}catch (Exception e) {
				}
			}
			break;
			// Connection failure: a toast, then the request button is shown with reload text, so
			// the user can send the same query again.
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
		// Retries with the same arguments and the same handler as the first query in onCreateView.
		if (v.getId() == getActivity().getResources().getIdentifier("request", "id",getActivity().getPackageName())) {
			manager.Track_order(getActivity(), "1", user, "1", successHandler);
		}
	}

}
