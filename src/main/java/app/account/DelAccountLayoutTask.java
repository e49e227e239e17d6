/*
 * Attaches a new vertical LinearLayoutManager and then the activity's adapter to the recycler view
 * reached through the stored callback's activity, setting the layout manager before the adapter on
 * each run.
 */
package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DelAccountLayoutTask implements Runnable {
        public final DelAccountCallback callback;

        public DelAccountLayoutTask(DelAccountCallback delAccountCallback) {
            this.callback = delAccountCallback;
        }

        @Override
        public final void run() {
            callback.activity.recyclerView.setLayoutManager(
                new LinearLayoutManager(
                        callback.activity
                )
            );
            callback.activity.recyclerView.setAdapter(
                callback.activity.adapter
            );
        }
    }
