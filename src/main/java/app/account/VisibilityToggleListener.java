/*
 * Swaps a row between its loading state and its content state around one animation. At start, the
 * title, image and guide text are hidden and the loading text is shown. At the end this is
 * reversed, and the progress bar is hidden as well.
 */
package app.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class VisibilityToggleListener extends AnimatorListenerAdapter {
        public final TextView titleView;
        public final TextView loadingView;
        public final ImageView imageView;
        public final TextView textView;
        public final ProgressBar progressBar;
        public VisibilityToggleListener(TextView titleView,
                                          TextView loadingView,
                                          ImageView imageView,
                                          TextView textView,
                                        ProgressBar progressBar) {
            this.titleView = titleView;
            this.loadingView = loadingView;
            this.imageView = imageView;
            this.textView = textView;
            this.progressBar = progressBar;
        }

        @Override
        public final void onAnimationEnd(Animator animation,
                                         boolean isNeed) {
            super.onAnimationEnd(animation, isNeed);
            titleView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationStart(Animator animation,
                                           boolean isNeed) {
            // The progress bar is not touched at start, so it keeps whatever state it had until
            // the update listener shows it.
            super.onAnimationStart(animation, isNeed);
            titleView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }
