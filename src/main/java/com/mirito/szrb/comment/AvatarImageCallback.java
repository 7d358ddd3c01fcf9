package com.mirito.szrb.comment;

import android.graphics.drawable.Drawable;

import com.ixnelio.framework.image.DrawableCallback;

/**
 * Puts the loaded drawable into the holder's image view, if the row still shows that url.
 */
class AvatarImageCallback implements DrawableCallback {

    final CommentAdapter2 adapter;
    private final ViewHolder2 holder;
    
    AvatarImageCallback(CommentAdapter2 adapter, ViewHolder2 holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(Drawable drawable, String url) {
        if (url.equals(holder.image.getTag())) {
            holder.image.setImageDrawable(drawable);
        }
    }
}
