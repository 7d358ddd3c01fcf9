/*
 * Opens ShowPictureActivity for a tapped thumbnail on the publish screen, passing the image path
 * from the view's tag and expecting a result under the activity's removeRequest code.
 */
package com.mirito.szrb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

//进入图片预览或删除
class ImagePreviewClickListener implements View.OnClickListener {

    private final ImageView imageView;
	final PublishActivity activity;

    ImagePreviewClickListener(PublishActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, ShowPictureActivity.class);
		intent.putExtra("boolean", false);
        // The thumbnail's tag must hold its path, because a null tag throws here.
        intent.putExtra("path", imageView.getTag().toString());
		activity.startActivityForResult(intent, activity.removeRequest);
	}
}
