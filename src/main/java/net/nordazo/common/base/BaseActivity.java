/*
 * Base activity for the app's screens. onCreate sets the content view from the subclass's
 * getLayoutId, binds annotated views with ButterKnife, then calls initView and initClick, so both
 * hooks can already use the bound views. It also offers an optional LoadingLayout wrapper around
 * one view, and a single loading dialog that is built on first use and reused.
 */
package net.nordazo.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.nordazo.common.R;

import net.nordazo.common.widget.LoadingLayout;

/**
 * Sets the layout from getLayoutId, binds the views, then runs initView and initClick.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected LoadingLayout mLoading;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must come before ButterKnife.bind, which looks up its views in the layout set here.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initClick();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initClick() {
    }

    /**
     * Puts the view with this id inside a LoadingLayout (mLoading).
     */
    public void wrap(int id) {
        mLoading = LoadingLayout.wrap(findViewById(id));
    }

    public void showLoadingDialog() {
        // Built once and reused, so later calls only show it again; touches outside the dialog do
        // not dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(R.layout.cm_layout_loading);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }
}
