/*
 * Handles the choice made in the draft long-press dialog. Option 0 removes the draft at the
 * captured position through DraftStorage, and option 1 deletes the whole "file_draft" store.
 * Either way it reloads drafts from that store and calls updateView.
 */
package com.mirito.szrb.ui;

import android.content.DialogInterface;

import com.ixnelio.framework.util.ObjectStore;
import com.mirito.szrb.service.DraftStorage;

import java.util.List;

class DraftDeleteDialogListener implements DialogInterface.OnClickListener {
	

	final DraftItemLongClickListener parentListener;
	
	private final int position;

	DraftDeleteDialogListener(DraftItemLongClickListener parentListener, int position){
		this.parentListener = parentListener;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0://delete this draft
			DraftStorage.removeDraft(parentListener.activity, position);
			// The store is re-read after the removal, so the activity's list matches what was
			// saved.
			parentListener.activity.drafts = (List) ObjectStore.read(
					parentListener.activity, "file_draft");
			parentListener.activity.updateView();
			break;
		case 1://delete all drafts
			ObjectStore.delete(parentListener.activity, "file_draft");
			parentListener.activity.drafts = (List) ObjectStore.read(
					parentListener.activity, "file_draft");
			parentListener.activity.updateView();
			break;
		}
	}
}
