// Stand-in for the WheelView library (com.zyyoona7.wheel.WheelView), which is not served here.
// Written from its callers (app/lottery/LotteryFragment, old ui/fragment/TwoColorBallFragment): a plain
// View that draws the selected item of its data in the middle, with its neighbours above and below
// in a lighter colour. Only the members those callers use; no fling or drag scrolling, and a
// "smooth" selection change is shown at once.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Object> data = new ArrayList<>();
    private int selected;
    private boolean cyclic;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /** Shows a copy of the items; the selected position is kept if it still fits. */
    public void setData(List<?> items) {
        data = new ArrayList<Object>(items);
        selected = fit(selected);
        requestLayout();
        invalidate();
    }

    /** Cyclic: a position past either end wraps round; otherwise it is held at the nearest end. */
    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        selected = fit(position);
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private int fit(int position) {
        int size = data.size();
        if (size == 0) {
            return 0;
        }
        if (cyclic) {
            return Math.floorMod(position, size);
        }
        return Math.max(0, Math.min(position, size - 1));
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = paint.measureText("00");
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int w = (int) Math.ceil(width * 1.6f) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(lineHeight() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = data.size();
        if (size == 0) {
            return;
        }
        float line = lineHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float centreBaseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int index = selected + offset;
            if (cyclic) {
                index = Math.floorMod(index, size);
            } else if (index < 0 || index >= size) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(data.get(index)), x, centreBaseline + offset * line, paint);
        }
    }
}
