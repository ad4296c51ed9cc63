package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlexibleViewPager extends ViewPager {

    public interface OnRefreshListener {
        void onLoadLeft();

        void onLoadRight();

        void releaseToRefreshState(boolean isFirst, boolean isLast);

        void pullToRefreshState();
    }

    public FlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshViews(View left, View right) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }
}
