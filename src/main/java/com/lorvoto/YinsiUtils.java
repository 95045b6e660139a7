/*
 * Builds the agreement text for the consent screen, turning three fixed phrases into gray,
 * non-underlined links that open web pages through ACTION_VIEW intents. A static activity, set by
 * the consent screen, is the context both for launching those intents and for reading the link
 * colour, so setActivity must be called before getClickableSpan or before any link is tapped.
 */
package com.lorvoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.example.test28.ViewUtils;

public class YinsiUtils {

	/**
	 * Shared by all calls; each Jump method throws a NullPointerException if this is still unset.
	 */
	public static Activity activity;
	public static void setActivity(Activity mActivity){
		activity = mActivity;
	}

	public static void JumpToYinsi(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("http://www.publisher.example/privacy.jsp");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	public static void JumpToYonghuxieyi(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("http://www.publisher.example/serviceagreement.jsp");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	public static void JumpToYingyongquanxianshuoming(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("https://www.publisher.example/permissions");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	public static SpannableString getClickableSpan(Activity activity) {
		// Each phrase searched for below must appear in this string resource, since
		// setSpannableString places spans at the phrase's first occurrence.
		SpannableString spannableString = new SpannableString(ViewUtils.getString(activity,"user_yinsi_content"));
		String yonghuxieyi = "用户协议";
		setSpannableString(spannableString, yonghuxieyi, new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//"用户协议"的点击事件
				JumpToYonghuxieyi();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Runs after the default link styling, replacing its colour with gray and removing
				// the underline.
				ds.setColor(Color.parseColor("#888888"));
				ds.setUnderlineText(false);
			}
		});

		String yinsizhengce = "隐私政策";
		setSpannableString(spannableString, yinsizhengce, new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//"隐私政策"的点击事件
				JumpToYinsi();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#888888"));
				ds.setUnderlineText(false);
			}
		});

		String yingyongquanxianshuoming = "应用权限说明";
		setSpannableString(spannableString, yingyongquanxianshuoming, new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//"应用权限说明"的点击事件
				JumpToYingyongquanxianshuoming();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#888888"));
				ds.setUnderlineText(false);
			}
		});

		return spannableString;
	}

	/**
	 *
	 * @param spannableString SpannableString对象
	 * @param text 需要设置类似超链接的文字
	 * @param clickableSpan ClickableSpan的对象
	 */
	private static void setSpannableString(SpannableString spannableString, String text, ClickableSpan clickableSpan) {
		String xieyi = spannableString.toString();
		// The span widens by one character on each side: a four-character phrase at index 10 gives
		// start 9 and end 15, covering indices 9 to 14; a phrase must therefore sit at index 1 or
		// later, or setSpan rejects the negative start.
		int startIndex = xieyi.indexOf(text)-1;
		int endIndex = text.length() + startIndex+2;
		//设置点击
		spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置颜色
		spannableString.setSpan(new ForegroundColorSpan(ViewUtils.getColor(activity, "blue")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
