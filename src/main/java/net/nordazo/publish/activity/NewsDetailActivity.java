/*
 * Shows one article from the NewsBean in the launch intent and sends three kinds of requests
 * through the same NewMediaApi baseQuest call, each chosen by its "c" and "f" parameters. initView
 * fills in the title, adds a player when there is a video, and loads the body and the comment
 * count. initClick opens the full comment list or, for a signed-in user, a dialog whose text
 * sendComment sends, after which the count is fetched again. Back presses go first to the video
 * player, and pausing releases all videos.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.net.BaseCallBack;
import net.nordazo.common.net.RetrofitApi;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.SpUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.MyJzvd;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.NewsBean;
import net.nordazo.publish.bean.VIPInfo;
import net.nordazo.publish.util.NewMediaApi;

import retrofit2.Call;

/**
 * One article: its text from the CMS, its video (if any) in fl_video, the comment count, all
 * comments and writing a comment.
 */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_comment_edit)
    LinearLayout llEditComment;
    @BindView(R.id.ll_comment_bottom)
    RelativeLayout llToViewAll;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    /**
     * Made visible only when a player is added to it.
     */
    @BindView(R.id.fl_video)
    FrameLayout frameLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private NewsBean newsBean;

    /**
     * The only place here that supplies the NewsBean; starting this screen without the "PARAM1"
     * extra leaves newsBean null, and initView then fails on getTitle.
     */
    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("PARAM1", newsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        newsBean = (NewsBean) getIntent().getSerializableExtra("PARAM1");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight().setTitle("详情")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText(newsBean.getTitle());
        // A null or empty video leaves fl_video untouched.
        if (!StringUtils.isEmpty(newsBean.getVideo())) {
            MyJzvd jzvd = new MyJzvd(mContext);
            jzvd.setUp(newsBean.getVideo(), newsBean.getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
            frameLayout.addView(jzvd);
            frameLayout.setVisibility(View.VISIBLE);
        }
        getContent();
        getCommentNum();
    }

    @Override
    protected void initClick() {
        super.initClick();
        llToViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentListActivity.actionStar(mContext, newsBean);
            }
        });
        llEditComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed in means a VIPInfo is stored under "user_info", which LoginActivity
                // writes when sign-in succeeds.
                VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
                if (vipInfo == null) {
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                } else {
                    showCommentDialog(vipInfo.getMemberId());
                }
            }
        });
    }

    private void getContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "content");
        map.put("f", "iddetailContent");
        map.put("id", newsBean.getId());
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The body arrives as HTML and is shown as styled text.
                        tvContent.setText(Html.fromHtml(response.getString("content")));
                    }
                });
    }

    private void getCommentNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "index");
        map.put("id", newsBean.getId());
        // Only the first page is requested; the total is read from the "count" field of its
        // content.
        map.put("pageid", 1);
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // Concatenating "" turns the count into a string; setText with a bare int
                        // would be read as a string resource id.
                        tvCommentNum.setText(response.getJSONObject("content").getIntValue("count") + "");
                    }
                });
    }

    private void showCommentDialog(String memberId) {
        EditText etComment = new EditText(mContext);
        etComment.setHint("说点什么吧");
        new AlertDialog.Builder(mContext)
                .setTitle("写评论")
                .setView(etComment)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String content = etComment.getText().toString().trim();
                        // Empty text is rejected with a toast, but the dialog still closes,
                        // because AlertDialog buttons dismiss it, so the user has to open it
                        // again.
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.showToast("请输入评论内容");
                            return;
                        }
                        sendComment(content, memberId);
                    }
                })
                .show();
    }

    private void sendComment(String content, String memberId) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("c", "comment");
        map.put("f", "add");
        map.put("id", newsBean.getId());
        map.put("content", content);
        map.put("memberId", memberId);
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        // Shows the server's "content" text as the message, then fetches the count
                        // again so that it includes the new comment.
                        ToastUtils.showToast(response.getString("content"));
                        getCommentNum();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, as when leaving full
        // screen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever this screen is paused, including when the comment
        // list or the login screen opens over it.
        Jzvd.releaseAllVideos();
    }
}
