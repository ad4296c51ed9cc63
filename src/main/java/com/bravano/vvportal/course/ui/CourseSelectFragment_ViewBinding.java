/*
 * Connects a CourseSelectFragment to the views of its inflated layout. The constructor looks up
 * each view by id, stores it in the fragment's fields, and attaches click listeners that call
 * onLeftClick, onRightClick or onOptClick. It also reads the pager padding from a dimension
 * resource. The constructor must run before the fragment touches any of these fields, and unbind
 * undoes every step once.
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
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;

public class CourseSelectFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Setting it to null marks the bindings as cleared, so
     * a second unbind call throws.
     */
    private CourseSelectFragment target;

    /**
     * These five clickable views are kept only so unbind can remove the listeners it attached.
     */
    private View view7f0902ad;
    private View view7f0902ae;
    private View view7f0905eb;
    private View view7f0905f0;
    private View view7f0900ce;

    @UiThread
    public CourseSelectFragment_ViewBinding(CourseSelectFragment target, View source) {
        this.target = target;

        View view;
        // In ButterKnife, findRequiredView and findRequiredViewAsType throw an exception if the id
        // is missing from the layout or the view has the wrong type, so a layout change breaks
        // binding at once rather than leaving a null field.
        target.stb = Utils.findRequiredViewAsType(source, R.id.stb_course_select, "field 'stb'", SuperTitleBar.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_course_select, "field 'rootView'");
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb_course_select, "field 'pb'", RoundRectProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_course_select_progress, "field 'tvProgress'", TextView.class);
        target.pbLoading = Utils.findRequiredView(source, R.id.course_select_pb, "field 'pbLoading'");
        view = Utils.findRequiredView(source, R.id.ic_course_select_left, "field 'ivLeft' and method 'onLeftClick'");
        target.ivLeft = view;
        view7f0902ad = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_course_select_right, "field 'ivRight' and method 'onRightClick'");
        target.ivRight = view;
        view7f0902ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        // The left text and the left icon both call onLeftClick, so either one triggers the same
        // action. The same holds on the right side.
        view = Utils.findRequiredView(source, R.id.tv_course_select_left, "field 'tvLeft' and method 'onLeftClick'");
        // castView checks that the view found earlier is a TextView before storing it, because the
        // plain lookup on the line above is untyped.
        target.tvLeft = Utils.castView(view, R.id.tv_course_select_left, "field 'tvLeft'", TextView.class);
        view7f0905eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_select_right, "field 'tvRight' and method 'onRightClick'");
        target.tvRight = Utils.castView(view, R.id.tv_course_select_right, "field 'tvRight'", TextView.class);
        view7f0905f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.pager = Utils.findRequiredViewAsType(source, R.id.vp_course_select, "field 'pager'", FlexibleViewPager.class);
        target.loadLeft = Utils.findRequiredView(source, R.id.group_course_select_load_left, "field 'loadLeft'");
        target.loadRight = Utils.findRequiredView(source, R.id.group_course_select_load_right, "field 'loadRight'");
        target.tvLoadLeft = Utils.findRequiredViewAsType(source, R.id.tv_course_select_load_left, "field 'tvLoadLeft'", TextView.class);
        target.tvLoadRight = Utils.findRequiredViewAsType(source, R.id.tv_course_select_load_right, "field 'tvLoadRight'", TextView.class);
        target.mPuppet = Utils.findRequiredView(source, R.id.course_card_puppet, "field 'mPuppet'");
        // The option button is bound only to a method. No fragment field receives it, so this
        // field is its only reference.
        view = Utils.findRequiredView(source, R.id.btn_course_select_opt, "method 'onOptClick'");
        view7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOptClick();
            }
        });

        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        target.pagerPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.course_select_page_margin);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseSelectFragment target = this.target;
        // Reading the target into a local and clearing the field first means a repeated unbind
        // fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stb = null;
        target.rootView = null;
        target.pb = null;
        target.tvProgress = null;
        target.pbLoading = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.pager = null;
        target.loadLeft = null;
        target.loadRight = null;
        target.tvLoadLeft = null;
        target.tvLoadRight = null;
        target.mPuppet = null;

        // Removing each listener drops the anonymous listener's reference to the fragment before
        // the view references are released.
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
        view7f0902ae.setOnClickListener(null);
        view7f0902ae = null;
        view7f0905eb.setOnClickListener(null);
        view7f0905eb = null;
        view7f0905f0.setOnClickListener(null);
        view7f0905f0 = null;
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
    }
}
