/*
 * A LinearLayout panel that slides up into place at the bottom of a RelativeLayout parent when
 * opened. When closed it slides back down with a fade. setOpen keeps one open flag. Opening pins
 * the panel to the parent's bottom and shows it. Closing hides it either at once or when the slide
 * ends, through hideListener. The slide duration comes from an XML attribute, and the fade is
 * loaded once in the constructor.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout
{
    /**
     * This starting value is replaced in the constructor by the attribute value.
     */
    private int duration = 300;

    /**
     * The state last requested; a call asking for the same state changes nothing.
     */
    private boolean open = false;

    /**
     * Loaded once and added to the set on each animated close.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The styled attributes are recycled right after the duration is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        // The slide duration in milliseconds, and 300 when it is absent.
        duration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);

        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setOpen(boolean open, boolean animate)
    {
        if (open != this.open) {
            // True when any part of the panel is on screen; a closing panel that is not visible is
            // hidden without animation.
            boolean visible = getLocalVisibleRect(new Rect());
            Animation activeAnimation = null;
            // A set built with true shares one interpolator among its children, so the accelerate
            // curve applies to the slide and the fade alike.
            AnimationSet animationSet = new AnimationSet(true);
            // The flag changes before any animation starts, so a call made during the slide
            // already sees the new state.
            this.open = open;
            if (this.open)
            {
                // The panel is expected to sit in a RelativeLayout, whose ALIGN_PARENT_BOTTOM rule
                // pins it to the bottom at full width.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(lp);
                setVisibility(View.VISIBLE);

                if (animate) {
                    // Starts one panel height below its place; for a height of 120 px it moves
                    // from 120 down to 0. If the panel is not laid out yet, its height is 0 and no
                    // movement shows.
                    activeAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && visible) {
                    activeAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    // A translate animation does not move the view itself, so hideListener sets
                    // GONE at the end; otherwise the panel would reappear in place.
                    activeAnimation.setAnimationListener(hideListener);
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }
            if (animate && activeAnimation != null) {
                animationSet.addAnimation(activeAnimation);
                // Setting the duration on the set applies it to each child, including the loaded
                // fade.
                animationSet.setDuration(duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Holds one int, written after the superclass state; the parcel constructor reads it back in
     * the same order.
     */
    static class SavedState extends BaseSavedState
    {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        /**
         * Parcelable needs this creator to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }

    /**
     * Only the end of the animation acts, hiding the panel once the slide down finishes.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

    };
}
