package com.ixnelio.framework.ui;

import java.io.Serializable;

/**
 * 控制按钮显示模式
 */
public enum BrowserMode implements Serializable
{
    /**
     * 显示关闭按钮
     */
    MODE_CLOSE,
    /**
     * 显示分享按钮
     */
    MODE_SHARE
}
