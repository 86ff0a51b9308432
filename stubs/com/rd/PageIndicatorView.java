package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.romandanylyk:pageindicatorview, which no registry here serves: a small view
 * that draws one dot per page of a ViewPager and marks the current page as it changes. Only what
 * the app calls is here.
 */
public class PageIndicatorView extends View {

    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_DOT_COLOR = 0xFFE65100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    /**
     * Reads none of its own attributes, unlike the library, which takes dot settings from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        selection = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float startX = getWidth() / 2f - gap * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
