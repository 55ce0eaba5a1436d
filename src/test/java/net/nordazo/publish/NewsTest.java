/*
 * Robolectric tests for the publish module's list and detail screens. Each test opens an activity
 * with open() or hosts a ListFragment with add(), then pulls the list with drag() and taps rows or
 * buttons. It checks adapter counts, visible text, toasts and the intents started next. settle()
 * and the looper idling inside drag() let loads and animations finish before each assertion.
 * failedDrag() runs the same pull with network(false) and checks that the refresh layout goes back
 * to RefreshState.None. shows(), row() and next() read the resulting state.
 */
package net.nordazo.publish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import net.nordazo.common.base.ListFragment;
import net.nordazo.common.utils.DateUtils;
import net.nordazo.publish.activity.*;
import net.nordazo.publish.bean.NewsBean;
import net.nordazo.publish.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1600dp-tall screen lets the RecyclerViews lay out more rows at once, so row() and
 * findViewHolderForAdapterPosition can reach positions such as 5.
 */
@Config(qualifiers = "h1600dp")
public class NewsTest extends AppTest {
    /**
     * Prefix of the channel address; tests append an id such as toutiao or zhuanti, and a topic
     * tap is expected to pass this prefix plus zt2 as PARAM2.
     */
    private static final String CH = "http://203.0.113.10:8078/api/index.php?c=channel&id=";

    /**
     * PARAM1 carries a NewsBean parsed by fastjson from lenient JSON with unquoted keys and single
     * quotes, so "{id:'101',title:'文化节'}" gives a bean whose getId() is "101". setup() runs the
     * activity through create, start and resume, and settle() then waits for its first load.
     */
    private static <T extends Activity> T open(Class<T> c, String news) throws Exception {
        T a = Robolectric.buildActivity(c, new Intent().putExtra("PARAM1", JSON.parseObject(news, NewsBean.class))).setup().get();
        settle();
        return a;
    }

    /**
     * commitNow attaches the fragment at once, so its view exists before settle() waits for the
     * first load.
     */
    private static <T extends ListFragment> T add(T f) throws Exception {
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return f;
    }

