/*
 * Scrolls the article's scroll view back to its top-left corner when run.
 */
package com.mirito.szrb.ui;

class ScrollToTopRunnable implements Runnable {
    final ArticleActivity activity;

    ScrollToTopRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
