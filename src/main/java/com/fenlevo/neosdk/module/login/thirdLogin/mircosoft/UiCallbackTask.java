/*
 * Runs on the UI thread to deliver a GraphApiTask's profile result through onResult, using the
 * task's own callback and falling back to the one last stored on MsManager when that is null.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.mircosoft;

import app.account.BaseInfo;
import app.account.LoginCallback;
import app.account.LoginResult2;

public final class UiCallbackTask implements Runnable {
    public final GraphApiTask graphTask;
    public final BaseInfo result;

    public UiCallbackTask(GraphApiTask graphTask, LoginResult2 result) {
        this.graphTask = graphTask;
        this.result = result;
    }

    @Override
    public final void run() {
        LoginCallback temp;
        if (graphTask.callback != null) {
            temp = graphTask.callback;
        } else {
            temp = graphTask.manager.callback;
        }
        temp.onResult(result);
    }
}
