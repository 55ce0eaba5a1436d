package net.nordazo.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left of a verification-code wait in the TextView; at the end the view can be
 * tapped again.
 */
public class MyCountDownTimer extends CountDownTimer {

    private TextView mTextView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 59,001 ms shows 60, and 1 ms shows 1, so 0 never appears.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        // The timer only enables the view; it never disables it, so the caller must do that before
        // start().
        mTextView.setEnabled(true);
    }
}
