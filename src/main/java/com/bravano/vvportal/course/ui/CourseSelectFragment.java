/*
 * Shows a course book one unit at a time: a swipeable pager of the current unit's lessons, a
 * progress bar, arrows and edge pulls that move between units, and an options sheet that opens a
 * menu or the favourites card screen. When the view is created, the course is read from the local
 * database on an io thread. If it is not stored, a server request is made, and its parsed answer
 * arrives as an event that triggers a second read; after either read, the main thread draws the
 * unit with refreshUI. curUnitIndex and curPageIndex hold the shared position. It is restored from
 * saved state, a caller's selection or a stored lesson record, changed by paging, arrows and menu
 * events, and written back as a record on each page selection. Child screens report back through
 * EventBus events, received only between onCreateView and onDestroyView.
 */
package com.bravano.vvportal.course.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.VVPBaseFragment;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.activity.VVPTokenActivity;
import com.bravano.vvportal.course.datasource.local.CourseLessonRecord;
import com.bravano.vvportal.course.datasource.local.CourseLessonRecordDao;
import com.bravano.vvportal.course.event.CourseDetailMenuReturnEvent;
import com.bravano.vvportal.course.event.CourseOptClickCancelEvent;
import com.bravano.vvportal.course.event.CourseOptClickFavEvent;
import com.bravano.vvportal.course.event.CourseOptClickMenuEvent;
import com.bravano.vvportal.course.event.CourseSelectChangeEvent;
import com.bravano.vvportal.course.event.OpenCardActEvent;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;
import com.bravano.vvportal.customview.commontitlebar.TitleBarClickListenerAdapter;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.dao.viewer.ViewerDAO;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.event.ParseBookInfoForCourseEvent;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.multimedia.playlist.MenuNodeHelper;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.VVPRequestCallback;
import com.bravano.vvportal.point.PointIntentService;
import com.bravano.vvportal.statistic.StatisticWorker;
import com.bravano.vvportal.util.FragmentWorker;
import com.bravano.vvportal.worker.uiworker.DetailWorker;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the unit/page position and the open time survive recreation through onSaveInstanceState;
 * every call to onCreateView reloads the course from the database.
 */
public class CourseSelectFragment extends VVPBaseFragment {
    private static final String KEY_USER_SELECT_UNIT = "USER_SELECT_UNIT";

    private static final String KEY_USER_SELECT_LESSON = "USER_SELECT_LESSON";

    protected static final String KEY_CUR_FRAG_INDEX = "1";

    protected static final String KEY_BOOK = "2";

    private static final String KEY_USER_SELECT = "USER_SELECT";

    protected static final String KEY_CUR_UNIT_INDEX = "3";

    private static final String KEY_BV = "4";

    private static final String TAG_OPT = "OPT";

    private static final String TAG_FAV = "FAV";

    private static final String TAG_MENU = "MENU";

    private Book book;

    /**
     * Open time in epoch seconds, set once on first creation and carried through saved state, so
     * the open and close statistics report the same value.
     */
    private long bv;

    /**
     * Both are filled on the io thread by getLocalData and read on the main thread only after it
     * completes; they come from the same query with a different last flag, and courseForMenu is
     * what the menu screen receives.
     */
    private Course course;
    private Course courseForMenu;
    private boolean firstOpenMenu = true;
    private Unbinder unbinder;

    /**
     * Zero-based index of the lesson page inside the current unit, and the pager item index.
     */
    private int curPageIndex;

    /**
     * Zero-based index into course.mMenus; refreshUI draws nothing when it is not below unitSize.
     */
    private int curUnitIndex;

    private VVPTokenActivity mActivity;

    private int unitSize;

    /**
     * Page count used for progress: the unit's child count for a raw folder, otherwise 1.
     */
    private int unitChildSize;

    private MPagerChangeListener mPagerChangeCallback;

    private AlphaAnimation pagerAnim;

    private Handler mHandler;

    @BindView(R.id.vp_course_select)
    FlexibleViewPager pager;

