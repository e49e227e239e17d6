/*
 * Posted to the UI thread by onInitSuccess; it shows the init URL through showInitUrl and chains
 * to InitSuccessCallback to deliver the map.
 */
package app.account;

import java.util.Map;

/**
 * 初始化成功后显示初始化页面
 */
public final class InitSuccessTask implements Runnable {

    /** 外部类引用 */
    public final AppConfig owner;

    /** 初始化数据 */
    public final Map map;

    public InitSuccessTask(AppConfig owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public void run() {
        owner.showInitUrl(new InitSuccessCallback(this));
    }
}
