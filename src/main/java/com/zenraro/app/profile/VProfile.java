/*
 * Holds the backend endpoint addresses and the process-wide session and device state as public
 * static fields. Every endpoint is built once, at class initialization, by appending a path to
 * URL_Home. The system property must therefore be set before VProfile is first touched, and
 * reassigning URL_Home later leaves every derived URL on the old base. The state fields are plain
 * mutable statics with no synchronization, read and written directly by any code.
 */
package com.zenraro.app.profile;

public class VProfile {

    public static String PACKAGE = "com.zenraro.app";

    // The system property "zenraro.url" points the app at another backend (e.g. the stand-in server on this machine).
    public static String URL_Home = System.getProperty("zenraro.url", "http://203.0.113.10:8099/");

    /**
     * URL_Home must end in a slash, because every path below is joined to it without one.
     */
    public static String URL_MEDIA = URL_Home + "media/";
    /**
     * Built from URL_MEDIA rather than URL_Home, so it nests under the media path.
     */
    public static String URL_UPDATE = URL_MEDIA + "update/";

    // 登录注册
    public static String URL_Api_User_Reg = URL_Home + "infouser/add";
    public static String URL_Api_User_Login = URL_Home + "login/login";
    public static String URL_Api_User_Password = URL_Home + "infouser/editpasswordbymobile";
    public static String URL_Api_User_Password_Edit = URL_Home + "infouser/editpassword";
    public static String URL_Api_User_Edit = URL_Home + "infouser/edit";
    public static String URL_Api_User_Info = URL_Home + "infouser/findbyid";
    public static String URL_Api_Avatar = URL_Home + "upload/userpic";

    // 通知
    public static String URL_Api_Comms = URL_Home + "infocomm/show";
    public static String URL_Api_Comms2 = "";
    // 记录
    public static String URL_Api_Log_Access = URL_Home + "logaccess/add";

    // 其他API接口
    public static String URL_Api_BBS = URL_Home + "bbs/add";
    public static String URL_Api_AppReport = URL_Home + "appreport/add";
    public static String URL_Api_Test = "";

    // 企业分类
    public static String URL_Api_CompTypes = URL_Home + "infocomptype/show";
    public static String URL_Api_CompTypes2 = "";

    // 企业列表
    public static String URL_Api_InfoComp_List = URL_Home + "infocomp/show";
    public static String URL_Api_InfoComp_List_Random = URL_Home + "infocomp/showrandom";

    // 企业详情
    public static String URL_Api_InfoComp_Detail = URL_Home + "infocomp/findbyid";

    // 搜索
    public static String URL_Api_InfoComp_Search = URL_Home + "infocomp/search";
    public static String URL_Api_InfoComp_Add = URL_Home + "infocomptemp/add";

    // 获取评论列表(findbycid) | 获取个人评论列表(findbyuid) | 发表评论(add)
    public static String URL_Api_UserComment_CID = URL_Home + "usercomment/findbycid";
    public static String URL_Api_UserComment_UID = URL_Home + "usercomment/findbyuid";
    public static String URL_Api_UserComment_Add = URL_Home + "usercomment/add";

    //添加收藏(add) | 获取收藏列表(findbyuid)
    public static String URL_Api_UserFav_Add = URL_Home + "userfav/add";
    /**
     * The two lookups differ in their filters: findbyuid takes a user id, and findbyuidcid takes a
     * user id and a company id together.
     */
    public static String URL_Api_UserFav_UID = URL_Home + "userfav/findbyuid";
    public static String URL_Api_UserFav_UID_CID = URL_Home + "userfav/findbyuidcid";
    // 同城活动列表
    public static String URL_Api_InfoInner_List = URL_Home + "infoinner/show";
    //本地提醒列表
    public static String URL_Api_InfoLocal_Top5 = URL_Home + "infolocal/top5";
    public static String URL_Api_InfoLocal_List = URL_Home + "infolocal/show";
    public static String URL_Api_InfoInner_Search = URL_Home + "infoinner/search";

