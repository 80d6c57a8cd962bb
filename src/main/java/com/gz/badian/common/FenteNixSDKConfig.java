/*
 * Declares an empty public class with no fields or methods.
 */
package com.gz.badian.common;

public class FenteNixSDKConfig {
}
