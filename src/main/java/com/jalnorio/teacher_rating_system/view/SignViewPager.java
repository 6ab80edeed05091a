/*
 * Makes the pager's height follow one registered page view rather than the tallest page, for use
 * inside a scrolling parent. Pages register their content with attachView, and selectPage records
 * the page to size for and requests layout. onMeasure then measures that view with unlimited
 * height and forces the pager to that exact height.
 */
package com.jalnorio.teacher_rating_system.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的ViewPager（放在滚动布局中使用）。
 * 各页用 attachView 登记自己的内容View，selectPage 切换到某页时按该页内容的高度重新测量。
 */
public class SignViewPager extends ViewPager {

    /**
     * One view per position. Registering the same position again replaces the earlier view.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    /**
     * Changed only by selectPage. Swiping pages keeps the last selected page's height until
     * selectPage is called.
     */
    private int currentPage;

    public SignViewPager(Context context) {
        super(context);
    }

    public SignViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登记第 position 页的内容View
     */
    public void attachView(View view, int position) {
        pageViews.put(position, view);
        // Only the current page affects the height, so registering any other page needs no
        // relayout.
        if (position == currentPage) {
            requestLayout();
        }
    }

    /**
     * 切换到第 position 页，高度随之改为该页内容的高度
     */
    public void selectPage(int position) {
        // Set before setCurrentItem, so the measure pass it triggers already uses the new page.
        currentPage = position;
        if (getCurrentItem() != position) {
            setCurrentItem(position);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = pageViews.get(currentPage);
        if (view != null) {
            // An UNSPECIFIED height lets the view report its full content height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            // 内容还没有高度时按原来的方式测量
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
