// Stand-in for the Mob SMSSDK (not rebuilt here): receives the SMSSDK results; written from this
// app's callers.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
