package com.mirito.szrb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirito.szrb.R;

/**
 * Routes profile taps: the header opens the edit screen, the follows and fans rows their lists.
 */
class OthersInfoClickListener implements View.OnClickListener {
    final OthersInfoActivity activity;

    OthersInfoClickListener(OthersInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays null for other view ids, so those clicks start nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_profile_info:
                intent = new Intent(activity, EditPersonalInfoActivity.class);
                Bundle extra = new Bundle();
                extra.putSerializable("sruser", activity.userInfo);
                // Boolean flag passed to the edit screen under the key "boolean".
                intent.putExtra("boolean", true);
                intent.putExtras(extra);
                break;
            case R.id.tv_profile_follows:
            case R.id.tv_profile_fans:
                // MyFollowActivity shows the fans when "boolean" is true, else the follows.
                intent = new Intent(activity, MyFollowActivity.class);
                intent.putExtra("boolean", v.getId() == R.id.tv_profile_fans);
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
