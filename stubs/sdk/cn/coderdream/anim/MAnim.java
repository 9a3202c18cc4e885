// Stand-in for MAnim (cn.coderdream.anim), which no registry serves: chains property animations
// (ObjectAnimator) on one view; the steps, and the call steps between them, run one after another.
package cn.coderdream.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MAnim {

    private static final MAnim INSTANCE = new MAnim();

    public static MAnim getInstance() {
        return INSTANCE;
    }

    /** A step that runs code when the animation steps before it have ended. */
    public interface ICall {
        void fere();
    }

    /** The builder for one view: add steps, then start(). */
    public class with {
        private final View view;
        private final boolean repeat;
        private final List<Object> steps = new ArrayList<>();

        public with(View view) {
            this(view, false);
        }

        /** repeat: every animation step repeats for ever. */
        public with(View view, boolean repeat) {
            this.view = view;
            this.repeat = repeat;
        }

        public with translationY(long duration, TimeInterpolator interpolator, float from, float to) {
            return translationY(duration, interpolator, new float[]{from, to});
        }

        public with translationY(long duration, TimeInterpolator interpolator, float from, float via, float to) {
            return translationY(duration, interpolator, new float[]{from, via, to});
        }

        public with translationY(long duration, TimeInterpolator interpolator, float[] values) {
            return add(duration, interpolator, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, values));
        }

        public with translationY(long duration, float[] values) {
            return translationY(duration, null, values);
        }

        /** Animates through first, then the rest. */
        public with translationY(long duration, float first, float[] rest) {
            float[] values = new float[rest.length + 1];
            values[0] = first;
            System.arraycopy(rest, 0, values, 1, rest.length);
            return translationY(duration, null, values);
        }

        public with alpha(long duration, TimeInterpolator interpolator, float from, float to) {
            return alpha(duration, interpolator, new float[]{from, to});
        }

        public with alpha(long duration, TimeInterpolator interpolator, float[] values) {
            return add(duration, interpolator, PropertyValuesHolder.ofFloat(View.ALPHA, values));
        }

        public with rotation(long duration, TimeInterpolator interpolator, float[] values) {
            return add(duration, interpolator, PropertyValuesHolder.ofFloat(View.ROTATION, values));
        }

        public with scaleXY(long duration, float[] scaleX, float[] scaleY) {
            return add(duration, null, PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY));
        }

        public with call(ICall call) {
            steps.add(call);
            return this;
        }

        public void start() {
            run(0);
        }

        private with add(long duration, TimeInterpolator interpolator, PropertyValuesHolder... values) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values);
            animator.setDuration(duration);
            if (interpolator != null) animator.setInterpolator(interpolator);
            if (repeat) animator.setRepeatCount(ValueAnimator.INFINITE);
            steps.add(animator);
            return this;
        }

        private void run(int index) {
            if (index >= steps.size()) return;
            Object step = steps.get(index);
            if (step instanceof ICall) {
                ((ICall) step).fere();
                run(index + 1);
                return;
            }
            ObjectAnimator animator = (ObjectAnimator) step;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    run(index + 1);
                }
            });
            animator.start();
        }
    }
}
