/*
 * Keeps the app's user, session, location, store, message and download state in one private
 * SharedPreferences file, with static save and load pairs that each touch a single key. init()
 * must run before any other method, because every call goes through the static _preferences it
 * sets. Each setter takes a fresh editor into the shared _editor field and commits synchronously,
 * so the value is on disk when the call returns. Most values are ints, booleans or strings with
 * fixed defaults. The notification list is stored as JSON under a per-user key, and the download
 * list as Base64 text of a Java-serialized list. eraseUser() resets the login-related keys by
 * calling the setters one after another.
 */
package com.lorrovia.jihustore.application;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lorrovia.jihustore.Model.AppModel;
import com.lorrovia.jihustore.PBModel.NotificationData;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.bean.XiaZaiDataBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * All members are static, so every caller shares the same preferences file and the same editor
 * field; there is no per-instance state.
 */
public class AppPreferences {

    /**
     * File name passed to getSharedPreferences in init(). Changing it opens a different, empty
     * file, so every load would return its default until values are saved again.
     */
    private final static String NAME = "settings";// 本地的
    /**
     * Assigned only in init(). Every getter and setter dereferences it, so calling any of them
     * before init() throws NullPointerException.
     */
    private static SharedPreferences _preferences;
    /**
     * Overwritten by each setter with a new editor from _preferences.edit(). No method keeps
     * changes pending across calls; each one commits before returning.
     */
    private static SharedPreferences.Editor _editor;
    private static Ap _application;

    private final static String STORENAME = "STORENAME";
    private final static String STOREID = "STOREID";
    private final static String WEALTH = "WEALTH";
    private final static String DOWNLOADLIST = "DOWNLOADLIST";
    private final static String INVATECODE = "INVATECODE";
    private final static String ALLPACKNAME = "ALLPACKNAME";
    private final static String USER_ID = "USERID";
    private final static String USER_NAME = "USER_NAME";
    private final static String USER_ACCOUNT = "USER_ACCOUNT";
    private final static String USER_PWD = "USER_PWD";
    private final static String USER_TICKET = "USER_TICKET";
    private final static String USER_SEX = "USER_SEX";
    private final static String REGISTRATIONID = "REGISTRATIONID";
    private final static String SHEN_MING = "SHEN_MING";
    private final static String IP_WAIWANG = "IP_WAIWANG";
    private final static String USER_PHONENO = "USER_PHONENO";
    private final static String USER_REALNAME = "USER_REALNAME";
    private final static String USER_AVATAR = "USER_AVATAR";
    private final static String USER_ISIMPROVED = "USER_ISIMPROVED";
    private final static String ISFIRSTEDIT = "ISFIRSTEDIT";
    private final static String USER_STATE = "USER_STATE";
    private final static String USER_LEVEL = "USER_LEVEL";
    private final static String ISREGIST = "ISREGIST";
    private final static String ISLOGIN = "ISLOGIN";
    private final static String ISGUIDED = "ISGUIDED";
    private final static String ISMONIJI = "ISMONIJI";
    /**
     * Used only as a suffix after the current user id, so each user gets a separate message list.
     * For example, user 42 is stored under "42MSGLIST".
     */
    private final static String MSGLIST = "MSGLIST";
    /**
     * Also a per-user suffix: user 42's unread flag is stored under "42HASNEWMSG".
     */
    private final static String HASNEWMSG = "HASNEWMSG";
    /**
     * The stored key text is "TYPE", not the constant's name. Changing this text would leave
     * existing saved user types unread, and they would load as 0.
     */
    private final static String USER_TYPE = "TYPE";
    private final static String ACCOUNT_ASTATE = "ACCOUNT_ASTATE";
    private final static String STORE_SSTATE = "STORE_SSTATE";
    private final static String TAOBAO_SSTATE = "TAOBAO_SSTATE";
    private final static String PUSHDEVICEID = "PUSH_DEVICEID";
    private final static String MAIN_BANNER = "MAIN_BANNER";
    private final static String MAIN_MENU = "MAIN_MENU";
    private final static String USER_WEALTH = "USER_WEALTH";
    /**
     * Appended after a caller-supplied name. For example, saveWeakGuided("home", true) writes the
     * boolean key "homeWEAKGUIDE".
     */
    private final static String WEAKGUIDE = "WEAKGUIDE";
    /**
     * Combined as id + "_" + this text. For example, id 7 gives the key "7_SHOWCONTACTCS", so each
     * id keeps its own flag.
     */
    private final static String SHOWCONTACTCS = "SHOWCONTACTCS";//判断联系客服是否显示
    private final static String NEWGROUPID = "NEWGROUPID";
    private final static String NEWGROUPNAME = "NEWGROUPNAME";
    private final static String ISRUN = "ISRUN";
    private final static String PROVINCE = "PROVINCE";//保存省份名称
    private final static String PROVINCE_ID = "PROVINCE_ID";//保存省份id
    private final static String CITY = "CITY";//保存城市名称
    private final static String CITY_ID = "CITY_ID";//保存城市id
    private final static String AREA = "AREA";//保存地区名称
    private final static String AREA_ID = "AREA_ID";//保存地区id
    private final static String RONGIM_TOKEN = "rongImToken";

