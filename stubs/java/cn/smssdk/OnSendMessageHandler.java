// Stand-in for the Mob SMSSDK (not rebuilt here): asked before a code is sent; true cancels the
// sending. Written from this app's callers.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
