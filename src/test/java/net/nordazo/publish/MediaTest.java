/*
 * Covers the about screen, the member page fragment, the short-video list and feed screens, the
 * like list, and several adapters that are bound by hand without a RecyclerView layout pass. host
 * is a plain activity that fragments and adapters attach to; JUnit builds a new one for each test
 * because each test gets its own instance. Replies from the backend are awaited with idle(), which
 * advances the looper clock and then settles in-flight requests. network() from AppTest cuts the
 * backend and later restores it, so load-more can be checked for failure and retry. Shares are
 * read from ShareAction.SHARED records and toasts, and opened screens from the shadow
 * application's started-activity queue.
 */
package net.nordazo.publish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdMgr;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.utils.LiveDataBus;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.publish.activity.*;
import net.nordazo.publish.adapter.*;
import net.nordazo.publish.bean.*;
import net.nordazo.publish.fragment.VIPFragment;
import net.nordazo.publish.util.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MediaTest extends AppTest {

    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Throws a NullPointerException when no activity was started, which fails the calling test.
     */
    private static String started() {
        return next().getComponent().getClassName();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The clock advance runs posts delayed by up to ms first; settle() then waits for any requests
     * those posts began.
     */
    private static void idle(int ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /**
     * Builds c with the Intent taken from the start queue, so an actionStart call for c must come
     * first.
     */
    private static <T extends Activity> T start(Class<T> c) throws Exception {
        T a = Robolectric.buildActivity(c, next()).setup().get();
        idle(100);
        return a;
    }

    /**
     * Clicks the item-th child of the content view of the latest popup window.
     */
    private static void pick(int item) {
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.getChildAt(item).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutQrCode() throws Exception {
        View qr = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.iv_qr_code);
        qr.performLongClick();
        pick(1);
        assertEquals("http://203.0.113.10:8078/apk/us.html", next().getStringExtra("url"));
        // Storage permissions are granted only after the first pass, so the save item is tried
        // with permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.performLongClick();
        pick(0);
        idle(10);
        // With the message prefix removed, the toast is the saved file's path; deleting it checks
        // that the file exists and also cleans it up.
        assertTrue(toast(), new File(toast().replace("图片已保存到", "")).delete());
    }

    /**
     * A new fragment each call reads the sign-in state stored at that moment.
     */
    private View vip() {
        VIPFragment f = new VIPFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test
    public void vipViewsAndTaps() throws Exception {
        int[] ids = {R.id.civ_avatar, R.id.tv_store, R.id.tvd_reset_password};
        // Rows are indexed by signed (0 signed out, 1 signed in) and columns follow ids; each
        // entry plus "Activity" must name a class in LoginActivity's package, e.g. signed 1, tap 2
        // gives UpdatePwdActivity.
        String[][] targets = {{"Login", "Login", "Login"}, {"UserInfo", "NewsWebDetail", "UpdatePwd"}};
        for (int signed = 0; signed < 2; signed++) {
            View v = vip();
            assertEquals(signed == 0 ? "登录" : "五河网友", text(v, R.id.tv_user_name));
            assertEquals(signed == 0 ? "登录后查看更多" : "点击修改资料", text(v, R.id.tv_honor));
            assertEquals(signed == 0 ? View.GONE : View.VISIBLE, v.findViewById(R.id.iv_edit).getVisibility());
            for (int i = 0; i < 3; i++) {
                tap(v, ids[i]);
                assertEquals(LoginActivity.class.getPackage().getName() + "." + targets[signed][i] + "Activity", started());
            }
            // Signing in at the end of the first pass makes the second fragment see a member;
            // repeating it on the second pass stores the same user again.
            signIn("13800138000");
        }
        View v = vip();
        tap(v, R.id.tvd_about_us);
        assertEquals("http://203.0.113.10:8078/apk/us.html", next().getStringExtra("url"));
        tap(v, R.id.tvd_common_set);
        assertEquals(SettingActivity.class.getName(), started());
        tap(v, R.id.tvd_ysxy);
        assertTrue(next().getStringExtra("PARAM1").contains("wh.html"));
    }

    @Test
    public void vipShareAndRefresh() throws Exception {
        View out = vip();
        // A signed-out fragment keeps the login label even after a get_user_info request is
        // posted.
        LiveDataBus.get().with("get_user_info", Boolean.class).postValue(true);
        idle(10);
        assertEquals("登录", text(out, R.id.tv_user_name));
        signIn("13800138000");
        View v = vip();
        // The alias is changed on the backend after the fragment was built, so only the refresh
        // can bring it into view.
        server.member("13800138000").put("alias", "沱湖人");
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoRefresh();
        idle(2000);
        assertEquals("沱湖人", text(v, R.id.tv_user_name));
        ShareAction.SHARED.clear();
        // QQ is tried first, before initialisation, and fails with the uninitialised-service
        // toast; initShareUmeng then runs inside the loop, so WeChat succeeds and is the only
        // share recorded.
        for (int id : new int[]{R.id.iv_qq, R.id.iv_wechat}) {
            tap(v, R.id.iv_qrcode);
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            idle(10);
            assertEquals(id == R.id.iv_qq ? "分享失败:分享服务未初始化" : "分享成功", toast());
            ShareUtil.initShareUmeng(host);
        }
        assertEquals(1, ShareAction.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.SHARED.get(0).platform);
    }

    @Test
    public void playVideoList() throws Exception {
        List<SmallVideoBean> list = JSON.parseArray(server.data().getJSONArray("ugc").toJSONString(), SmallVideoBean.class);
        // The first 10 backend videos are passed with 2 as the third argument, matching the row
        // asserted below as the current player.
        PlayVideoListActivity.actionStar(host, new ArrayList<>(list.subList(0, 10)), 2, 1);
        signIn("13800138000");
        PlayVideoListActivity a = start(PlayVideoListActivity.class);
        idle(2000);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        View row = rv.getLayoutManager().findViewByPosition(2);
        assertSame(row.findViewById(R.id.video_player), JzvdMgr.getCurrentJzvd());
        assertTrue(JzvdMgr.getCurrentJzvd().jzDataSource.looping);
        assertEquals("0", text(row, R.id.tv_zan_num));
        ImageView heart = row.findViewById(R.id.iv_xin_zan);
        // Each heart tap toggles the like: count 1 with the red icon, then 0 with the white icon;
        // the unlike must reach removePraiseUGC.
        for (String count : new String[]{"1", "0"}) {
            heart.performClick();
            settle();
            assertEquals(count, text(row, R.id.tv_zan_num));
            assertEquals(count.equals("1") ? R.mipmap.icon_red_xin : R.mipmap.icon_white_xin,
                    shadowOf(heart.getDrawable()).getCreatedFromResId());
        }
        assertNotNull(server.lastBody("contribution/ContributionOperation/removePraiseUGC"));
        // Signed out, a heart tap opens the login screen instead of sending a like.
        SpUtils.remove("user_info");
        heart.performClick();
        assertEquals(LoginActivity.class.getName(), started());
        row.findViewById(R.id.iv_comment).performClick();
        assertEquals("203", next().getStringExtra("PARAM1"));
        ShareUtil.initShareUmeng(a);
        ShareAction.SHARED.clear();
        row.findViewById(R.id.iv_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("http://203.0.113.10:8078/uploads/u203.mp4", ShareAction.SHARED.get(0).media.toUrl());
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // One load-more attempt with the backend cut and two with it restored; each attempt gets
        // two 2-second idles so delayed work and replies finish.
        for (boolean up : new boolean[]{false, true, true}) {
            network(up);
            refresh.autoLoadMore();
            idle(2000);
            idle(2000);
        }
        // After those attempts the list must hold 11 items and the last list request must have
        // asked for page 2.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals(2, server.lastBody("contribution/ugc/app/get/list").getIntValue("page"));

        // The like state of video 203 answers only after the swipe to the next video.
        signIn("13800138000");
        heart.performClick();
        settle();
        list = JSON.parseArray(server.data().getJSONArray("ugc").toJSONString(), SmallVideoBean.class);
        PlayVideoListActivity.actionStar(host, new ArrayList<>(list.subList(0, 10)), 2, 1);
        // The server's monitor is held while the new list screen is built and scrolled to position
        // 3, and released only after the swipe.
        synchronized (server) {
            rv = Robolectric.buildActivity(PlayVideoListActivity.class, next()).setup().get().findViewById(R.id.rv_list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            rv.smoothScrollToPosition(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        settle();
        List<SmallVideoBean> shown = ((VedioListAdapter) rv.getAdapter()).getData();
        // The video liked above, at index 2, must report isParse true, and the next one must
        // report false.
        assertTrue(shown.get(2).isParse());
        assertFalse(shown.get(3).isParse());
    }

    @Test
    public void douyin() throws Exception {
        DYActivity a = Robolectric.buildActivity(DYActivity.class).setup().get();
        idle(100);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The feed starts with 3 items; its first row plays and loops, and after one failed and
        // one successful load-more it holds 4.
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("沱湖日落", text(row, R.id.tv_video_title));
        assertSame(row.findViewById(R.id.video_player), JzvdMgr.getCurrentJzvd());
        assertTrue(JzvdMgr.getCurrentJzvd().jzDataSource.looping);
        assertEquals("0", text(row, R.id.tv_zan_num));
        SmartRefreshLayout more = a.findViewById(R.id.refreshLayout);
        for (boolean up : new boolean[]{false, true}) {
            network(up);
            more.autoLoadMore();
            idle(2000);
        }
        assertEquals(4, rv.getAdapter().getItemCount());
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void zanList() throws Exception {
        // Both members are passed in and must show as two rows in the same order.
        ZanListActivity.actionStart(host, JSON.parseObject("{memberList:[{alias:'甲'},{alias:'乙'}]}", UGCListBean.class));
        RecyclerView rv = start(ZanListActivity.class).findViewById(R.id.rv_data);
        assertEquals(2, rv.getChildCount());
        assertEquals("乙", text(rv.getChildAt(1), R.id.tv_name));
    }

    /**
     * Binds a single holder of view type 0 inside a bare FrameLayout, so adapters can be checked
     * without a RecyclerView layout.
     */
    private View bind(RecyclerView.Adapter ad, int pos) {
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(new FrameLayout(host), 0);
        ad.onBindViewHolder(h, pos);
        return h.itemView;
    }

    /**
     * Reads the private model field of the request Glide tags onto the view, which is the object
     * passed to load, such as a File or a String.
     */
    private static Object model(View v, int id) throws Exception {
        Object r = v.findViewById(id).getTag(R.id.glide_custom_view_target_tag);
        Field f = r.getClass().getDeclaredField("model");
        f.setAccessible(true);
        return f.get(r);
    }

    @Test
    public void unusedAdapters() throws Exception {
        // The outer row shows the group title; its inner grid uses 4 spans for the 5 items, and
        // tapping the first opens WebviewActivity with its linkerapp URL.
        FwBean fw = JSON.parseObject("{title:'政务',list:[{linkerapp:'http://203.0.113.10:8078/a'},{},{},{},{}]}", FwBean.class);
        View row = bind(new FwOutAdapter(host, Arrays.asList(fw)), 0);
        assertEquals("政务", text(row, R.id.tv_title));
        RecyclerView grid = row.findViewById(R.id.rv_data);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getAdapter().getItemCount());
        bind(grid.getAdapter(), 0).performClick();
        Intent web = next();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8078/a", web.getStringExtra("url"));

        FrameLayout box = new FrameLayout(host);
        // A bare path is loaded as a File, while the constructor with the false flag loads an http
        // string as the string itself.
        assertTrue(model(new GridImgAdapter(host, Arrays.asList("/a.png")).getView(0, null, box), R.id.imageView1) instanceof File);
        assertEquals("http://a", model(new GridImgAdapter(host, Arrays.asList("http://a"), false).getView(0, null, box), R.id.imageView1));

        // Instantiating page 1 adds its view to the container and returns that view, which loads
        // /b.png as a File; destroying it empties the container again.
        ImgShowPageAdapter pages = new ImgShowPageAdapter(host, Arrays.asList("/a.png", "/b.png"), true);
        Object page = pages.instantiateItem(box, 1);
        assertTrue(pages.isViewFromObject(box.getChildAt(0), page));
        assertEquals(new File("/b.png"), model((View) page, R.id.imgview));
        pages.destroyItem(box, 1, page);
        assertEquals(0, box.getChildCount());

        // The POI's title and snippet fill the name and address rows.
        View poi = new LocationAdapter(Arrays.asList(new PoiItem("1", new LatLonPoint(33, 117), "县政府", "城关镇")), host).getView(0, null, box);
        assertEquals("县政府", text(poi, R.id.tv_name));
        assertEquals("城关镇", text(poi, R.id.tv_address));

        List<TitleTabBean> titles = JSON.parseArray("[{title:'头条'},{title:'视频'}]", TitleTabBean.class);
        assertEquals("视频", new ChildNewsPageAdapter(host.getSupportFragmentManager(),
                Arrays.asList(new Fragment(), new Fragment()), titles).getPageTitle(1));

        // The pager needs an id before fragments can be attached to it; replacing tab 0 and
        // notifying must add the new fragment and drop the old one.
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.rv_data);
        host.setContentView(pager);
        List<Fragment> tabs = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        pager.setAdapter(new HomePageAdapter(host.getSupportFragmentManager(), tabs));
        idle(10);
        Fragment old = tabs.set(0, new Fragment());
        pager.getAdapter().notifyDataSetChanged();
        idle(10);
        assertTrue(tabs.get(0).isAdded());
        assertNull(old.getActivity());

        // With only a creator and content set, the text reads name, @, a fixed name, colon,
        // content; the first colour span ends at 7, covering 1 + 1 + 4 characters plus the colon.
        VideoCommentListBean.CommentEntityListBean reply = JSON.parseObject("{creatorName:'甲',content:'好'}",
                VideoCommentListBean.CommentEntityListBean.class);
        Spanned s = (Spanned) ((TextView) bind(new ChildCommentAdapter(host, Arrays.asList(reply)), 0)
                .findViewById(R.id.tv_comment_content)).getText();
        assertEquals("甲@未知用户:好", s.toString());
        assertEquals(7, s.getSpanEnd(s.getSpans(0, 1, ForegroundColorSpan.class)[0]));
    }
}
