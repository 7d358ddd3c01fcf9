/*
 * Keeps drafts as one list stored under the key file_draft, re-reading it on every call so the
 * static field only mirrors the last read.
 */
package com.mirito.szrb.service;

import android.content.Context;

import com.ixnelio.framework.util.ObjectStore;
import com.mirito.szrb.model2.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class DraftStorage {

    private static List drafts;

    public static void removeDraft(Context context, int position) {
        drafts = (List) ObjectStore.read(context, "file_draft");
        if (drafts != null) {
            // Out-of-range positions leave the list untouched, but it is still written back.
            if (drafts.size() > position) {
                drafts.remove(position);
            }
            ObjectStore.write(context, drafts, "file_draft");
        }
    }

    public static void saveDraft(Context context, PageInfo info) {
        drafts = (List) ObjectStore.read(context, "file_draft");
        if (drafts == null) {
            drafts = new ArrayList();
        }
        // Starting from 11 drafts, the oldest is removed and the new one added, so the list stays
        // at 11.
        if (drafts.size() > 10) {
            drafts.remove(0);
        }
        drafts.add(info);
        ObjectStore.write(context, drafts, "file_draft");
    }
}
