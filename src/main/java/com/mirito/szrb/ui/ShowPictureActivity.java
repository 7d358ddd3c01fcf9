/*
 * Shows a swipeable gallery of pictures in a ViewPager with a "current / total" counter. onCreate
 * chooses the source: a "paper_img_list" string split on "%%", or else showMessagePictures. That
 * method takes the images from a serialized Product ("srmessage"), unless the "boolean" extra is
 * false; in that case it shows the single "path" image, hides Save and shows Share. Both paths
 * build an ImagePagerAdapter over pictureUrls and hide the loading spinner.
 * ShowPictureClickListener2 and PicturePageChangeListener use the package fields.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowPictureActivity extends Activity {

	private final String TAG = getClass().getSimpleName();

	ViewPager viewPager;
	private ProgressBar progressBar;
	private TextView descView;
	private TextView counterView;
	private Button backButton, saveButton, shareButton;

	/**
	 * Starts as true and is overwritten only in showMessagePictures, from the "boolean" extra.
	 */
	boolean fromMessage = true;

	private Product message;
	TextView pageCountView;
	List pictureUrls = null;
	private ImagePagerAdapter pagerAdapter = null;
	int position;
	String path;
	

	View.OnClickListener clickListener = new ShowPictureClickListener2(this);

	private void showPictureList(String pic_list) {
		pictureUrls = splitPictureList(pic_list);
		pagerAdapter = new ImagePagerAdapter(this, pictureUrls);
		viewPager.setAdapter(pagerAdapter);
		pageCountView.setText("1" + " / " + pictureUrls.size());
		// A missing "position" entry gives 0, the first picture.
		position = getIntent().getExtras().getInt("position");
		viewPager.setCurrentItem(position);
		progressBar.setVisibility(View.GONE);
		descView.setText("查看大图");
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		viewPager
				.setOnPageChangeListener(new PicturePageChangeListener(this));
		progressBar = (ProgressBar) findViewById(R.id.loading);
		descView = (TextView) findViewById(R.id.picture_description);
		pageCountView = (TextView) findViewById(R.id.text_page_count);
		counterView = (TextView) findViewById(R.id.has_viewed_count);
		backButton = (Button) findViewById(R.id.button_picture_back);
		saveButton = (Button) findViewById(R.id.button_save);
		shareButton = (Button) findViewById(R.id.button_share_picture);

		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
	}

	
	private void showMessagePictures() {
		fromMessage = getIntent().getBooleanExtra("boolean", true);
		if (fromMessage == true) {
			Serializable serializable = getIntent().getSerializableExtra(
					"srmessage");
			message = (Product) serializable;
			pictureUrls = message.getImageList();
			pagerAdapter = new ImagePagerAdapter(this, pictureUrls);
			viewPager.setAdapter(pagerAdapter);
			pageCountView.setText("1" + " / " + pictureUrls.size());
			position = getIntent().getExtras().getInt("position");
			viewPager.setCurrentItem(position);
			progressBar.setVisibility(View.GONE);
			descView.setText(message.getCover());
		} else {
			path = getIntent().getStringExtra("path");
			// In the single-image case no position is read, so the pager stays on its only page.
			pictureUrls = new ArrayList();
			pictureUrls.add(path);
			pagerAdapter = new ImagePagerAdapter(this, pictureUrls);
			viewPager.setAdapter(pagerAdapter);
			pageCountView.setText("1" + " / " + pictureUrls.size());
			progressBar.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the Save button's space in the layout.
			saveButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null for a null or empty string. A string containing "%%" becomes a fixed-size list
	 * of its parts, for example "a.jpg%%b.jpg" gives [a.jpg, b.jpg], and split drops trailing
	 * empty parts. Any other string gives a one-element list.
	 */
	public List splitPictureList(String pic_list) {
		List<String> paper_img_list = null;
		if (StringUtils.isNotEmpty(pic_list)) {
			paper_img_list = new ArrayList();
			if (pic_list.contains("%%")) {
				String[] listArray = pic_list.split("%%");
				paper_img_list = Arrays.asList(listArray);
			} else {
				paper_img_list.add(pic_list);
			}
		}
		return paper_img_list;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_show);
		// The views must be found before either display path runs, since both set the pager
		// adapter and the counter text.
		initViews();

		String pic_list = getIntent().getStringExtra("paper_img_list");
		if(StringUtils.isNotEmpty(pic_list)){
			showPictureList(pic_list);
		}else{
			showMessagePictures();
		}

	}

}