    // Pulls the list by dy pixels (up: load more, down: refresh) and waits for the answer.
    private static void drag(View v, int dy) throws Exception {
        // A downward pull only refreshes when the list is at its top, so the list is scrolled to
        // position 0 and the looper idled to apply the scroll first.
        if (dy > 0) {
            ((RecyclerView) v.findViewById(R.id.rv_data)).scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The gesture starts halfway down the view.
        int y = v.getHeight() / 2;
        // Twelve events, 10 ms apart: i=0 is ACTION_DOWN (0) at y, i=1..10 are ACTION_MOVE (2)
        // each moving dy/10, and i=11 is ACTION_UP (1) at y+dy. For dy=-300 the finger goes y,
        // y-30, … y-300.
        for (int i = 0; i <= 11; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? 0 : i > 10 ? 1 : 2, 50, y + dy * Math.min(i, 10) / 10, 0));
        }
        // The looper clock is advanced by one second twice, with a settle after each, so the
        // release animation, the request and its reply all complete before the caller asserts.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    // The same pull while the stand-in cannot be reached: the spinner stops all the same.
    private void failedDrag(SmartRefreshLayout v, int dy) throws Exception {
        network(false);
        drag(v, dy);
        // The network is turned back on before asserting, so later steps of the test can load
        // again.
        network(true);
        assertEquals(RefreshState.None, v.getState());
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. isShown()
     * also needs every ancestor to be visible, so text in a hidden layout counts as absent.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The row must be laid out: for a position off screen findViewHolderForAdapterPosition gives
     * null, and the call fails.
     */
    private static View row(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
     * next started activity, or null when none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void commentListPagesRefreshEmptyErrorAndRetry() throws Exception {
        // The first load runs offline, so the screen shows the network-error toast until the retry
        // button is tapped with the network back.
        network(false);
        Activity a = open(CommentListActivity.class, "{id:'101',title:'文化节',source:'融媒'}");
        assertEquals("网络错误，请检查网络连接", toast());
        network(true);
        a.findViewById(R.id.cm_btn_retry).performClick();
        settle();
        RecyclerView rv = a.findViewById(R.id.rv_data);
        SmartRefreshLayout list = a.findViewById(R.id.refreshLayout);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(shows(list, "今年的螃蟹个头真大！") && shows(a.getWindow().getDecorView(), "文化节"));
        // The first load-more fails offline, the next adds one comment (3 to 4), and the third
        // reports that there is no more data. The downward pull then refreshes back to the first
        // page of 3.
        failedDrag(list, -300);
        drag(list, -300);
        assertEquals(4, rv.getAdapter().getItemCount());
        drag(list, -300);
        assertEquals("没有更多数据了", toast());
        drag(list, 400);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Article 103 has no comments, so the list shows its empty text.
        Activity empty = open(CommentListActivity.class, "{id:'103',title:'防汛'}");
        assertTrue(shows(empty.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void newsDetailArticleCommentsAndWriting() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, "{id:'101',title:'文化节'}");
        assertTrue(shows(a.findViewById(R.id.ll_content), "金秋时节"));
        // The bottom bar shows the article's comment count, and tapping it opens the comment list
        // with the same NewsBean.
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString());
        a.findViewById(R.id.ll_comment_bottom).performClick();
        Intent all = next(a);
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("101", ((NewsBean) all.getSerializableExtra("PARAM1")).getId());
        // While signed out, the comment box opens LoginActivity instead of a dialog.
        a.findViewById(R.id.ll_comment_edit).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        signIn("13800138000");
        // Each pair is an input and its expected toast: a blank comment is refused, a real one is
        // accepted. The EditText is the first child of the AlertDialog's custom frame.
        for (String[] t : new String[][]{{" ", "请输入评论内容"}, {"说得好", "评论成功"}}) {
            a.findViewById(R.id.ll_comment_edit).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText(t[0]);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(t[1], toast());
        }
        // The accepted comment raises the shown count from 4 to 5.
        assertEquals("5", ((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString());
        // An unknown article id answers with HTTP 404, shown as a server-error toast.
        open(NewsDetailActivity.class, "{id:'999',title:'无'}");
        assertEquals("服务器错误(404)", toast());
    }

    @Test
    public void topicGridOpensTopicNewsList() throws Exception {
        ZTFragment f = add(ZTFragment.getInstance(CH + "zhuanti"));
        assertEquals(2, ((GridLayoutManager) f.mRvData.getLayoutManager()).getSpanCount());
        // A refresh that fails offline leaves the topics loaded earlier on screen.
        failedDrag(f.mRefreshLayout, 400);
        assertTrue(shows(f.getView(), "美丽乡村") && shows(f.getView(), "民生实事"));
        f.mRvData.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = next(f.requireActivity());
        assertEquals(CH + "zt2", i.getStringExtra("PARAM2"));
        // The intent the tap started is fed to ZTListActivity by hand, since Robolectric only
        // records started activities.
        ZTListActivity a = Robolectric.buildActivity(ZTListActivity.class, i).setup().get();
        settle();
        assertTrue(shows(a.getWindow().getDecorView(), "防汛进行时"));
        assertTrue(shows(a.findViewById(R.id.fl_content), "夏季防汛工作部署会召开"));
        assertEquals(View.GONE, a.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void channelBannerRowTypesPagesAndOpening() throws Exception {
        ChildNewsFragment f = add(ChildNewsFragment.getInstance(CH + "toutiao", ""));
        RecyclerView rv = f.mRvData;
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.banner).getVisibility());
        // Rows take different layouts: position 1 has a single thumbnail, position 2 shows a third
        // image, and position 3 has neither image view.
        assertNotNull(row(rv, 1, R.id.iv_thumb));
        assertEquals(View.VISIBLE, row(rv, 2, R.id.iv_03).getVisibility());
        assertNull(row(rv, 3, R.id.iv_thumb));
        assertNull(row(rv, 3, R.id.iv_01));
        failedDrag(f.mRefreshLayout, -300);
        drag(f.mRefreshLayout, -300);
        // One successful load-more brings the adapter to 6 items, and the new row at 5 hides its
        // third image.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, row(rv, 5, R.id.iv_03).getVisibility());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101", ((NewsBean) next(f.requireActivity()).getSerializableExtra("PARAM1")).getId());
    }

    @Test
    public void liveListStatusPagingAndOpening() throws Exception {
        ZbFragment f = add(new ZbFragment());
        RecyclerView rv = f.mRvData;
        assertEquals("直播", ((TextView) row(rv, 0, R.id.tv_live_status)).getText().toString());
        drag(f.mRefreshLayout, -300);
        // After one load-more, row 3 exists and shows a different live status.
        assertEquals("筹划", ((TextView) row(rv, 3, R.id.tv_live_status)).getText().toString());
        drag(f.mRefreshLayout, -300);
        assertEquals("没有更多数据了", toast());
        // The toast is reset so the next assertion shows that further pulls past the end stay
        // silent.
        ShadowToast.reset();
        drag(f.mRefreshLayout, -300);
        assertNull(toast());
        failedDrag(f.mRefreshLayout, 400);
        drag(f.mRefreshLayout, 400);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A URL starting with "l" picks row 0 (the live stream) and the other picks row 1. Each
        // tap must start an activity whose "url" extra ends with that path.
        for (String url : new String[]{"live/zb1.m3u8", "uploads/zb2.mp4"}) {
            rv.findViewHolderForAdapterPosition(url.startsWith("l") ? 0 : 1).itemView.performClick();
            assertTrue(next(f.requireActivity()).getStringExtra("url").endsWith(url));
        }
    }

    @Test
    public void listActivityLoadMoreStopsAndRefreshRestarts() throws Exception {
        // Unlike the other screens, this one takes the id as a plain string in PARAM1, not as a
        // NewsBean.
        Activity a = Robolectric.buildActivity(VideoCommentListActivity.class, new Intent().putExtra("PARAM1", "201")).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.rv_data);
        assertEquals("好美的湖", ((TextView) row(rv, 0, R.id.tv_comment_content)).getText().toString());
        assertEquals("淮水人家", ((TextView) row(rv, 0, R.id.tv_comment_nickname)).getText().toString());
        SmartRefreshLayout list = a.findViewById(R.id.refreshLayout);
        failedDrag(list, -300);
        drag(list, -300);
        // The first page holds 10 comments and one load-more adds 1. A refresh goes back to 10.
        assertEquals(11, rv.getAdapter().getItemCount());
        drag(list, -300);
        assertEquals("没有更多数据了", toast());
        ShadowToast.reset();
        drag(list, -300);
        assertNull(toast());
        drag(list, 400);
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void dateUtilsFormats() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so month 2 is formatted as 03.
        c.set(2024, 2, 8, 14, 5);
        assertEquals("03-08 14:05", DateUtils.MonthDate(c.getTimeInMillis()));
        assertEquals("2024-03-08", DateUtils.YearMonthDay(c.getTimeInMillis()));
        // A time older than the recent ranges is formatted by getChatTime as a full
        // year-month-day.
        assertEquals("2024-03-08", DateUtils.getChatTime(c.getTimeInMillis()));
        assertEquals("刚刚", DateUtils.getChatTime(now - 5000));
        // The extra 500 ms keeps the elapsed time at or above 5 minutes even after the test's own
        // run time, so the count rounds down to exactly 5. The same holds for the 3-hour case.
        assertEquals("5分钟前", DateUtils.getChatTime(now - 5 * 60000 - 500));
        assertEquals("3小时前", DateUtils.getChatTime(now - 3 * 3600000 - 500));
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_YEAR, -1);
        // Midnight of the previous day is always within "yesterday", whatever the time the test
        // runs.
        c.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals("昨天", DateUtils.getChatTime(c.getTimeInMillis()));
    }
}
