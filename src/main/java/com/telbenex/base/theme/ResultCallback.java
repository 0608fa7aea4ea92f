/*
 * Declares one callback that receives a success flag, an id string and a string array.
 */
package com.telbenex.base.theme;

public interface ResultCallback {

    void onResult(boolean success, String id, String[] params);
}
