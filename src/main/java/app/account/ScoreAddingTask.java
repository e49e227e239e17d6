/*
 * Runs on a background thread and feeds the score list to the dialog one item at a time, posting a
 * ScoreItemAddTask per index to the UI thread.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ScoreAddingTask implements Runnable {
    public final List scores;
    public final SecretScoreDialog dialog;

    public ScoreAddingTask(SecretScoreDialog secretScoreDialog, List list) {
        this.dialog = secretScoreDialog;
        this.scores = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.scores.size(); i++) {
            try {
                ThreadUtil.runInUiThread(new ScoreItemAddTask(this, i));
                // With n items the loop takes about 2n seconds. An interrupt is printed and the
                // loop goes on with the next item.
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
