/*
 * A callback interface with one method, onTimer, that takes no arguments and returns nothing.
 */
package com.vellenia.core.util.timer;

/**
 * 计时器
 */

public interface ITimerListener {
    void onTimer();
}
