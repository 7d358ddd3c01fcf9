/*
 * One screen serves both the followed-users list and the fans list, chosen by the boolean intent
 * extra named "boolean". The extra defaults to false, which means followed users. onCreate sets
 * the matching title and starts LoadFollowsTask with that flag; followAdapter is not assigned
 * here.
 */
package com.mirito.szrb.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.mirito.szrb.R;
import com.mirito.szrb.adapter.FollowAdapter;

/**
 * 显示用户关注的用户列表或用户的粉丝列表；通过一个Activity实现
 */
public class MyFollowActivity extends BaseTitleActivity {

    final String tag = getClass().getSimpleName();

    ListView followList;//ListView控件
    FollowAdapter followAdapter;//列表的数据适配器
    String pageId = "0";//数据起始页的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前活动使用的布局文件
        setContentView(R.layout.activity_my_follow);

        //初始化列表控件
        followList = (ListView) findViewById(R.id.list_followers);

        //判断显示粉丝列表还是关注列表
        boolean isFans = getIntent().getBooleanExtra("boolean", false);
        if (isFans) {
            setTitle(R.string.title_theme_fans);
        } else {
            setTitle(R.string.title_theme_follower);
        }

        //直接在程序中调用异步任务
        new LoadFollowsTask(this, isFans).execute();
    }
}