    public static String URL_Api_Pub_Photo = URL_Home + "upload/pubpic";
    // 企业图片上传
    public static String URL_Api_Comp_Photo = URL_Home + "upload/comppic";
    // 新增企业报错信息
    public static String URL_Api_Comp_Error_Report = URL_Home + "infocomperrorreport/add";

    // 加载广告列表
    public static String URL_Api_Adv_Pos = URL_Home + "infadv/findbypos";

    // 新增信息接口地址和显示接口地址
    public static String URL_Api_InfoEmploy_Pub = URL_Home + "infoemploy/add";
    public static String URL_Api_InfoEmploy_List = URL_Home + "infoemploy/show";

    // 云上育儿（关于学校老师信息）发布地址和 显示地址
    public static String URL_Api_InfoSchool_Pub = URL_Home + "infoschool/add";
    public static String URL_Api_InfoSchool_List = URL_Home + "infoschool/show";

    // 房产信息新增和列表显示地址
    public static String URL_Api_InfoHouse_Pub = URL_Home + "infohouse/add";
    public static String URL_Api_InfoHouse_List = URL_Home + "infohouse/show";

    // 生活信息列表地址
    public static String URL_Api_InfoLife_List = "";

    //新版本地址
    public static String URL_Api_Update = URL_Home + "appupdate/update";
    //计算当前用户积分
    public static String URL_Api_CountScore =URL_Home + "infoscore/countbyuserid";
    //企业搜索通过公司名字
    public static String URL_Api_InfoComp_Search_CompName =URL_Home + "infocomp/findbycompname";
    //打卡
    public static String URL_Api_Sign =URL_Home + "infoscore/sign";
    // 获取天气预报信息
    public static String URL_Api_Weather =URL_Home + "weather/show";
    //商品列表
    public static String URL_Api_InfoGoods_List =URL_Home + "infogoods/show";
    //礼品列表
    public static String URL_Api_InfoGift_List =URL_Home + "infogift/show";
    //updatehot
    public static String URL_Api_InfoGift_Hot =URL_Home + "infogift/updatehot";
    //兑换
    public static String URL_Api_InfoOrderEx_Exchange =URL_Home + "infoorderex/add";
    //获取兑换记录
    public static String URL_Api_InfoOrderEx_List =URL_Home + "infoorderex/findbyuid";
    // 获取用户积分列表
    public static String URL_Api_InfoScore_Record =URL_Home + "infoscore/findbyuid";
    //任务列表
    public static String URL_Api_InfoTask_List =URL_Home + "infotask/show";
    //根据用户获取列表
    public static String URL_Api_InfoTaskDo_UID =URL_Home + "infotaskdo/findbyuid";
    //添加 任务列表 --开始任务
    public static String URL_Api_InfoTaskDo_Add =URL_Home + "infotaskdo/add";
    //更新步骤提交步骤
    public static String URL_Api_InfoTaskDo_Update =URL_Home + "infotaskdo/updatestep";


    // tk token 固定
    public static String tk = "YOUR_API_TOKEN";
    /**
     * Device serial and name start empty and stay so until other code assigns them.
     */
    public static String devSN = "";
    public static String devName = "";
    /**
     * Starts at -1, not 0; nothing in this class assigns it.
     */
    public static int uid = -1;
    /**
     * The numeric and text versions are independent fields, so changing one leaves the other as it
     * was and both must be updated together.
     */
    public static int APP_VERSION = 1;
    public static String APP_VERSION_S = "1.0";

    /**
     * Coordinates start at 0, 0, so until other code writes them that pair cannot be told apart
     * from a real reading at that point.
     */
    public static double lat = 0;
    public static double lon = 0;
    public static String username = "";
    public static String MOBILE = "";
    public static String avatar = "";
    public static String gps_location = "";
    /**
     * Starts true on every process start, since nothing in this class stores it anywhere.
     */
    public static boolean firstRun = true;
    public static String registrationID = "";
}
