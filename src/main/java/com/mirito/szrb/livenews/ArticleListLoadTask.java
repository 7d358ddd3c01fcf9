/*
 * Loads the recommended-article list for a paper type and date off the UI thread and shows it in
 * the activity's header pager. doInBackground returns fetchArticleList's result, and onPostExecute
 * hands it to onArticleListLoaded on the UI thread. ActivityHandler starts this task once the page
 * list has arrived.
 */
package com.mirito.szrb.livenews;

import android.os.AsyncTask;
import android.view.View;

import com.ixnelio.framework.log.Logger;

import java.util.List;

class ArticleListLoadTask extends AsyncTask<Void, Void, List> {
    
    final NewsActivity activity;
    
    private String paperType;
    
    private String paperDate;
    
    public ArticleListLoadTask(NewsActivity activity, String paperType, String paperDate) {
        this.activity = activity;
        this.paperType = paperType;
        this.paperDate = paperDate;
    }

    protected List fetchArticleList(Void... params) {
        List list = null;
        try {
            list = LiveNewsFiles.loadRecommendedPages(paperType, paperDate);
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
        }
        return list;
    }

    protected void onArticleListLoaded(List list) {
        // Null (a failed fetch) and empty are handled alike and hide the header. With 3 articles,
        // the indexer shows 3 marks and the first is selected.
        if (list != null && list.size() > 0) {
            activity.articleList = list;
            activity.headerView.setVisibility(View.VISIBLE);
            activity.headerAdapter.setArticles(activity.articleList);
            activity.viewPager.setAdapter(activity.headerAdapter);
            activity.indexerView.initIndicators(activity.articleList.size(), 0);
        } else {
            activity.headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected List doInBackground(Void... params) {
        return fetchArticleList(params);
    }

    @Override
    protected void onPostExecute(List result) {
        onArticleListLoaded(result);
    }
}
