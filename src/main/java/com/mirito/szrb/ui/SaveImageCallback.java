package com.mirito.szrb.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixnelio.framework.cache.CacheKeys;
import com.ixnelio.framework.image.DrawableCallback;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;

/**
 * Writes the loaded bitmap into the media store, then asks the media scanner to scan the external
 * storage root.
 */
class SaveImageCallback implements DrawableCallback {
	
	final ShowPictureClickListener2 owner;
	
	SaveImageCallback(ShowPictureClickListener2 owner, ContentResolver cr, String path) {
		this.owner = owner;
		this.resolver = cr;
		this.path = path;
	}
	
	private final ContentResolver resolver;
	private final String path;

	@Override
	public void onLoaded(Drawable drawable, String url) {
		// Assumes the loaded drawable is a BitmapDrawable; any other type throws
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
	    // The title is the cache key of the source path; the description is empty.
	    MediaStore.Images.Media.insertImage(resolver, bitmap, CacheKeys.keyOf(path), ""); 
	    // ask the media scanner to pick up the saved image
	    owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
	    		Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	    Toast2.show(R.string.image_saved);	    
	}

}
