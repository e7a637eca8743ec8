/*
 * Plain mutable holder for one transition's start and end times, event code and active flag.
 */
package com.baidu.navisdk.statemachine;

/**
 * 切换状态的一些信息，比如切换进行时间、授予事件等等
 */
public class TransitionInfo {
    public long startTime;
    public long endTime;
    public int event;
    public boolean active;
}
