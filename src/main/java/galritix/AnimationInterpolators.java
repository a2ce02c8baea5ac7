package galritix;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** The interpolator of the SDK's slide-in animations. */
class AnimationInterpolators {

    static final Interpolator DEFAULT = new DecelerateInterpolator();
}
