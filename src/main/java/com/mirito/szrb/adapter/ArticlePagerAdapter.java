package com.mirito.szrb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The recommended articles (NewsItem) as pages of picture and title, drawn like the paper's grid
 * cells; a tap opens the article.
 */
public class ArticlePagerAdapter extends PagerAdapter implements View.OnClickListener {

	private final ImageTextAdapter pages;
	private ArticleOpenCallback listener;

	public ArticlePagerAdapter(Context context) {
		pages = new ImageTextAdapter(context);
	}

	public void setOnArticleOpenListener(ArticleOpenCallback listener) {
		this.listener = listener;
	}

	public void setArticles(List articles) {
		pages.setItems(articles);
	}

	@Override
	public int getCount() {
		return pages.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.getView(position, null, container);
		page.setOnClickListener(this);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Only the page on show can be tapped. */
	@Override
	public void onClick(View page) {
		if (listener != null) {
			listener.onArticleOpen(((ViewPager) page.getParent()).getCurrentItem(), pages.getItems());
		}
	}
}
