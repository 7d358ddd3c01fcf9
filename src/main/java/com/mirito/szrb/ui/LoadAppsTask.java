/*
 * Loads the recommended app list in the background for MoreAppsActivity. The activity's empty view
 * is shown while loading, and the adapter is filled afterwards.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.service.AppRecommendationService;

import java.util.List;

class LoadAppsTask extends AsyncTask<Void, Void, List> {
    final MoreAppsActivity activity;

    LoadAppsTask(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(Void... params) {
        // Stays null when the service throws; the error is logged and the adapter keeps its
        // previous items.
        List result = null;
        try {
            result = AppRecommendationService.getAppRecommendations();
        } catch (Exception ex) {
            Logger.errorWithThrowable(MoreAppsActivity.TAG, "", ex);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        // Hidden whether or not loading succeeded, so a failure leaves no loading view behind.
        activity.emptyView.setVisibility(View.GONE);
        if (result != null) {
            activity.appAdapter.setItems(result);
            activity.appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
