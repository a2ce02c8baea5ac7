/*
 * Staggers entrance animations over a list of views. Each added view gets its own AnimationSet,
 * built from a direction type and a bitmask of effects, and each set's start offset grows by the
 * delay for every view added before it. startAnimations then starts each view's set and attaches
 * an end handler to the last one, which calls the group's listeners.
 */
package galritix;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup{
    /**
     * Offset step in milliseconds. It is read when a view is added, so setDelay affects only views
     * added afterwards.
     */
    private int delay = 100;
    private int animType = SLIDE_FROM_TOP;
    private int defaultType = SLIDE_AND_FADE;

    private boolean slideEnabled = false; //滑入滑出
    private boolean fadeEnabled = false; //渐显渐隐
    private boolean flag4Enabled = false;
    private boolean flag8Enabled = false;

    private List<View> views = new ArrayList<View>();

    private List<AnimationSet> animationSets = new ArrayList<AnimationSet>();

    private int addedCount = 0; //已添加Views的数目

    /**
     * Direction codes 0 to 3. These constants are private, so callers pass the raw numbers.
     */
    private static final int SLIDE_FROM_BOTTOM = 0;
    private static final int SLIDE_FROM_TOP = 1;
    private static final int SLIDE_FROM_RIGHT = 2;
    private static final int SLIDE_FROM_LEFT = 3;

    /**
     * Bit flags for the flags argument; SLIDE_AND_FADE (3) is used when no flags are given.
     */
    private static final int SLIDE = 1;
    private static final int FADE = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int SLIDE_AND_FADE = SLIDE | FADE;

    List<AnimationsEndListener> listeners = new ArrayList<>();

    public AnimationGroup(int type) {
        configure(type, defaultType);
    }

    public AnimationGroup(int type, int flags) {
        configure(type, flags);
    }

    private void configure(int type, int flags) {
        this.animType = type;
        applyFlags(flags);
    }

    /**
     * Flags only switch effects on, and a clear bit leaves the current value unchanged. For
     * example, flags 2 turns on fading only, and flags 3 turns on both sliding and fading.
     */
    private void applyFlags(int flags) {
        if ((flags & SLIDE) == SLIDE) {
            slideEnabled = true;
        }

        if ((flags & FADE) == FADE) {
            fadeEnabled = true;
        }

        if ((flags & FLAG_4) == FLAG_4) {
            flag4Enabled = true;
        }

        if ((flags & FLAG_8) == FLAG_8) {
            flag8Enabled = true;
        }
    }

    private AnimationSet createAnimationSet(int type) {
        AnimationSet animations = new AnimationSet(false);

        if (flag8Enabled) {

        }

        if (flag4Enabled) {

        }

        // Fades from fully transparent to opaque over 800 ms.
        if (fadeEnabled) {
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(800);
            animations.addAnimation(alpha);
        }

        if (slideEnabled) {
            TranslateAnimation trans = null;
            // Slides 175 pixels into place from the chosen side. An unknown type slides down from
            // the top, the same as SLIDE_FROM_TOP.
            switch (type) {
                case SLIDE_FROM_BOTTOM:
                    trans = new TranslateAnimation(0.0f, 0.0f, 175.0f, 0.0f);
                    break;
                case SLIDE_FROM_TOP:
                    trans = new TranslateAnimation(0.0f, 0.0f, -175.0f, 0.0f);
                    break;
                case SLIDE_FROM_RIGHT:
                    trans = new TranslateAnimation(175.0f, 0.0f, 0.0f, 0.0f);
                    break;
                case SLIDE_FROM_LEFT:
                    trans = new TranslateAnimation(-175.0f, 0.0f, 0.0f, 0.0f);
                    break;

                default:
                    trans = new TranslateAnimation(0.0f, 0.0f, -175.0f, 0.0f);
                    break;
            }

            trans.setInterpolator(AnimationInterpolators.DEFAULT);
            trans.setDuration(800);
            animations.addAnimation(trans);
        }

        // Keeps each view in its end state after the animation finishes.
        animations.setFillAfter(true);
        return animations;
    }

    public void startAnimations() {
        // Does nothing when either list is empty or their sizes differ, because views and sets are
        // paired by index.
        if (views == null || views.size() <= 0) {
            return;
        }

        if (animationSets == null || animationSets.size() <= 0) {
            return;
        }

        if (views.size() != animationSets.size()) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            AnimationSet animSet = animationSets.get(i);
            if (view != null && animSet != null) {
                view.startAnimation(animSet);
            }
            // Only the set of the last view added gets the end handler, so the listeners fire once
            // per run.
            if (i == views.size() - 1) {
                animSet.setAnimationListener(new AnimationEndHandler(this));
            }
        }
    }

    public void setDelay(int time) {
        this.delay = time;
    }

    public void addView(View view) {
        AnimationSet animSet = createAnimationSet(animType);
        // Example with delay 100: the first view starts at 0 ms, the second at 100 ms and the
        // third at 200 ms. addedCount keeps counting across both addView and addViews calls.
        animSet.setStartOffset(delay * addedCount);
        animationSets.add(animSet);
        views.add(view);

        addedCount += 1;
    }

    public void addViews(List<View> viewList) {
        for (int i = 0; i < viewList.size(); i++) {
            AnimationSet animSet = createAnimationSet(animType);
            animSet.setStartOffset(delay * addedCount);
            View view = viewList.get(i);
            animationSets.add(animSet);
            views.add(view);

            addedCount += 1;
        }
    }

    public static interface AnimationsEndListener {
        void onAnimationsEnd();
    }
}
