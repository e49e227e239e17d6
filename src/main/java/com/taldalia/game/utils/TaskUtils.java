/*
 * Counts seconds of active play on one Timer thread and reports them in 15-second blocks.
 * getInstance returns a single shared TaskUtils, and setTime replaces any running Task with a new
 * one that ticks once a second starting now. Each tick reads the SDK's foreground state and
 * LeLanConfig flags; count lives on the shared instance, so it carries over between tasks.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.PollingUtils.PollingUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {

    private static TaskUtils taskUtils;

    private Timer timer=null;
    private Task task=null;

    private long count=0;

    private TaskUtils(){
        timer=new Timer();
    }

    /**
     * Builds the instance at most once, rechecking under a lock taken on UserUtils.class.
     */
    public static TaskUtils getInstance(){
        if(taskUtils==null){
            synchronized (UserUtils.class){
                if(taskUtils==null){
                    taskUtils = new TaskUtils();
                }
            }
        }
        return taskUtils;
    }

    /**
     * 开始计时
     */
    public void setTime(){
        // Cancelling the old task keeps two tasks from both incrementing count; count itself is
        // not reset, so seconds already counted carry into the new task.
        if(task!=null){//再次登录时换掉上一次的计时
            task.cancel();
        }
        task = new Task();
        timer.schedule(task,0,1*1000);
    }


    public class Task extends TimerTask {

        /**
         * Runs every second on the Timer thread and does nothing while the app is in the
         * background. While SWITCH_ACCOUNT is set it resets count; otherwise a second counts only
         * when none of the five listed activities is in the foreground and is_real and IS_GROW_UP
         * are not both set.
         */
        @Override
        public void run() {
            if(SystemUtils.getInstance().isAppForeground(LeLanSDK.getInstance().getContext())){
                if(LeLanConfig.SWITCH_ACCOUNT){
                    count=0;
                }else {//登入
                    if(!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"RealNameActivity")&&
                            !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"NoGrowUpHint")&&
                            !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"RealNameHint")&&
                            !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"NoGrowUpCanNotEnter")&&
                            !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"AdultPayHint")&&
                            !(LeLanConfig.is_real&&LeLanConfig.IS_GROW_UP)){
                        // When count reaches 15, the server time is synced only if is_real is set
                        // and the init info's adult flag is "display"; updateSDKTimes then
                        // receives 15 and count returns to 0.
                        count++;//累加
                        //每累计15秒，同步时间并更新游戏时长
                        if(count>0&&count%15==0){
                            if(LeLanConfig.is_real&&"display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())){
                                //调用同步后台时间
                                PollingUtils.getInstance(LeLanSDK.getInstance().getContext()).getTime();
                            }
                            SDKTimesUtils.getInstance().updateSDKTimes(count);//更新游戏时长
                            count=0;//重置计数
                        }
                    }
                }
            }
        }
    }
}
