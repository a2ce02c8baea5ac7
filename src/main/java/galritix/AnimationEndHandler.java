/*
 * Passes the end of one animation on to every AnimationsEndListener in the owning group's list, in
 * list order; start and repeat events are ignored.
 */
package galritix;

import android.view.animation.Animation;

class AnimationEndHandler implements Animation.AnimationListener {

    final AnimationGroup group;

    AnimationEndHandler(AnimationGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int i = 0; i < group.listeners.size(); i ++) {
            AnimationGroup.AnimationsEndListener l = group.listeners.get(i);
            l.onAnimationsEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
