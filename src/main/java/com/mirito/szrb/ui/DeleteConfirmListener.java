/*
 * Handles the confirm button of the delete-theme dialog by starting a DeleteThemeTask for the
 * long-pressed item.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.mirito.szrb.model2.Product;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyThemeItemLongClickListener owner;
    private final Product item;

    DeleteConfirmListener(MyThemeItemLongClickListener owner, Product item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no item at the pressed position, the button does nothing.
        if (item != null) {
            // The product's title is passed to the task as the theme id, together with the
            // activity's user id.
            new DeleteThemeTask(owner.activity, item.getTitle(), owner.activity.userId)
                    .execute(new Void[] {});
        }
    }
}
