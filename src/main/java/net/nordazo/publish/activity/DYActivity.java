/*
 * Full-screen host for DouYinFragment with a close button. The fragment is added into fl_content
 * in initView, the close icon finishes the activity, and any video playback is released when the
 * activity is destroyed.
 */
package net.nordazo.publish.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.publish.R;
import net.nordazo.publish.fragment.DouYinFragment;

public class DYActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    private DouYinFragment douYinFragment;

    @Override
    protected void initView() {
        super.initView();
        // A new fragment instance is added each time initView runs. commitAllowingStateLoss does
        // not throw if the activity state has already been saved.
        douYinFragment = new DouYinFragment();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fl_content, douYinFragment);
        tx.show(douYinFragment);
        tx.commitAllowingStateLoss();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Jzvd player so video does not keep playing or holding resources after the
        // screen is gone.
        Jzvd.releaseAllVideos();
    }
}
