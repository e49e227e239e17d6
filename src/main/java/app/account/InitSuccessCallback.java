/*
 * Runs once the init URL page is done or skipped; it turns the success map into JSON and passes
 * the string to AppConfig's initCallBack.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

/**
 * 初始化成功回调
 */
public final class InitSuccessCallback implements NeoOKCallBack {

    /** 初始化成功任务 */
    public final InitSuccessTask task;

    public InitSuccessCallback(InitSuccessTask task) {
        this.task = task;
    }

    @Override
    public void onOk() {
        task.owner.initCallBack.onInitSuccess(
                NeoUtils.mapToJSON(task.map).toString());
    }
}
