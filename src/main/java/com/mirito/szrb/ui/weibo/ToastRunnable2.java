/*
 * Shows the message given at construction as a toast and does nothing when it is null.
 * FavoriteToggleThread posts it through runOnUiThread.
 */
package com.mirito.szrb.ui.weibo;

import com.ixnelio.framework.view.Toast2;

class ToastRunnable2 implements Runnable {

    final FavoriteToggleThread owner;

    private final String message;

    ToastRunnable2(FavoriteToggleThread owner, String message) {
        this.owner = owner;
        this.message = message;

    }

    @Override
    public void run() {
        if (message != null) {
            Toast2.show(message);
        }
    }
}