    /**
     * Returned by string loaders when the key has never been written. Callers therefore see ""
     * rather than null for missing text.
     */
    private static final String DEFAULT_STRING = "";
    /**
     * Returned by int loaders for absent keys. A user id of 0 is also what eraseUser() writes, so
     * 0 covers both "never saved" and "logged out".
     */
    private static final int DEFAULT_INTEGER = 0;
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final int PRICE_ID = 0;//  报价信息
    /**
     * Default returned by loadProvinceid, loadCityid and loadAreaid when nothing has been saved.
     */
    private static final int PROVINCES_ID = 0;//  省份信息

    public static final String BAOJIA="报价";
    public static final String YICHUJIFA="一触即发";
    public static final String JINRONGZHUANQU="金融专区";
    public static final String BENDIFUWU="本地服务";
    public static final String HEIKEJI="黑科技";
    public static final String  DIANJIANG="店奖";
    public static final String  XINYONGKA="信用卡";
    public  static String FAHUODI = "发往全国/江浙沪";
    /**
     * Default for loadStoreID. Using -1 instead of 0 lets callers tell "no store saved" apart from
     * a stored id of 0.
     */
    private static final int DEFAULT_STOREID = -1;

    public static void init() {
        // Ap.getApplication() supplies the context whose getSharedPreferences opens the file.
        _application = Ap.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app. Calling init()
        // again just reopens the same file.
        _preferences = _application.getSharedPreferences(NAME, 0);
    }

    /**
     * 保存用户ID
     */
    public static void saveUserId(int userid) {
        // Same pattern in every setter: take a new editor, put one value, then commit(). commit()
        // writes to disk before returning; its boolean result is ignored here.
        _editor = _preferences.edit();
        _editor.putInt(USER_ID, userid);
        _editor.commit();
        // Logs every saved id under the tag "EVS", including the 0 that eraseUser() writes.
        Log.wtf("EVS", "save user id "+userid);
    }

    public static int loadUserId() {
        int value = _preferences.getInt(USER_ID, DEFAULT_INTEGER);
        return value;
    }

    public static int getpricId() {
        // Reads the literal key "PRICE_ID". This is unrelated to the int constant PRICE_ID
        // declared above, which is never used as a key.
        int value = _preferences.getInt("PRICE_ID", 0);
        return value;
    }
    public static void savePriceID(int state) {
        _editor = _preferences.edit();
        _editor.putInt("PRICE_ID", state);
        _editor.commit();
    }

    public static int getMessageId() {
        int value = _preferences.getInt("MESSAGE_ID", 0);
        return value;
    }
    public static void saveMessageId(int state) {
        _editor = _preferences.edit();
        _editor.putInt("MESSAGE_ID", state);
        _editor.commit();
    }

    public static void saveMessageLastTime(long time) {
        _editor = _preferences.edit();
        _editor.putLong("MESSAGE_LAST_TIME", time);
        _editor.commit();
    }

    public static long getMessageLastTime() {
        // Defaults to 1, not 0, when no time has been saved yet.
        long value = _preferences.getLong("MESSAGE_LAST_TIME", 1);
        return value;
    }
    /**
     * //保存账户金额状态
     */
    public static void saveAccountAState(int state) {
        _editor = _preferences.edit();
        _editor.putInt(ACCOUNT_ASTATE, state);
        _editor.commit();
    }

    public static int loadAccoutnAState() {
        int value = _preferences.getInt(ACCOUNT_ASTATE, DEFAULT_INTEGER);
        return value;
    }

    public static void saveSTORESState(int state) {
        _editor = _preferences.edit();
        _editor.putInt(STORE_SSTATE, state);
        _editor.commit();
    }

    public static int loadSTORESState() {
        int value = _preferences.getInt(STORE_SSTATE, DEFAULT_INTEGER);
        return value;
    }
    public static void savetaobao(int state) {
        _editor = _preferences.edit();
        _editor.putInt(TAOBAO_SSTATE, state);
        _editor.commit();
    }

