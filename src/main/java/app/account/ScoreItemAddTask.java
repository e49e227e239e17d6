/*
 * Runs on the UI thread for one index: appends that score item from the owning task's list to the
 * dialog's adapter, then calls startTicker on the adapter again.
 */
package app.account;

import com.ixsazo.neo_user.data.SecretScoreData;

public final class ScoreItemAddTask implements Runnable {
    public final int index;
    public final ScoreAddingTask task;

    public ScoreItemAddTask(ScoreAddingTask scoreAddingTask, int i) {
        this.task = scoreAddingTask;
        this.index = i;
    }

    @Override
    public final void run() {
        ScoreAddingTask scoreAddingTask = this.task;
        scoreAddingTask.dialog.adapter.add((SecretScoreData.ListDTO) scoreAddingTask.scores.get(this.index));
        this.task.dialog.adapter.startTicker();
    }
}
