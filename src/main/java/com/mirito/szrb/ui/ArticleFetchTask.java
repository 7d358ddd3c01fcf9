package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.mirito.szrb.xml.XmlParseException;
import com.mirito.szrb.model2.ProfileInfo;
import com.mirito.szrb.service.CommentService;

class ArticleFetchTask extends AsyncTask<Void, Void, ProfileInfo> {
  final ArticleActivity activity;

  ArticleFetchTask(ArticleActivity activity){
	  this.activity = activity;
  }
	  
	  @Override
	  protected ProfileInfo doInBackground(Void... params) {
	    ProfileInfo pinfo = null;
	    String articleId = activity.currentArticle.getId();
	    try {
	      // A parse failure is swallowed, so onPostExecute gets null and falls into the zero-count
	      // branch.
	      pinfo = CommentService.getCommentNumber(articleId);
	    } catch (Exception e) {
	      // a failed lookup leaves the result null
	    }
	    return pinfo;
	  }
	  
	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	  }

	  @Override
	  protected void onPostExecute(ProfileInfo result) {
	    super.onPostExecute(result);
	    // The count arrives in the number field. A null result, a null field or "0" shows 0 with
	    // the comment button undimmed. "-1" shows 0 with it dimmed. Any other value is shown as the
	    // count.
	    if (result != null && result.getNumber() != null && "0".equals(result.getNumber()) == false) {
	      if("-1".equals(result.getNumber())){
	        activity.setCommentCount("0");
	        activity.dimCommentButton();
	      } else {
	        activity.setCommentCount(result.getNumber());
	        activity.undimCommentButton();
	      }
	    } else {
	      activity.undimCommentButton();
	      activity.setCommentCount("0");
	    }
	  }
  }
