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

    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Routes each of the three listener methods to a builder callback, skipping any left null.
     */
    private static class AnimatorListener implements ViewPropertyAnimatorListener {
        Builder builder;

        public AnimatorListener(Builder builder) {
            this.builder = builder;
        }

        @Override
        public void onAnimationCancel(View view) {
            // Reads the field once so the null check and the call see the same builder.
            Builder builder = this.builder;
            if (builder != null && builder.cancelCallback != null) {
                this.builder.cancelCallback.onStart();
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            Builder builder = this.builder;
            if (builder != null && builder.endCallback != null) {
                this.builder.endCallback.onEnd();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            Builder builder = this.builder;
            if (builder != null && builder.startCallback != null) {
                this.builder.startCallback.onStart();
            }
        }
    }

    public static class Builder {
        CancelCallback cancelCallback;
        EndCallback endCallback;
        StartCallback startCallback;
        /**
         * Created once per builder, with the listener attached in the constructor before any
         * callbacks are set.
         */
        final ViewPropertyAnimatorCompat animator;
        final ViewAnimator viewAnimator;
        AnimationTag tag;

        Builder(ViewAnimator viewAnimator) {
            this.animator = ViewCompat.animate(viewAnimator.view);
            this.viewAnimator = viewAnimator;
            // The listener holds this builder, so callbacks set later still fire.
            this.animator.setListener(new AnimatorListener(this));
        }

        public Builder alpha(float f) {
            this.animator.alpha(f);
            return this;
        }

        public Builder duration(long j) {
            this.animator.setDuration(j);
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

        public Builder startDelay(long j) {
            this.animator.setStartDelay(j);
            return this;
        }

        /**
         * The next view's delay is copied from this animator's current value.
         */
        public Builder then(View view) {
            ViewAnimator create = new ViewAnimator(view);
            create.builder().startDelay(this.animator.getStartDelay());
            return create.builder();
        }

        /**
         * Y is set to the first value at once, then animated to the second through this builder's
         * animator.
         */
        public Builder translation(float f, float f2) {
            this.viewAnimator.translationY(f);
            translationY(f2);
            return this;
        }

        public Builder translationY(float f) {
            this.animator.translationY(f);
            return this;
        }
    }

    private ViewAnimator(View view) {
        this.view = view;
    }

    public ViewAnimator translationY(float f) {
        if (this.view != null) {
            this.view.setTranslationY(f);
        }
        return this;
    }

    /**
     * The listener removes itself on first call, so the callback runs once.
     */
    public void whenPreDraw(final PreDrawCallback callback) {
        this.view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view != null) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (callback != null) {
                        callback.onPreDraw(ViewAnimator.this);
                    }
                }
                // Returning false cancels the current draw pass, letting the callback set up views
                // before they are shown.
                return false;
            }
        });
    }

    View view;
}
