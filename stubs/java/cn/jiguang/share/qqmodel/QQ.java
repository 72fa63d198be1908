// Stand-in for the JShare SDK (not rebuilt here): the name of the QQ share target; written from
// this app's callers.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
