// Stand-in for the rating bars library (com.taufiqrahman.reviewratings), which no Maven repository
// serves: only the members the app calls.
package com.taufiqrahman.reviewratings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A column of horizontal bars, one per rating label: each bar is filled to its value out of the
 * largest value the bars can take, in its own colour.
 */
public class RatingReviews extends LinearLayout {

    public RatingReviews(Context context) {
        this(context, null);
    }

    public RatingReviews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the bars: labels[i] with a bar of values[i] out of maxBarValue in colors[i].
     */
    public void createRatingBars(int maxBarValue, String[] labels, int[] colors, int[] values) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            row.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(Math.max(maxBarValue, 1));
            bar.setProgress(i < values.length ? values[i] : 0);
            if (i < colors.length) {
                bar.setProgressTintList(ColorStateList.valueOf(colors[i]));
            }
            row.addView(bar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
