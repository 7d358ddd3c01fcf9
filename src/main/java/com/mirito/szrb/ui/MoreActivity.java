/*
 * A "More" settings screen with rows for Sina Weibo authorization, feedback, drafts, about, logout
 * and more apps, all routed to one MoreMenuClickListener. onCreate initialises ShareSDK and
 * fetches the SinaWeibo platform before building the views, and onDestroy stops the SDK. onResume
 * refreshes the screen's state each time it returns to the front: the logout row appears only when
 * a user id is stored. The forward-to-Sina checkbox is checked only when the "forward_sina"
 * preference is set and the network is available.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.util.StringUtils;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.R;

//更多...分享、注销、版本信息
public class MoreActivity extends BaseTitleActivity {
    final String tag = getClass().getSimpleName();
    private View sinaView;
    private View feedbackView;
    private View draftView;
    private View aboutView;
    private TextView versionText;

    View logoutView;
    CheckBox forwardSinaCheckBox;

    Handler handler;

    PlatformActionListener shareListener = new ShareActionListener(this);


    Platform sharePlatform;

    View.OnClickListener clickListener = new MoreMenuClickListener(this);

    private void initViews() {
        sinaView = findViewById(R.id.auth1Btn);
        feedbackView = findViewById(R.id.feedbackBtn);
        draftView = findViewById(R.id.draftBtn);
        aboutView = findViewById(R.id.aboutBtn);
        logoutView = findViewById(R.id.layout_logout);
        versionText = (TextView) findViewById(R.id.tv_version_text);
        forwardSinaCheckBox = (CheckBox) findViewById(R.id.check_btn_forward_sina);

        sinaView.setOnClickListener(clickListener);
        feedbackView.setOnClickListener(clickListener);
        draftView.setOnClickListener(clickListener);
        aboutView.setOnClickListener(clickListener);
        logoutView.setOnClickListener(clickListener);
        findViewById(R.id.layout_more_apps).setOnClickListener(clickListener);
    }

    /**
     * Any exception while reading the version name is logged, and the text view keeps whatever the
     * layout gave it.
     */
    private void showAppVersion() {
        try {
            String version = MyApplication.getInstance().getVersionName();
            versionText.setText(version);
        } catch (Exception e) {
            Logger.errorWithThrowable(tag, "", e);
        }
    }

    /**
     * Sets the checkbox from the preference alone; onResume runs right after onCreate and applies
     * the stricter rule that also needs the network.
     */
    private void initForwardSina() {
        if (PrefsHelper.getBoolean(this, "forward_sina", false)) {
            forwardSinaCheckBox.setChecked(true);
        } else {
            forwardSinaCheckBox.setChecked(false);
        }
        forwardSinaCheckBox.setOnClickListener(new SinaForwardClickListener(this));
    }

    private void initHandler() {
        handler = new AuthResultHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitle(R.string.more);

        // 初始化分享sdk
        ShareSDK.initSDK(this);
        // initSDK must run before getPlatform, which returns the platform object kept for sharing
        // and authorization.
        sharePlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        initHandler();
        initViews();
        showAppVersion();
        initForwardSina();
    }

    @Override
    protected void onDestroy() {
        // The SDK is stopped before super.onDestroy, pairing with initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isNotEmpty(PrefsHelper.getString(this, "user_id"))) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }
        boolean forwardSina = PrefsHelper.getBoolean(this, "forward_sina", false);
        if (MyApplication.isNetworkAvailable() && forwardSina) {
            forwardSinaCheckBox.setChecked(true);
        } else {
            forwardSinaCheckBox.setChecked(false);
        }
    }
}
