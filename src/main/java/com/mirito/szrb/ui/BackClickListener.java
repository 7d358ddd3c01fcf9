/*
 * Closes the owning activity when the view with id left_button is clicked; clicks from any other
 * view id are ignored, so the listener does nothing if attached elsewhere.
 */
package com.mirito.szrb.ui;

import android.view.View;

import com.mirito.szrb.R;

/**
 * Back button click listener
 *
 */
class BackClickListener implements View.OnClickListener {
  final BaseTitleActivity activity;
  BackClickListener(BaseTitleActivity activity){
	  this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_button:
        activity.finish();
        break;
      default:
        break;
    }
  }
}
