/*
 * Consent screen shown before the splash activity. A saved agreement flag read through
 * SharedPreferencesUtils sends returning users straight on; otherwise clickable agreement text and
 * two buttons appear, where accepting saves the flag and moves on and refusing ends the process.
 * Two back presses within two seconds also exit.
 */
package com.lorvoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.MyUtils.SharedPreferencesUtils;
import com.example.test28.ViewUtils;

public class YinsiActivity extends Activity {

	long exitTime = 0;
	private static final String YinsiConfig = "YinSiConfig";
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(ViewUtils.getLayout(this,"yinsi"));
		// Must run before getClickableSpan, whose span setup reads the static activity set here.
		YinsiUtils.setActivity(this);

		//是否同意隐私协议
		//同意过，直接进
		//没同意过，提示
		//点同意，直接进
		//点拒绝，退出
		SharedPreferencesUtils.initSharedPreferences(this);
		boolean hasAgreed = SharedPreferencesUtils.getBooleanDate(YinsiConfig);//是否已同意过
		// startMain finishes the activity, but onCreate still runs on and wires the views below.
		if(hasAgreed) {
			startMain();
		}

		TextView user_yinsi_content = findViewById(ViewUtils.getId(this,"user_yinsi_content"));
		user_yinsi_content.setText(YinsiUtils.getClickableSpan(this));
		//设置超链接可以点击
		user_yinsi_content.setMovementMethod(LinkMovementMethod.getInstance());

		findViewById(ViewUtils.getId(this,"btn_yinsi_no")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.exit(0);
			}
		});

		findViewById(ViewUtils.getId(this,"btn_yinsi_yes")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置配置文件数据true
				SharedPreferencesUtils.setBooleanDate(YinsiConfig,true);
				startMain();

			}
		});
	}

	//开启主界面
	private void startMain() {
		try {
			// The splash class is looked up by name at runtime; if it is absent the stack trace is
			// printed and this screen stays.
			Intent intent = new Intent(this, Class.forName("com.example.ucad.SplashActivity"));
			startActivity(intent);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast; a second press 1500
			// ms later exits, while one 2500 ms later shows the toast again and restarts the
			// window.
			if (System.currentTimeMillis() - exitTime > 2000) {
			 	exitTime = System.currentTimeMillis();
			 	Toast.makeText(getApplicationContext(), "再按一次退出程序",
			 	Toast.LENGTH_SHORT).show();
			}else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
