/*
 * Draws a bar whose width follows the progress given to setProgress, which stores the value and
 * redraws.
 */
package net.nordazo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.nordazo.common.R;

import net.just.agentwebX5.BaseIndicatorView;

/**
 * 网页加载进度条：页面顶部一条细的主题色横线，宽度随进度变化
 */
public class CommonIndicator extends BaseIndicatorView {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private int mProgress;

    public CommonIndicator(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setColor(ContextCompat.getColor(context, R.color.themeRed));
        // 3 dp in pixels, so a screen with density 3 gets 9 px; onMeasure always uses this height
        // and ignores the height spec.
        mHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setProgress(int newProgress) {
        mProgress = newProgress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps the fraction: a width of 1080 at progress 45 draws 486 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
