/*
 * A long press on a theme opens a dialog asking whether to delete it. The confirm button starts
 * the deletion through DeleteConfirmListener; the cancel button only closes the dialog.
 */
package com.mirito.szrb.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mirito.szrb.model2.Product;

class MyThemeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyThemeActivity activity;

    MyThemeItemLongClickListener(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Product product = (Product) parent.getItemAtPosition(position);
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除这个主题?").setPositiveButton(
                "确定", new DeleteConfirmListener(this, product)).setNegativeButton("取消",
                new DeleteCancelListener2(this)).show();
        // Returning true consumes the long press, so the item's normal click does not fire as
        // well.
        return true;
    }
}
