/*
 * Shows one status passed as a serialized Status in the STATUS extra: its text, relative time,
 * counts, an optional picture and an optional reposted status. onCreate finds every view and wires
 * the shared click listener before showStatus runs, since showStatus writes into those views.
 * Images load through ImageLoader callbacks that receive this activity. The handler is created
 * last, after the status is shown.
 */
package com.mirito.szrb.ui.weibo;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelio.framework.image.ImageLoader;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.R;
import com.mirito.szrb.ui.BaseTitleActivity;
import com.mirito.szrb.util.DisplayUtils;
import com.microblog.api.model.Status;

public class WeiboDetailActivity extends BaseTitleActivity {

	final String TAG = getClass().getSimpleName();
	final String tag = TAG;

	private TextView timeView;

	private TextView contentView;

	ImageView imageView;

	private Button repostButton;

	private Button commentButton;

	private RelativeLayout imageContainer;

	Status status = null;

	private TextView repostView;

	private TextView nameView;

	ImageView repostImageView;

	private LinearLayout repostLayout = null;

	private ImageView repostIcon;

	private ImageView commentIcon;

	private ImageView favoriteIcon;

	private TextView extraView;

	private Handler handler = null;

	View.OnClickListener clickListener = new WeiboDetailClickListener(this);

	/**
	 * The picture container and the repost block are only made visible here, never hidden, so they
	 * keep the layout's visibility when the status has no picture or repost.
	 */
	private void showStatus() {
		contentView.setText(status.getText());
		timeView.setText(DisplayUtils.relativeTime(status.getCreatedAt()));
		repostButton.setText(status.getRepostsCount());
		commentButton.setText(status.getCommentsCount());
		// A null or empty middle picture URL skips the image entirely; the thumbnail URL is only
		// logged.
		if (status.getMiddlePic() != null && status.getMiddlePic().length() != 0) {
			Logger.debug(TAG, status.getThumbnailPic() + " Image URL: " + status.getMiddlePic());
			ImageLoader
					.display(status.getMiddlePic(), new WeiboDetailImageCallback(this));
			imageView.setOnClickListener(new ViewImageClickListener(this));
			imageContainer.setVisibility(View.VISIBLE);
		}
		Status reposted = status.getRetweetedStatus();
		if (reposted != null) {
			// The repost text is built as HTML so the author name can be coloured. For author a
			// and text b, the name part 'a: ' is wrapped in a font element with color #0099cc and
			// followed by b, then rendered by Html.fromHtml. A missing user or text drops that
			// part.
			StringBuilder builder = new StringBuilder();
			if (reposted.getUser() != null) {
				String name = reposted.getUser().getName();
				builder.append("<font color=\"#0099cc\">");
				builder.append(name + ": ");
				builder.append("</font>");
			}
			if (reposted.getText() != null) {
				builder.append(reposted.getText());
			}
			repostView.setText(Html.fromHtml(builder.toString()));
			// Only null is checked here, so an empty thumbnail URL still shows the image view and
			// its click listener.
			if (reposted.getThumbnailPic() != null) {
				ImageLoader.display(reposted.getThumbnailPic(),
						new WeiboDetailDrawableCallback(this));
				repostImageView.setVisibility(View.VISIBLE);
				repostImageView.setOnClickListener(new ImageViewClickListener(
						this, reposted));
			}
			repostLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initHandler() {
		handler = new WeiboDetailHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_detail);
		setTitle(R.string.weibo_detail);

		timeView = (TextView) findViewById(R.id.status_date);
		contentView = (TextView) findViewById(R.id.status_content);
		repostButton = (Button) findViewById(R.id.reposts_count);
		commentButton = (Button) findViewById(R.id.comments_count);
		repostIcon = (ImageView) findViewById(R.id.repost_icon);
		commentIcon = (ImageView) findViewById(R.id.comment_icon);
		favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
		imageView = (ImageView) findViewById(R.id.status_image);
		imageContainer = (RelativeLayout) findViewById(R.id.image_container);
		repostLayout = (LinearLayout) findViewById(R.id.reposted_layout);
		repostView = (TextView) findViewById(R.id.status_reposted_content);
		repostImageView = (ImageView) findViewById(R.id.status_reposted_image);
		nameView = (TextView) findViewById(R.id.status_username);
		extraView = (TextView) findViewById(R.id.status_device);
		commentButton.setOnClickListener(clickListener);
		repostButton.setOnClickListener(clickListener);
		repostIcon.setOnClickListener(clickListener);
		commentIcon.setOnClickListener(clickListener);
		favoriteIcon.setOnClickListener(clickListener);

		// getExtras() must be non-null; a null status makes showStatus throw on its first line.
		status = (Status) getIntent().getExtras().getSerializable("STATUS");
		showStatus();
		initHandler();
	}
}
