/*
 * Shows the end-of-course card, which lets the user share the book to WeChat friends or a WeChat
 * group, or copy its link. On view creation it loads the book from two local databases on an IO
 * thread. Back on the main thread it fills the title, hides the WeChat buttons when sharing is
 * unavailable, and prepares the intro and cover URL. A share tap records statistics, sets
 * actionType and requests a share URL off the main thread. The result arrives as an EventBus
 * event, and actionType then decides between sending to WeChat and copying to the clipboard.
 */
package com.bravano.vvportal.course.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.VVPBaseFragment;
import com.bravano.vvportal.database.dao.bookshelf.BookStoreAndSetDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.helper.TokenHelper;
import com.bravano.vvportal.helper.UIHelper;
import com.bravano.vvportal.image.ImageUtil;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.VVPRequestCallback;
import com.bravano.vvportal.point.PointIntentService;
import com.bravano.vvportal.share.EventGetShareUrlFail;
import com.bravano.vvportal.share.EventGetShareUrlSuccess;
import com.bravano.vvportal.share.EventShareSuccess;
import com.bravano.vvportal.statistic.StatisticWorker;
import com.bravano.vvportal.util.TextTool;
import com.bravano.vvportal.util.UITool;
import com.bravano.vvportal.worker.uiworker.ThirdPartyWorker;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCardFinishFragment extends VVPBaseFragment {

    public static final String TAG = "COURSE_FINISH_TAG";

    /**
     * Argument bundle keys; newInstance writes them and onCreate reads them, so they only need to
     * differ from one another.
     */
    private static final String KEY_NAME = "1";

    private static final String KEY_BOOK_ID = "2";

    private static final String KEY_BV = "3";

    private static final String KEY_BG_COLOR = "4";
    @BindView(R.id.tv_course_card_finish_title)
    TextView tvTitle;

    @BindView(R.id.iv_course_card_finish_share_wx_friends)
    View ivWXFriend;
    @BindView(R.id.tv_course_card_finish_share_wx_friends)
    View tvWXFriend;

    @BindView(R.id.iv_course_card_finish_share_wx_group)
    View ivWXGroup;
    @BindView(R.id.tv_course_card_finish_share_wx_group)
    View tvWXGroup;

    private CompositeDisposable compositeDisposable;
    private IWXAPI iwxapi;
    private boolean wxExist;
    /**
     * Set by a cast in onAttachContext, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private CourseCardActivity mActivity;

    private String title;
    private int bookId;
    /**
     * Stays 0 when the bv argument is missing or is not a valid long, because the parse failure is
     * only printed.
     */
    private long bv;
    private int bgColor;
    private Unbinder unbinder;
    private View rootView;
    private Book book;

    private String shareUrl;
    // 0: WeChat friend, 1: WeChat group, 2: copy link
    private int actionType;
    /**
     * Share description, truncated to 100 characters in setViews and sent as the WeChat message
     * description.
     */
    private String itemIntro;
    private String coverUrl;

    /**
     * The book id and the colour are stored as ints, while bv travels as a string and is parsed in
     * onCreate.
     */
    public static CourseCardFinishFragment newInstance(String title, int bookId, String bvStr, int bgColor) {
        Bundle args = new Bundle();
        args.putString(KEY_NAME, title);
        args.putInt(KEY_BOOK_ID, bookId);
        args.putString(KEY_BV, bvStr);
        args.putInt(KEY_BG_COLOR, bgColor);

        CourseCardFinishFragment fragment = new CourseCardFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onAttachContext(Context context) {
        mActivity = (CourseCardActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            title = b.getString(KEY_NAME);
            bookId = b.getInt(KEY_BOOK_ID);
            bgColor = b.getInt(KEY_BG_COLOR);
            try {
                // A missing key also lands in the catch, because Long.parseLong(null) throws
                // NumberFormatException.
                bv = Long.parseLong(b.getString(KEY_BV));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so no share event can reach the handlers after the views are unbound
        // below.
        EventBus.getDefault().unregister(this);
        // Disposes the database load if it is still running, so setViews is never called on
        // unbound views.
        compositeDisposable.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_card_finish, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        compositeDisposable = new CompositeDisposable();

        // Returning true consumes every touch on this page, so touches on empty areas are not
        // passed to views beneath it.
        rootView.setOnTouchListener((v, event) -> true);

        rootView.setBackgroundColor(bgColor);

        // Share URL results arrive only through EventBus, so registration must happen before any
        // share button can be tapped.
        EventBus.getDefault().register(this);

        // initCourse does blocking database work, so it runs on an IO thread and setViews follows
        // on the main thread. If it throws, the error is logged and setViews is skipped.
        compositeDisposable.add(Completable.create(e -> {
            initCourse();
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setViews, LogTool::error));

        return rootView;
    }

    private void initCourse() {
        ViewerDBMP viewerDBMP = ViewerDBM.getInstance().openDatabase();
        BookshelfDBMP bookshelfDBMP = BookshelfDBM.getInstance().openDatabase();

        try {
            // If the lookup throws or finds no book, book stays null and the share taps do nothing.
            book = BookStoreAndSetDAO.getInstance().getMyBookForViewer(bookshelfDBMP, viewerDBMP, bookId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both databases are closed whether or not the lookup succeeds, matching the two opens
            // above.
            ViewerDBM.getInstance().closeDatabase();
            BookshelfDBM.getInstance().closeDatabase();
        }
    }

    private void setViews() {

        TextTool.setText(tvTitle, title);

        // When sharing is unavailable, iwxapi stays null and the WeChat buttons are hidden, so
        // only the copy-link path can run.
        wxExist = ThirdPartyWorker.getWXShareExist();

        if (wxExist) {
            iwxapi = WXAPIFactory.createWXAPI(VVPApplication.instance, "-1", true);
            iwxapi.registerApp("-1");
        } else {
            ivWXFriend.setVisibility(View.GONE);
            tvWXFriend.setVisibility(View.GONE);
            ivWXGroup.setVisibility(View.GONE);
            tvWXGroup.setVisibility(View.GONE);
        }

        // This runs even when book is null, so getBookShareInfo must return a non-null string or
        // length() throws.
        itemIntro = UIHelper.getBookShareInfo(book);

        // A 150-character intro, for example, keeps characters 0 through 99.
        if (itemIntro.length() > 100) itemIntro = itemIntro.substring(0, 100);

        coverUrl = ImageUtil.getBookCoverUrlAuto(book);
    }

    @OnClick({R.id.iv_course_card_finish_share_wx_friends, R.id.tv_course_card_finish_share_wx_friends})
    public void clickWeixinFriend() {
        // Taps are ignored until the book has loaded, and whenever UITool.quickClick returns true.
        if (book != null && !UITool.quickClick()) {
            // actionType must be set before the request, because onShareUrlSuccess reads it to
            // choose where the URL goes.
            actionType = 0;
            StatisticWorker.share(book.id, book.companyId, 0, bv, 301, 1, book.type);
            PointIntentService.handleBPAction(1, 0L);
            doRequestShareURL();
        }
    }

    @OnClick({R.id.iv_course_card_finish_share_wx_group, R.id.tv_course_card_finish_share_wx_group})
    public void clickWeixinGroup() {
        if (book != null && !UITool.quickClick()) {
            actionType = 1;
            StatisticWorker.share(book.id, book.companyId, 0, bv, 301, 1, book.type);
            PointIntentService.handleBPAction(1, 0L);
            doRequestShareURL();
        }
    }

    @OnClick({R.id.iv_course_card_finish_share_copy_link, R.id.tv_course_card_finish_share_copy_link})
    public void clickCopyLink() {
        if (book != null && !UITool.quickClick()) {
            actionType = 2;
            // Same flow as the WeChat taps, but the statistic uses code 304 instead of 301.
            StatisticWorker.share(book.id, book.companyId, 0, bv, 304, 1, book.type);
            PointIntentService.handleBPAction(1, 0L);
            doRequestShareURL();
        }
    }

    private void doRequestShareURL() {
        if (RequestWorker.networkIsAvailable()) {
            // Handed to apiService instead of running here. The outcome comes back only as
            // EventBus events or through shareFailed.
            VVPApplication.instance.apiService.execute(this::getShareUrl);
        } else {
            // mActivity is used without a null check, so this relies on the fragment still being
            // attached.
            mActivity.errToastNetwork();
        }
    }

    private void getShareUrl() {
        try {
            // The response is only parsed here; the share continues only when an
            // EventGetShareUrlSuccess event is received.
            RequestWorker.getShareURL(false, -1, -1, 1, book.type, book.id, book.identifier, book.name, TAG, new VVPRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> responseHeaders) {
                    TokenHelper.parseGetShareUrl(response);
                }

                @Override
                public void onError(Throwable t) {
                    // Callback errors and exceptions thrown while sending the request both end in
                    // the same failure toast.
                    shareFailed();
                }
            });
        } catch (Exception e) {
            shareFailed();
            e.printStackTrace();
        }
    }

    private void sendWeixin(int scene, String shareUrl) {

        // Checked before the message is built, so nothing is sent when the app is absent. iwxapi
        // is non-null here only if setViews found sharing available.
        if (!iwxapi.isWXAppInstalled()) {
            mActivity.showToast(R.string.sts_13053);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = book.name;
        msg.description = itemIntro;

        Bitmap thumbBmp = ThirdPartyWorker.getThumbBitmap(coverUrl);
        // The thumbnail is optional; when the cover bitmap is null, the message is sent without
        // one.
        if (null != thumbBmp) msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A random UUID followed by the current milliseconds gives each request its own
        // transaction string.
        req.transaction = buildTransaction(UUID.randomUUID().toString());
        req.message = msg;

        // Scene 0, from the friend tap, goes to a chat session; any other value, here 1 from the
        // group tap, goes to the timeline.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        VVPApplication.instance.wxEntryType = 1;
        VVPApplication.instance.toOtherAct = true;
        iwxapi.sendReq(req);
    }

    public String buildTransaction(@Nullable String type) {
        // With a null type, the millisecond timestamp alone is returned; otherwise the type is
        // prefixed to it.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareUrlSuccess(EventGetShareUrlSuccess event) {
        shareUrl = event.shareUrl;
        // actionType is read when the event arrives, so it reflects the most recent tap rather
        // than the tap that started this request.
        switch (actionType) {
            case 0:
            case 1:
                sendWeixin(actionType, event.shareUrl);
                break;
            case 2:
                // getActivity() is not null-checked; events are delivered only while registered,
                // which is between onCreateView and onDestroyView.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.copy_link), event.shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                mActivity.showToast(R.string.sts_19035);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareUrlFail(EventGetShareUrlFail event) {
        shareFailed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(EventShareSuccess event) {
        shareSuccess();
    }

    private void shareFailed() {
        // Shared by request errors, request exceptions and the fail event, so all three show the
        // same message.
        mActivity.showToast(R.string.sts_19030);
    }

    private void shareSuccess() {
        mActivity.showToast(R.string.sts_19029);
    }

    @OnClick(R.id.iv_course_card_finish_close)
    public void onCloseClick() {
        mActivity.pressBackBtn();
    }
}
