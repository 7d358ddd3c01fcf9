package com.mirito.szrb.ui;

/**
 * The title-bar activity under the name its subclasses use.
 */
public class BaseActivity extends BaseTitleActivity {
}
