// Stand-in for the JShare SDK (not rebuilt here): the name of the Wechat share target; written from
// this app's callers.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
