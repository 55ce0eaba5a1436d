/*
 * Shows the about screen, whose QR code image offers a two-item popup on long press. Item 1 asks
 * for both storage permissions and, once they are granted, saves the image's bitmap under a fixed
 * directory. Item 2 decodes the same bitmap with ZXing and opens the decoded text as the url of a
 * web view screen. showDialog captures the bitmap into a field, and both saveImg and the decode
 * branch read it later, so showDialog must run first. setParameters rebuilds the reader before
 * each decode.
 */
package net.nordazo.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.zxing.decode.DecodeFormatManager;
import com.xys.libzxing.zxing.utils.BitmapLuminanceSource;

import java.util.Hashtable;
import java.util.Vector;

import net.nordazo.common.base.BaseActivity;
import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.permissions.PermissionListener;
import net.nordazo.common.permissions.PermissionsUtil;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.common.utils.FileUtils;
import net.nordazo.common.utils.StatusBarUtil;
import net.nordazo.common.utils.ToastUtils;
import net.nordazo.common.widget.TopBar;
import net.nordazo.publish.R;
import net.nordazo.publish.util.PopupWindowUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Taken from the QR image's drawable on every long press; read afterwards by saveImg and by
     * the decode branch.
     */
    private Bitmap bitmap;
    /**
     * Fixed target directory passed to FileUtils.saveBitmap.
     */
    private static final String PATH = "/storage/emulated/0";
    /**
     * Stays null until setParameters runs, and is replaced by a new reader on each decode choice.
     */
    private MultiFormatReader multiFormatReader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("关于我们").setLeftImage(R.mipmap.cm_ic_arrow_white);
        StatusBarUtil.setLightMode(this);
    }


    /**
     * The generated binding returns true from the long-press listener, so the press is consumed
     * and no click follows.
     */
    @OnLongClick(R.id.iv_qr_code)
    public void onClick() {
        showDialog();
    }

    private void showDialog() {
        // The cast requires the image view to hold a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        bitmap = ((BitmapDrawable) mIvQrCode.getDrawable()).getBitmap();
        PopupWindowUtil.showSelectedPop(this, "保存图片", "识别二维码", "", new PopupWindowUtil.PopSelectedCallback() {
            @Override
            public void itemClick(int position) {
                // Popup positions start at 1: 1 is save, 2 is recognize, and any other position
                // does nothing.
                if(position==1){
                    // Saving runs only in permissionGranted; a denial shows a toast and nothing is
                    // written.
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            saveImg();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            ToastUtils.showToast("请打开相关权限");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }else if(position==2){
                    // decodeWithState below needs the reader built here; on the first decode the
                    // field would otherwise still be null.
                    setParameters();
                    Result rawResult = null;
                    BitmapLuminanceSource bitmapLuminanceSource;
                    try {
                        bitmapLuminanceSource = new BitmapLuminanceSource(bitmap);
                        // HybridBinarizer turns the bitmap's luminance into black and white bits;
                        // if no code is found, NotFoundException leaves rawResult null.
                        rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(bitmapLuminanceSource)));
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }

                    // Only a successful decode opens the web view, with the decoded text passed as
                    // the url extra exactly as read.
                    if (rawResult != null) {
                        String resultText = rawResult.getText();
                        Log.d("TAG","rewResult="+resultText);
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("title", "《水韵五河》APP下载");
                        intent.putExtra("url", resultText);
                        intent.putExtra("note", "水韵五河APP下载页面");
                        intent.putExtra("shareType", 0);
                        ActivityUtils.startActivity(mContext, intent);
                    }
                }
            }
        });
    }

    private void saveImg() {
        // Posting to a Handler on the calling thread's looper makes the save run after the
        // permission callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // FileUtils reports the outcome as a message string, which is shown directly as a
                // toast.
                FileUtils.saveBitmap(AboutActivity.this, bitmap, PATH, new FileUtils.CompleteCallback() {

                    @Override
                    public void callBack(String result) {
                        ToastUtils.showToast(result);
                    }
                });
            }
        });
    }

    //设置二维码参数
    private void setParameters() {
        // The reader is built fresh on every call, so no hints from earlier decodes carry over.
        multiFormatReader = new MultiFormatReader();
        // 只识别二维码格式
        Hashtable hints = new Hashtable(2);
        Vector vector = new Vector<>();
        // A newly created vector is always empty, so this branch runs on every call and fills it
        // with the QR code formats.
        if (vector.isEmpty()) {
            vector = new Vector<>();
            vector.addAll(DecodeFormatManager.getQrCodeFormats());
        }
        // POSSIBLE_FORMATS limits decoding to the listed formats, so other barcode types are not
        // recognized.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
        multiFormatReader.setHints(hints);
    }
}
