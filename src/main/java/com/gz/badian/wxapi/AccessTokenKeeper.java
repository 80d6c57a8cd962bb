/*
 * Persists a Weibo OAuth token in the "com_weibo_sdk_android" preferences file. writeToken stores
 * uid, token and expiry time, readToken rebuilds a token from those keys, and clearToken wipes the
 * file. AuthListener writes here after a valid authorization.
 */
package com.gz.badian.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {  
    /** 
     * 保存 Token 对象到 SharedPreferences。 
     *  
     * @param context 应用程序上下文环境 
     * @param token   Token 对象 
     */  
    public static void writeToken(Context context, Oauth2AccessToken token) {  
        // Null arguments are ignored, leaving any saved token in place.
        if(null == context || null == token) {  
            return;  
        }  
        SharedPreferences pref = context.getSharedPreferences(  
                "com_weibo_sdk_android", Context.MODE_APPEND);  
        SharedPreferences.Editor editor = pref.edit();  
        editor.putString("uid", token.getUid());  
        editor.putString("access_token", token.getToken());  
        // The expiry time is saved as-is under expires_in, the key readToken reads back.
        editor.putLong("expires_in", token.getExpiresTime());  
        editor.commit();  
    }  
    
    /** 
     * 从 SharedPreferences 读取 Token 信息。 
     *  
     * @param context 应用程序上下文环境 
     *  
     * @return 返回 Token 对象 
     */  
    public static Oauth2AccessToken readToken(Context context) {  
        if (context == null) return null;  
        
        // With nothing saved, the token has an empty uid and token and an expiry of 0. A non-null
        // context never yields null.
        Oauth2AccessToken token = new Oauth2AccessToken();  
        SharedPreferences pref = context.getSharedPreferences(  
                "com_weibo_sdk_android", Context.MODE_APPEND);  
        token.setUid(pref.getString("uid", ""));  
        token.setToken(pref.getString("access_token", ""));  
        token.setExpiresTime(pref.getLong("expires_in", 0));  
        return token;  
    }  
    
    /** 
     * 清空 SharedPreferences 中 Token信息。 
     *  
     * @param context 应用程序上下文环境 
     */  
    public static void clearToken(Context context) {  
        if(null == context) {  
            return;  
        }  
        SharedPreferences pref = context.getSharedPreferences(  
                "com_weibo_sdk_android", Context.MODE_APPEND);  
        SharedPreferences.Editor editor = pref.edit();  
        // clear removes every key in this file, not only the three that writeToken stores.
        editor.clear();  
        editor.commit();  
    }  
}
