/*
 * Animator listener that writes the animator's current animated value, via toString, into the held
 * TextView on every frame.
 */
package app.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public TextViewUpdater(TextView textView) {
        this.view = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = this.view;
        Intrinsics.checkNotNullExpressionValue(valueAnimator, "animation");
        // Works for any value type, so an Integer animator shows whole numbers and a Float one
        // shows decimal text such as 1.5.
        textView.setText(valueAnimator.getAnimatedValue().toString());
    }
}
