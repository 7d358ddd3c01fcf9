/*
 * Shows a list of other applications. initViews attaches an ItemListAdapter and
 * MoreAppsItemClickListener to the list, and onCreate then starts LoadAppsTask to fill it.
 * emptyView holds the error hint layout and is not attached to the list here.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirito.szrb.R;

/**
 * Activity listing more applications
 */
public class MoreAppsActivity extends BaseTitleActivity {

    private ListView appList;
    ItemListAdapter appAdapter = null;
    View emptyView;

    AdapterView.OnItemClickListener itemClickListener = new MoreAppsItemClickListener(this);

    private void initViews() {
        appList = (ListView) findViewById(R.id.list_apps);
        appAdapter = new ItemListAdapter(this, appList);
        appList.setAdapter(appAdapter);
        appList.setOnItemClickListener(itemClickListener);

        emptyView = findViewById(R.id.layout_error_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        setTitle(R.string.title_more_apps);

        initViews();
        // The task starts only after initViews, since the list and its adapter must already exist.
        new LoadAppsTask(this).execute();
    }
}