    @BindView(R.id.ic_course_select_left)
    View ivLeft;

    @BindView(R.id.tv_course_select_left)
    TextView tvLeft;

    @BindView(R.id.ic_course_select_right)
    View ivRight;

    @BindView(R.id.tv_course_select_right)
    TextView tvRight;

    @BindView(R.id.pb_course_select)
    RoundRectProgressBar pb;

    @BindView(R.id.tv_course_select_progress)
    TextView tvProgress;

    @BindView(R.id.tv_course_select_load_left)
    TextView tvLoadLeft;

    @BindView(R.id.tv_course_select_load_right)
    TextView tvLoadRight;

    @BindView(R.id.group_course_select_load_left)
    View loadLeft;

    @BindView(R.id.group_course_select_load_right)
    View loadRight;

    @BindView(R.id.stb_course_select)
    SuperTitleBar stb;

    @BindView(R.id.course_card_puppet)
    View mPuppet;

    @BindDimen(R.dimen.course_select_page_margin)
    public int pagerPadding;

    @BindView(R.id.root_course_select)
    View rootView;

    @BindView(R.id.course_select_pb)
    View pbLoading;

    /**
     * Stored reading position for this course and member; null until one is found or first written
     * by applyLessonRecord.
     */
    @Nullable
    private CourseLessonRecord record;

    /**
     * True only when the view was created without saved state; it decides whether getLocalData may
     * replace the restored indices with a selection or record.
     */
    public boolean init = true;

    /**
     * Indices are stored boxed and read back with getInt defaulting to -1, so a missing entry
     * counts as no selection; a selection applies only when the menu and both indices are present.
     */
    public static CourseSelectFragment newInstance(Book book, CourseMenu courseMenu, int unitIndex, int lessonIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BOOK, book);
        bundle.putSerializable(KEY_USER_SELECT, courseMenu);
        bundle.putSerializable(KEY_USER_SELECT_UNIT, unitIndex);
        bundle.putSerializable(KEY_USER_SELECT_LESSON, lessonIndex);

