package com.mirito.szrb.ui;

/**
 * Holds one share menu row: the label's string resource and the icon's drawable resource.
 */
class PositionPair {
    
    final ItemDetailActivity activity;

    public final int labelRes;
    public final int iconRes;

    public PositionPair(ItemDetailActivity activity, int labelRes, int iconRes) {
        this.activity = activity;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
