package com.mirito.szrb.service;

import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.log.Logger;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.model2.UpdateInfo;
import com.mirito.szrb.model2.UpdateStatus;

import java.util.HashMap;

/**
 * Tracks per-type etags in preferences and flips cached UpdateInfo status when the server has
 * something newer.
 */
public class DataCenter {

    private static HashMap statusCache = new HashMap();

    public static DataObservable observable = new DataObservable();

    public static void updateStatus(String typeName, String etag, boolean notify) {
        Logger.debug("DataCenter", "-----------------------updateStatus------------------------");
        String currTag = PrefsHelper.getString(MyApplication.getInstance(), typeName);
        // Etags are compared as strings, so they must sort lexically in time order; the stored tag
        // only ever moves forward.
        if ((currTag != null) && (currTag.compareTo(etag) >= 0)) {
            etag = currTag;
        } else {
            PrefsHelper.putString(MyApplication.getInstance(), typeName, etag);
        }
        UpdateStatus status = UpdateStatus.NORMAL;

        // A newer tag reported by the server marks the type as updatable
        currTag = PrefsHelper.getString(MyApplication.getInstance(), typeName + "server");
        if ((currTag != null) && (currTag.compareTo(etag) > 0)) {
            status = UpdateStatus.UPDATE;
        }
        UpdateInfo tempInfo = (UpdateInfo) statusCache.get(typeName);
        if (tempInfo == null) {
            tempInfo = new UpdateInfo();
            tempInfo.setStatus(UpdateStatus.NORMAL);
            statusCache.put(typeName, tempInfo);
        }
        // Observers hear about it only when the status really changes and the caller asks; a type
        // first seen here starts as NORMAL.
        if (tempInfo.getStatus() != status) {
            tempInfo.setStatus(status);
            if (notify) {
                observable.notifyDataChanged();
            }
        }
    }
}
