package com.mirito.szrb.ui;

/**
 * Holds a start and an end offset.
 */
class PageRange {

  /** The owning activity */
  final ArticleActivity activity;

  public final int startOffset;

  public final int endOffset;

  /**
   * Nothing checks that start is at most end, or that either is non-negative.
   */
  public PageRange(ArticleActivity activity, int start, int end) {
	  this.activity = activity;
	  startOffset = start;
	  endOffset = end;
  }

}
