/*
 * Builds one zoomable picture page per list entry for a ViewPager. instantiateItem inflates the
 * page and attaches an ImageTouchListener. It fills the image through the shared ImageLoader when
 * the activity's fromMessage flag is set, or else by decoding a local file. The page view itself
 * serves as the pager's key object, added to and removed from the container directly. The context
 * must be a ShowPictureActivity, since instantiateItem casts it.
 */
package com.mirito.szrb.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirito.szrb.R;
import com.mirito.szrb.util.BitmapUtil;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;
import com.polites.android.GestureImageView;

import java.io.File;
import java.util.List;

/**
 * 图片查看适配器
 */
class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

	public ImagePagerAdapter(Context context, List list) {
		this.items = list;
		this.context = context;
	}

	private List items = null;
	private Context context = null;
	
	@Override
    public Object instantiateItem(ViewGroup container, int position){ 
    	View layout = LayoutInflater.from(context).inflate(R.layout.show_picture_item_layout, null);
    	final GestureImageView imageView = (GestureImageView) layout.findViewById(R.id.picturelayoutImageView);
    	imageView.setOnTouchListener(new ImageTouchListener(this, imageView));
    	TextView txtView = (TextView) layout.findViewById(R.id.pictureLayoutText);
		txtView.setVisibility(View.GONE);
		
		final ProgressBar pb = (ProgressBar) layout.findViewById(R.id.picturelayoutProgressBar);
    	// A null entry yields a page with its progress bar still showing and no image.
    	if(items.get(position) != null){
    		String filePath = (String) items.get(position);
    		// The loader branch uses the encoded form of the entry, while the other branch treats
    		// the raw entry as a file path.
    		String fileName = CacheUtils.encodeToPort18013(filePath);
    		
    		if(((ShowPictureActivity) context).fromMessage) {
    			ImageLoader.getInstance().displayImage(fileName, imageView, new ImageLoadListener(this, pb));
    		} else {
    			final File file = new File(filePath);
            	// A missing file leaves the page blank with its progress bar still showing.
            	if(file.exists()) {
            		Bitmap image = DisplayUtils.rotateBitmap(BitmapUtil.decodeFile(filePath, 400.0F), file.getAbsolutePath());
            		imageView.setImageBitmap(image);
            		pb.setVisibility(View.GONE);
            	}
    		}
    		
    	}
    	
        container.addView(layout); 
        return layout;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return items != null?items.size():0;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object){ 
    	container.removeView((View)object);
    }
	
	@Override
    public boolean isViewFromObject(View arg0, Object arg1) {
		// This works because instantiateItem returns the page view itself as the key.
		return (arg0 == arg1);
	}
}
