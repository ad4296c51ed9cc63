/*
 * Binds the views of the course card screen to fields of the activity, wires four clickable views
 * to its handler methods, and reads two colours from resources. Every lookup is required and
 * throws if its id is missing from the layout, so the constructor must run after the layout is
 * set. unbind reverses the work once: it nulls the activity's view fields and detaches the click
 * listeners from the retained views.
 */
package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bravano.vvportal.R;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;

public class CourseCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is how a second unbind call is detected.
   */
  private CourseCardActivity target;

  /**
   * The four view fields keep the clicked views so unbind can detach their listeners after the
   * activity's own fields are nulled. The return button has no activity field at all, so this is
   * its only reference.
   */
  private View view7f0905d7;

  private View view7f0900c0;

  private View view7f0900c5;

  private View view7f0900c4;

  @UiThread
  public CourseCardActivity_ViewBinding(CourseCardActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCardActivity_ViewBinding(final CourseCardActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_course_card, "field 'pager'", FlexibleViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_course_card, "field 'srl'", SmartRefreshLayout.class);
    target.titleGroup = Utils.findRequiredView(source, R.id.group_course_card_title, "field 'titleGroup'");
    target.mPuppet = Utils.findRequiredView(source, R.id.course_card_puppet, "field 'mPuppet'");
    // Fetched as a plain view first, so one reference serves both the typed field and the
    // listener. The description text names both and appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_course_card_switch_page, "field 'tvSwitch' and method 'onSwitchPageClick'");
    target.tvSwitch = Utils.castView(view, R.id.tv_course_card_switch_page, "field 'tvSwitch'", TextView.class);
    view7f0905d7 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before they reach the
    // activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchPageClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_card_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_course_card_fav, "field 'btnFav' and method 'onFavClick'");
    target.btnFav = Utils.castView(view, R.id.btn_course_card_fav, "field 'btnFav'", ImageView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    target.tvLoadRight = Utils.findRequiredViewAsType(source, R.id.tv_course_card_load_right, "field 'tvLoadRight'", TextView.class);
    target.tvLoadLeft = Utils.findRequiredViewAsType(source, R.id.tv_course_card_load_left, "field 'tvLoadLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_course_card_turn, "field 'btnTurn' and method 'onTurnPageClick'");
    target.btnTurn = Utils.castView(view, R.id.btn_course_card_turn, "field 'btnTurn'", ImageView.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTurnPageClick();
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_course_card_page, "field 'tvPage'", TextView.class);
    target.rpb = Utils.findRequiredViewAsType(source, R.id.pb_course_card, "field 'rpb'", RoundRectProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.course_card_pb, "field 'progressBar'", ProgressBar.class);
    target.tvNoFav = Utils.findRequiredView(source, R.id.tv_card_no_fav, "field 'tvNoFav'");
    target.gv = Utils.findRequiredViewAsType(source, R.id.gesture_course_card, "field 'gv'", GestureViewCourseCard.class);
    // The return button is bound only for its click method, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_course_card_return, "method 'onReturnClick'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnClick();
      }
    });
    // Colours are resolved once, from the source view's context, at bind time.
    Context context = source.getContext();
    target.cardColor = ContextCompat.getColor(context, R.color.c_f3f3f3);
    target.titleColor = ContextCompat.getColor(context, R.color.common_title_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCardActivity target = this.target;
    // Fails fast on a second call instead of dereferencing view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.rootView = null;
    target.srl = null;
    target.titleGroup = null;
    target.mPuppet = null;
    target.tvSwitch = null;
    target.tvTitle = null;
    target.btnFav = null;
    target.tvLoadRight = null;
    target.tvLoadLeft = null;
    target.btnTurn = null;
    target.tvPage = null;
    target.rpb = null;
    target.progressBar = null;
    target.tvNoFav = null;
    target.gv = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    view7f0905d7.setOnClickListener(null);
    view7f0905d7 = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
