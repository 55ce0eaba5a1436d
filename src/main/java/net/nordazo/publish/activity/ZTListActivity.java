/*
 * Shows a topic's news list under a white top bar titled with the topic name. actionStart puts the
 * title into "PARAM1" and the datalinks string into "PARAM2". initView reads both back, sets the
 * title and adds one ChildNewsFragment, built from the datalinks and an empty second argument,
 * into fl_content.
 */
package net.nordazo.publish.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.fragment.ChildNewsFragment;

/**
 * A topic's news list (ChildNewsFragment on the topic's datalinks) under the topic's title.
 */
public class ZTListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;

    public static void actionStart(Context context, String title, String datalinks) {
        Intent intent = new Intent(context, ZTListActivity.class);
        intent.putExtra("PARAM1", title);
        intent.putExtra("PARAM2", datalinks);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zt_list;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight()
                .setTitle(getIntent().getStringExtra("PARAM1"))
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // commitAllowingStateLoss lets the transaction run even after the activity's state was
        // saved, at the cost that the change can be lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, ChildNewsFragment.getInstance(getIntent().getStringExtra("PARAM2"), ""))
                .commitAllowingStateLoss();
    }
}
