// Stands in for SMSSDK's EventHandler: receives the results of SMSSDK calls.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
