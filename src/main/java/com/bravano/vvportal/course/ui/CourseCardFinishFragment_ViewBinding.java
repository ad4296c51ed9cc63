/*
 * Binds a course card finish fragment to its layout: the constructor looks up the views in the
 * given root, stores five of them in the fragment's fields and attaches click listeners to seven
 * that call the fragment's share, copy-link and close handlers. The seven clickable views are also
 * kept in this object so that unbind can detach them later. Call order is constructor first, then
 * unbind once; a second unbind throws.
 */
package com.bravano.vvportal.course.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravano.vvportal.R;

public class CourseCardFinishFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private CourseCardFinishFragment target;

    /**
     * Kept only so unbind can remove listeners, including the copy-link and close views, which the
     * fragment holds no field for.
     */
    private View view7f090301;
    private View view7f0905d1;
    private View view7f090302;
    private View view7f0905d2;
    private View view7f090300;
    private View view7f0905d0;
    private View view7f0902ff;

    @UiThread
    public CourseCardFinishFragment_ViewBinding(final CourseCardFinishFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the error raised when the id is missing from the
        // layout, so a missing view fails here rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_card_finish_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_course_card_finish_share_wx_friends, "field 'ivWXFriend' and method 'clickWeixinFriend'");
        target.ivWXFriend = view;
        view7f090301 = view;
        // Debouncing filters rapid repeat taps so a handler such as a share action is not fired
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinFriend();
            }
        });
        // The icon and its text label both call the same handler, so either one can be tapped for
        // the same action.
        view = Utils.findRequiredView(source, R.id.tv_course_card_finish_share_wx_friends, "field 'tvWXFriend' and method 'clickWeixinFriend'");
        target.tvWXFriend = view;
        view7f0905d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_card_finish_share_wx_group, "field 'ivWXGroup' and method 'clickWeixinGroup'");
        target.ivWXGroup = view;
        view7f090302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinGroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_card_finish_share_wx_group, "field 'tvWXGroup' and method 'clickWeixinGroup'");
        target.tvWXGroup = view;
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWeixinGroup();
            }
        });
        // Method-only binding: the view gets a listener but is not assigned to any fragment field.
        view = Utils.findRequiredView(source, R.id.iv_course_card_finish_share_copy_link, "method 'clickCopyLink'");
        view7f090300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCopyLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_card_finish_share_copy_link, "method 'clickCopyLink'");
        view7f0905d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCopyLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_card_finish_close, "method 'onCloseClick'");
        view7f0902ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and clearing the field first makes any later unbind call fail with
        // the exception below.
        CourseCardFinishFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the fragment holding no references to the released views.
        target.tvTitle = null;
        target.ivWXFriend = null;
        target.tvWXFriend = null;
        target.ivWXGroup = null;
        target.tvWXGroup = null;

        // Removing each listener drops the anonymous listener's reference to the fragment before
        // the stored view is released.
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f0905d1.setOnClickListener(null);
        view7f0905d1 = null;
        view7f090302.setOnClickListener(null);
        view7f090302 = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
        view7f090300.setOnClickListener(null);
        view7f090300 = null;
        view7f0905d0.setOnClickListener(null);
        view7f0905d0 = null;
        view7f0902ff.setOnClickListener(null);
        view7f0902ff = null;
    }
}
