// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the error a sign-in or a request ends with
// (the stand-in never ends with one; the app only receives it).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
