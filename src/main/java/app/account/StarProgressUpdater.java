/*
 * On each animation frame, turns the animator's float value into a row of asterisks in the text
 * view and shows the progress bar once a star appears.
 */
package app.account;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class StarProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final ProgressBar progressBar;
        public final TextView textView;
        public StarProgressUpdater(ProgressBar progressBar,
                                   TextView textView) {
            this.progressBar = progressBar;
            this.textView = textView;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // The cast assumes a float animator; with a 0 to 1 range, 0.37 gives 7 stars and 1.0
            // gives 20.
            float progress = (float) animation.getAnimatedValue();
            // one star for every 5% of the animation
            int currentStars = (int) (progress * 100 / 5);
            // The bar is only ever made visible here; nothing in this class hides it again.
            if (currentStars >= 1) progressBar.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < currentStars; i++) {
                stringBuilder.append("*");
            }
            textView.setText(stringBuilder.toString());
        }
    }
