// Stand-in for FloatingActionMenu of tr4android's AppCompat Extension library
// (com.tr4android.support.extension.widget), which no Maven repository serves: a vertical column
// of action buttons above a main button, with the state and the animations the menu's toggle
// click uses to expand it, and collapse().
package com.tr4android.support.extension.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * The last child is the main button; the other children are the action buttons, hidden while the
 * menu is collapsed. A dimming view, when set, gets the dim drawable as background and takes
 * clicks only while the menu is expanded.
 */
public class FloatingActionMenu extends LinearLayout {

    /**
     * Told when the menu expands or collapses.
     */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    /**
     * Turns the main button by up to 45 degrees as its value runs from 0 (collapsed) to 1.
     */
    public static class MenuButtonAnimation {
        public final ValueAnimator animator = new ValueAnimator();
        public final Interpolator interpolator = new DecelerateInterpolator();
        public float currentValue;

        public MenuButtonAnimation(final View button) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (Float) animation.getAnimatedValue();
                    button.setRotation(currentValue * 45f);
                }
            });
        }
    }

    /**
     * Fades one action button in, if the menu is still expanded when it runs.
     */
    public static class DelayedItemAnimation implements Runnable {
        public final FloatingActionMenu menu;
        public final View item;

        public DelayedItemAnimation(FloatingActionMenu menu, View item) {
            this.menu = menu;
            this.item = item;
        }

        @Override
        public void run() {
            if (menu.mExpanded) {
                item.setAlpha(0f);
                item.setVisibility(VISIBLE);
                item.animate().alpha(1f).setDuration(menu.mAnimationDuration).start();
            }
        }
    }

    public boolean mExpanded;
    public int mAnimationDuration = 300;
    public int mAnimationDelay = 50;
    public int mButtonsCount;
    public View mMainButton;
    public MenuButtonAnimation mMainButtonAnimation;
    public final Handler mAnimationHandler = new Handler(Looper.getMainLooper());
    public final TransitionDrawable mDimDrawable = new TransitionDrawable(new Drawable[]{
            new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0x99000000)});
    public View mDimmingView;
    public OnFloatingActionsMenuUpdateListener mListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mButtonsCount = getChildCount();
        if (mButtonsCount > 0) {
            mMainButton = getChildAt(mButtonsCount - 1);
            mMainButtonAnimation = new MenuButtonAnimation(mMainButton);
            for (int i = 0; i < mButtonsCount - 1; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The view behind the menu that dims while it is expanded.
     */
    public void setDimmingView(View dimmingView) {
        mDimmingView = dimmingView;
        dimmingView.setBackground(mDimDrawable);
        dimmingView.setClickable(mExpanded);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Hides the action buttons and turns the main button back.
     */
    public void collapse() {
        if (!mExpanded) {
            return;
        }
        mExpanded = false;
        mAnimationHandler.removeCallbacksAndMessages(null);
        mDimDrawable.reverseTransition(mAnimationDuration);
        if (mMainButtonAnimation != null) {
            mMainButtonAnimation.animator.cancel();
            mMainButtonAnimation.animator.setFloatValues(mMainButtonAnimation.currentValue, 0f);
            mMainButtonAnimation.animator.setDuration(mAnimationDuration);
            mMainButtonAnimation.animator.start();
        }
        for (int i = 0; i < mButtonsCount; i++) {
            View item = getChildAt(i);
            if (item != mMainButton) {
                item.setVisibility(GONE);
            }
        }
        if (mListener != null) {
            mListener.onMenuCollapsed();
        }
        if (mDimmingView != null) {
            mDimmingView.setClickable(false);
        }
    }
}
