/*
 * Computes MD5 digests as lowercase hex. md5 hashes the string's bytes in the platform default
 * charset, and byte2hex renders the 16-byte result as 32 characters.
 */
package com.gz.badian.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	public static String byte2hex(byte[] b){ // 二进制转十六进制 
        String hs="";
        String stmp="";
        for(int n=0;n<b.length;n++){ 
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff".
            stmp=(java.lang.Integer.toHexString(b[n] & 0XFF)); 
            // Byte 10 gives "a", padded here to "0a".
            if(stmp.length()==1)hs=hs+"0"+stmp; 
            else hs=hs+stmp; 
            if(n<b.length-1)hs=hs+""; 
        } 
        return hs; 
    }
	
	public static String md5(String sd) { 
    	 // Stays null if MD5 is unavailable.
    	 String md5hex=null;
    	 try {
    		 MessageDigest md = MessageDigest.getInstance("MD5");
    		 md.update(sd.getBytes());
    		 md5hex=byte2hex(md.digest());
    	 }catch (NoSuchAlgorithmException e) { 
    		 System.out.println("非法摘要算法"); 
       	 } 
       	 return md5hex; 
    } 
}
