/*
 * Draws a wheel of equal slices, one per option, rotated by startAngle, and spins it with a
 * ValueAnimator. startSpin works out how far to turn from the current angle so that the chosen
 * slice's middle lands at the top. The animator's updates write startAngle and redraw through
 * onDraw, and at the end getPointedOption reads the option back from the final startAngle. setData
 * must supply options before startSpin does anything, and calls made while a spin is running are
 * ignored.
 */
package com.sytatec.randomnumber.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw wheel: the options as coloured slices with their text, and a fixed pointer at the top.
 * startSpin(index) turns the wheel, slowing down, until that option sits under the pointer, then
 * reports the option under the pointer to the OnResultListener.
 */
public class PieView extends View {

    public interface OnResultListener {
        void onResult(String result);
    }

    /**
     * Slice i takes COLORS[i % 6], so the colours repeat every six slices.
     */
    private static final int[] COLORS = {0xFFFF7043, 0xFFFFCA28, 0xFF66BB6A, 0xFF29B6F6, 0xFFAB47BC, 0xFFEC407A};
    /** The pointer sits at the top: 270 degrees in Canvas angles (0 = 3 o'clock, clockwise). */
    private static final float POINTER_ANGLE = 270f;

    private List<String> data = new ArrayList<>();
    private OnResultListener listener;
    /** Angle where slice 0 starts, in degrees [0, 360). */
    private float startAngle = 0f;
    /**
     * Kept so that startSpin can tell whether a spin is still running.
     */
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 scaled pixels, so the label follows the user's font-size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setColor(0xFFD32F2F);
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel for about three seconds so that option index stops under the pointer. */
    public void startSpin(int index) {
        // An empty wheel has no slice to stop on. A second call mid-spin is ignored rather than
        // restarting from a half-turned angle.
        if (data.isEmpty() || (animator != null && animator.isRunning())) {
            return;
        }
        float sweep = 360f / data.size();
        // Start angle that puts the middle of slice index under the pointer.
        float target = POINTER_ANGLE - (index + 0.5f) * sweep;
        // This is the forward distance in [0, 360) from the current angle to the target; the
        // double modulo handles negative targets. Example with 4 options (sweep 90) from
        // startAngle 0: index 1 gives target 270 - 1.5*90 = 135 and delta 135, while index 3 gives
        // target -45 and delta 315.
        float delta = ((target - startAngle) % 360f + 360f) % 360f;
        // Five full turns are added so every spin visibly circles; only delta decides where it
        // stops. In the index-1 example the animator runs from 0 to 1935, and 1935 % 360 = 135.
        animator = ValueAnimator.ofFloat(startAngle, startAngle + 5 * 360f + delta);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value keeps growing past 360. Taking it modulo 360 keeps startAngle
                // in the range that getPointedOption and onDraw expect.
                startAngle = ((float) animation.getAnimatedValue()) % 360f;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // Reads the option from the angle actually reached rather than from index, so
                    // the listener gets what the wheel shows.
                    listener.onResult(getPointedOption());
                }
            }
        });
        animator.start();
    }

    /** The option whose slice is under the pointer at the wheel's current angle. */
    public String getPointedOption() {
        if (data.isEmpty()) {
            return null;
        }
        float sweep = 360f / data.size();
        // Degrees from the start of slice 0 to the pointer, measured clockwise. With startAngle
        // 135 and 4 options, offset = 135 and 135 / 90 = 1, so option 1 is returned.
        float offset = ((POINTER_ANGLE - startAngle) % 360f + 360f) % 360f;
        // Math.min keeps the index below the count in case float rounding puts offset / sweep at
        // data.size().
        return data.get(Math.min((int) (offset / sweep), data.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Ninety percent of the smaller half-size leaves room for the pointer. Its top edge sits
        // at 1.1 * radius, which is 0.99 of the half-size.
        float radius = Math.min(cx, cy) * 0.9f;
        // A view that is not laid out yet has zero size, and nothing is drawn then.
        if (radius <= 0 || data.isEmpty()) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / data.size();
        for (int i = 0; i < data.size(); i++) {
            float angle = startAngle + i * sweep;
            slicePaint.setColor(COLORS[i % COLORS.length]);
            // With an odd count the last slice would touch the first in the same colour.
            if (i == data.size() - 1 && i > 0 && i % COLORS.length == 0) {
                slicePaint.setColor(COLORS[1]);
            }
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            // The text sits across the slice's middle line, upright when the slice is at the top.
            canvas.save();
            // The label is drawn at the top of the wheel and rotated by the slice's middle angle
            // plus 90, which carries the top (270 degrees) onto that middle line.
            canvas.rotate(angle + sweep / 2 + 90f, cx, cy);
            canvas.drawText(data.get(i), cx, cy - radius * 0.6f, textPaint);
            canvas.restore();
        }
        // Pointer: a triangle above the wheel pointing down at the top slice.
        pointer.reset();
        pointer.moveTo(cx - radius * 0.08f, cy - radius - radius * 0.1f);
        pointer.lineTo(cx + radius * 0.08f, cy - radius - radius * 0.1f);
        pointer.lineTo(cx, cy - radius + radius * 0.15f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
        // A small dot in the pointer colour marks the wheel's centre.
        canvas.drawCircle(cx, cy, radius * 0.08f, pointerPaint);
    }
}
