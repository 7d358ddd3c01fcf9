/*
 * Newspaper viewer: a ViewPager of page fragments for a chosen date, with a date picker and a
 * popup list of pages. onCreate builds the views and starts LoadDateTask. updatePages attaches
 * pageAdapter, moves to page 0 and shows the first page's name as the title. Touch gestures and a
 * countdown timer toggle titleHidden together with MainActivity's bottom bar. The timer starts in
 * onResume and is cancelled in onPause.
 */
package com.mirito.szrb.ui;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.szrb.R;
import com.mirito.szrb.adapter.PopupListAdapter;
import com.mirito.szrb.model2.AuthCredentials;

import java.util.Calendar;
import java.util.List;

/**
 * 日期+版面内容，左右滑动切换
 */
public class PageLayoutActivity extends FragmentActivity {


    final String tag = getClass().getSimpleName();
    /**
     * initPopup passes this field to PopupListAdapter, so pages should be set before initPopup is
     * called.
     */
    List<AuthCredentials> pages = null;

    /**
     * Static, and reassigned by every initViews.
     */
    static ViewPager viewPager;
    private PageFragmentAdapter pageAdapter = null;
    DatePickerDialog datePicker = null;

    private RelativeLayout emptyLayout;

    private ImageButton backButton;
    TextView dateText;
    TextView titleText;
    ProgressBar progressBar;

    private ImageButton menuButton;
    private RelativeLayout titleBar;

    private static Animation slideDownAnim;
    private static Animation slideUpAnim;

    String selectedDate;
    //记录弹出窗口的page
    int currentPage;
    PopupListAdapter popupAdapter;
    PopupWindow popupWindow;
    private LinearLayout popupView;
    private ListView popupList;

    /**
     * Lets dispatchTouchEvent show or hide the bars only when their state actually changes.
     */
    boolean titleHidden = false;

    DatePickerDialog.OnDateSetListener dateSetListener = new PageLayoutDateSetListener(this);

    /**
     * Runs for 3000 ms with a 1000 ms tick; what it does on tick and finish lives in
     * PageLayoutCountDownTimer.
     */
    CountDownTimer hideTitleTimer = new PageLayoutCountDownTimer(this, 3000, 1000);

    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.layout_title);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OpenNewsClickListener(this));
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_newspaper_empty);

        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);

        Calendar calendar = Calendar.getInstance();
        // The dialog uses getParent() as its context because this activity runs inside the tab
        // group. It opens at today's date, and the month is zero-based as Calendar returns it.
        // Started alone (the paper list's calendar button) it has no parent and uses itself.
        datePicker = new DatePickerDialog(getParent() != null ? getParent() : this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateText = (TextView) findViewById(R.id.tv_date_text);
        dateText.setOnClickListener(new DatePickerClickListener(this));

        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        viewPager = (ViewPager) findViewById(R.id.vp_page);
        // Keeps up to four pages on each side of the current one alive, so nearby pages don't
        // reload when swiped back to.
        viewPager.setOffscreenPageLimit(4);
        progressBar = (ProgressBar) findViewById(R.id.progress_loading_page);
        titleText = (TextView) findViewById(R.id.btn_title);

        menuButton.setOnClickListener(new PageLayoutToggleClickListener(this));
        // The adapter is created here but only attached to the pager in updatePages.
        pageAdapter = new PageFragmentAdapter(this, getSupportFragmentManager());
    }

    final void initPopup() {
        popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_paper_page_list, null);
        popupList = (ListView) popupView.findViewById(R.id.popup_list);
        popupAdapter = new PopupListAdapter(PageLayoutActivity.this, pages);
        popupList.setAdapter(popupAdapter);
        popupWindow = new PopupWindow(this);
        //take up the entire phone
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        popupList.setOnItemClickListener(new PageSelectListener(this));
        titleText.setOnClickListener(new PageLayoutRefreshListener(this));
    }

    /**
     * Both methods go through MainActivity's static bottomBar, so MainActivity.initViews must
     * already have run.
     */
    final void showBars() {
        titleHidden = false;
        MainActivity.showBottomBar();
    }

    final void hideBars() {
        titleHidden = true;
        MainActivity.hideBottomBar();
    }

    /**
     * Left-pads a one-character string with "0": "7" becomes "07"; "12", "" and null come back
     * unchanged.
     */
    public String padZero(String number) {
        if (number != null && number.length() == 1) {
            return "0" + number;
        }
        return number;
    }

    /**
     * Setting the adapter on every call rebuilds the pager; the title changes only when the given
     * list has at least one page.
     */
    void updatePages(List<AuthCredentials> pages) {
        viewPager.setAdapter(pageAdapter);
        currentPage = 0;
        viewPager.setCurrentItem(currentPage);
        if (pages == null || pages.size() == 0) {
        } else {
            AuthCredentials page = pages.get(0);
            titleText.setText(page.getEPageName());
        }
    }

    /**
     * Shows the popup dropped down below the title bar.
     */
    final void showPopup(int x, int y) {
        popupWindow.showAsDropDown(titleBar);
    }

    private float downY = 0;
    private float upY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果上滑过长并且标题是隐藏的话。。那就显示
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                // Example: a press at y=500 and a release at y=420 give 80, more than 60, so an
                // upward swipe shows hidden bars. Any other release, such as a tap, a short move
                // or a downward swipe, hides bars that are showing. Every event still goes on to
                // super, so children keep receiving it.
                if (downY - upY > 60) {
                    if (titleHidden) {
                        showBars();
                    }
                    break;
                }
                if (titleHidden == false) {
                    hideBars();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper);
        setTitle(R.string.title_newspaper);
        initViews();
        new LoadDateTask(this).execute();
    }

    //暂停页面
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled on pause so the timer doesn't fire while the screen is in the background;
        // onResume restarts it from the full 3000 ms.
        hideTitleTimer.cancel();
    }

    //重现打开
    @Override
    protected void onResume() {
        super.onResume();
        hideTitleTimer.start();
    }
}
