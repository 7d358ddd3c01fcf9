package com.mirito.szrb.ui;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Puts a loaded image into the row holder that asked for it.
 */
class ImageLoadCallback implements DrawableCallback {
    final ItemListAdapter adapter;

    ImageLoadCallback(ItemListAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    private final ItemViewHolder holder;

    @Override
    public void onLoaded(Drawable drawable, String url) {
        // A recycled row's image view is tagged with its new link, so an older load is dropped.
        if (url.equals(holder.image.getTag())) {
            holder.image.setImageDrawable(drawable);
        }
    }
}
