/*
 * Holds the app's shared constants as static fields: relative request paths ending in ".do", key
 * strings, two absolute base addresses and fixed Chinese messages. Nothing is computed here, and
 * each field is simply read by name. Fields marked final are compile-time constants, so their
 * values are copied into the classes that use them; the non-final ones are read from this class at
 * run time and can be reassigned by any code.
 */
package com.lorrovia.jihustore.Ad;

public class Constants {

    /**
     * The string value is what callers get, so the field can be renamed freely, but editing the
     * text changes it for every user at once.
     */
    public static final String JPUSHYEIWUXIAOXI = "jpushyeiwuxiaoxi";

    public static final String JPUSHSHENHEXIAOXI = "jpushshenhexiaoxi";

    public static String SHENGSHIXIAN= "shengshixian";//选择省市县
    public static final String TONGZHIID= "tongzhiid";
    public static final String TAOBAOERWEIMA= "TAOBAOERWEIMA";
    public static final String XIAZAIURL= "XIAZAIURL";
    public static final String ZHIFUBAOERWEIMA= "ZHIFUBAOERWEIMA";

    /**
     * Request path names with no scheme or host, only the path itself; unlike the final fields,
     * these are not inlined into callers.
     */
    public static String QUERYBAIDUNEWCOMERSSTATUS = "queryBaiduNewComersStatus.do";
    public static String QUERYJDDATARULE = "queryJdDataRule.do";

    public static  String ISHASPAYPWD = "isHasPayPwd.do";//查询用户是不是设置了支付密码
    public  static  String QUERYGAMECATEGORYLIST = "queryGameCategoryList.do";//查询游戏充值类目

    public  static  String QUERYBANKSLIST = "queryBanksList.do";//查询所有银行

    public  static  String APPLYCREDITCARDREWARD = "applyCreditCardReward.do";//申请信用卡
    public  static  String USERAPPLYAAGENT = "userApplyAagent.do";//申请代理

    public  static  String VERIFYPERIODSQUESTIONOPENSTATUS = "verifyPeriodsQuestionOpenStatus.do";//查询每日一题是否开启
    public  static  String UPDATEUSERPERIODSQUESTIONSTATUS = "updateUserPeriodsQuestionStatus.do";//更新下次可回答每日问题的时间
    public  static  String APPLYELECTRONICCREDIT = "applyElectronicCredit.do";//申请电子消费卡
    public  static  String QUERYELECTRONICCREDITDETAIL = "queryElectronicCreditDetail.do";//查询电子消费卡详情
    public  static  String APPLYTAOBAOTASKDISC = "applyTaobaoTaskDisc.do";//申请淘宝补单
    public  static  String QUERYTAOBAOTASKQRCODE = "queryTaobaoTaskQRCode.do";//查询淘宝补单二维码
    public  static  String APPLYTAOBAOTASK = "applyTaobaoTask.do";//淘宝补单

    /**
     * Despite the mixed-case field names, the values are plain upper-case tags.
     */
    public static String WeiDaoZhangYUJISHOURU = "YUJISHOURU";//预计收入
    public static String WeiDaoZhangYIDAO = "YIDAO";//已到账

    public static String JIHECAIFU = "JIHECAIFU";

    public static String UNICOM_ACTIVITY_STATUS = "queryUnicomActivityStatus.do";//查询联通活动状态

    public static String UNICOM_ACTIVITY_INFO = "queryUnicomActivityInfo.do";//查询联通详细信息

    public static String QUERYRECLAIMURL = "queryReclaimUrl.do";//查询终端回收url

    public static String APPLY_UNICOM = "applyUnicomActivity.do";//申请联通活动

    public static String QUERY_FINANCE_CHANNEL_DETAIL = "queryFinanceChannelDetail.do";//查询金融渠道信息

    public static String APPLY_FINANCE_CHANNEL_INFO = "applyFinanceChannelInfo.do";//金融渠道申请

    public static String QUERYFIRSTMESAGAEBYTYPE = "queryFirstMesagaeByType.do";//查询首页消息通过类型

    /**
     * Fixed Chinese message text; being final, it is inlined into callers at compile time.
     */
    public static final String NETWORKERRE = "网路错误";

    /**
     * A final int, so code that uses it gets the literal 0 at compile time.
     */
    public static  final int RESULTOK=0;


    public static  String QUERYAPPLYTAOBAOTASKSTATUS = "queryApplyTaobaoTaskStatus.do";//查询淘宝任务申请状态

    public static  String APPLYALIPAYTAOBAOTASK = "applyAlipayTaobaoTask.do";//支付宝淘宝任务申请



    public static final String REQUESTERREMESSAGE = "操作频繁，请稍后重试。。。";



    /**
     * Absolute base addresses, unlike the relative ".do" paths; each ends in a slash, so a path
     * can be appended directly.
     */
    public static final String YZMAPI2 = "http://verify2.example/";
    public static final String YZMAPI3 = "http://verify3.example/";


    public static String CONFIRMCHECKCODE ="confirmCheckCode.do";//校验验证码
    /**
     * Unlike the other paths, this one starts with a "new/" directory segment.
     */
    public static String UPDPWD ="new/updPwd.do";//修改密码

    public static final String QUERYIDENTITYCHECKINFO= "queryIdentityCheckInfo.do";
    public static final String APPLYIDCARDINFO= "applyIdCardInfo.do";
    public static final String SETPAYPWD= "setPayPwd.do";//设置支付密码
    public static final String CHECKPAYPWD= "checkPayPwd.do";//验证支付密码是否正确
    public static final String FORGETPAYPWD= "forgetPayPwd.do";
    public static final String QUERYLUCKYANSERLIST= "queryLuckyAnserList.do";//查询幸运每日一题的信息

    public static final String ALIPAY= "alipay";
    public static final String ALIPAYSTATUS= "alipayStatus";
    /**
     * Both are final, so a test on isAppChannel is settled at compile time; appChannel is the text
     * "2", not a number.
     */
    public static final boolean isAppChannel= true;
    public static final String appChannel= "2";

}
