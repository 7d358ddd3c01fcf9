package com.ixnelio.framework.view;

/** OnRefreshListener 的另一个名字 */
public interface RefreshListener extends OnRefreshListener {
}
