/*
 * Writes one init-failure record through Collections.saveLog. It combines the request data and key
 * from the dialog task, via NeoUtils.getPostData, with an error message built from the task's code
 * and text.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.log.Collections;

/**
 * 初始化失败日志记录任务
 */
public final class InitFailLogTask implements Runnable {

    /** 初始化失败对话框任务 */
    public final InitFailDialogTask task;

    public InitFailLogTask(InitFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Collections.getInstance().saveLog(task.owner.activity, 1, "2",
                NeoUtils.getPostData(task.data, task.rsa),
                NeoUtils.getErrorMsg(task.code,
                        "\u521d\u59cb\u5316\u5931\u8d25code:" + task.code + " , msg" + task.msg), "");
    }
}
