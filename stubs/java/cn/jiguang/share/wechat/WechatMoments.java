// Stand-in for the JShare SDK (not rebuilt here): the name of the WechatMoments share target; written from
// this app's callers.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
