/*
 * Replaces RecyclerView's item animations with a single loading effect for added rows. Each add
 * starts a 2000 ms animator that drives the row's title alpha from 0 to 1. Alongside it,
 * StarProgressUpdater fills a star string, and VisibilityToggleListener swaps the loading views
 * for the content views at start and end. Moves, changes and removals are not animated, and the
 * animator reports nothing as pending or running.
 */
package app.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public final class LoadingItemAnimator extends SimpleItemAnimator {
        @Override
        public final boolean animateAdd(RecyclerView.ViewHolder holder) {
            View itemView = holder.itemView;
            // All five child views are looked up by name through DrawableUtil.getViewId using the
            // row's own context, so each row layout must contain all of them.
            TextView titleView = itemView.findViewById(
                    DrawableUtil.getViewId(itemView.getContext(), "tv_title"));
            View itemView1 = holder.itemView;
            TextView loadingView = itemView1.findViewById(
                    DrawableUtil.getViewId(itemView1.getContext(), "tv_title1"));
            View itemView2 = holder.itemView;
            ImageView imageView = itemView2.findViewById(
                    DrawableUtil.getViewId(itemView2.getContext(), "img"));
            View itemView3 = holder.itemView;
            TextView textView = itemView3.findViewById(
                    DrawableUtil.getViewId(itemView3.getContext(), "tv_guide"));
            View itemView4 = holder.itemView;
            ProgressBar progressBar = itemView4.findViewById(
                    DrawableUtil.getViewId(itemView4.getContext(), "progressBar"));
            // The animated value, 0 to 1, is also what StarProgressUpdater turns into stars, so
            // this duration sets how fast the stars fill.
            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "alpha", 0.0F, 1.0F);
            animator.setDuration(2000L);
            animator.addUpdateListener(new StarProgressUpdater(progressBar, loadingView));
            // This listener shows the loading text at start and, at the end, restores the title,
            // image and guide and hides the progress bar.
            animator.addListener(
                    new VisibilityToggleListener(titleView, loadingView, imageView, textView, progressBar));
            // The add is reported finished when the fade ends, so RecyclerView may recycle the row.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dispatchAddFinished(holder);
                }
            });
            animator.start();
            // Returning false tells RecyclerView no pending animation was queued, so
            // runPendingAnimations is never needed.
            return false;
        }

        @Override
        public final void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
            super.onAnimationFinished(viewHolder);
        }

        @Override
        public final void onAnimationStarted(RecyclerView.ViewHolder viewHolder) {
            super.onAnimationStarted(viewHolder);
        }
        /**
         * Change, move and remove schedule nothing, so these updates get no animation from this
         * class.
         */
        @Override
        public final boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                     RecyclerView.ViewHolder newHolder,
                                           int fromX, int fromY,
                                           int toX, int toY) {
            return false;
        }

        @Override
        public final boolean animateMove(RecyclerView.ViewHolder holder,
                                         int fromX, int fromY, int toX, int toY) {
            return false;
        }

        @Override
        public final boolean animateRemove(RecyclerView.ViewHolder holder) {
            return false;
        }

        /**
         * With no animation list kept, there is nothing to cancel here; a running add animator
         * still ends on its own and dispatches its finish.
         */
        @Override
        public final void endAnimation(RecyclerView.ViewHolder item) {
        }

        @Override
        public final void endAnimations() {
        }

        @Override
        public final boolean isRunning() {
            return false;
        }

        @Override
        public final void runPendingAnimations() {
        }
    }