        CourseSelectFragment fragment = new CourseSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Book and selection are not saved here because they come back from the arguments in
        // onCreate.
        outState.putInt(KEY_CUR_FRAG_INDEX, curPageIndex);
        outState.putInt(KEY_CUR_UNIT_INDEX, curUnitIndex);
        outState.putLong(KEY_BV, bv);
    }

    @Override
    protected void onAttachContext(Context context) {
        // The cast requires the host to be a VVPTokenActivity or a subclass; any other host makes
        // it throw ClassCastException.
        mActivity = (VVPTokenActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending posts keeps the delayed refreshUI in getLocalData from touching views
        // unbound below, and clearing the disposables ends a pending load; unregistering pairs
        // with the register in onCreateView.
        mHandler.removeCallbacksAndMessages(null);
        compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close statistic matches doOpenBookSta: sent when the screen is removed, not when it
        // is only recreated.
        if (isRemoving()) doBookCloseSta();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: doOpenBookSta reads book from initFields and bv from restoreFields, and
        // runs only on a fresh creation so recreation does not count a second open.
        initFields();

        restoreFields(savedInstanceState);

        if(savedInstanceState == null) doOpenBookSta();
    }

    private void doOpenBookSta() {
        if(book != null) {
            StatisticWorker.openCloseBook(true, book.id, book.companyId, 0, bv, book.periodAuthorized, book.type,
                    1, book.getTct());
            // 记录积分
            PointIntentService.handleBPAction(12, 0L);
        }
    }

    public void doBookCloseSta() {
        if(book != null) {
            StatisticWorker.openCloseBook(false, book.id, book.companyId, 0, bv, book.periodAuthorized, book.type,
                    1, book.getTct());
        }
    }

    private void initAnim() {
        // Fades the pager in over 500 ms each time refreshUI shows a unit.
        pagerAnim = new AlphaAnimation(0f, 1f);
        pagerAnim.setDuration(500);
    }

    private void restoreFields(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            curPageIndex = savedInstanceState.getInt(KEY_CUR_FRAG_INDEX);
            curUnitIndex = savedInstanceState.getInt(KEY_CUR_UNIT_INDEX);
            bv = savedInstanceState.getLong(KEY_BV);
        }else {
            // Whole seconds since the epoch by integer division, e.g. 12345678 ms becomes 12345.
            bv = System.currentTimeMillis() / 1000;
        }
    }

    private void initFields() {
        Bundle bundle = getArguments();
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        book = (Book) bundle.getSerializable(KEY_BOOK);
        userSelectMenu = (CourseMenu) bundle.getSerializable(KEY_USER_SELECT);
        userSelectUnit = bundle.getInt(KEY_USER_SELECT_UNIT, -1);
        userSelectLesson = bundle.getInt(KEY_USER_SELECT_LESSON, -1);
        mHandler = new Handler();
    }

    private int userSelectUnit;

    private int userSelectLesson;

    private CompositeDisposable compositeDisposable;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        compositeDisposable = new CompositeDisposable();
        // Decided per view: a view rebuilt from saved state keeps the restored indices instead of
        // a selection or record.
        init = savedInstanceState == null;
        EventBus.getDefault().register(this);
        startGetLocalData();
        initAnim();
        setViews();
        // Consuming every touch on the root stops it from reaching views underneath this screen.
        view.setOnTouchListener((v, event) -> true);
        return view;
    }

    private void startGetLocalData() {
        pbLoading.setVisibility(View.VISIBLE);
        getLocalData(true);
    }

    private void getLocalData(boolean getRemoteIfEmpty){
        // Runs on an io thread; the emitter completes even when reading fails, so the spinner is
        // hidden and refreshUI runs on whatever course state exists.
        Completable completable = Completable.create(emitter -> {
            ViewerDBMP db = ViewerDBM.getInstance().openDatabase();
            try {
                this.course = ViewerDAO.getInstance().getCourseInfoById(db,
                        book.id, 10, false,
                        false, false);
                // A course that is not stored is asked of the server before anything reads it;
                // onGetBookInfo reloads it once the answer is stored. The lines below then throw on
                // the null course; the exception is caught and the database is still closed.
                if (this.course == null && getRemoteIfEmpty) getRemoteBookInfo();
                MenuNodeHelper.handleCardCourseMenu(this.course.mMenus, true);
                this.courseForMenu = ViewerDAO.getInstance().getCourseInfoById(db,
                        book.id, 10, false,
                        false, true);
                // The record is looked up by course id and current member id, so each member keeps
                // a separate position per course.
                this.record = CourseCardDatabase.getInstance(mActivity).getCLRDao()
                        .findById(this.course.courseId, VVPApplication.instance.member.id);
                // A caller's selection wins over the stored record; when neither exists, the
                // indices keep their current values, zero on a new fragment.
                if (init) {
                    if (userSelectMenu != null && userSelectUnit != -1 && userSelectLesson != -1) {
                        this.curUnitIndex = userSelectUnit;
                        this.curPageIndex = userSelectLesson;
                    } else if (this.record != null) {
                        this.curUnitIndex = this.record.unitIndex;
                        this.curPageIndex = this.record.pageIndex;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                ViewerDBM.getInstance().closeDatabase();
            }
            emitter.onComplete();
        });
        // Completion is handled on the main thread, then delayed 300 ms through mHandler so
        // onDestroyView can cancel it; errors go to LogTool.
        compositeDisposable.add(completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(()-> mHandler.postDelayed(() -> {
                    pbLoading.setVisibility(View.GONE);
                    refreshUI();
                }, 300), LogTool::error));
    }

    private void getRemoteBookInfo() {
        // The error branches only show the network toast and post no event, so the course stays
        // unloaded until a later load.
        if(RequestWorker.networkIsAvailable()) {
            try {
                RequestWorker.getBookInfo(false, book.companyId, book.companyIdentifier, book.identifier, book.id, null, new VVPRequestCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        mActivity.errToastNetwork();
                    }

                    @Override
                    public void onResponse(String response, Map<String, String> headers) {
                        DetailWorker.parseForCourseContent(response);
                    }
                });
            } catch (Exception e) {
                mActivity.errToastNetwork();
            }
        }else {
            mActivity.errToastNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookInfo(ParseBookInfoForCourseEvent event) {
        // Reloads with getRemoteIfEmpty false, so a course still missing after the server answer
        // does not start another request.
        if (event.detail != null) {
            getLocalData(false);
        }
    }

    private void setViews() {
        stb.setTitleTextColor(Color.WHITE);
        stb.setTitleClickListener(new TitleBarClickListenerAdapter() {
            @Override
            public void titleReturnClick() {

                // BookStoreActivity handles back itself; any other host pops its own fragment back
                // stack.
                if(mActivity instanceof BookStoreActivity){
                    ((BookStoreActivity) mActivity).pressBackBtn();
                } else {
                    mActivity.getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        // Keeps three pages on each side alive, so neighbouring lesson pages are not rebuilt while
        // swiping.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new CoursePageTransformer());
        mPagerChangeCallback = new MPagerChangeListener();
        setPagerRefresh();
    }

    private void refreshUI() {

        // Detached while the unit is rebuilt, so page events from swapping the adapter cannot
        // overwrite curPageIndex before it is applied.
        pager.removeOnPageChangeListener(mPagerChangeCallback);

        if(course != null && course.mMenus != null) {
            if (course.courseExpand != null) {
                rootView.setBackgroundColor(this.course.courseExpand.colorBg);
            }

            unitSize = course.mMenus.size();

            // An index at or past unitSize leaves the screen unchanged.
            if (curUnitIndex < unitSize) {
                curUnit = course.mMenus.get(curUnitIndex);

                if (curUnit.children != null) {
                    // Example: a raw-folder unit with 5 children gives unitChildSize 5 and its
                    // name as title; any other unit counts as a single page with no title.
                    if (curUnit.isRawFolder()) {
                        unitChildSize = curUnit.children.size();
                        stb.setTitle(curUnit.menuNodeName);
                    } else {
                        unitChildSize = 1;
                        stb.setTitle("");
                    }

                    changeUnitProgress(curPageIndex, unitChildSize);

                    tvLeft.setText(getString(R.string.pre_unit));
                    tvRight.setText(getString(R.string.next_unit));

                    // A new adapter per unit gives the pager that unit's pages, built with the
                    // child fragment manager.
                    pager.setAdapter(new CourseSelectPageAdapter(getChildFragmentManager(), curUnit, book));
                    pager.startAnimation(pagerAnim);
                    // Posted so the page is set after the new adapter is attached; the listener
                    // goes back on after the jump, and onPageSelected is called directly so
                    // progress and the stored record reflect the restored page once.
                    mHandler.post(() -> {
                        pager.setCurrentItem(curPageIndex);
                        pager.addOnPageChangeListener(mPagerChangeCallback);
                        mPagerChangeCallback.onPageSelected(curPageIndex);
                        setLoadMoreViewState(R.string.course_select_release_left, R.string.course_select_release_right);
                    });
                }
            }
        }
    }

    /**
     * With unitSize 3, indices 0 and 1 have a next unit and 2 does not; with unitSize 0 none does.
     */
    private boolean hasNextUnit() {
        return (curUnitIndex < unitSize - 1);
    }

    private boolean hasPrevUnit() {
        return curUnitIndex > 0;
    }

    class MPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Each selection updates the progress and persists the position, so swiping is saved
            // without a separate save step.
            curPageIndex = position;
            changeUnitProgress(position, unitChildSize);
            applyLessonRecord();
        }
    }

    private void changeUnitProgress(int page, int size) {
        // The page is made one-based for display: page index 2 of 5 shows 3 of 5 and a 60% bar.
        page++;

        tvProgress.setText(String.format(getString(R.string.course_unit_progress), page, size));

        pb.setProgress(page * 100.0f / size);
    }

    public boolean onMyBackPress() {
        // Returns true when a child entry, such as the menu screen added with addToBackStack, was
        // popped; false tells the caller to handle back itself.
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            return true;
        }

        return false;
    }

    private CourseMenu curUnit;

    private CourseMenu userSelectMenu;

    /**
     * 应用阅读进度
     */
    private void applyLessonRecord() {
        // Runs off the main thread on the application executor and reads the current indices when
        // it runs, so after quick swipes it may store a later position than the one that scheduled
        // it.
        VVPApplication.instance.executorService.execute(() -> {
            try {
                CourseLessonRecordDao dao = CourseCardDatabase.getInstance(VVPApplication.instance).getCLRDao();
                // The first selection creates the record; later ones change the same object and
                // insert it again.
                if (this.record == null) {
                    this.record = new CourseLessonRecord(course.courseId, VVPApplication.instance.member.id, curUnitIndex, curPageIndex, -1);
                } else {
                    this.record.unitIndex = curUnitIndex;
                    this.record.pageIndex = curPageIndex;
                }
                dao.insertOne(this.record);
            } catch (Exception e) {
                // Any exception is printed and that position is simply not stored.
                e.printStackTrace();
            }
        });
    }

    private void setPagerRefresh() {
        pager.setRefreshViews(loadLeft, loadRight);
        // onLoadLeft and onLoadRight move units only when one exists on that side; the two state
        // callbacks just refresh the edge labels.
        pager.setOnRefreshListener(new FlexibleViewPager.OnRefreshListener() {
            @Override
            public void onLoadLeft() {
                if(hasPrevUnit()) jumpToPrevUnit();
            }

            @Override
            public void onLoadRight() {
                if(hasNextUnit()) jumpToNextUnit();
            }

            @Override
            public void releaseToRefreshState(boolean isFirst, boolean isLast) {
                setLoadMoreViewState(R.string.course_select_release_left, R.string.course_select_release_right);
                beginAnim(false);
            }

            @Override
            public void pullToRefreshState() {
                setLoadMoreViewState(R.string.course_select_release_left, R.string.course_select_release_right);
                beginAnim(true);
            }
        });
    }

    private void beginAnim(boolean needShow) {
    }

    private void jumpToPrevUnit() {
        // Units are entered at their first page. The arrow handlers call these without a bounds
        // check; setLoadMoreViewState hides their views at the first and last unit.
        curUnitIndex--;
        curPageIndex = 0;
        refreshUI();
    }

    private void jumpToNextUnit() {
        curUnitIndex++;
        curPageIndex = 0;
        refreshUI();
    }

    private void setLoadMoreViewState(@StringRes int left, @StringRes int right) {
        // The labels passed in are used only when a unit exists on that side; otherwise the
        // no-more text is shown and the arrow and its text are made invisible, still taking their
        // space.
        if(hasPrevUnit()) {
            tvLoadLeft.setText(left);
            tvLeft.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            tvLoadLeft.setText(R.string.course_no_more_data);
            tvLeft.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        }
        if(hasNextUnit()) {
            tvLoadRight.setText(right);
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvLoadRight.setText(R.string.course_no_more_data);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_course_select_opt)
    public void onOptClick() {
        FragmentManager fm = getChildFragmentManager();
        // The tag check keeps repeated taps from stacking a second options screen.
        if(fm.findFragmentByTag(TAG_OPT) == null) {
            CourseOptionFragment optFrag = CourseOptionFragment.newInstance();
            optFrag.show(fm, TAG_OPT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptCancel(CourseOptClickCancelEvent event) {
        removeOptFragment();
    }

    private void removeOptFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment optFrag = fm.findFragmentByTag(TAG_OPT);
        if(optFrag != null) {
            // Allowing state loss lets the removal run even when an event arrives after state was
            // saved.
            FragmentWorker.getTransactionWithAnimAlpha(fm).remove(optFrag).commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavClick(CourseOptClickFavEvent event) {
        // The options screen is closed before either follow-up screen opens.
        removeOptFragment();
        openCardFavActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuClick(CourseOptClickMenuEvent event) {
        removeOptFragment();
        openMenuFragment();
    }

    private void openMenuFragment() {

        FragmentManager fm = getChildFragmentManager();

        if(fm.findFragmentByTag(TAG_MENU) == null) {
            // firstOpenMenu is true only on the first call; it is cleared even when the menu is
            // already showing.
            CourseDetailMenuFragment menuFrag = CourseDetailMenuFragment.newInstanceForCourseSelect(book, courseForMenu, null, firstOpenMenu);
            // Added to the child back stack so onMyBackPress and closeMenuFragment can pop it.
            FragmentWorker.getTransactionWithAnimAlpha(fm)
                    .add(R.id.container_course_select_frag, menuFrag, TAG_MENU)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        this.firstOpenMenu = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseMenuReturnClick(CourseDetailMenuReturnEvent event) {
        closeMenuFragment();
    }

    private void closeMenuFragment() {
        FragmentManager fm = getChildFragmentManager();
        // Pops only while the menu exists, so a stray return event does not pop another entry.
        if(fm.findFragmentByTag(TAG_MENU) != null) {
            fm.popBackStackImmediate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUnitClick(CourseSelectChangeEvent event) {
        onPosCalculate(event.unitIndex, event.lessonIndex);
    }

    private void onPosCalculate(int newUnitIndex, int newPageIndex) {

        // Same unit: moving the pager triggers onPageSelected, which updates progress and the
        // record. Different unit: refreshUI rebuilds the adapter and opens it at the chosen page.
        closeMenuFragment();

        curPageIndex = newPageIndex;

        if(curUnitIndex == newUnitIndex){
            pager.setCurrentItem(curPageIndex);
        } else {
            curUnitIndex = newUnitIndex;
            refreshUI();
        }
    }

    @OnClick({R.id.ic_course_select_left, R.id.tv_course_select_left})
    public void onLeftClick() {
        jumpToPrevUnit();
    }

    @OnClick({R.id.ic_course_select_right, R.id.tv_course_select_right})
    public void onRightClick() {
        jumpToNextUnit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCardAct(OpenCardActEvent event) {
        // The position sent is the current page; the lesson position from the event is sent as its
        // own extra.
        openCardActivity(curPageIndex, event.x, event.y, event.book, event.lesson, event.lessonPosition, event.nodeName);
    }

    private void openCardActivity(int pos, int sx, int sy, Book book, Lesson lesson, int lessonPosition, String nodeName) {

        Intent intent = new Intent(mActivity, CourseCardActivity.class);
        // The open time is sent as a string of epoch seconds, taken separately from bv.
        intent.putExtra("a1", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("a2", pos);
        intent.putExtra("a3", sx);
        intent.putExtra("a4", sy);
        intent.putExtra("a9", String.valueOf(book.companyId));
        intent.putExtra("a10", book.companyIdentifier);
        intent.putExtra("a6", book.id);
        intent.putExtra("a11", book.identifier);
        intent.putExtra("a7", lesson);
        intent.putExtra("a8", course.courseExpand.colorBg);
        intent.putExtra("a13", lessonPosition);
        intent.putExtra("a14", nodeName);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

        // The click statistic is sent after the card screen is started.
        StatisticWorker.clickLesson(lesson, book);
    }

    private void openCardFavActivity() {

        Intent intent = new Intent(mActivity, CourseCardActivity.class);
        intent.putExtra("a1", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("a9", String.valueOf(book.companyId));
        intent.putExtra("a10", book.companyIdentifier);
        intent.putExtra("a6", book.id);
        intent.putExtra("a11", book.identifier);
        // Before the course loads, or after its load failed, the card screen keeps its own colour.
        if (this.course != null) intent.putExtra("a8", this.course.courseExpand.colorBg);
        // Unlike openCardActivity, no page, coordinates or lesson are sent, and this flag is set
        // instead.
        intent.putExtra("a12", true);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
