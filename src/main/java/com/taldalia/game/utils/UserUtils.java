/*
 * Keeps the list of saved login accounts (SelectPhone) in two stores: the app's SharedPreferences
 * list under the key "selectphone", and a file named john.data at the root of external storage.
 * Readers (getSelecPhoneList, allSelectPhones, getThisUser, getFirstUser) combine both stores, and
 * the first two also move accounts from the older per-account preference keys into the
 * "selectphone" list, then delete those keys. Writers (saveLoginData, updateUserToken,
 * keepLoginData, removeLocalUser, removeAppUser) read a store, change it, and write the whole list
 * back. Both stores put the most recent login at index 0. judgeRealNameStatus uses the global
 * login token from LeLanConfig.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *用户信息存取
 *
 */
public class UserUtils {
    /**
     * Single shared instance, created lazily; it holds no other state, so all account data lives
     * only in the two stores.
     */
    private static UserUtils userUtils;


    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private UserUtils(){

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static UserUtils getInstance(){
        if(userUtils ==null){
            synchronized (UserUtils.class){
                if(userUtils ==null){
                    userUtils =new UserUtils();
                }
            }
        }
        return userUtils;
    }
    /**
     *
     *
     * 1，shareprefence
     * 2，sd卡缓存
     * 3，旧版sdk缓存
     *
     * @param activity
     * @return
     */

    public List<SelectPhone> getSelecPhoneList(Activity activity){
        //应用内登录
        List<SelectPhone> allUsers = new ArrayList<>();
        //sd卡登录
        List<SelectPhone> allLocalUser= new ArrayList<>();

        // Entries with an empty name are dropped from both sources before they are returned, but
        // only those read here and from the file, not the migrated ones below.
        List<SelectPhone> shareprelist = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        if(shareprelist != null && shareprelist.size() > 0){
            for(int i = 0; i < shareprelist.size(); i++){
                SelectPhone selectPhone = shareprelist.get(i);
                if(!TextUtils.isEmpty(selectPhone.getName())){
                    allUsers.add(selectPhone);
                }

            }
        }
        // The same fixed file on external storage is used by every method in this class.
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if(file.exists()){
            List<SelectPhone> ls1 = SharedPreferencesUtils.readbysd(file);
            if(ls1!=null&&ls1.size()>0){
                for(int i = 0; i < ls1.size(); i++){
                    SelectPhone selectPhone = ls1.get(i);
                    if(!TextUtils.isEmpty(selectPhone.getName())){
                        allLocalUser.add(selectPhone);
                    }
                }
            }
        }else{
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }
        //兼容旧版SDK缓存数据
        if(SharedPreferencesUtils.getSYAccountList(activity,false)!=null) {
            // This migration runs only while the older account list is still stored, and it writes
            // results back before returning, so reading has side effects.
            LeLanLog.d(" AccountLogin 兼容旧版SDK 缓存数据，读取缓存重新存入 SharedPreference中");
            String accounts = SharedPreferencesUtils.getAccountArray(activity);
            List<String> accountList = SharedPreferencesUtils.getAccountList(activity, false);
            String[] lelangf_account = accountList.toArray(new String[accountList.size()]);
            LeLanLog.d(" AccountLogin accountList=" + accounts);

            List<SelectPhone> selectPhones = new ArrayList<>();
            for (int i = 0; i < lelangf_account.length; i++) {

                LeLanLog.d("AccountLogin lelangf_account=" + lelangf_account[i]);
                HashMap<String, String> userInfo = SharedPreferencesUtils.getUserInfo(activity, lelangf_account[i]);
                LeLanLog.d("AccountLogin lelangf_account = " + userInfo.get("lelangf_account") +
                        userInfo.get("phoneNum") + userInfo.get("loginType") + userInfo.get("mnickName") +
                        userInfo.get("loginTimes"));

                SelectPhone selectPhone = new SelectPhone();
                // Concatenating with an empty string turns a missing map value into the text
                // "null" rather than a null reference, so the setters never receive null.
                selectPhone.setAccount_id(userInfo.get("lelangf_account") + "");
                selectPhone.setName(userInfo.get("userName") + "");
                selectPhone.setPassword(userInfo.get("pwd") + "");
                selectPhone.setToken(userInfo.get("longinToken") + "");
                selectPhone.setUser_type(userInfo.get("loginType") + "");
                selectPhones.add(selectPhone);
                // Either branch ends with the account appended in order. For accounts A and B with
                // allUsers empty: at i=0 allUsers becomes a copy of [A]; at i=1 its size is 1, so
                // B is appended, giving [A, B].
                if (allUsers.size() != 0) {
                    allUsers.add(selectPhone);
                } else {
                    allUsers = new ArrayList<>(selectPhones);
                }
                SharedPreferencesUtils.removeSYAccountDetail(activity, userInfo.get("lelangf_account") + "");//删除本次缓存，防止多次执行
            }
            // Saves the merged list so the next read finds these accounts in the "selectphone"
            // list; the older list is removed after this, and the guard above depends on that
            // list.
            SharedPreferencesUtils.putSelectBean(activity, allUsers, "selectphone");//将缓存用户信息存入
            LeLanLog.d("AccountLogin accountList=");
            SharedPreferencesUtils.removeSYAccountList(activity);//删除本次缓存，防止多次执行！
        }
        // The app list wins outright. The file list is returned only when the app list is empty,
        // and the two are never merged here. The result is never null.
        if(allUsers.size()>0){
            return allUsers;
        }else if(allLocalUser.size()>0){
            return allLocalUser;
        }else{
            return new ArrayList<>();
        }
    }






    /**
     * Reads the same sources and does the same migration as getSelecPhoneList, but returns both
     * lists joined. Despite its name, selectPhoneListBySd holds the app-store entries.
     */
    public List<SelectPhone> allSelectPhones(Activity activity){
        //应用内登录
        List<SelectPhone> selectPhoneListBySd = new ArrayList<>();
        //sd卡登录
        List<SelectPhone> selectPhoneList =new ArrayList<>();

        //应用内登录缓存数据
        List<SelectPhone> shareprelist = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        if(shareprelist != null && shareprelist.size() > 0){
            for(int i = 0; i < shareprelist.size(); i++){
                SelectPhone selectPhone = shareprelist.get(i);
                if(!TextUtils.isEmpty(selectPhone.getName())){
                    selectPhoneListBySd.add(selectPhone);
                }

            }
        }
        //sd卡登录信息数据
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if(file.exists()){
            List<SelectPhone> ls1 = SharedPreferencesUtils.readbysd(file);
            if(ls1!=null&&ls1.size()>0){
                for(int i = 0; i < ls1.size(); i++){
                    SelectPhone selectPhone = ls1.get(i);
                    if(!TextUtils.isEmpty(selectPhone.getName())){
                        selectPhoneList.add(selectPhone);
                    }
                }
            }
        }else{
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }
        //兼容旧版SDK缓存数据
        LeLanLog.d(" AccountLogin 读取缓存重新读取0000000000"+selectPhoneListBySd);
        if(SharedPreferencesUtils.getSYAccountList(activity,false)!=null) {
            LeLanLog.d(" AccountLogin 兼容旧版SDK 缓存数据，读取缓存重新存入 SharedPreference中");
            String accounts = SharedPreferencesUtils.getAccountArray(activity);
            List<String> accountList = SharedPreferencesUtils.getAccountList(activity, false);
            String[] lelangf_account = accountList.toArray(new String[accountList.size()]);
            LeLanLog.d(" AccountLogin accountList=" + accounts);

            List<SelectPhone> selectPhones = new ArrayList<>();
            for (int i = 0; i < lelangf_account.length; i++) {

                LeLanLog.d("AccountLogin lelangf_account=" + lelangf_account[i]);
                HashMap<String, String> userInfo = SharedPreferencesUtils.getUserInfo(activity, lelangf_account[i]);
                LeLanLog.d("AccountLogin lelangf_account = " + userInfo.get("lelangf_account") +
                        userInfo.get("phoneNum") + userInfo.get("loginType") + userInfo.get("mnickName") +
                        userInfo.get("loginTimes"));

                SelectPhone selectPhone = new SelectPhone();
                selectPhone.setAccount_id(userInfo.get("lelangf_account") + "");
                selectPhone.setName(userInfo.get("userName") + "");
                selectPhone.setPassword(userInfo.get("pwd") + "");
                selectPhone.setToken(userInfo.get("longinToken") + "");
                selectPhone.setUser_type(userInfo.get("loginType") + "");
                selectPhones.add(selectPhone);
                if (selectPhoneListBySd.size() != 0) {
                    selectPhoneListBySd.add(selectPhone);
                } else {
                    selectPhoneListBySd = new ArrayList<>(selectPhones);
                }
                SharedPreferencesUtils.removeSYAccountDetail(activity, userInfo.get("lelangf_account") + "");//删除本次缓存，防止多次执行
            }
            SharedPreferencesUtils.putSelectBean(activity, selectPhoneListBySd, "selectphone");//将缓存用户信息存入
            LeLanLog.d("AccountLogin accountList=");
            SharedPreferencesUtils.removeSYAccountList(activity);//删除本次缓存，防止多次执行！
        }

        // Plain concatenation with no check for duplicates. App [A, B] with file [B, C] gives [A,
        // B, B, C], so an account stored in both places appears twice, with the app copy first.
        selectPhoneListBySd.addAll(selectPhoneListBySd.size(), selectPhoneList);//将两次缓存信息合并
        return selectPhoneListBySd;


    }




    /**
     * Linear search over allSelectPhones, so the app copy is found before a file copy of the same
     * account, and the migration may run as a side effect. Returns null when no account id
     * matches.
     */
    public SelectPhone getThisUser(Activity activity, String accountId){
        List<SelectPhone> selecPhoneList = allSelectPhones(activity);
        for(int i = 0; i < selecPhoneList.size(); i++){
            SelectPhone phone = selecPhoneList.get(i);
            if(phone.getAccount_id().equals(accountId)){
                return phone;
            }
        }
        return null;

    }


    /**
     *
     * 修改用户数据中的token
     *
     * @param activity
     */


    public void updateUserToken(Activity activity, String oldToken, String newToken){

        // Replaces the token on every entry in the app list whose token equals oldToken, not only
        // the first, then always writes the list back, even when it is empty or unchanged.
        List<SelectPhone> shareprelist = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        if(shareprelist == null){
            shareprelist = new ArrayList<SelectPhone>();
        }

        for(int i = 0; i < shareprelist.size(); i++){
            SelectPhone selectPhone = shareprelist.get(i);
            if(selectPhone.getToken().equals(oldToken)){
                //替换
                shareprelist.get(i).setToken(newToken);
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, shareprelist, "selectphone");

        List<SelectPhone> allLocalUser= new ArrayList<>();

        // The file is rewritten only when it already exists. Because of the name filter below,
        // entries with an empty name are dropped from the file when it is stored again.
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if(file.exists()){
            List<SelectPhone> ls1 = SharedPreferencesUtils.readbysd(file);
            if(ls1!=null&&ls1.size()>0){
                for(int i = 0; i < ls1.size(); i++){
                    SelectPhone selectPhone = ls1.get(i);
                    if(!TextUtils.isEmpty(selectPhone.getName())){
                        allLocalUser.add(selectPhone);
                    }
                }
            }
            for(int i = 0; i < allLocalUser.size(); i++){
                SelectPhone selectPhone = allLocalUser.get(i);
                if (selectPhone.getToken().equals(oldToken)){
                    allLocalUser.get(i).setToken(newToken);
                }
            }

            SharedPreferencesUtils.storetosd(file, allLocalUser);
        }else{
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }

    }



    /*
     *SharedPreferences保存登录信息沙盒和SD卡
     *
     */
    public void saveLoginData (final Context context,SelectPhone selectPhone) {
        // Puts selectPhone first in both stores, replacing any earlier entry with the same account
        // id. The app list has no size limit; the file keeps at most 8 entries.
        List<SelectPhone> selectPhones =new ArrayList<>();
        List<SelectPhone> selectPhoneListBySd =new ArrayList<>();
        //应用内保存登录信息
        List<SelectPhone> selectPhoneListByApp = SharedPreferencesUtils.getSelectBean(context , "selectphone");
        if(selectPhoneListByApp==null){
            selectPhoneListByApp=new ArrayList<>();
        }
        // Only the first entry with a matching account id is removed before the new one is
        // inserted at index 0.
        for(int i = 0; i < selectPhoneListByApp.size(); i++){//更新用户
            SelectPhone selectPhone2 = selectPhoneListByApp.get(i);
            if(selectPhone2.getAccount_id().equals(selectPhone.getAccount_id())){
                selectPhoneListByApp.remove(selectPhoneListByApp.get(i));
                break;
            }
        }
        selectPhoneListByApp.add(0, selectPhone);//保存总数无限制

        SharedPreferencesUtils.putSelectBean(context, selectPhoneListByApp , "selectphone");
        //SD 卡保存登录信息

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if(file.exists()){
            // If the file is missing, the list stays empty and the new account becomes the file's
            // only entry.
            selectPhoneListBySd = SharedPreferencesUtils.readbysd(file);
            if(selectPhoneListBySd == null){
                selectPhoneListBySd = new ArrayList<SelectPhone>();
            }
        } else {
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }

        // This pass and the one inside the next block each remove at most one match, so up to two
        // stale copies of the account are removed from the file list.
        for(int i = 0; i < selectPhoneListBySd.size(); i++){//更新用户
            SelectPhone selectPhone2 = selectPhoneListBySd.get(i);
            if(selectPhone2.getAccount_id().equals(selectPhone.getAccount_id())){
                selectPhoneListBySd.remove(selectPhoneListBySd.get(i));
                break;
            }
        }


        // An empty list here, for example a file that held only this account, gives the same
        // single-entry result as a missing file.
        if(selectPhoneListBySd.size()>0){
            //更新用户
            for(int i = 0; i < selectPhoneListBySd.size(); i++){
                SelectPhone selectPhone2 = selectPhoneListBySd.get(i);
                LeLanLog.e("onPostExecute: 用户类型   >>>   " + selectPhone2.getUser_type() );
                if(selectPhone.getAccount_id().equals(selectPhone2.getAccount_id())){
                    selectPhoneListBySd.remove(i);
                    break;
                }
            }
            //把新用户放到首位
            selectPhoneListBySd.add(0, selectPhone);
            // Keeps the first 8 entries. A file holding 8 other accounts grows to 9 with the new
            // one in front, and the oldest, last entry is dropped.
            if(selectPhoneListBySd.size() > 8){
                for(int i = 0; i < selectPhoneListBySd.size(); i++){
                    if(i < 8){
                        selectPhones.add(selectPhoneListBySd.get(i));
                    }else{
                        break;
                    }
                }
            }else{
                // No copy is made; selectPhones refers to the same list that is written below.
                selectPhones = selectPhoneListBySd;
            }
        }else{
            selectPhones = new ArrayList<SelectPhone>();
            selectPhones.add(selectPhone);
        }


        try {
            // Nothing is written unless external storage is mounted. A failure to create or write
            // the file is logged and not passed to the caller.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                if(selectPhones.size()>0){
                    if(!file.exists()){
                        file.createNewFile();
                    }
                    SharedPreferencesUtils.storetosd(file,selectPhones);
                }else{
                    LeLanLog.e("Alllogin 登录成功 缓存到sdcard 失败");
                }
            }
        } catch (Exception e) {
            LeLanLog.e("AsynchronousOperationUtil selectPhone Exception = " + e);
            e.printStackTrace();
        }
    }


