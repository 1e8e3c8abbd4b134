/*
 * Callback reporting a boxed Boolean outcome, which may be null, together with a message.
 */
package com.altevo.utils;

public interface ResultCallback {
    void setResult(Boolean result, String msg);
}
