/*
 * Lays out a RecyclerView as a grid whose column count follows its measured width. Each
 * constructor reads an optional columnWidth attribute and installs a one-span GridLayoutManager,
 * and every onMeasure pass recomputes the span count from width divided by columnWidth.
 */
package com.alnovik.resellapp.image_utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {

    public GridLayoutManager layoutManager;
    /**
     * -1 means no width was given; onMeasure then leaves the span count at one.
     */
    public int columnWidth = -1;

    public AutoFitRecyclerView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec){
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0 ){
            // Integer division rounds down, e.g. 1080 px / 300 px gives 3 columns; Math.max keeps
            // one column when the view is narrower than columnWidth.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

    public final void initFromAttributes(Context context, AttributeSet attrs ){
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }
}
