package com.bravano.vvportal.course.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravano.vvportal.R;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.activity.VVPTokenActivity;
import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.course.event.OnCourseCardActFinish;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.helper.BookInfoHelper;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.Card;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.network.RequestWorker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cards of one lesson (extra a7), one page each, or the member's favourite cards (extra a12).
 * Leaving a lesson stores its CourseCardRecord and posts OnCourseCardActFinish.
 */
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
    int cardColor;
    int titleColor;

    private final ArrayList<Card> cards = new ArrayList<>();
    // positions of the cards showing their back
    private final Set<Integer> turned = new HashSet<>();
    // ids of the cards in the member's collection
    private final Set<Integer> favIds = new HashSet<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CardAdapter adapter = new CardAdapter();
    private Unbinder unbinder;

    private String bv;
    private int selectPagePosition;
    private int bookId;
    private int bgColor;
    private Lesson lesson;
    private boolean favMode;
    private int lessonPosition;
    // the furthest card reached in the lesson
    private int reached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_card);
        // Bound before any view field is used, starting with rootView below.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        bv = intent.getStringExtra("a1");
        // Stays -1 when no select page was given.
        selectPagePosition = intent.getIntExtra("a2", -1);
        bookId = intent.getIntExtra("a6", 0);
        lesson = (Lesson) intent.getSerializableExtra("a7");
        bgColor = intent.getIntExtra("a8", titleColor);
        favMode = intent.getBooleanExtra("a12", false);
        lessonPosition = intent.getIntExtra("a13", -1);

        rootView.setBackgroundColor(bgColor);
        tvTitle.setText(favMode ? getString(R.string.course_card_fav_title) : intent.getStringExtra("a14"));
        setPager();

        if (favMode) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // A lesson without cards shows no pages.
            if (lesson.cards != null) cards.addAll(lesson.cards);
            adapter.notifyDataSetChanged();
            // reading goes on from the card of the lesson's saved record
            CourseCardRecord record = lesson.cardRecord;
            // A saved index at or beyond the current card count is ignored, and reading starts at
            // the first card.
            if (record != null && record.cardIndex < cards.size()) {
                // Set before the jump, so progress counts the cards already read.
                reached = record.cardIndex;
                pager.setCurrentItem(record.cardIndex, false);
            }
            // Only a lesson grows out of its tap; favourites mode has no origin.
            grow(intent.getIntExtra("a3", 0), intent.getIntExtra("a4", 0));
        }
        // Runs in both modes: in lesson mode it marks favourites, and in favourites mode it
        // supplies the pages.
        loadCollection();
        // Runs now, so page text and progress show before the collection arrives.
        refreshState();
    }

    @Override
    protected void onDestroy() {
        // Drops requests still running, so their callbacks do not touch views after unbind.
        compositeDisposable.clear();
        unbinder.unbind();
        super.onDestroy();
    }

    private void setPager() {
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshState();
            }
        });
        pager.setRefreshViews(tvLoadLeft, tvLoadRight);
        pager.setOnRefreshListener(new FlexibleViewPager.OnRefreshListener() {
            @Override
            public void onLoadLeft() {
                // there is nothing before the first card
            }

            @Override
            public void onLoadRight() {
                showFinish();
            }

            @Override
            public void releaseToRefreshState(boolean isFirst, boolean isLast) {
                if (isLast) tvLoadRight.setText(R.string.course_card_release_right);
            }

            @Override
            public void pullToRefreshState() {
                tvLoadLeft.setText(R.string.course_card_first);
                tvLoadRight.setText(R.string.course_card_pull_right);
            }
        });
    }

    /**
     * The screen grows out of the tapped lesson: the puppet, a dot at the tap, scales up and fades.
     */
    private void grow(int x, int y) {
        // A width of MATCH_PARENT (-1), WRAP_CONTENT (-2) or 0 would give a negative or infinite
        // scale, so it is clamped to 1.
        int size = Math.max(1, mPuppet.getLayoutParams().width);
        // Twice the longer screen side lets the scaled dot cover the screen from any tap point.
        // For example, a 20 px dot on a 1080×1920 screen scales by 2×1920/20 = 192.
        float scale = 2f * Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels) / size;
        mPuppet.setBackgroundColor(cardColor);
        mPuppet.setX(x);
        mPuppet.setY(y);
        mPuppet.setVisibility(View.VISIBLE);
        mPuppet.animate().scaleX(scale).scaleY(scale).alpha(0f).setDuration(400)
                .withEndAction(() -> mPuppet.setVisibility(View.GONE));
    }

    // the member's collection: the favourite state of the cards, and the pages in favourites mode
    private void loadCollection() {
        // defer builds the request when subscribed, so both the request and memberId run on the io
        // thread.
        compositeDisposable.add(Single.defer(() -> RequestWorker.getCardCollect(memberId()))
                .map(answer -> parseCards(answer.first))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (Card card : list) favIds.add(card.cardId);
                    if (favMode) {
                        progressBar.setVisibility(View.GONE);
                        cards.addAll(list);
                        adapter.notifyDataSetChanged();
                        tvNoFav.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    refreshState();
                }, t -> {
                    // In lesson mode a failure is only logged, and the cards simply show as not
                    // favourite.
                    LogTool.error(t);
                    if (favMode) {
                        progressBar.setVisibility(View.GONE);
                        errToastNetwork();
                    }
                }));
    }

    private static ArrayList<Card> parseCards(String response) throws JSONException {
        JSONArray data = BookInfoHelper.checkAnswer(response).getJSONArray("data");
        ArrayList<Card> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(BookInfoHelper.parseCard(data.getJSONObject(i)));
        }
        return list;
    }

    private static int memberId() {
        return VVPApplication.instance.member.id;
    }

    private void refreshState() {
        int size = cards.size();
        int cur = pager.getCurrentItem();
        // reached only grows. The size check matters because an empty pager still reports item 0.
        if (size > 0) reached = Math.max(reached, cur);
        tvPage.setText(size == 0 ? "" : getString(R.string.course_unit_progress, cur + 1, size));
        // Progress follows the furthest card, not the shown one. For example, reached 4 of 10
        // cards gives (4+1)×100/10 = 50.
        rpb.setProgress(size == 0 ? 0 : (reached + 1) * 100f / size);
        // Guarded because cards.get(0) on an empty list throws.
        boolean fav = size > 0 && favIds.contains(cards.get(cur).cardId);
        btnFav.setImageResource(fav ? R.drawable.ic_course_card_fav_on : R.drawable.ic_course_card_fav_off);
    }

    private String cardText(int position) {
        Card card = cards.get(position);
        return turned.contains(position) ? card.back : card.front;
    }

    void onSwitchPageClick() {
        if (cards.isEmpty()) return;
        int cur = pager.getCurrentItem();
        // On the last card, the switch button opens the finish screen instead.
        if (cur < cards.size() - 1) {
            pager.setCurrentItem(cur + 1);
        } else {
            showFinish();
        }
    }

    void onFavClick() {
        if (cards.isEmpty()) return;
        Card card = cards.get(pager.getCurrentItem());
        // Decided at tap time. favIds changes only after the server confirms.
        boolean add = !favIds.contains(card.cardId);
        compositeDisposable.add(Single.defer(() -> add
                ? RequestWorker.saveCardCollect(card.cardId, memberId(), 0, 0, new JSONObject()
                .put("cardId", card.cardId).put("front", card.front).put("back", card.back).toString())
                : RequestWorker.delCardCollect(card.cardId, memberId()))
                .map(answer -> BookInfoHelper.checkAnswer(answer.first))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (add) {
                        favIds.add(card.cardId);
                    } else {
                        favIds.remove(card.cardId);
                    }
                    refreshState();
                }, t -> {
                    LogTool.error(t);
                    errToastNetwork();
                }));
    }

    void onTurnPageClick() {
        if (cards.isEmpty()) return;
        int cur = pager.getCurrentItem();
        // remove returns false when the position was not turned, so this line toggles it.
        if (!turned.remove(cur)) turned.add(cur);
        // Finds the page by the Integer tag set in instantiateItem. A page not built yet gets the
        // right side from cardText when it is created.
        View page = pager.findViewWithTag(cur);
        if (page != null) ((TextView) page).setText(cardText(cur));
    }

    void onReturnClick() {
        pressBackBtn();
    }

    @Override
    public void onBackPressed() {
        pressBackBtn();
    }

    private void showFinish() {
        FragmentManager fm = getSupportFragmentManager();
        // Both the pull past the last card and the switch button lead here, so only one finish
        // screen is added.
        if (fm.findFragmentByTag(CourseCardFinishFragment.TAG) != null) return;
        fm.beginTransaction()
                .add(R.id.root_view, CourseCardFinishFragment.newInstance(tvTitle.getText().toString(), bookId, bv, bgColor),
                        CourseCardFinishFragment.TAG)
                .commit();
    }

    /**
     * Closes the finish screen if it shows; else leaves, storing the lesson's reading record.
     */
    public void pressBackBtn() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment finishFragment = fm.findFragmentByTag(CourseCardFinishFragment.TAG);
        if (finishFragment != null) {
            // The first back press only closes the finish screen.
            fm.beginTransaction().remove(finishFragment).commit();
            return;
        }
        if (!favMode) {
            CourseCardRecord record = new CourseCardRecord();
            record.lessonId = lesson.lessonId;
            // The furthest card is saved, not the shown one. Reading to card 7 and going back to
            // card 3 saves 7.
            record.cardIndex = reached;
            record.cardSize = cards.size();
            // Stored on the executor, because Room rejects database access on the main thread by
            // default.
            VVPApplication.instance.executorService.execute(
                    () -> CourseCardDatabase.getInstance(VVPApplication.instance).getCCRDao().insertOne(record));
            // Posted at once with the record itself, so receivers do not need to wait for the
            // insert.
            EventBus.getDefault().post(new OnCourseCardActFinish(selectPagePosition, record, lessonPosition));
        }
        finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is also its own key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            // The position tag lets onTurnPageClick find this page again.
            page.setTag(position);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(cardColor);
            page.setTextColor(titleColor);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            // The text follows the turned set, so a page rebuilt after scrolling keeps its side.
            page.setText(cardText(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
