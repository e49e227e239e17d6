package com.taldalia.game.utils.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main thread.
 * Tasks run one after another, as AsyncTask.execute runs them: the reply parsers keep the last
 * code in static fields, so two requests parsed at once could swap their codes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LeLanAsyncTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private IDoInBackground doInBackground;
    private IPostExecute postExecute;

    public static LeLanAsyncTask newBuilder() {
        return new LeLanAsyncTask();
    }

    public LeLanAsyncTask setDoInBackground(IDoInBackground doInBackground) {
        this.doInBackground = doInBackground;
        return this;
    }

    public LeLanAsyncTask setPostExecute(IPostExecute postExecute) {
        this.postExecute = postExecute;
        return this;
    }

    public void start() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // no params: an empty Void[] suits both the raw and the <Void, ...> tasks
                final Object result = doInBackground.doInBackground(null, new Void[0]);
                if (postExecute != null) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            postExecute.onPostExecute(result);
                        }
                    });
                }
            }
        });
    }
}
