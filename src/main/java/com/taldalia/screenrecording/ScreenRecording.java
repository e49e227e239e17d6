/*
 * Static entry points that pass screen-recording setup and player details from the game to the
 * SYScreenSnapshots singleton, each logging its call through Utils first. init hands over the
 * config string, updateGameInfo packs its six strings into a BaseInfoBean, and setDomainName
 * forwards the domain unchanged. The two calls that need an activity both use
 * UnityPlayer.currentActivity.
 */
package com.taldalia.screenrecording;

import com.sy.core.recordutil.SYScreenSnapshots;
import com.sy.core.recordutil.bean.BaseInfoBean;
import com.unity3d.player.UnityPlayer;

public class ScreenRecording {
    public static void init(String config){
        Utils.log("init");
        SYScreenSnapshots.getInstance().initPlugin(UnityPlayer.currentActivity, config);
    }
    public static void updateGameInfo(String accountId,String roleLevel,String roleName,String roleId,String serverName,String ext){

        // Every argument, including account and role identifiers, is written to the debug log.
        Utils.log("updateGameInfo" + " accountId : " + accountId + " roleLevel : " + roleLevel + " roleName : " + roleName + " roleId : " + roleId
         + " serverName : " + serverName + " Ext : " + ext);

        // Each call builds a fresh bean; no earlier values are kept between calls.
        BaseInfoBean baseInfoBean = new BaseInfoBean();
        baseInfoBean.setAccountId(accountId);
        baseInfoBean.setRoleLevel(roleLevel);
        baseInfoBean.setRoleName(roleName);
        baseInfoBean.setRoleId(roleId);
        baseInfoBean.setServerName(serverName);
        baseInfoBean.setExtension(ext);

        SYScreenSnapshots.getInstance().updateGameInfo(UnityPlayer.currentActivity, baseInfoBean);
    }

    public static void setDomainName(String domainName){
        Utils.log("setDomainName");
        SYScreenSnapshots.getInstance().setDomainName(domainName);
    }
}
