// Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (DiscreteSeekBar library,
// not served): a horizontal seek bar over whole values from min to max. While the thumb is dragged
// the value is shown above it through the indicator formatter.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private static final int DEFAULT_PROGRESS_COLOR = 0xff009688;
    private static final int DEFAULT_TRACK_COLOR = 0xff939393;

    private int mMin = 0;
    private int mMax = 100;
    private int mValue = 0;
    private String mIndicatorFormatter;
    private OnProgressChangeListener mPublicChangeListener;
    private boolean mDragging = false;

    private final float mDensity;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View receives attrs here, so this stub ignores XML attributes such as dsb_min, dsb_max,
     * dsb_value and the colour attributes. The library reads them, so with this stub the range,
     * value and formatter take effect only when set in code.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;

        // The accent colour of the theme, as the library's default progress colour follows it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int progressColor = a.getColor(0, DEFAULT_PROGRESS_COLOR);
        a.recycle();

        mTrackPaint.setColor(DEFAULT_TRACK_COLOR);
        mTrackPaint.setStrokeWidth(2 * mDensity);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setStrokeWidth(4 * mDensity);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // The view takes focus, but this stub has no key handling. The library's seek bar moves
        // its value with the left and right arrow keys.
        setFocusable(true);
        setClickable(true);
    }

    public void setMin(int min) {
        mMin = min;
        if (mMin > mMax) {
            setMax(mMin + 1);
        }
        if (mValue < mMin || mValue > mMax) {
            setProgress(mMin);
        }
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        if (mMax < mMin) {
            setMin(mMax - 1);
        }
        if (mValue < mMin || mValue > mMax) {
            setProgress(mMin);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return mValue;
    }

    /**
     * A String.format pattern for the value shown while dragging, e.g. "%d".
     */
    public void setIndicatorFormatter(String formatter) {
        mIndicatorFormatter = formatter;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mPublicChangeListener = listener;
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (value != mValue) {
            mValue = value;
            if (mPublicChangeListener != null) {
                mPublicChangeListener.onProgressChanged(this, value, fromUser);
            }
            invalidate();
        }
    }

    private String getIndicatorText() {
        return mIndicatorFormatter != null ? String.format(mIndicatorFormatter, mValue) : Integer.toString(mValue);
    }

    private float getThumbRadius() {
        return (mDragging ? 8 : 6) * mDensity;
    }

    private float getTrackLeft() {
        return getPaddingLeft() + 16 * mDensity;
    }

    private float getTrackRight() {
        return getWidth() - getPaddingRight() - 16 * mDensity;
    }

    private float getThumbX() {
        float left = getTrackLeft();
        float right = getTrackRight();
        if (mMax <= mMin)
            return left;
        return left + (right - left) * (mValue - mMin) / (float) (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the value bubble above the track and a touch-sized band around it.
        int desiredHeight = (int) (64 * mDensity) + getPaddingTop() + getPaddingBottom();
        int desiredWidth = (int) (160 * mDensity) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * This stub draws the value bubble inside the view's own bounds, above the track. The library
     * shows it in a separate popup window above the thumb.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = isEnabled() ? 255 : 97;
        mTrackPaint.setAlpha(alpha);
        mProgressPaint.setAlpha(alpha);

        float trackY = getHeight() - getPaddingBottom() - 24 * mDensity;
        float left = getTrackLeft();
        float right = getTrackRight();
        float thumbX = getThumbX();

        canvas.drawLine(left, trackY, right, trackY, mTrackPaint);
        canvas.drawLine(left, trackY, thumbX, trackY, mProgressPaint);
        canvas.drawCircle(thumbX, trackY, getThumbRadius(), mProgressPaint);

        if (mDragging) {
            float bubbleRadius = 14 * mDensity;
            float bubbleY = getPaddingTop() + bubbleRadius;
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, mProgressPaint);
            canvas.drawText(getIndicatorText(), thumbX, bubbleY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDragging = true;
                setPressed(true);
                if (mPublicChangeListener != null) {
                    mPublicChangeListener.onStartTrackingTouch(this);
                }
                updateProgressFromTouch(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    updateProgressFromTouch(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setPressed(false);
                    if (mPublicChangeListener != null) {
                        mPublicChangeListener.onStopTrackingTouch(this);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    private void updateProgressFromTouch(float x) {
        float left = getTrackLeft();
        float right = getTrackRight();
        float fraction = right > left ? (x - left) / (right - left) : 0;
        fraction = Math.max(0f, Math.min(1f, fraction));
        setProgress(mMin + Math.round(fraction * (mMax - mMin)), true);
    }
}
