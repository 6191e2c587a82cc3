package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.transition.Transition;

public class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final Transition transition;

    public TransitionAnimatorListener(Transition transition) {
        this.transition = transition;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        this.transition.a();
        // Removing itself means a reused animator does not call a() again on later runs.
        animator.removeListener(this);
    }
}
