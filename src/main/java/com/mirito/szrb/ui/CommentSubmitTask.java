/*
 * Posts a comment on the current article in the background, tagging it with the location saved in
 * preferences, while the activity's progress dialog is shown. Afterwards it dismisses the dialog
 * and shows a success or failure toast. It clears the input and the stored draft only on success.
 * It then hides the keyboard and the comment bar and starts RelatedArticlesTask for the same
 * article.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.service.CommentService;

class CommentSubmitTask extends AsyncTask<String, Void, Boolean> {
  final ArticleActivity activity;

  CommentSubmitTask(ArticleActivity activity){
	  this.activity = activity;
  }
	  
	  @Override
	  protected Boolean doInBackground(String... params) {
	    boolean result = false;
	    try {
	      String content = params[0];
	      String city = PrefsHelper.getString(activity, "loc_city");
	      String district = PrefsHelper.getString(activity, "loc_district");
	      String longitude = PrefsHelper.getString(activity, "loc_longitude");
	      String latitude = PrefsHelper.getString(activity, "loc_latitude");
	      
	      // If any of the four saved location values is empty, all four are replaced together, so
	      // a partial location is never sent; the coordinates become 0,0 and the location becomes
	      // a fixed fallback string.
	      if(StringUtils.isEmpty(city) 
	          || StringUtils.isEmpty(district)
	          || StringUtils.isEmpty(longitude)
	          || StringUtils.isEmpty(latitude)){
	        city = "\u706B\u661f";
	        district ="";
	        longitude = "0";
	        latitude = "0";
	      }
	      
	      String location = city + district;
	      // A saved value that is not a number makes Double.valueOf throw; the catch below then
	      // logs it and the task reports false, as for any failed upload.
	      double locX = Double.valueOf(longitude);
	      double locY = Double.valueOf(latitude);
	      
	      result = CommentService.uploadTextWithLocation(activity.currentArticle.getId(), 
	                                                     content, 
	                                                     location, 
	                                                     locX, 
	                                                     locY);
	    } catch (Exception e) {
	      Logger.errorWithThrowable("", e.getMessage(), e);
	    }
	    return result;
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    activity.progressDialog.show();
	    TextView view = (TextView) activity.progressDialog.findViewById(android.R.id.message);
	    view.setTextColor(Color.BLACK);
	  }
	  
	  @Override
	  protected void onPostExecute(Boolean result) {
	    super.onPostExecute(result);
	    activity.progressDialog.dismiss();
	    // doInBackground always returns a non-null Boolean, false on any exception.
	    if (result) {
	      activity.commentInput.setText("");
	      PrefsHelper.putString(activity, "stored_comment", "");
	      Toast2.show(activity.getString(R.string.comment_success));
	    } else {
	      Toast2.show(activity.getString(R.string.comment_failure));
	    }
	    
	    // The keyboard is hidden and the comment bar closed whatever the outcome.
	    InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputMgr.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
	    
	    activity.hideCommentBar();
	    
	    // Related articles are reloaded after every submission, successful or not.
	    new RelatedArticlesTask(activity, activity.currentArticle.getId()).execute();
	  }
  }
