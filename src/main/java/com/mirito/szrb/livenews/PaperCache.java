/*
 * Holds page lists per paper type in static maps shared across the process. getPaperList returns
 * the stored list itself, so changes NewsActivity makes to it change the cached entry.
 */
package com.mirito.szrb.livenews;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存报纸数据
 */
public class PaperCache {
	
	private static final String TAG = PaperCache.class.getSimpleName();
	
	private static Map mapCache = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Keyed by paper type; each put replaces the earlier list for that type.
	 */
	private static Map paperMap = Collections.synchronizedMap(new LinkedHashMap());
	
	private static Map spareMap = Collections.synchronizedMap(new LinkedHashMap());
	
	public static LiveNewsObservable holder = new LiveNewsObservable();
	
	public static List getPaperList(String type) {
		return (List) paperMap.get(type);
	}
	
	public static void putPaperList(String type, List list) {
		paperMap.put(type, list);
	}
}
