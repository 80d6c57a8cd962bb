// Stand-in for Tencent's QQ open SDK (com.tencent.tauth): the error a sign-in or a share ends with
// (the stand-in never ends with one; the app only receives it).
package com.tencent.tauth;

public class UiError {
}
