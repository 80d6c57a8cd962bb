/*
 * Background thread that logs in with the activity's username and password and stores the result
 * in activity.loginUser. Only a non-null user with a non-empty user id becomes
 * UserUtil.currentUser and triggers msgLoginOk on the activity's handler; any other result, or a
 * thrown Exception, sends msgLoginFail.
 */
package com.gz.badian;

import com.gz.badian.util.UserUtil;

final class LoginThread extends Thread {

    final MainActivity activity;
    
    LoginThread(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run(){
        try{
            activity.loginUser = UserUtil.login(
                    activity.username, activity.password);
            if(activity.loginUser != null && !"".equals(
                    activity.loginUser.getUserId())){
                UserUtil.currentUser = activity.loginUser;
                activity.handler.sendEmptyMessage(
                        activity.msgLoginOk);
            }else{
            	activity.handler.sendEmptyMessage(
            			activity.msgLoginFail);
            }
        }catch(Exception e){
            activity.handler.sendEmptyMessage(
                    activity.msgLoginFail);
        }
    }
}
