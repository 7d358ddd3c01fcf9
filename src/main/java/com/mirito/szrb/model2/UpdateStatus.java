package com.mirito.szrb.model2;

/**
 * Update state values; the inline comments give the meaning of each.
 */
public enum UpdateStatus {
	NORMAL, //无更新
	UPDATE, //有新版本
	DISABLE //已经不可用
}
