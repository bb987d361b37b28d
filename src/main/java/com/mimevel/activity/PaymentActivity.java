/*
 * Runs a payment screen where a row of method buttons swaps a payment form fragment into the
 * "container" view. A static handler turns results posted to it into toasts, log lines, broadcasts
 * or a result page. onCreate stores the activity in a static field and shares the fragment
 * manager, scroll view and pay button through static fields, so the handler only works once
 * onCreate has run. Every layout, view, drawable and colour is looked up by name at run time
 * through getIdentifier. The extras bundle that started the screen goes on to the records screen
 * and, with the server's tip added, to the result page.
 */
package com.mimevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.mimevel.data.SystemConfig;
import com.mimevel.fragment.AlipayFragment;
import com.mimevel.fragment.MobileFragment;
import com.mimevel.fragment.NetFragment;
import com.mimevel.fragment.QQFragment;
import com.mimevel.fragment.ResultFragment;
import com.mimevel.fragment.ShengDaFragment;
import com.mimevel.fragment.TelecomFragment;
import com.mimevel.fragment.UnicomFragment;
import com.mimevel.fragment.WanMeiFragment;
import com.mimevel.tool.tools;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The activity is its own click listener, so onClick routes every button by comparing the view id
 * with ids resolved by name.
 */
public class PaymentActivity extends FragmentActivity implements View.OnClickListener{
	private Button alipay;
	private Button mobile_pay;
	private Button unicom_pay;
	private Button telecom_pey;
	private Button net_pay;
	private Button shengda_pay;
	private Button qq_pay;
	private Button wanmei_pay;
	private Button returnButton;
	private Button recordsButton;
	/**
	 * Static so the handler can relabel it; init sets it, and change_background resets its label
	 * to 充值 on each method tap.
	 */
	public static Button payment_button;

	/**
	 * Shared with the static handler, which begins its own transaction on it; every replace
	 * overwrites fragmentTransaction, so it only holds the latest transaction.
	 */
	public static FragmentManager fragmentManager;
	public static FragmentTransaction fragmentTransaction;
	
	
	
	private static final String TAG ="PaymentActivity";
	
	//订单号
    private String order_num ="";
    //商品名称
    private String goods_name = "";
    //商品描述
    private String goods_info = "";
    //订单总金额
    private String amount = "";
    // 接收支付宝钱包支付异步通知回调地址
    private String notify_url ="";
    
    /**
     * Assigned in onCreate and read by every handler case that shows a toast, broadcasts or builds
     * the result page; a later onCreate replaces it with the newer activity.
     */
    private static PaymentActivity  instance =null;
    /**
     * Hidden by the handler when the result page replaces the payment form.
     */
    public static ScrollView scrollView;
   
    /**
     * Extras of the launching intent, which may be null if it carried none; they are forwarded to
     * the records screen and also serve as the result fragment's arguments.
     */
    private Bundle bundle;
    
    /**
     * A Handler built with no Looper binds to the thread that first loads this class, and each
     * message runs there. msg.obj is cast to String before the switch, so every sender must put a
     * String in obj.
     */
    public static Handler paymentHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;

