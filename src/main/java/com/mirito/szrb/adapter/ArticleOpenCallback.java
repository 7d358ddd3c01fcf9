package com.mirito.szrb.adapter;

import java.util.List;

/**
 * Told when an article of a list is tapped.
 */
public interface ArticleOpenCallback {
	void onArticleOpen(int position, List dataList);
}