    /*
     *保持登录用户信息情况并重新排序(全部账号)
     *
     * */


    public void keepLoginData (Context context) {



        //应用内缓存用户数据
        List<SelectPhone> shareprelist = SharedPreferencesUtils.getSelectBean(context, "selectphone");
        // Brings the two stores in line. The file is filled from the app list only when the file
        // does not exist; otherwise the app list is rebuilt from both stores, and the file is left
        // unchanged.
        if(shareprelist==null){
            shareprelist=new ArrayList<SelectPhone>();
        }

        List<SelectPhone>  alluser=new ArrayList<>();




        //sd卡登录用户信息
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if (file.exists()){
            alluser=SharedPreferencesUtils.readbysd(file);
            if(alluser==null){
                alluser=new ArrayList<SelectPhone>();
            }
        }


        // The file is created and filled only when it is missing. If it exists but reads as empty,
        // nothing is written in this branch.
        if(shareprelist.size()>0&&alluser.size()==0){

            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // At most the first 8 app entries go to the file; a list of exactly 8 goes to the
                // else branch, which gives the same result.
                if(shareprelist.size()<8){
                    SharedPreferencesUtils.storetosd(file,shareprelist);
                }else{
                    List<SelectPhone>  oktimesssy=new ArrayList<>();
                    for(int i=0;i<shareprelist.size();i++){
                        if(i<8){
                            oktimesssy.add(shareprelist.get(i));
                        }
                    }
                    SharedPreferencesUtils.storetosd(file, oktimesssy);
                }
            }
        }else {
            // With an empty app list, the file list (possibly empty) is copied into the app store
            // unchanged.
            if(shareprelist.size()==0){
                SharedPreferencesUtils.putSelectBean(context, alluser, "selectphone");
            }else{
                // The app list's first entry, the most recent login, is moved to the front of the
                // merged result.
                SelectPhone second_user=shareprelist.get(0);  //第一个用户信息
                // 将两个list 的值取并集存入一个新数组
                List<SelectPhone> selectPhones = new ArrayList<>();
                // Collects the app entries whose account id also appears in the file, so the file
                // copies are kept and these are not added twice.
                for(int i = 0; i < alluser.size(); i++ ){
                    for(int j = 0; j < shareprelist.size(); j++){
                        if(shareprelist.get(j).getAccount_id().equals(alluser.get(i).getAccount_id())){
                            //存放重复的对象
                            selectPhones.add(shareprelist.get(j));
                        }
                    }
                }

                // Worked example: app [A, B, D] and file [B, C, A] give overlap [B, A]. Removing
                // A, then B and A, leaves the app list as [D]. The file list without A, with A put
                // in front, is [A, B, C], so the result is [A, B, C, D].
                List<SelectPhone> result = new ArrayList<SelectPhone>();
                shareprelist.remove(second_user);
                if(selectPhones.size() > 0) {

                    for(int i = 0; i < selectPhones.size(); i++) {
                        //删除重复数据，重复信息重复保存新的信息
                        shareprelist.remove(selectPhones.get(i));
                    }

                    for(int i = 0; i < alluser.size(); i++) {
                        //原有存储数据与新的对象比对
                        if(alluser.get(i).getAccount_id().equals(second_user.getAccount_id())){
                            //如果数据相等，移除原有数据
                            alluser.remove(alluser.get(i));
                            break;
                        }
                    }
                    //将新的数据对象集合保存到指定数据首位
                    alluser.add(0,second_user);
                    result.addAll(alluser);
                    result.addAll(alluser.size(),shareprelist);

                } else {
                    // Same steps as the branch above, with no overlap to remove from the app list.
                    for(int i = 0; i < alluser.size(); i++){
                        if(alluser.get(i).getAccount_id().equals(second_user.getAccount_id())){
                            alluser.remove(alluser.get(i));
                            break;
                        }
                    }
                    alluser.add(0,second_user);
                    result.addAll(alluser);
                    result.addAll(alluser.size(),shareprelist);
                }


                // Only the app store receives the merged result; the file is not rewritten here.
                SharedPreferencesUtils.putSelectBean(context, result, "selectphone");
            }
        }






    }


    /**
     *
     * 获取最新登录的用户信息
     *
     * 1，需要从第一个用户登录中读取该用户
     */
    public SelectPhone getFirstUser(Activity activity){
        // Because saveLoginData inserts at index 0, this is the most recent login in the app list,
        // or in the file when the app list is empty. Returns null when both stores are empty, and
        // it may trigger the migration.
        List<SelectPhone> selecPhoneList = getSelecPhoneList(activity);
        if(selecPhoneList != null && selecPhoneList.size() > 0){
            return selecPhoneList.get(0);
        }else{
            return null;
        }
    }



    /**
     *
     * 删除用户信息
     *
     * 只有对sd卡存储用户进行删除
     */
    public void removeLocalUser(SelectPhone selectPhone){
        // Affects only the file. If the file is missing or empty, nothing is written; otherwise
        // the first entry with a matching account id is removed and the list is stored again.
        List<SelectPhone> selectPhones =new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+"john.data");
        if (file.exists()){
            selectPhones=SharedPreferencesUtils.readbysd(file);
            if(selectPhones==null){
                selectPhones=new ArrayList<SelectPhone>();
            }
        }

        if(selectPhones.size()>0){
            for (int j=0;j<selectPhones.size();j++){
                if(selectPhones.get(j).getAccount_id().equals(selectPhone.getAccount_id())){
                    selectPhones.remove(selectPhones.get(j));
                    break;
                }
            }

            SharedPreferencesUtils.storetosd(file,selectPhones);
        }

    }

    /**
     *删除本地存储的用户信息
     * @param activity
     * @param selectPhone
     */
    public void removeAppUser(Activity activity,SelectPhone selectPhone){
        //应用内缓存用户数据
        List<SelectPhone> shareprelist = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        // Removes the first entry with a matching account id, then writes back whatever was read,
        // including an empty list.
        if(shareprelist!=null&&shareprelist.size()>0){
            for(int i=0;i<shareprelist.size();i++){
                if(shareprelist.get(i).getAccount_id().equals(selectPhone.getAccount_id())){
                    shareprelist.remove(shareprelist.get(i));
                    break;
                }
            }
        }
        SharedPreferencesUtils.putSelectBean(activity, shareprelist ,"selectphone");
    }


    public void judgeRealNameStatus(QueryRealNameInfoListener queryRealNameInfoListener){
        // TextUtils.isEmpty covers both null and "", so without a login token the listener
        // receives null at once and no request is made.
        if(TextUtils.isEmpty(LeLanConfig.login_token)){
            queryRealNameInfoListener.queryRealNameResult(null);
        }else{
            AccountRequests.queryRealNameInfo(LeLanConfig.login_token,queryRealNameInfoListener);
        }
    }


}
