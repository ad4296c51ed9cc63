package com.bravano.vvportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.course.CourseTemplate;
import com.bravano.vvportal.course.event.CourseContentEvent;
import com.bravano.vvportal.course.ui.AdapterCourseContent;
import com.bravano.vvportal.course.ui.AdapterCourseDetail;
import com.bravano.vvportal.course.ui.CourseSelectFragment;
import com.bravano.vvportal.database.dao.bookshelf.BookStoreAndSetDAO;
import com.bravano.vvportal.database.dao.viewer.ViewerDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.entity.BookDetail;
import com.bravano.vvportal.event.ParseBookInfoForCourseEvent;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.CourseMenu;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.VVPRequestCallback;
import com.bravano.vvportal.worker.uiworker.DetailWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: the course detail of the book named by the extras. The book and its course come
 * from the databases, or else from the server; the pages follow the course templates, or else the
 * menu and the book's intro pages.
 */
public class BookStoreActivity extends VVPTokenActivity {
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_COMPANY_ID = "companyId";
    public static final String EXTRA_COMPANY_IDENTIFIER = "companyIdentifier";
    public static final String EXTRA_IDENTIFIER = "identifier";

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Book book;
    private BookDetail bookDetail;
    private ViewPager pager;
    private TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
        pager = findViewById(R.id.vp_book_store);
        tvTitle = findViewById(R.id.tv_book_store_title);

        Intent intent = getIntent();
        book = new Book();
        // Missing extras leave id and companyId at 0 and the identifiers null, and they are passed
        // on as they are.
        book.id = intent.getIntExtra(EXTRA_BOOK_ID, 0);
        book.companyId = intent.getIntExtra(EXTRA_COMPANY_ID, 0);
        book.companyIdentifier = intent.getStringExtra(EXTRA_COMPANY_IDENTIFIER);
        book.identifier = intent.getStringExtra(EXTRA_IDENTIFIER);

        // Registered before the load starts, because the server path answers through
        // ParseBookInfoForCourseEvent and not through a callback.
        EventBus.getDefault().register(this);
        // A detail goes to showDetail. A null from getLocalDetail completes the Maybe empty, which
        // runs getRemoteBookInfo. Both run on the main thread.
        compositeDisposable.add(Maybe.fromCallable(this::getLocalDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetail, LogTool::error, this::getRemoteBookInfo));
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so a local load still running cannot call showDetail after the views are
        // gone.
        compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The stored book with its course, or null when either is missing.
     */
    private BookDetail getLocalDetail() {
        BookshelfDBMP bookshelfDBMP = BookshelfDBM.getInstance().openDatabase();
        ViewerDBMP viewerDBMP = ViewerDBM.getInstance().openDatabase();
        try {
            BookDetail detail = BookStoreAndSetDAO.getInstance().getBookDetail(bookshelfDBMP, book.id);
            if (detail != null) {
                detail.course = ViewerDAO.getInstance().getCourseInfoById(viewerDBMP, book.id, 10, false, false, true);
            }
            // A book without a course counts as missing, so the book and the course come from the
            // server together.
            return detail == null || detail.course == null ? null : detail;
        } catch (Exception e) {
            LogTool.error(e);
            return null;
        } finally {
            // Closed in finally, so both databases are closed on success, on null and on exception
            // alike.
            BookshelfDBM.getInstance().closeDatabase();
            ViewerDBM.getInstance().closeDatabase();
        }
    }

    private void getRemoteBookInfo() {
        try {
            RequestWorker.getBookInfo(false, book.companyId, book.companyIdentifier, book.identifier, book.id, null, new VVPRequestCallback() {
                @Override
                public void onError(Throwable throwable) {
                    errToastNetwork();
                }

                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // parsing stores the book: database work, off the main thread
                    VVPApplication.instance.executorService.execute(() -> DetailWorker.parseForCourseContent(response));
                }
            });
        } catch (Exception e) {
            errToastNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookInfo(ParseBookInfoForCourseEvent event) {
        // once shown, later answers belong to the screens opened from here
        if (bookDetail != null) return;
        // A null detail means the answer could not be used.
        if (event.detail == null) {
            errToastNetwork();
        } else {
            showDetail(event.detail);
        }
    }

    private void showDetail(BookDetail detail) {
        // Set before anything else, because it blocks later book events and setAdapter reads it.
        bookDetail = detail;
        tvTitle.setText(detail.book.name);
        try {
            RequestWorker.getCourseTemplate(detail.book.id, null, new VVPRequestCallback() {
                @Override
                public void onError(Throwable throwable) {
                    errToastNetwork();
                    // Without templates, the menu and intro pages still show.
                    setAdapter(Collections.emptyList());
                }

                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // A bad answer falls back to the empty list, so the detail pages still show.
                    List<CourseTemplate> templates = Collections.emptyList();
                    try {
                        templates = BookInfoHelper.parseTemplates(response);
                    } catch (Exception e) {
                        errToastNetwork();
                    }
                    setAdapter(templates);
                }
            });
        } catch (Exception e) {
            errToastNetwork();
            setAdapter(Collections.emptyList());
        }
    }

    private void setAdapter(List<CourseTemplate> templates) {
        FragmentManager fm = getSupportFragmentManager();
        // No templates means the menu page plus the book's intro pages.
        if (templates.isEmpty()) {
            pager.setAdapter(new AdapterCourseDetail(fm, bookDetail.introList, getString(R.string.course_detail_menu),
                    bookDetail.showRichText, bookDetail));
        } else {
            pager.setAdapter(new AdapterCourseContent(fm, templates, bookDetail.book, bookDetail.course, getExamList()));
        }
    }

    /**
     * The course's exam lesson nodes.
     */
    private ArrayList<CourseMenu> getExamList() {
        ArrayList<CourseMenu> examList = new ArrayList<>();
        for (CourseMenu unit : bookDetail.course.mMenus) {
            // A raw folder's children are its pages, and any other unit is itself a page. Exam
            // nodes sit one level below the pages.
            for (CourseMenu page : unit.isRawFolder() ? unit.children : Collections.singletonList(unit)) {
                for (CourseMenu node : page.children) {
                    // Nodes without a lesson are skipped.
                    if (node.lesson != null && node.lesson.isExam()) examList.add(node);
                }
            }
        }
        return examList;
    }

    /**
     * A lesson tapped in the detail opens course select over it, on the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseContent(CourseContentEvent event) {
        // The fragment is added over the content, so the pager stays and popping returns to the
        // same page. With commitAllowingStateLoss, an event that arrives after the state is saved
        // still opens the screen, but that screen may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CourseSelectFragment.newInstance(event.book, event.item, event.unitIndex, event.lessonIndex))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Pops what is stacked on the detail, or leaves.
     */
    public void pressBackBtn() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // course select closes its own menu first
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // True means the fragment used the press itself, so nothing is popped.
        if (f instanceof CourseSelectFragment && ((CourseSelectFragment) f).onMyBackPress()) return;
        pressBackBtn();
    }
}