    public static int loadtaobao() {
        int value = _preferences.getInt(TAOBAO_SSTATE, DEFAULT_INTEGER);
        return value;
    }
    /**
     * //保存用户状态
     */
    public static void saveUserState(int state) {
        _editor = _preferences.edit();
        _editor.putInt(USER_STATE, state);
        _editor.commit();
    }

    public static int loadUserState() {
        int value = _preferences.getInt(USER_STATE, DEFAULT_INTEGER);
        return value;
    }

    /**
     * //保存用户类型
     */
    public static void saveUserType(int type) {
        _editor = _preferences.edit();
        _editor.putInt(USER_TYPE, type);
        _editor.commit();
    }

    public static int loadUserType() {
        int value = _preferences.getInt(USER_TYPE, DEFAULT_INTEGER);
        return value;
    }

    //保存用户的等级
    public static void saveUserLevel(int level) {
        _editor = _preferences.edit();
        _editor.putInt(USER_LEVEL, level);
        _editor.commit();
    }

    public static int loadUserLevel() {
        int value = _preferences.getInt(USER_LEVEL, DEFAULT_INTEGER);
        return value;
    }

    /**
     * //保存用户交易金额
     */
    public static int loadUserWealth() {
        // Delegates to loadWealth, so the user wealth and WEALTH share one stored int.
        return loadWealth();
    }

    /** The balance the wealth screens fetch: the same one the withdrawal reads (loadWealth). */
    public static void saveUserWealth(String money) {
        // Parses the text as a double and truncates toward zero before storing it as an int. For
        // example, "12.99" becomes 12 and "-3.7" becomes -3. Non-numeric text throws
        // NumberFormatException and null throws NullPointerException; in both cases nothing is
        // saved.
        saveWealth((int) Double.parseDouble(money));
    }

    /**
     * //保存用户的ticket
     */
    public static void saveTicket(String ticket) {
        _editor = _preferences.edit();
        _editor.putString(USER_TICKET, ticket);
        _editor.commit();
    }

    /**
     * 是否注册
     *
     * @return
     */

    public static boolean isRegist() {
        // Returns false until saveRegist(true) has been called.
        return _preferences.getBoolean(ISREGIST, DEFAULT_BOOLEAN);
    }

