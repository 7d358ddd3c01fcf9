package com.mirito.szrb.ui;

/**
 * Holds one share menu row: the label's string resource and the icon's drawable resource.
 */
class PageRange {

  /** The owning activity */
  final ArticleActivity activity;

  public final int labelRes;

  public final int iconRes;

  /**
   * Nothing checks that either is a valid resource id.
   */
  public PageRange(ArticleActivity activity, int labelRes, int iconRes) {
	  this.activity = activity;
	  this.labelRes = labelRes;
	  this.iconRes = iconRes;
  }

}
