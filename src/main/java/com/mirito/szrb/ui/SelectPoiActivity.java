/*
 * Lists search results around a position and lets the user pick one. onCreate reads the position
 * from the "lat1E6"/"lon1E6" integer extras and builds the list with a DistanceAdapter given that
 * position. It then starts PoiSearchTask around the same point. The task, the item listener and
 * the OK/Cancel listener reach the views and poiList through the package fields.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mirito.szrb.R;
import com.mirito.szrb.adapter.DistanceAdapter;

import java.util.List;

public class SelectPoiActivity extends Activity {

	public static final String TAG = SelectPoiActivity.class.getSimpleName();

	EditText searchEdit;
	private Button okButton;
	private Button cancelButton;
	private ListView listView;
	ProgressBar progressBar;

	DistanceAdapter poiAdapter;

	int latE6, lonE6;

	List poiList;

	View.OnClickListener buttonClickListener = new SelectPoiActionListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SelectPoiItemClickListener(
			this);

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.edittext_poi);
		okButton = (Button) findViewById(R.id.button_poi_ok);
		cancelButton = (Button) findViewById(R.id.button_poi_cancel);
		listView = (ListView) findViewById(R.id.list_poi);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_poi);

		poiAdapter = new DistanceAdapter(this);
		// The adapter gets the position before any results exist. Missing extras leave both values
		// at 0.
		poiAdapter.setUserLatitude(latE6);
		poiAdapter.setUserLongitude(lonE6);
		
		listView.setAdapter(poiAdapter);

		listView.setOnItemClickListener(itemClickListener);
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_select_poi);

		// The coordinates are read before initViews, which passes them to the adapter.
		latE6 = this.getIntent().getIntExtra("lat1E6", 0);
		lonE6 = this.getIntent().getIntExtra("lon1E6", 0);

		initViews();

		PoiSearchTask searchTask = new PoiSearchTask(this, latE6, lonE6);
		searchTask.execute();
	}
}
