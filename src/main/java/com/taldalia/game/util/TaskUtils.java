/*
 * Counts seconds the app spends in the foreground and, every 60 counted seconds, passes one minute
 * for the current role and today's date to GameInfoUtils.modifyRoleTimeCache, then uploads a time
 * event. A lazily created singleton owns one java.util.Timer. setTime must be called to start the
 * per-second Task, and calling it again replaces the running task. The tick count lives on the
 * singleton rather than the task, so it carries over when a task is replaced.
 */
package com.taldalia.game.util;

import com.taldalia.game.utils.SystemUtil;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.IntegratedataSDK;

import java.util.Timer;
import java.util.TimerTask;

public class TaskUtils {

    private  static  TaskUtils taskUtils;
    private Timer timer;
    private Task task;
    private long count;

    public static TaskUtils getInstance(){
        if(taskUtils==null){
            synchronized (TaskUtils.class) {
                if (taskUtils == null) {
                    taskUtils= new TaskUtils();
                }
            }
        }
        return taskUtils;
    }

    private TaskUtils(){
        timer = null;
        task = null;
        count = 0;
        timer = new Timer();

    };

    public void setTime(){
        if (task != null) {
            task.cancel();
        }
        task = new Task();
        // Starts at once and runs every second on the single Timer thread; any earlier task is
        // cancelled first, so only one task counts at a time.
        timer.schedule(task, 0, 1*1000);    //每秒执行一次
    }
    public class Task extends TimerTask {

        @Override
        public  void run() {
            if(SystemUtil.isAppForeground(SystemUtil.scanForActivity( GameInfoUtils.getInstance().getContext()))){
                if (IntegratedataSDK.SWITCH_ACCOUNT){
                    // While an account switch is flagged, counting restarts from zero, so a
                    // partial minute is dropped.
                    count = 0;
                }else {
                    count++;
                    // A minute is flushed when count reaches 60, so count / 60 passes 1. Ticks
                    // while in the background neither count nor reset.
                    if(0 < count && 0 == (count % 60)){
                        //1分钟缓存一次角色，1分钟上传一次角色时间
                        GameInfoUtils.getInstance().modifyRoleTimeCache(GameInfoUtils.getInstance().getContext(),GameInfoUtils.getInstance().getCurrentRoleId(),DateUtil.getYMDCurDate(),(int) (count / 60));
                        count = 0;
                        GameInfoUtils.getInstance().uploadTimeEvent();
                    }
                }
            }
        }
    }
}
