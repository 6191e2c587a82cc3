package android.support.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final Transition transition;

    public TransitionAnimatorListener(Transition transition) {
        this.transition = transition;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        this.transition.end();
        // Removing itself means a reused animator does not call end() again on later runs.
        animator.removeListener(this);
    }
}