			switch (msg.what) {

			// what 0: the text in obj goes to the log, and the user sees a timeout toast.
			case 0:

				Toast.makeText(instance, "链接超时，请重新链接", Toast.LENGTH_SHORT).show();
				Log.i(TAG, result);
				break;

			

			// what 3: the text in obj is broadcast unchanged as the payment result.
			case 3:
				instance.sendpaymentdata(result);				
				break;
			
			
        		
			case 6:
				// what 6: obj is parsed by tools.getValue into a map, and both "message" and "msg"
				// are read with toString, so the reply must carry both keys.
				Map<String, Object> map_list = tools.getValue(result);
				
				String info = map_list.get("message").toString();
				String tip_info ="";
				try {
					// The msg text's bytes in the platform default encoding are read back as
					// UTF-8; the result becomes the tip handed to the result page.
					tip_info = new String(map_list.get("msg").toString().getBytes(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Codes for a missing field, a repeated order or a completed order are only
				// logged, so the user sees no change and the form stays on screen.
				if ("input_user".equals(info)) {
					Log.i(TAG, "用户名为空");
				}else if ("input_amount".equals(info)) {
					Log.i(TAG, "金额为空");
				}else if ("input_game_id".equals(info)) {
					Log.i(TAG, "gid为空");
				}else if ("input_agent_id".equals(info)) {
					Log.i(TAG, "渠道id为空");
				}else if ("input_pay_type".equals(info)) {
					Log.i(TAG, "支付类型为空");
				}else if ("input_card".equals(info)) {
					Log.i(TAG, "卡号为空");
				}else if ("input_card_password".equals(info)) {
					Log.i(TAG, "密码为空");
				}else if ("input_card_amount".equals(info)) {
					Log.i(TAG, "卡号面额为空");
				}else if ("repeat_orders".equals(info)) {
					Log.i(TAG, "订单重复");
				}else if ("completed_order".equals(info)) {
					Log.i(TAG, "已经完成的订单");
				}else if ("error_orders".equals(info)) {
					// Submission and recharge failures only show a toast and leave the current
					// form in place.
					Toast.makeText(instance, "订单提交失败，请重新提交", Toast.LENGTH_SHORT).show();
				}else if("fail".equals(info)){
					Toast.makeText(instance, "订单充值失败", Toast.LENGTH_SHORT).show();
				}else{
					// 其余返回值：广播结果并切换到结果页
					instance.sendpaymentdata(map_list.get("message").toString());			
					// A screen that the user has already closed gets no result page.
					if (instance.isFinishing()) {
						// This break leaves the whole switch, so the broadcast is still sent but
						// no fragment work follows.
						break;
					}
					// The result fragment reads this same launch bundle as its arguments, now
					// carrying tip_info as well.
					instance.bundle.putString("tip_info", tip_info);
					scrollView.setVisibility(View.GONE);
			        // The pay button is relabelled 关闭 while the hidden scroll view takes the
			        // method buttons out of view.
			        payment_button.setText("关闭");
					ResultFragment result_fragment = new ResultFragment() ;
					result_fragment.setArguments(instance.bundle);
					fragmentTransaction = fragmentManager.beginTransaction();
					 fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,
			                    android.R.anim.slide_out_right);
					// The container id is resolved through the activity's resources, since the
					// static handler has none of its own.
					fragmentTransaction.replace(instance.getResources().getIdentifier("container", "id",instance.getPackageName()),result_fragment);
					// A screen in the background takes the page without its saved state, and shows
					// it when it comes back.
					fragmentTransaction.commitAllowingStateLoss();
				}
				
				
			// Case 6 has no break and falls through to here, which only breaks.
			default:
				break;

			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; with the fullscreen flag the
		// screen shows neither title nor status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getResources().getIdentifier("recharge", "layout", getPackageName()));
		// The statics are set before init, because init commits the first fragment through
		// fragmentManager and the handler later needs instance.
		fragmentManager = getSupportFragmentManager();
		bundle = this.getIntent().getExtras();
		instance = this;
		init();
		
	}

	/**
	 * Resolves each view by name, points the ten listened buttons at onClick, then shows the
	 * Alipay form and marks its button as the starting choice.
	 */
	private void init(){
		alipay = (Button)findViewById(getResources().getIdentifier("alipay", "id", getPackageName()));
		mobile_pay = (Button)findViewById(getResources().getIdentifier("mobile_pay", "id", getPackageName()));
		unicom_pay = (Button)findViewById(getResources().getIdentifier("unicom_pay", "id", getPackageName()));
		// The field is spelled telecom_pey, but the layout id it looks up is telecom_pay.
		telecom_pey = (Button)findViewById(getResources().getIdentifier("telecom_pay", "id", getPackageName()));
		net_pay = (Button)findViewById(getResources().getIdentifier("net_pay", "id", getPackageName()));
		shengda_pay = (Button)findViewById(getResources().getIdentifier("shengda_pay", "id", getPackageName()));
		qq_pay = (Button)findViewById(getResources().getIdentifier("qq_pay", "id", getPackageName()));
		wanmei_pay = (Button)findViewById(getResources().getIdentifier("wanmei_pay", "id", getPackageName()));
	    returnButton = (Button)findViewById(getResources().getIdentifier("preview", "id", getPackageName()));
	    // payment_button gets no listener here; this class only changes its label.
	    payment_button = (Button)findViewById(getResources().getIdentifier("pay_button", "id", getPackageName()));
	    recordsButton = (Button)findViewById(getResources().getIdentifier("records", "id", getPackageName()));
	    scrollView = (ScrollView)findViewById(getResources().getIdentifier("scrollview", "id", getPackageName()));
	    
	    alipay.setOnClickListener(this);
	    mobile_pay.setOnClickListener(this);
	    unicom_pay.setOnClickListener(this);
	    telecom_pey.setOnClickListener(this);
	    net_pay.setOnClickListener(this);
	    shengda_pay.setOnClickListener(this);
	    qq_pay.setOnClickListener(this);
	    wanmei_pay.setOnClickListener(this);
	    returnButton.setOnClickListener(this);
	    recordsButton.setOnClickListener(this);
	    
	    
	    
	     AlipayFragment alipay_fragment = new AlipayFragment();
		 fragmentTransaction = fragmentManager.beginTransaction();
		 fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		 fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), alipay_fragment);
		 fragmentTransaction.commit();
		 payment_button.setText("支付宝支付");
		 // Only the background is changed here, so the default button keeps the layout's text
		 // colour until a tap runs change_background, which also turns it blue.
		 alipay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
		
	}
	@Override
	public void onClick(View v) {
		// Every button but records resets the highlights first, including return, whose id matches
		// no method, so all eight turn plain just before the screen closes.
		if (v.getId()!=getResources().getIdentifier("records", "id", getPackageName())) {
			change_background(v.getId());
		}
	    if (v.getId() == getResources().getIdentifier("alipay", "id", getPackageName())) {
	    	 // change_background has just set the label to 充值; only this branch sets it back to
	    	 // the Alipay text, and the other methods keep 充值.
	    	 payment_button.setText("支付宝支付");
			 AlipayFragment alipay_fragment = new AlipayFragment();
			 fragmentTransaction = fragmentManager.beginTransaction();
			 // Only the Alipay swap is animated; the other methods replace the container with no
			 // animation.
			 fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			 fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), alipay_fragment);
			 fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("mobile_pay", "id", getPackageName())) {
			// Each tap builds a new fragment, so choosing the current method again replaces its
			// form with a fresh one.
			MobileFragment mobile_fragment = new MobileFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), mobile_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("unicom_pay", "id", getPackageName())) {
			UnicomFragment unicom_fragment = new UnicomFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), unicom_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("telecom_pay", "id", getPackageName())) {
			TelecomFragment telecom_fragment = new TelecomFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), telecom_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("net_pay", "id", getPackageName())) {
			NetFragment net_fragment = new NetFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), net_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("shengda_pay", "id", getPackageName())) {
			ShengDaFragment shengda_fragment = new ShengDaFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), shengda_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("qq_pay", "id", getPackageName())) {
			QQFragment qq_fragment = new QQFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), qq_fragment);
			fragmentTransaction.commit();
		} else if (v.getId() == getResources().getIdentifier("wanmei_pay", "id", getPackageName())) {
			WanMeiFragment wanmei_fragment = new WanMeiFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(getResources().getIdentifier("container", "id", getPackageName()), wanmei_fragment);
			fragmentTransaction.commit();
		} else if(v.getId() == getResources().getIdentifier("preview", "id", getPackageName())) {
			finish();	
		}else if(v.getId()==getResources().getIdentifier("records", "id", getPackageName())) {
			Intent intent = new Intent();
			// The launch extras, with any tip_info the handler has added, are copied into the
			// intent for the records screen.
			intent.putExtras(bundle);
			intent.setClass(PaymentActivity.this, Recharge_recordsActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Resets all eight method buttons to the plain background and gray text and the pay label to
	 * 充值, then gives the matching button the clicked background and blue text. For example, the
	 * return button's id matches none of the eight, so every button stays plain.
	 */
	public  void change_background(int id) {
		payment_button.setText("充值");
		alipay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		mobile_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		unicom_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		telecom_pey.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		net_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		shengda_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		qq_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		wanmei_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background", "drawable", getPackageName())));
		alipay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		mobile_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		unicom_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		telecom_pey.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		net_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		shengda_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		qq_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		wanmei_pay.setTextColor(getResources().getColor(getResources().getIdentifier("gray", "color", getPackageName())));
		
		if (id == getResources().getIdentifier("alipay", "id", getPackageName())) {
			alipay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			alipay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("mobile_pay", "id", getPackageName())) {
			mobile_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			mobile_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("unicom_pay", "id", getPackageName())) {
			unicom_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			unicom_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("telecom_pay", "id", getPackageName())) {
			telecom_pey.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			telecom_pey.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("net_pay", "id", getPackageName())) {
			net_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			net_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("shengda_pay", "id", getPackageName())) {
			shengda_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			shengda_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("qq_pay", "id", getPackageName())) {
			qq_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			qq_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		} else if (id == getResources().getIdentifier("wanmei_pay", "id", getPackageName())) {
			wanmei_pay.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("recharge_button_background_click", "drawable", getPackageName())));
			wanmei_pay.setTextColor(getResources().getColor(getResources().getIdentifier("blue", "color", getPackageName())));
		}
	}

	
	/**
	 * The broadcast is restricted to this app's own package, so only receivers inside the app
	 * registered for "com.mimevel.payment" get the result string and the user's uid.
	 */
	public void sendpaymentdata(String flag) {
		// result carries either the raw obj text of a what-3 message or the message code of a
		// what-6 reply.
		Intent myintent = new Intent("com.mimevel.payment");
		myintent.setPackage(getPackageName());
		myintent.putExtra("result", flag);
		// SystemConfig.uid is read when the broadcast is sent, so receivers get whatever value it
		// holds when the result arrives.
		myintent.putExtra("userid", SystemConfig.uid);
		this.sendBroadcast(myintent);
	}

}
