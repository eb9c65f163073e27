/*
 * Wraps one view so that a chained builder can drive a ViewPropertyAnimatorCompat on it, setting
 * alpha, Y translation, duration and start delay. The builder also forwards the animator's start,
 * end and cancel events to optional callbacks it stores. create wraps a view, and builder() then
 * hands back a Builder that gets the view's animator and gives it a listener bound to that
 * builder. whenPreDraw runs a callback once, just before the view's next draw, so setup can happen
 * after layout.
 */
package com.drabenia.maxvideoplayer.VideoPlayer;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

class ViewAnimator {
    static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    /**
     * Each call makes a new Builder, which sets a new listener on the view's animator bound to
     * that builder's callback fields.
     */
    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Reads the builder's callback fields at the moment each event fires, so callbacks set after
     * the builder was made still run.
     */
    private static class AnimatorListener implements ViewPropertyAnimatorListener {
        Builder builder;

        public AnimatorListener(Builder builder) {
            this.builder = builder;
        }

        @Override
        public void onAnimationCancel(View view) {
            if (builder != null && builder.cancelCallback != null) {
                builder.cancelCallback.onCancel();
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            if (builder != null && builder.endCallback != null) {
                builder.endCallback.onEnd();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (builder != null && builder.startCallback != null) {
                builder.startCallback.onStart();
            }
        }
    }

    public static class Builder {
        CancelCallback cancelCallback;
        EndCallback endCallback;
        StartCallback startCallback;
        /**
         * Taken once per builder from ViewCompat.animate, and every animation setter on the
         * builder writes into it.
         */
        final ViewPropertyAnimatorCompat animator;
        final ViewAnimator viewAnimator;
        AnimationTag tag;

        Builder(ViewAnimator viewAnimator) {
            this.animator = ViewCompat.animate(viewAnimator.view);
            this.viewAnimator = viewAnimator;
            this.animator.setListener(new AnimatorListener(this));
        }

        public Builder alpha(float alpha) {
            this.animator.alpha(alpha);
            return this;
        }

        public Builder duration(long duration) {
            this.animator.setDuration(duration);
            return this;
        }

        public Builder onEnd(EndCallback endCallback) {
            this.endCallback = endCallback;
            return this;
        }

        public Builder onStart(StartCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public Builder startDelay(long delay) {
            this.animator.setStartDelay(delay);
            return this;
        }

        /**
         * Only this animator's start delay is copied to the new view. Duration and callbacks are
         * not, and nothing waits for this animation to end first.
         */
        public Builder then(View view) {
            ViewAnimator next = new ViewAnimator(view);
            next.builder().startDelay(this.animator.getStartDelay());
            return next.builder();
        }

        /**
         * Y is set to the first value at once, then animated to the second through this builder's
         * animator.
         */
        public Builder translation(float from, float to) {
            // Snapping to the start position before setting the target makes the animation run
            // from it. For example, translation(100, 0) jumps the view 100 px down and then slides
            // it back to 0.
            this.viewAnimator.translationY(from);
            translationY(to);
            return this;
        }

        public Builder translationY(float y) {
            this.animator.translationY(y);
            return this;
        }
    }

    private ViewAnimator(View view) {
        this.view = view;
    }

    /**
     * Applies at once with no animation; a null view is skipped and the wrapper is still returned
     * for chaining.
     */
    public ViewAnimator translationY(float y) {
        if (this.view != null) {
            this.view.setTranslationY(y);
        }
        return this;
    }

    public void whenPreDraw(final PreDrawCallback callback) {
        // The view must be non-null here, because it is dereferenced before the listener's own
        // null check.
        this.view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view != null) {
                    // Removing itself first makes the callback run only once, even though pre-draw
                    // passes repeat.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (callback != null) {
                        callback.onPreDraw(ViewAnimator.this);
                    }
                }
                // Returning false cancels the current draw pass, so changes made by the callback
                // appear on the next frame.
                return false;
            }
        });
    }

    /**
     * Assigned in the constructor and read by the builder and by the pre-draw listener.
     */
    View view;
}
