/*
 * Fetches banner messages off the main thread and shows them as one marquee line in the home
 * header. doInBackground calls SocialService.getAlertMessages and turns any exception into null.
 * onPostExecute puts a marker word before each message, then covers every marker with a star
 * ImageSpan. A null or empty result hides the header instead.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.service.SocialService;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoadBannerTask extends AsyncTask<Void, Void, List>{
	
	final HomeActivity2 activity;
	
	LoadBannerTask(HomeActivity2 a) {
		activity = a;
	}

	protected List loadBanners(Void... params) {
		List result = null;
		try {
			result = SocialService.getAlertMessages();
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.tag, "", e);
		}
		return result;
	}
	
	protected void showBanners(List result) {
		super.onPostExecute(result);
		if (result != null && result.size() != 0) {
			activity.headerLayout.setVisibility(View.VISIBLE);
			// Example: messages A and B give "ImgSpanAnd" + A + spacing + "ImgSpanAnd" + B, so
			// each message is preceded by exactly one marker and gets one star.
			String str = "ImgSpanAnd";
			for (int i = 0; i < result.size(); i++) {
				if (i != result.size() - 1){
					str += (String)result.get(i) + "　　　ImgSpanAnd";
				} else {
					str += (String)result.get(i);
				}
			}
			SpannableStringBuilder spannableText = new SpannableStringBuilder(str);
			// Each match range gets its own ImageSpan, so the marker is drawn as the star image
			// rather than as letters.
			Pattern pattern = Pattern.compile("ImgSpanAnd");
			Matcher matcher = pattern.matcher(str);
			while (matcher.find()) {
				ImageSpan imageSpan = new ImageSpan(activity, R.drawable.star);
				spannableText.setSpan(imageSpan, matcher.start(), matcher.end(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			activity.marqueeText.setText(spannableText);
		} else {
			activity.headerLayout.setVisibility(View.GONE);
		}
	}
	
	protected List doInBackground(Void... params) {
		return loadBanners(params);
	}
	
	protected void onPostExecute(List result) {
		showBanners(result);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
