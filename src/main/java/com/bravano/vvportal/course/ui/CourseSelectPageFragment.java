/*
 * Shows one page of a course selector: a cover image, a large first-lesson button and up to three
 * smaller lesson slots, all taken from one course menu node. Arguments supply the page position,
 * the node and a book id. The view then loads the full Book from two local databases on an IO
 * thread and, back on the main thread, fills the slots and works out the first lesson's state
 * (NEW, WIP, OVER, BUY or LOGIN). Every lesson click goes through clickBtnOpenCardAct, which opens
 * payment, login, an exam, or posts an event for the card activity. EventBus events update stored
 * progress records or trigger a reload after payment or login.
 */
package com.bravano.vvportal.course.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPBaseFragment;
import com.bravano.vvportal.activity.VVPTokenActivity;
import com.bravano.vvportal.alipay.PaySuccessEvent;
import com.bravano.vvportal.course.CourseCardWorker;
import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.course.event.OnCourseCardActFinish;
import com.bravano.vvportal.course.event.OpenCardActEvent;
import com.bravano.vvportal.customview.CircleProgressBar;
import com.bravano.vvportal.database.dao.bookshelf.BookStoreAndSetDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.dimension.DimensionTool;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.helper.UIHelper;
import com.bravano.vvportal.helper.ViewHelper;
import com.bravano.vvportal.image.ImageUtil;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.multimedia.event.LoginNotifyEvent;
import com.bravano.vvportal.util.UITool;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSelectPageFragment extends VVPBaseFragment {
    /**
     * These are keys for the argument bundle written in newInstance and read in onCreate.
     */
    private static final String KEY_POS = "1";
    private static final String KEY_NODE = "2";
    private static final String KEY_BOOK = "3";

    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;

    /**
     * Holds the state of the first lesson only. clickBtnOpenCardAct checks it for every slot, so
     * BUY or LOGIN also blocks lessons 2 to 4.
     */
    public LessonState lessonState;

    private int pos;
    private int bookId;

    /**
     * Stays null until the background load finds the book. It also stays null if the lookup fails,
     * and then nothing below the cover is filled.
     */
    @Nullable
    private Book book;

    private CourseMenu courseMenu;

    /**
     * These hold children 0 to 3 of courseMenu. A slot stays null when the node has fewer
     * children, and setLessonButton does not reset them on a reload.
     */
    private CourseMenu lesson1;
    private CourseMenu lesson2;
    private CourseMenu lesson3;
    private CourseMenu lesson4;

    private VVPTokenActivity mActivity;

    // 动画角度
    public final static float degrees = 7.5f;

    @BindColor(R.color.course_red)
    int buyColor;
    @BindColor(R.color.course_blue)
    int defColor;

    // 封面图
    @BindView(R.id.iv_course_select_page)
    ImageView ivCover;
    @BindView(R.id.cpb_course_select_lesson)
    CircleProgressBar cpb;

    @BindDimen(R.dimen.course_cpb_translate_y)
    int cpbTranslate;

    @BindView(R.id.root_course_select_page)
    View rootView;
    @BindView(R.id.group_course_select_cpb)
    View groupCPB;

    @BindView(R.id.ic_course_select_1)
    View ivFirst;
    @BindView(R.id.tv_course_select_1)
    TextView tvFirst;
    @BindView(R.id.tv_course_select_2)
    TextView tvLesson2;
    @BindView(R.id.ic_course_select_2)
    ImageView ivLesson2;
    @BindView(R.id.tv_course_select_3)
    TextView tvLesson3;
    @BindView(R.id.ic_course_select_3)
    ImageView ivLesson3;
    @BindView(R.id.tv_course_select_4)
    TextView tvLesson4;
    @BindView(R.id.ic_course_select_4)
    ImageView ivLesson4;
    @BindView(R.id.tv_course_select_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.bl_course_select)
    View bl;

    /**
     * Only book.id goes into the arguments, so book must be non-null. The full Book is read again
     * from the database in getLocalBookData.
     */
    public static CourseSelectPageFragment newInstance(int pos, CourseMenu courseMenu, Book book) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POS, pos);
        bundle.putSerializable(KEY_NODE, courseMenu);
        bundle.putInt(KEY_BOOK, book.id);
        CourseSelectPageFragment f = new CourseSelectPageFragment();
        f.setArguments(bundle);
        return f;
    }

    public enum LessonState {
        NEW,//未学习
        WIP,//学习中
        OVER,//已学完
        BUY,//尚未购买
        LOGIN//尚未登录
    }

    @Override
    protected void onAttachContext(Context context) {
        // The host activity must be a VVPTokenActivity, or this cast throws. Its payment and login
        // dialogs are used on clicks.
        mActivity = (VVPTokenActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pos and bookId stay 0 and courseMenu stays null, and then setViews
        // loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt(KEY_POS);
            courseMenu = (CourseMenu) bundle.getSerializable(KEY_NODE);
            bookId = bundle.getInt(KEY_BOOK);
        }
    }

    @Override
    public void onDestroyView() {
        // Steps run in reverse order of setup. Unregistering first stops events from starting new
        // loads. Clearing disposes any load still running, so its callback cannot touch views that
        // unbind is about to null.
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Nullable
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_select_page, container, false);
        // Binding has to come before setViews, since the load callbacks write to these views.
        unbinder = ButterKnife.bind(this, v);
        // A new container is created for each view, because onDestroyView clears the previous one.
        compositeDisposable = new CompositeDisposable();

        // 增加触摸事件拦截
        v.setOnTouchListener((view, motionEvent) -> true);

        setViews();
        // Registration happens after binding, so event handlers always find the views in place.
        EventBus.getDefault().register(this);
        return v;
    }

    private void setViews() {
        if (courseMenu != null) {
            getLocalBookData();
        }
    }

    private void getLocalBookData() {
        compositeDisposable.add(
                Completable.create(emitter -> {
                    ViewerDBMP viewerDBMP = ViewerDBM.getInstance().openDatabase();
                    BookshelfDBMP bookshelfDBMP = BookshelfDBM.getInstance().openDatabase();

                    try {
                        // book is written on the IO thread and read in the main-thread callback
                        // below, after observeOn.
                        book = BookStoreAndSetDAO.getInstance().getMyBookForViewer(bookshelfDBMP, viewerDBMP, bookId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ViewerDBM.getInstance().closeDatabase();
                        BookshelfDBM.getInstance().closeDatabase();
                    }

                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            if (book != null) {
                                onGetLocalBookData();
                            }
                        }, LogTool::error)
        );
    }

    private void onGetLocalBookData() {
        setLessonButton();

        // The cover URL is built from the book's type and identifiers plus this node's cover. The
        // default lesson image is shown until it loads or if it fails.
        String url = ImageUtil.getBookCoverUrlT3(book.type, book.companyIdentifier, book.identifier, courseMenu.nodeCover);
        ImageUtil.loadImageWithUrl(R.mipmap.ic_course_lesson_def, this, ivCover, url);

        ViewHelper.setViewElevation(rootView);
        ViewHelper.setViewElevation(groupCPB, 5);
    }

    private void setLessonButton() {
        // courseMenu.children must be non-null here. Only its size decides the layout below.
        int size = courseMenu.children.size();

        if (size == 0) {
            tvLessonName.setText("");
        } else {
            tvLessonName.setText(courseMenu.menuNodeName);
        }

        // bl is shown only when there are at least two children. It becomes INVISIBLE rather than
        // GONE, so it keeps its space.
        if (size <= 1) {
            bl.setVisibility(View.INVISIBLE);
        } else {
            bl.setVisibility(View.VISIBLE);
        }

        // Slots 2 to 4 are hidden first, so only those the switch turns back on are visible, even
        // on a reload.
        lesson2Visible(View.GONE);
        lesson3Visible(View.GONE);
        lesson4Visible(View.GONE);

        // The cases fall through on purpose. With size 3, case 3 assigns and shows lesson3, then
        // lesson2, then lesson1, while lesson4 stays GONE. Size 4 or more enters at default, so
        // with 6 children only the first four are used. Size 0 makes the first slot INVISIBLE,
        // keeping the layout in place.
        switch (size) {
            case 0:
                lesson1Visible(View.INVISIBLE);
                lesson2Visible(View.GONE);
                lesson3Visible(View.GONE);
                lesson4Visible(View.GONE);
                break;

            default:
                lesson4 = courseMenu.children.get(3);
                lesson4Visible(View.VISIBLE);
            case 3:
                lesson3 = courseMenu.children.get(2);
                lesson3Visible(View.VISIBLE);
            case 2:
                lesson2 = courseMenu.children.get(1);
                lesson2Visible(View.VISIBLE);
            case 1:
                lesson1 = courseMenu.children.get(0);
                lesson1Visible(View.VISIBLE);
                break;
        }

        // lesson1 is null only when the node has never had a child, so the state and the first
        // button are skipped.
        if (lesson1 != null) {
            lessonState = setFLS();
            setFirstView();
        }

        // This must run after the visibility changes above, since setBotLessonView fills only
        // slots that are now VISIBLE.
        setBotLessonView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCCAFinish(OnCourseCardActFinish event) {
        // Only events for this page, with a record and a real lesson position (1 to 4), are
        // applied. Only lesson 1 recomputes its state and redraws, because slots 2 to 4 show no
        // progress.
        if (event.selectPagePosition == pos && event.record != null && event.lessonPosition != -1) {
            if (event.lessonPosition == 1) {
                lesson1.lesson.cardRecord = event.record;

                lessonState = setFLS();

                setFirstView();
            } else if (event.lessonPosition == 2) {
                lesson2.lesson.cardRecord = event.record;
            } else if (event.lessonPosition == 3) {
                lesson3.lesson.cardRecord = event.record;
            } else if (event.lessonPosition == 4) {
                lesson4.lesson.cardRecord = event.record;
            }
        }
    }

    private void setBotLessonView() {
        // Each slot is filled only if it is visible and its node carries a Lesson.
        if (ivLesson2.getVisibility() == View.VISIBLE && lesson2 != null && lesson2.lesson != null) {
            ImageUtil.loadImageWithUrl(getDefId(lesson2.lesson), this, ivLesson2, ImageUtil.getLessonIconUrl(lesson2.lesson));
            tvLesson2.setText(lesson2.lesson.lessonName);
        }
        if (ivLesson3.getVisibility() == View.VISIBLE && lesson3 != null && lesson3.lesson != null) {
            ImageUtil.loadImageWithUrl(getDefId(lesson3.lesson), this, ivLesson3, ImageUtil.getLessonIconUrl(lesson3.lesson));
            tvLesson3.setText(lesson3.lesson.lessonName);
        }
        if (ivLesson4.getVisibility() == View.VISIBLE && lesson4 != null && lesson4.lesson != null) {
            ImageUtil.loadImageWithUrl(getDefId(lesson4.lesson), this, ivLesson4, ImageUtil.getLessonIconUrl(lesson4.lesson));
            tvLesson4.setText(lesson4.lesson.lessonName);
        }
    }

    private int getDefId(Lesson lesson) {
        // Exam is checked before card, so a lesson that is both gets the test icon.
        if (lesson.isExam()) {
            return R.mipmap.ic_course_select_test;
        } else if (lesson.isCard()) {
            return R.mipmap.ic_course_select_learn;
        }

        return R.mipmap.ic_course_lesson_def;
    }

    private void lesson4Visible(int visibility) {
        tvLesson4.setVisibility(visibility);
        ivLesson4.setVisibility(visibility);
    }

    private void lesson3Visible(int visibility) {
        tvLesson3.setVisibility(visibility);
        ivLesson3.setVisibility(visibility);
    }

    private void lesson2Visible(int visibility) {
        tvLesson2.setVisibility(visibility);
        ivLesson2.setVisibility(visibility);
    }

    private void lesson1Visible(int visibility) {
        // The first slot is the whole progress group, not a text and icon pair like slots 2 to 4.
        groupCPB.setVisibility(visibility);
    }

    /**
     * This also stores the computed freeType on courseMenu. Lesson 1 is free when freeType is 1 or
     * 2 and its trialLessonNo is at most book.trialPage. It is open when freeType is 0 or it is
     * free. Otherwise freeType 1 gives LOGIN and any other value gives BUY. For an open lesson,
     * the state is NEW with no record, OVER when cardIndex equals cardSize − 1 (index 9 of 10),
     * and WIP otherwise (index 4 of 10).
     */
    private LessonState setFLS() {
        if (book != null) {
            courseMenu.freeType = UIHelper.getFreeType(book.chargeType, book.periodAuthorized);
            boolean free = (courseMenu.freeType == 2 || courseMenu.freeType == 1) && lesson1.lesson.trialLessonNo <= book.trialPage;

            if (!(courseMenu.freeType == 0 || free)) {
                if (courseMenu.freeType == 1) {
                    return LessonState.LOGIN;
                }

                return LessonState.BUY;
            } else if (lesson1 != null && lesson1.lesson != null) {
                CourseCardRecord ccr = lesson1.lesson.cardRecord;
                if (ccr == null) {
                    return LessonState.NEW;
                } else if (ccr.cardSize - 1 == ccr.cardIndex) {
                    return LessonState.OVER;
                } else {
                    return LessonState.WIP;
                }
            }
        }
        return LessonState.NEW;
    }

    @OnClick(R.id.group_course_select_cpb)
    public void onFirstClick(View view) {
        // The origin passed on is the bottom centre of the cover in window coordinates, shifted up
        // by the status bar height.
        int[] location = new int[2];
        ivCover.getLocationInWindow(location);

        int locationX = location[0] + ivCover.getWidth() / 2;
        int locationY = location[1] + ivCover.getHeight() - DimensionTool.getStatusBarHeight();

        clickBtnOpenCardAct(locationX, locationY, lesson1.lesson, 1, lesson1.menuNodeName);
    }

    private void clickBtnOpenCardAct(int x, int y, Lesson lesson, int lessonPosition, String nodeName) {
        // quickClick returning true marks a rapid repeat, which is ignored.
        if (UITool.quickClick()) return;

        if (lessonState == LessonState.BUY) {
            mActivity.showPayFragment(book, "");
        } else if (lessonState == LessonState.LOGIN) {
            mActivity.showLoginDialog();
        } else if (lesson.isExam()) {
            CourseCardWorker.openExam(mActivity, lesson, book);
        } else {
            // Card lessons are not opened here. The event carries the tap origin, book and slot
            // number to whoever handles it.
            EventBus.getDefault().post(new OpenCardActEvent(x, y, lesson, book, lessonPosition, nodeName));
        }
    }

    @OnClick({R.id.ic_course_select_2, R.id.tv_course_select_2})
    public void onLesson2Click() {
        int[] center = getViewCenterLocation(ivLesson2);
        clickBtnOpenCardAct(center[0], center[1], lesson2.lesson, 2, lesson2.menuNodeName);
    }

    @OnClick({R.id.ic_course_select_3, R.id.tv_course_select_3})
    public void onLesson3Click() {
        int[] center = getViewCenterLocation(ivLesson3);
        clickBtnOpenCardAct(center[0], center[1], lesson3.lesson, 3, lesson3.menuNodeName);
    }

    @OnClick({R.id.ic_course_select_4, R.id.tv_course_select_4})
    public void onLesson4Click() {
        int[] center = getViewCenterLocation(ivLesson4);
        clickBtnOpenCardAct(center[0], center[1], lesson4.lesson, 4, lesson4.menuNodeName);
    }

    /**
     * This adds half the width and height to the view's top-left position in the window to get its
     * centre.
     */
    public int[] getViewCenterLocation(View view) {
        int[] center = new int[2];
        view.getLocationInWindow(center);
        center[0] += view.getWidth() / 2;
        center[1] += view.getHeight() / 2;
        return center;
    }

    public void setFirstView() {
        // Nothing is drawn while the first slot is hidden, for example when the node has no
        // children.
        if (groupCPB.getVisibility() == View.VISIBLE) {
            switch (lessonState) {
                case BUY:
                    tvFirst.setText(R.string.sts_13011);
                    setLesson1NotAuthState();
                    break;
                case LOGIN:
                    tvFirst.setText(R.string.sts_12006);
                    setLesson1NotAuthState();
                    break;
                case OVER:
                    cpb.setBgState();
                    setLesson1NormalStateOver();
                    break;
                case NEW:
                    cpb.setBgState();
                    setLesson1NormalState();
                    break;
                case WIP:
                    cpb.setNormalState();
                    setLesson1NormalState();
                    // WIP guarantees a card record. Progress is (cardIndex + 1) × 100 / cardSize.
                    // For index 4 of 10 cards that gives 50.
                    cpb.setProgress(
                            (lesson1.lesson.cardRecord.cardIndex + 1) * 100f / lesson1.lesson.cardRecord.cardSize
                    );
                    break;
            }
        }
    }

    private void setLesson1NotAuthState() {
        // Locked lessons get the buy colour and show a prompt text in place of the first-lesson
        // icon.
        cpb.setViewBgColor(buyColor);
        cpb.setBgState();

        tvFirst.setVisibility(View.VISIBLE);
        ivFirst.setVisibility(View.INVISIBLE);
    }

    /**
     * A finished lesson swaps the text for the icon and uses the normal colour.
     */
    private void setLesson1NormalStateOver() {
        cpb.setViewBgColor(defColor);

        tvFirst.setVisibility(View.GONE);
        ivFirst.setVisibility(View.VISIBLE);
    }

    private void setLesson1NormalState() {
        cpb.setViewBgColor(defColor);

        if (lesson1 != null && lesson1.lesson != null) {
            tvFirst.setText(lesson1.lesson.lessonName);
        }
        tvFirst.setVisibility(View.VISIBLE);
        ivFirst.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // A purchase can change the book's charge fields, so the book is reloaded and every slot
        // and state is rebuilt. A login triggers the same reload.
        getLocalBookData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyLogin(LoginNotifyEvent event) {
        getLocalBookData();
    }
}
