package com.bravano.vvportal.course.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravano.vvportal.activity.VVPTokenActivity;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseCardActivity extends VVPTokenActivity {
    FlexibleViewPager pager;
    ViewGroup rootView;
    SmartRefreshLayout srl;
    View titleGroup;
    View mPuppet;
    TextView tvSwitch;
    TextView tvTitle;
    ImageView btnFav;
    TextView tvLoadRight;
    TextView tvLoadLeft;
    ImageView btnTurn;
    TextView tvPage;
    RoundRectProgressBar rpb;
    ProgressBar progressBar;
    View tvNoFav;
    GestureViewCourseCard gv;
    int c1;
    int c2;

    void onSwitchPageClick() {
    }

    void onFavClick() {
    }

    void onTurnPageClick() {
    }

    void onReturnClick() {
    }

    public void pressBackBtn() {
    }
}
