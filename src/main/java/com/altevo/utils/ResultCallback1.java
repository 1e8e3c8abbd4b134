/*
 * Has the same shape as ResultCallback under a different method name, so one class can implement
 * both.
 */
package com.altevo.utils;

public interface ResultCallback1{
    void setResult1(Boolean result, String msg);
}
