/*
 * Hosts the comment tabs and the input box for one target. onCreate wires the input and submit
 * button, reads the "id" and "disabled" extras, and then embeds a CommentActivity for the "Time"
 * list in the container. The radio buttons swap that embedded list for "Hits", or close the
 * screen. SubmitClickListener and SubmitTask read commentInput, progressDialog and targetId from
 * here. Draft text is kept across instance-state save and restore in the "stored_comment"
 * preference, not in the bundle.
 */
package com.mirito.szrb.comment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.TabGroupActivity;

/*
 * -------------------------------- in-app navigation
 * -------------------------------
 */
public class CommentActivityGroup extends TabGroupActivity {

	/**
	 * Holds exactly one embedded comment list view at a time.
	 */
	private FrameLayout container;

	// ------------------------------------------------------------------------
	// 属性变量 properties
	String targetId = null; // 评论对象ID
	/**
	 * Read from the "disabled" extra; it defaults to false. When set, the input and submit button
	 * are disabled.
	 */
	private boolean disabled = false; // 评论是否被禁用

	EditText commentInput;
	ImageButton submitButton;
	ProgressDialog progressDialog;

	// 文本框改变监听
	private TextWatcher textWatcher = new CommentTextWatcher(this);

	// 点击事件监听
	private View.OnClickListener submitListener = new SubmitClickListener(this);

	private void initViews() {
		RadioButton commentLatestButton = (RadioButton) this
				.findViewById(R.id.commentLatest);
		commentLatestButton.setChecked(true);

		commentInput = (EditText) this.findViewById(R.id.commentText);
		commentInput.addTextChangedListener(textWatcher);

		submitButton = (ImageButton) this.findViewById(R.id.commentSubmit);
		submitButton.setOnClickListener(submitListener);

		progressDialog = new ProgressDialog(this);
		// The dialog is built once here and is shown and dismissed by SubmitTask for every
		// submission.
		progressDialog.setMessage(getString(R.string.submitting));
	}

	private void showCommentList(String type) {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("ID", targetId);
		intent.putExtra("TYPE", type);

		// Removing the old views first keeps only the newly chosen list in the container.
		container.removeAllViews();
		container.addView(startTab(type, intent));
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// This screen reads the lower-case "id" key and passes the value to CommentActivity as
			// "ID".
			targetId = extras.getString("id");
			disabled = extras.getBoolean("disabled", false);
		}
	}

	// ------------------------------------------------------------------------
	// app lifecycle

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_tab_layout);

		container = (FrameLayout) findViewById(R.id.commentContainer);
		// initViews must come first, because the enable calls below use the views it looks up.
		// readExtras must come before showCommentList, which passes targetId on.
		initViews();
		readExtras();
		commentInput.setEnabled(!disabled);
		submitButton.setEnabled(!disabled);
		showCommentList("Time");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only a non-empty stored draft replaces the input text; SubmitTask stores "" after a
		// successful post, so nothing is restored then.
		String comment = PrefsHelper.getString(this, "stored_comment");
		if (comment != null && comment.length() != 0) {
			commentInput.setText(comment);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String comment = commentInput.getText().toString();
		// Empty input is not written, so a draft stored earlier stays in place.
		if (comment.length() != 0) {
			PrefsHelper.putString(this, "stored_comment", comment);
		}
	}

	public void radioClick(View v) {
		// The back control is also routed through this handler and closes the screen.
		switch (v.getId()) {
		case R.id.commentBack:
			finish();
			break;
		case R.id.commentLatest:
			showCommentList("Time");
			break;
		case R.id.commentHot:
			showCommentList("Hits");
			break;
		default:
			break;
		}
	}
}
