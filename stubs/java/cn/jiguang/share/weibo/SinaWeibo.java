// Stand-in for the JShare SDK (not rebuilt here): the name of the SinaWeibo share target; written from
// this app's callers.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
