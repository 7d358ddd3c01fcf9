package com.mirito.szrb.ui;

/**
 * Holds start and end exactly as given. Their order is not checked.
 */
class PositionPair {
    
    final ItemDetailActivity activity;

    public final int start;
    public final int end;

    public PositionPair(ItemDetailActivity activity, int s, int e) {
        this.activity = activity;
        start = s;
        end = e;
    }
}