    public static void saveRegist(boolean ishas) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISREGIST, ishas);
        _editor.commit();
    }

    /**
     * 注册id
     *
     * @return
     */
    public static String loadRegistrationId() {
        // Returns "" when no id has been saved.
        return _preferences.getString(REGISTRATIONID, DEFAULT_STRING);
    }

    public static void saveRegistrationId(String Registrationid) {
        _editor = _preferences.edit();
        _editor.putString(REGISTRATIONID, Registrationid);
        _editor.commit();
    }

    /**
     * 声明信息
     *
     * @return
     */
    public static String loadShenMing() {
        return _preferences.getString(SHEN_MING, DEFAULT_STRING);
    }

    public static void setShenMing(String shenming) {
        _editor = _preferences.edit();
        _editor.putString(SHEN_MING, shenming);
        _editor.commit();
    }

    public static String loadTicket() {
        return _preferences.getString(USER_TICKET, DEFAULT_STRING);
    }

    public static void saveWaiWangIP(String waiwangip) {
        _editor = _preferences.edit();
        _editor.putString(IP_WAIWANG, waiwangip);
        _editor.commit();
    }

    public static String loadWaiWangIP() {
        return _preferences.getString(IP_WAIWANG, DEFAULT_STRING);
    }

    /**
     * MAIN_BANNER的信息
     */
    public static void saveMainBanner(String mainbanner) {
        _editor = _preferences.edit();
        _editor.putString(MAIN_BANNER, mainbanner);
        _editor.commit();
    }

    public static String loadMainBanner() {
        return _preferences.getString(MAIN_BANNER, DEFAULT_STRING);
    }

    public static void clearMainBanner() {
        _editor = _preferences.edit();
        // Clears by storing an empty string rather than removing the key, so loadMainBanner
        // returns "" either way.
        _editor.putString(MAIN_BANNER, "");
        _editor.commit();
    }

    public static void saveMainMenu(String mainmenu) {
        _editor = _preferences.edit();
        _editor.putString(MAIN_MENU, mainmenu);
        _editor.commit();
    }

    public static String loadMainMenu() {
        return _preferences.getString(MAIN_MENU, DEFAULT_STRING);
    }

    public static void clearMainMenu() {
        _editor = _preferences.edit();
        // Clears the menu the same way, by writing "" rather than removing the key.
        _editor.putString(MAIN_MENU, "");
        _editor.commit();
    }

    public static void saveUserIsImproved(boolean isimproved) {
        _editor = _preferences.edit();
        _editor.putBoolean(USER_ISIMPROVED, isimproved);
        _editor.commit();
    }

    public static boolean loadUserIsImproved() {
        return _preferences.getBoolean(USER_ISIMPROVED, DEFAULT_BOOLEAN);
    }

    public static void saveIsFirstEdit(boolean isfirst) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISFIRSTEDIT, isfirst);
        _editor.commit();
    }

    public static boolean loadIsFirstEdit() {
        return _preferences.getBoolean(ISFIRSTEDIT, DEFAULT_BOOLEAN);
    }

    /**
     * 用户性别
     */
    public static void saveUserSex(int sex) {
        _editor = _preferences.edit();
        _editor.putInt(USER_SEX, sex);
        _editor.commit();
    }

    public static int loadUserSex() {
        return _preferences.getInt(USER_SEX, DEFAULT_INTEGER);
    }

    /**
     * 用户昵称
     */
    public static void saveUserName(String name) {
        _editor = _preferences.edit();
        _editor.putString(USER_NAME, name);
        _editor.commit();
    }

    public static String loadUserName() {
        return _preferences.getString(USER_NAME, DEFAULT_STRING);
    }

    /**
     * 设置推送的deviceid
     */
    public static void savePushDeviceId(String push_deviceid) {
        _editor = _preferences.edit();
        _editor.putString(PUSHDEVICEID, push_deviceid);
        _editor.commit();
    }

    public static String loadPushDeviceId() {
        return _preferences.getString(PUSHDEVICEID, DEFAULT_STRING);
    }

    /**
     * 用户真实姓名
     */
    public static void saveRealName(String realname) {
        _editor = _preferences.edit();
        _editor.putString(USER_REALNAME, realname);
        _editor.commit();
    }

    public static String loadRealName() {
        return _preferences.getString(USER_REALNAME, DEFAULT_STRING);
    }

    /**
     * 用户电话号码
     */
    public static void savePhoneNo(String phoneno) {
        _editor = _preferences.edit();
        _editor.putString(USER_PHONENO, phoneno);
        _editor.commit();
    }

    public static String loadPhoneNo() {
        return _preferences.getString(USER_PHONENO, DEFAULT_STRING);
    }

    /**
     * 用户头像
     */
    public static void saveAvatar(String avatar) {
        _editor = _preferences.edit();
        _editor.putString(USER_AVATAR, avatar);
        _editor.commit();
    }

    public static String loadAvatar() {
        return _preferences.getString(USER_AVATAR, DEFAULT_STRING);
    }

    /**
     * 判断通用引导图是否被打开过？
     */
    public static void saveIsGuided(boolean isguided) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISGUIDED, isguided);
        _editor.commit();
    }

    public static boolean loadIsGuided() {
        return _preferences.getBoolean(ISGUIDED, DEFAULT_BOOLEAN);
    }

    /**
     * 是否模拟机
     */
    public static void saveIsMONIJI(boolean ismoniji) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISMONIJI, ismoniji);
        _editor.commit();
    }

    public static boolean loadIsMONIJI() {
        return _preferences.getBoolean(ISMONIJI, DEFAULT_BOOLEAN);
    }

    /**
     * 获取微引导（保存引导显示状态）
     */
    public static void saveWeakGuided(String which, boolean isguided) {
        _editor = _preferences.edit();
        // The key is the caller's string followed by WEAKGUIDE. Two different callers using the
        // same name share one flag.
        _editor.putBoolean(which + WEAKGUIDE, isguided);
        _editor.commit();
    }

    public static boolean loadWeakGuided(String which) {
        // Returns false for any name whose flag was never saved, so each guide counts as not yet
        // shown by default.
        return _preferences.getBoolean(which + WEAKGUIDE, DEFAULT_BOOLEAN);
    }

    /**
     * 保存联系客服按钮是否显示
     */
    public static void saveShowCS(int hdid, boolean isShow) {
        _editor = _preferences.edit();
        // The int is turned into text by string concatenation, so id 7 and id -7 give distinct
        // keys "7_SHOWCONTACTCS" and "-7_SHOWCONTACTCS".
        _editor.putBoolean(hdid + "_" + SHOWCONTACTCS, isShow);
        _editor.commit();
    }

    public static boolean loadShowCS(int hdid) {
        // Returns false when no flag has been saved for this id.
        return _preferences.getBoolean(hdid + "_" + SHOWCONTACTCS, DEFAULT_BOOLEAN);
    }

    /**
     * 登录状态
     */
    public static void saveUserIsLogin(boolean islogin) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISLOGIN, islogin);
        _editor.commit();
    }

    /**
     * 保存新加入群的ID
     */
    public static void saveNewGroupId(int newGroupId) {
        _editor = _preferences.edit();
        _editor.putInt(NEWGROUPID, newGroupId);
        _editor.commit();
    }

    public static int loadNewGroupId() {
        int value = _preferences.getInt(NEWGROUPID, DEFAULT_INTEGER);
        return value;
    }

    public static void saveNewGroupName(String newGroupName) {
        _editor = _preferences.edit();
        _editor.putString(NEWGROUPNAME, newGroupName);
        _editor.commit();
    }

    public static String loadNewGroupName() {
        String value = _preferences.getString(NEWGROUPNAME, DEFAULT_STRING);
        return value;
    }

    public static boolean loadUserIsLogin() {
        // Returns false until saveUserIsLogin(true) has been called.
        boolean value = _preferences.getBoolean(ISLOGIN, DEFAULT_BOOLEAN);
        return value;
    }

    /**
     * 运行状态
     */
    public static void saveIsRun(boolean isrun) {
        _editor = _preferences.edit();
        _editor.putBoolean(ISRUN, isrun);
        _editor.commit();
    }

    public static boolean loadIsRun() {
        boolean value = _preferences.getBoolean(ISRUN, DEFAULT_BOOLEAN);
        return value;
    }

    /**
     * 获得省份
     */
    public static void saveProvince(String province) {
        _editor = _preferences.edit();
        _editor.putString(PROVINCE, province);
        _editor.commit();
    }

    public static String loadProvince() {
        String value = _preferences.getString(PROVINCE, DEFAULT_STRING);
        return value;
    }

    public static void saveProvinceid(int id) {
        _editor = _preferences.edit();
        _editor.putInt(PROVINCE_ID, id);
        _editor.commit();
    }

    public static int loadProvinceid() {
        // Falls back to PROVINCES_ID (0) when no province id has been saved. The city and area
        // loaders below use the same default.
        int value = _preferences.getInt(PROVINCE_ID, PROVINCES_ID);
        return value;
    }

    /**
     * 获得城市
     */
    public static void saveCity(String city) {
        _editor = _preferences.edit();
        _editor.putString(CITY, city);
        _editor.commit();
    }

    public static String loadCity() {
        String value = _preferences.getString(CITY, DEFAULT_STRING);
        return value;
    }

    public static void saveCityid(int id) {
        _editor = _preferences.edit();
        _editor.putInt(CITY_ID, id);
        _editor.commit();
    }

    public static int loadCityid() {
        int value = _preferences.getInt(CITY_ID, PROVINCES_ID);
        return value;
    }

    /**
     * 融云 IM token
     */
    public static void saveRongImToken(String rongImToken) {
        _editor = _preferences.edit();
        _editor.putString(RONGIM_TOKEN, rongImToken);
        _editor.commit();
    }

    public static String loadRongImToken() {
        String value = _preferences.getString(RONGIM_TOKEN, DEFAULT_STRING);
        return value;
    }

    /**
     * 获得地区
     */
    public static void saveArea(String area) {
        _editor = _preferences.edit();
        _editor.putString(AREA, area);
        _editor.commit();
    }

    public static String loadArea() {
        String value = _preferences.getString(AREA, DEFAULT_STRING);
        return value;
    }

    public static void saveAreaid(int id) {
        _editor = _preferences.edit();
        _editor.putInt(AREA_ID, id);
        _editor.commit();
    }

    public static int loadAreaid() {
        int value = _preferences.getInt(AREA_ID, PROVINCES_ID);
        return value;
    }

    /**
     * 保存店铺名称
     */
    public static void saveStoreName(String name) {
        _editor = _preferences.edit();
        _editor.putString(STORENAME, name);
        _editor.commit();
    }

    /**
     * 获得店铺名称
     */
    public static String loadStoreName() {
        String value = _preferences.getString(STORENAME, DEFAULT_STRING);
        return value;
    }

    /**
     * 保存店铺id
     */
    public static void saveStoreID(int id) {
        _editor = _preferences.edit();
        _editor.putInt(STOREID, id);
        _editor.commit();
    }

    /**
     * 获得店铺id
     */
    public static int loadStoreID() {
        // Returns DEFAULT_STOREID (-1) when no store id has been saved.
        int value = _preferences.getInt(STOREID, DEFAULT_STOREID);
        return value;
    }

    /**
     * 保存推广员的交易额
     */
    public static void saveWealth(int wealth) {
        _editor = _preferences.edit();
        _editor.putInt(WEALTH, wealth);
        _editor.commit();
    }

    /**
     * 获得推广员的交易额
     */
    public static int loadWealth() {
        // Read both directly and through loadUserWealth, which returns the same value.
        int value = _preferences.getInt(WEALTH, DEFAULT_INTEGER);
        return value;
    }

    /**
     * 保存推广员的invitecode
     */
    public static void saveInviteCode(int code) {
        _editor = _preferences.edit();
        _editor.putInt(INVATECODE, code);
        _editor.commit();
    }

    /**
     * 获得推广员的invitecode
     */
    public static int loadInviteCode() {
        int value = _preferences.getInt(INVATECODE, DEFAULT_INTEGER);
        return value;
    }

    /**
     * 保存登录用户名
     */
    public static void saveUser_Acc(String account) {
        _editor = _preferences.edit();
        _editor.putString(USER_ACCOUNT, account);
        _editor.commit();
    }

    /**
     * 获得登录用户名
     */
    public static String loadUser_Acc() {
        String value = _preferences.getString(USER_ACCOUNT, DEFAULT_STRING);
        return value;
    }

    /**
     * 保存登录密码
     */
    public static void saveUser_Pwd(String pwd) {
        _editor = _preferences.edit();
        _editor.putString(USER_PWD, pwd);
        _editor.commit();
    }

    /**
     * 获得登录密码
     */
    public static String loadUser_Pwd() {
        String value = _preferences.getString(USER_PWD, DEFAULT_STRING);
        return value;
    }

    public static void saveHasNewMSG(boolean ishas) {
        _editor = _preferences.edit();
        // The key is built from whatever user id is stored at the time of the call. The flag
        // therefore belongs to the current user, and saving a new user id first moves later writes
        // to that id's key.
        _editor.putBoolean(loadUserId() + HASNEWMSG, ishas);
        _editor.commit();
    }

    public static boolean loadHasNewMSG() {
        // Reads the flag for the currently stored user id. A user with no saved flag gets false.
        boolean value = _preferences.getBoolean(loadUserId() + HASNEWMSG, false);
        return value;
    }

    public static void saveMSGList(NotificationData messModel) {
        // Copies the current list into a TreeSet, which keeps elements in their natural order and
        // drops any element whose compareTo returns 0 against one already present.
        // NotificationData must therefore be Comparable, or the add throws ClassCastException.
        TreeSet<NotificationData> messes = new TreeSet<>(loadMSGList());
        messes.add(messModel);
        // Caps the list at 99 entries by removing the greatest elements. For example, 99 stored
        // plus 1 new gives 100, so pollLast runs once. If the new message sorts last, it is the
        // one dropped.
        while (messes.size() > 99) {
            messes.pollLast();
        }
        _editor = _preferences.edit();
        // Stores the whole set as JSON under the current user's key, replacing the previous list.
        _editor.putString(loadUserId() + MSGLIST, GsonUtils.toJson(messes));
        _editor.commit();
    }

    public static ArrayList<NotificationData> loadMSGList() {

        // Reads the list for the current user id. A missing key or the "" written by clearMSGList
        // yields the empty string.
        String value = _preferences.getString(loadUserId() + MSGLIST, DEFAULT_STRING);
        // Any text not already framed by brackets is wrapped in them. The empty string becomes
        // "[]", an empty JSON array, so an absent list parses to no messages rather than failing.
        if (!(value.startsWith("[") && value.endsWith("]")))
            value = "[" + value + "]";
        // Parses the JSON into a TreeSet, so the result comes back in the same natural order that
        // saveMSGList keeps.
        TreeSet<NotificationData> o = (TreeSet<NotificationData>) GsonUtils.fromJson(value, new TypeToken<TreeSet<NotificationData>>() {
        }.getType());
        // Copies the set into an ArrayList, so callers can index it and changes to it do not touch
        // stored data until saved.
        ArrayList<NotificationData> messes = new ArrayList<>(o);
        return messes;
    }

    public static void clearMSGList() {
        _editor = _preferences.edit();
        // Clears only the current user's list; other users' lists under their own id prefixes stay
        // stored.
        _editor.putString(loadUserId() + MSGLIST, "");
        _editor.commit();
    }

    /**
     * 保存APP下载list
     */
    public static void saveDLList(AppModel app) {
        try {
            // Starts from the stored list. When nothing is stored, or decoding fails, this is an
            // empty list that still accepts adds.
            List<AppModel> applist = loadDLList();
            if (applist.size() > 0) {
                // When an entry with the same package name exists, it is removed before the new
                // app is appended. The updated app therefore always ends up last, e.g. [A, B]
                // saving a new B gives [A, B'].
                if (isAvaiDL(applist, app.getPackName())) {
                    for (int i = 0; i < applist.size(); i++) {
                        if (applist.get(i).getPackName().equals(app.getPackName())) {
                            applist.remove(i);
                        }
                    }
                    applist.add(app);
                } else
                    applist.add(app);
            } else {
                applist.add(app);
            }
            // Serializing throws IOException if AppModel or anything it holds is not Serializable.
            // The catch below then prints the trace and the stored list is left unchanged.
            String listStr = List2Str(applist);
            _editor = _preferences.edit();
            _editor.putString(DOWNLOADLIST, listStr);
            _editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan by package name. Returns true on the first match and false for an empty list. A
     * null package name on a stored entry throws NullPointerException.
     */
    public static boolean isAvaiDL(List<AppModel> applist, String packname) {
        for (int i = 0; i < applist.size(); i++) {
            if (applist.get(i).getPackName().equals(packname))
                return true;
        }
        return false;
    }

    /**
     * 删除APP下载list
     */
    public static void delDLList(AppModel app) {
        try {
            List<AppModel> applist = loadDLList();
            // Writes only when the stored list is non-empty, so deleting from an empty list leaves
            // the preference as it was.
            if (applist.size() > 0) {
                for (int i = 0; i < applist.size(); i++) {
                    // Matches by package name only; other fields of the passed AppModel are not
                    // compared.
                    if (applist.get(i).getPackName().equals(app.getPackName())) {
                        applist.remove(i);
                    }
                }
                String listStr = List2Str(applist);
                _editor = _preferences.edit();
                _editor.putString(DOWNLOADLIST, listStr);
                _editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * 保存APP下载list
     */
    public static void savenewDLList(AppModel app) {
        try {
            // Same load, replace-by-package-name and append steps as saveDLList, writing to the
            // same DOWNLOADLIST key.
            List<AppModel> applist = loadDLList();
            if (applist.size() > 0) {
                // Uses isAvaiDL rather than isnewAvaiDL; the two scans are identical.
                if (isAvaiDL(applist, app.getPackName())) {
                    for (int i = 0; i < applist.size(); i++) {
                        if (applist.get(i).getPackName().equals(app.getPackName())) {
                            applist.remove(i);
                        }
                    }
                    applist.add(app);
                } else
                    applist.add(app);
            } else {
                applist.add(app);
            }
            // Any IOException from serializing is caught below, so the caller gets no signal that
            // the save did not happen.
            String listStr = List2Str(applist);
            _editor = _preferences.edit();
            _editor.putString(DOWNLOADLIST, listStr);
            _editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same package-name scan as isAvaiDL, returning true on the first match.
     */
    public static boolean isnewAvaiDL(List<AppModel> applist, String packname) {
        for (int i = 0; i < applist.size(); i++) {
            if (applist.get(i).getPackName().equals(packname))
                return true;
        }
        return false;
    }

    /**
     * 删除APP下载list
     */
    public static void delnewDLList(XiaZaiDataBean.BodyBean app) {
        try {
            // Loads the stored AppModel list, not a list of BodyBean, and compares each entry's
            // package name against the bean's getPack().
            List<AppModel> applist = loadDLList();
            if (applist.size() > 0) {
                for (int i = 0; i < applist.size(); i++) {
                    if (applist.get(i).getPackName().equals(app.getPack())) {
                        applist.remove(i);
                    }
                }
                // Rewrites the whole list after removal, using the same serialization as
                // saveDLList.
                String listStr = List2Str(applist);
                _editor = _preferences.edit();
                _editor.putString(DOWNLOADLIST, listStr);
                _editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载APP下载list
     */
    public static List<XiaZaiDataBean.BodyBean> loadnewDLList() {
        // Reads the same DOWNLOADLIST key that loadDLList and the AppModel savers use.
        String value = _preferences.getString(DOWNLOADLIST, DEFAULT_STRING);
        List<XiaZaiDataBean.BodyBean> list = new ArrayList<>();
        try {
            // Any decoding failure is caught below, and the method returns the empty list created
            // just above.
            list = Str2List2(value);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 加载APP下载list
     */
    public static List<AppModel> loadDLList() {
        // A missing key gives "", which Str2List decodes to zero bytes. Opening an
        // ObjectInputStream on zero bytes throws EOFException, an IOException, so this method
        // returns the empty list.
        String value = _preferences.getString(DOWNLOADLIST, DEFAULT_STRING);
        List<AppModel> list = new ArrayList<>();
        try {
            // On success, list is whatever object was serialized, replacing the empty default.
            list = Str2List(value);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void clearDLList() {
        _editor = _preferences.edit();
        // After this, loadDLList and loadnewDLList both return an empty list, because decoding ""
        // fails inside their try blocks.
        _editor.putString(DOWNLOADLIST, "");
        _editor.commit();
    }

    /**
     * Encodes a list as text for storage: Java-serializes the list, then Base64-encodes the bytes.
     * Str2List reverses this.
     */
    public static String List2Str(List<AppModel> stringList)
            throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // 序列化对象
        objectOutputStream.writeObject(stringList);
        // Base64.DEFAULT inserts line breaks into long output. Base64.decode with the same flag
        // accepts them, so the text round-trips through the preference.
        String SceneListString = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    @SuppressWarnings("unchecked")
    public static List<AppModel> Str2List(
            String SceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // 对Base64格式的字符串进行解码
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        // The constructor reads the serialization header first, so empty or non-serialized bytes
        // fail here with EOFException or StreamCorruptedException.
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        // The cast is unchecked, so the element type is not verified here. A wrong element type
        // only fails later, when an element is used.
        List<AppModel> list = (List<AppModel>) objectInputStream.readObject();
        objectInputStream.close();
        return list;
    }

    /**
     * Same serialize-then-Base64 encoding as List2Str, typed for BodyBean lists.
     */
    public static String List2Str2(List<XiaZaiDataBean.BodyBean> stringList)
            throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // 序列化对象
        objectOutputStream.writeObject(stringList);
        String SceneListString = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    @SuppressWarnings("unchecked")
    public static List<XiaZaiDataBean.BodyBean> Str2List2(
            String SceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // 对Base64格式的字符串进行解码
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        // As in Str2List, the unchecked cast does not verify element types at this point.
        List<XiaZaiDataBean.BodyBean> list = (List<XiaZaiDataBean.BodyBean>) objectInputStream.readObject();
        objectInputStream.close();
        return list;
    }

    /**
     * 清空用户信息
     */
    public static void eraseUser() {
        // The user id is reset first. Every later call that builds a key from loadUserId(), such
        // as saveHasNewMSG below, therefore writes under the key for id 0.
        AppPreferences.saveUserId(0);
        AppPreferences.saveUserName("");
        AppPreferences.saveTicket("");
        AppPreferences.saveUserSex(0);
        AppPreferences.savePhoneNo("");
        AppPreferences.saveRealName("");
        AppPreferences.saveAvatar("");
        // Because the id is already 0 at this point, this clears "0HASNEWMSG". That is the key
        // loadHasNewMSG reads while logged out.
        AppPreferences.saveHasNewMSG(false);
        AppPreferences.saveInviteCode(0);
        AppPreferences.saveUser_Acc("");
        AppPreferences.saveUser_Pwd("");
        // The login flag is cleared last. Store, location and message-list keys are not touched by
        // this method.
        AppPreferences.saveUserIsLogin(false);
    }

    /**
     * 保存上传的app包名
     */
    public static void savePackgerName(AppModel app) {
        // Each package name is stored with a "###" terminator. Successive calls build one growing
        // string, e.g. "a.b###c.d###".
        String packName = app.getPackName() + "###";
        String name = AppPreferences.getSaveAllPackname();

        // Appends to the existing string without checking for duplicates, so saving the same app
        // twice stores its name twice.
        packName = name + packName;
        _editor = _preferences.edit();
        _editor.putString(ALLPACKNAME, packName);
        _editor.commit();
    }

    /**
     * 获得保存的上传的app
     */
    public static String getSaveAllPackname() {
        // Returns "" until some package has been saved.
        return _preferences.getString(ALLPACKNAME, DEFAULT_STRING);

    }

    /**
     * 判读是否安装过
     */
    public static boolean isAppInstall(AppModel app) {
        String name = AppPreferences.getSaveAllPackname();
        // A substring test over the joined names. A stored name that contains the given one also
        // counts, e.g. stored "com.ab###" matches "com.a". An empty package name is always
        // contained, so it returns true.
        return name.contains(app.getPackName());
    }


}
