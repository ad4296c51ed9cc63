package com.bravano.vvportal.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.android.awsomedemo.DemoTool;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.baby.bean.BabyInfo;
import com.bravano.vvportal.baby.bean.GrowthRecord;
import com.bravano.vvportal.constants.Const;
import com.bravano.vvportal.database.dao.bookshelf.UserTokenDAO;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.model.PointRecord;
import com.bravano.vvportal.entity.PayEntity;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.microlib.database.dao.MicroLibPageApiDAO;
import com.bravano.vvportal.network.framework.NetworkTool;
import com.bravano.vvportal.preference.AppPreference;
import com.bravano.vvportal.util.BroadcastTool;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public final class RequestWorker {
    public static final String API_GET_AUTH_KEY = "/data/getAuthKey";
    private static final String API_GET_PAGE_MICRO_LIB = "/MicroLibData/getMicroLibPage";
    private static final String API_GET_PAGE_DATA_MICRO_LIB = "/MicroLibData/getPageData";
    private static final String API_GET_HOT_WORD_DATA_MICRO_LIB = "/MicroLibData/getHotWordData";
    private static final String API_GET_SEARCH_DATA_MICRO_LIB = "/MicroLibData/getSearchData";
    private static final String API_GET_ADV_SEARCH_DATA_MICRO_LIB = "/MicroLibData/getAdvSearchData";
    private static final String API_GET_ITEM_MICRO_LIB = "/MicroLibData/getItem";
    private static final String API_GET_GROUP_ITEM_MICRO_LIB = "/MicroLibData/getGroupItem";
    private static final String API_GET_CODE = "/data/getCode";
    private static final String API_VERIFY_CODE = "/data/verifyCode";
    private static final String API_WXZHBINDPN = "/data/wxgzhbindpn";
    private static final String API_REGISTER = "/data/regist";
    private static final String API_GET_PAGE_DATA = "/data/getPageData";
    private static final String API_SET_TOKEN = "/data/setToken";
    private static final String API_GET_GUEST_USER_ID = "/data/getGuestUserId";
    private static final String API_GET_BOOK_INFO = "/data/getBookInfo";
    private static final String API_GET_MORE_BOOK_INFO = "/data/getMoreBookInfo";
    private static final String API_COURSE_TEMPLATE = "/data/courseTemplate";
    private static final String API_GET_VIEWER_FONT = "/data/getViewerFont";
    private static final String API_GET_SERIES_INFO = "/data/getSeriesInfo";
    private static final String API_GET_MORE_SERIES_BOOK_INFO = "/data/getMoreSeriesBookInfo";
    private static final String API_GET_SERIES_BOOK= "/data/getSeriesBook";
    private static final String API_GET_CATEGORY_BOOK= "/data/getCategoryBook";
    private static final String API_GET_KEYWORD = "/data/getKeyword";
    private static final String API_SEARCH_BY_KEYWORD = "/data/searchByKeyWord";
    private static final String API_GET_BOOK_ID_BY_SERIES = "/data/getBookIdBySeries";
    private static final String API_LOGIN = "/data/login";
    private static final String API_LOGOUT = "/data/logout";
    private static final String API_GET_USER_INFO = "/data/getUserInfo";
    private static final String API_RELEASE_DEVICE = "/data/releaseDevice";
    private static final String API_BIND_PN = "/data/bindPN";
    private static final String API_GET_PAY_ORDER_INFO = "/data/getPayOrderInfo";
    private static final String API_GET_SIGNED_LIST = "/data/getSignedList";
    private static final String API_GET_SERVICE_INFO = "/data/getServiceInfo";
    private static final String API_GET_MESSAGE = "/data/getMessage";
    private static final String API_READ_MESSAGE = "/data/readMessage";
    private static final String API_CHANGE_PWD = "/data/changePwd";
    private static final String API_ACTIVATE = "/data/active";
    private static final String API_GET_COMPANY_INFO = "/data/getCompanyInfo";
    private static final String API_GET_APP_INFO = "/data/getAppInfo";
    private static final String API_SAVE_NEWS_LIKE_CNT = "/data/saveNewsLikeCnt";
    private static final String API_GET_SHARE_URL = "/data/getShareUrl";
    private static final String API_GET_UPDATE_MEDIA_BOOK = "/data/getUpdatedMediaBook";
    private static final String API_GET_BOOK_INFO_BY_ID = "/data/getBookInfoById";
    private static final String API_GET_REBATE_RECORD = "/data/getRebateRecord";
    private static final String API_DO_TO_CASH = "/data/doToCash";
    private static final String API_SYNC_BOOK_NOTE = "/data/syncBookNode";
    private static final String API_GET_RECHARGE_COIN = "/data/getRechargeCoin";
    private static final String API_GET_SC_SEARCH_DATA = "/MicroLibData/getScSearchData";
    private static final String API_VERIFY_WALLET = "/data/verifyUserWallet";
    private static final String API_PAY = "/data/pay";
    private static final String API_JOIN_GROUP = "/data/joinGrade";
    private static final String API_GET_KINDS_CATEGORY = "/MicroLibData/getKindsCategory";
    private static final String API_UABP = "/data/userAssignmentBp";
    private static final String API_GET_CONSUMPTION_RECORD = "/data/consumptionRecord";
    private static final String API_SAVE_USER_INFO = "/data/saveUserInfo";
    private static final String API_GET_BABY_INFO = "/BabyData/getBabyInfoAndGrowthRecord";
    private static final String API_SAVE_BABY_INFO = "/BabyData/saveBabyInfo";
    private static final String API_SAVE_GROWTH_RECORD = "/BabyData/saveBabyGrowthRecord";
    private static final String API_DEL_GROWTH_RECORD = "/BabyData/delBabyGrowthRecord";
    private static final String API_AUTO_USER_TAG = "/data/autoUserTag";
    private static final String API_GET_MEDIA_DOWNLOAD_SETTING = "/data/getMediaDownloadSetting";
    private static final String API_GET_GROUP_CARD = "/MicroLibData/getGroupCard";
    private static final String API_SAVE_CARD_COLLECT = "/data/saveCardCollect";
    private static final String API_DEL_CARD_COLLECT = "/data/delCardCollect";
    private static final String API_GET_CARD_COLLECT = "/data/getCardCollectList";
    private static final String API_THIRD_USER_LOGIN = "/data/thirdUserlogin";
    private static final String API_GET_STA_URL = "/data/getStatAccessMethod";
    private static final String API_GET_MEDIA_STS = "/data/getMediaTst";
    private static final String API_GET_USER_GRADE_AND_COURSE = "/data/getUserGradeAndCourse";
    private static final String API_GET_CANVASSER = "/data/getCanvasser";

    private static void callDemoTool() {
        DemoTool.socialEJanna(VVPApplication.instance);
        DemoTool.socialEKatarina(Runtime.getRuntime());
        DemoTool.socialEAkali(VVPApplication.instance);
        DemoTool.socialEAnnie(VVPApplication.instance);
    }

    public static void notUse() {
        Log.i("not use", "notUse: " + DemoTool.getCpuName());
    }

    //===========================network check start==============================================

    // 0 无网络，1 移动网络，2 wifi
    public static int getWifiStatus() {
        ConnectivityManager cm = (ConnectivityManager) VVPApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return 2;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static boolean networkIsAvailable() {
        return getWifiStatus() != 0;
    }

    public static boolean networkIsWifi() {
        return getWifiStatus() == 2;
    }

    private static boolean networkIsMobile() {
        return getWifiStatus() == 1;
    }

    // 直接用这个进行判断
    public static boolean isMobileDeny() {
        return AppPreference.getMobileNetworkState() == 2 && networkIsMobile();
    }

    /**
     * 如果被拒绝了，发送一个通知
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isMobileDenyAndSendNotify(boolean showNoFilter) {
        boolean deny = isMobileDeny();
        if (deny) {
            BroadcastTool.noWifiNotification(showNoFilter);
        }
        return deny;
    }

    public static boolean isMobileDenyAndSendNotify() {
        return isMobileDenyAndSendNotify(false);
    }

    //===========================network check end=================================================

    //==============================callback==============================================
    private static void onMyResponse(@NonNull VVPRequestCallback callback, String response, HashMap<String, String> params) {
        callback.onResponse(response, params);
    }

    private static void onMyError(@NonNull VVPRequestCallback callback, VolleyError volleyError) {
        try {
            callback.onError(volleyError);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogTool.error(volleyError);
    }

    //==============================    ssl check   =========================================
    // 不重新请求的调用：SSL 错误也回调 onError
    private static boolean onMyErrorWithSSLCheckThroughVolley(VVPRequestCallback callback, VolleyError volleyError) {
        return onMyErrorWithSSLCheckThroughVolley(callback, volleyError, false);
    }

    /**
     * volley ssl check，返回 true 表示需要重新请求
     */
    private static boolean onMyErrorWithSSLCheckThroughVolley(VVPRequestCallback callback, VolleyError volleyError, boolean retry) {
        LogTool.error(volleyError);
        if (volleyError == null) {
            if (callback != null) {
                try {
                    callback.onError(null);
                } catch (UnsupportedEncodingException | JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        }
        if (isSSLError(volleyError.getCause(), volleyError.getMessage()) && retry) return true;
        if (callback != null) {
            try {
                callback.onError(volleyError);
            } catch (UnsupportedEncodingException | JSONException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isSSLErr(Throwable throwable) {
        LogTool.error(throwable);
        return throwable != null && isSSLError(throwable.getCause(), throwable.getMessage());
    }

    public static boolean onMyErrorWithSSLCheckThroughThrowable(Throwable throwable) {
        LogTool.error(throwable);
        return throwable != null && isSSLError(throwable.getCause(), throwable.getMessage());
    }

    // 证书出错不改走 http（会把凭据和之后的请求明文发出），也不重新请求：按普通错误回调
    private static boolean isSSLError(Throwable cause, String message) {
        return false;
    }

    //===========================request interval==============================================

    public static boolean needSendRequest(BookshelfDBMP dbmp, int apiType) {
        return needSendRequest(dbmp, apiType, 0, 0, 0, "", false);
    }

    public static boolean needSendRequest(BookshelfDBMP dbmp, int apiType, int id, int subId) {
        return needSendRequest(dbmp, apiType, id, subId, 0, "", false);
    }

    // 距上次请求超过间隔时间才需要再次请求
    public static boolean needSendRequest(BookshelfDBMP dbmp, int apiType, int id, int subId, int extraId,
                                          String extraKey, boolean isMicroLib) {
        long now = System.currentTimeMillis();
        long interval = 3600000L;
        long lastTime;
        if (isMicroLib) {
            lastTime = MicroLibPageApiDAO.getInstance().getMicroLibPageApiTime(subId, id, extraId, extraKey, apiType);
        } else if (apiType == 4) {
            // 用户消息间隔5分钟
            interval = 300000L;
            lastTime = VVPApplication.instance.member != null
                    ? AppPreference.getLastGetUserMsgTime(VVPApplication.instance.member.id) * 1000L : 0L;
        } else {
            lastTime = apiType == -2 ? UserTokenDAO.getInstance().getSeriesChannelApiTime(dbmp, id, subId)
                    : UserTokenDAO.getInstance().getApiTime(dbmp, apiType);
        }
        return now - lastTime > interval;
    }

    public static void setToken(String userId, String token, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_SET_TOKEN;
        HashMap<String, String> params = RequestParamWorker.setTokenParam(userId, token);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    public static void getGuestUserId(String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_GUEST_USER_ID;
        HashMap<String, String> params = RequestParamWorker.getGuestUserIdParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    // 获取所有页面数据
    public static void getPageData(String tag, String pageId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        getPageData(tag, pageId, 1513911906, callback);
    }

    // 获取所有页面数据
    public static void getPageData(String tag, String pageId, int pageVer, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_PAGE_DATA;
        HashMap<String, String> params = RequestParamWorker.getPageDataParam(pageId, pageVer);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 获取书籍信息
    public static void getBookInfo(boolean isFree, int userId, String bookId, String bookType, int bookVer, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_BOOK_INFO;
        HashMap<String, String> params = RequestParamWorker.getBookInfoParam(isFree, bookId, bookType, bookVer, userId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 获取课程模板
    public static void getCourseTemplate(int bookId, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_COURSE_TEMPLATE;
        HashMap<String, String> params = RequestParamWorker.courseTemplateParam(bookId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static void getMoreBookInfo(HashMap<String, String> history, HashMap<String, String> purList, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_MORE_BOOK_INFO;
        HashMap<String, String> params = RequestParamWorker.getMoreBookInfoParam(history, purList);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 获取系列信息
    @SuppressWarnings("SameParameterValue")
    public static void getSeriesInfo(boolean isFree, int userId, String seriesId, int seriesVersion, String seriesACPrefix, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SERIES_INFO;
        HashMap<String, String> params = RequestParamWorker.getSeriesInfoParam(isFree,userId,seriesId,seriesVersion,seriesACPrefix);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static Single<Pair<String, Map<String, String>>> getBabySeries(int companyId,
                                                                          String seriesId) throws UnsupportedEncodingException, JSONException {

        String url = Const.getApiUrl() + API_GET_SERIES_INFO;
        HashMap<String, String> params = RequestParamWorker.getSeriesInfoParam(false,
                companyId, seriesId, VVPApplication.instance.appInfo.companyId,
                VVPApplication.instance.appInfo.companyIdentifier);
        return NetworkTool.postRx(url, params);
    }

    public static void getMoreSeriesBookInfo(HashMap<String, String> history,
                                             HashMap<String, String> purList,
                                             @NonNull VVPRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_GET_MORE_SERIES_BOOK_INFO;
        HashMap<String, String> params = RequestParamWorker.getMoreSeriesBookInfoParam(history, purList);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 获取系列书籍
    @SuppressWarnings("SameParameterValue")
    public static void getSeriesBook(int userId, String seriesId, int seriesVer, String seriesACPrefix, int page, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SERIES_BOOK;
        HashMap<String, String> params = RequestParamWorker.getSeriesBookParam(userId,seriesId,seriesVer,seriesACPrefix,page);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 获取分类书籍
    public static void getCategoryBook(int userId, int categoryId, int page, String sortKey, int pageSize, boolean isFree, String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_CATEGORY_BOOK;
        HashMap<String, String> params = RequestParamWorker.getCategoryBookParam(userId,categoryId,page,sortKey,pageSize,isFree);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static void getKeyword(String tag, int userId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException{
        String real_url = Const.getApiUrl() + API_GET_KEYWORD;
        HashMap<String, String> params = RequestParamWorker.getKeywordParam(userId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static void searchByKeyword(String tag, String keyword, int userId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException{
        String real_url = Const.getApiUrl() + API_SEARCH_BY_KEYWORD;
        HashMap<String, String> params = RequestParamWorker.searchByKeywordParam(keyword,userId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static void getBookIdBySeries(String tag, @NonNull VVPRequestCallback callback, String seriesId) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_BOOK_ID_BY_SERIES;
        HashMap<String, String> params = RequestParamWorker.getBookIdBySeriesParam(seriesId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    // 发送验证码
    public static void getCode(String tag, String pn, int companyId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_CODE;
        HashMap<String, String> params = RequestParamWorker.getCodeParam(pn, companyId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            getCode(tag, pn, companyId, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    // 验证码验证
    public static void verifyCode(String tag, String pn, String code, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_VERIFY_CODE;
        HashMap<String, String> params = RequestParamWorker.verifyCodeParam(pn, code);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            verifyCode(tag, pn, code, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    @SuppressWarnings("SameParameterValue")
    public static void wxBindPhone(String tag, String pn, String code, @NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_WXZHBINDPN;
        HashMap<String, String> params = RequestParamWorker.wxBindPhone(pn, code);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            wxBindPhone(tag, pn, code, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    // 注册
    public static void register(String tag, String account, String pwd, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_REGISTER;
        HashMap<String, String> params = RequestParamWorker.registerParam(account, pwd);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            register(tag, account, pwd, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    // 忘记密码
    public static void forgetPwd(String tag, String account, String pwd, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_CHANGE_PWD;
        HashMap<String, String> params = RequestParamWorker.changePwdParam(account, "", pwd, false);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            forgetPwd(tag, account, pwd, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    // 修改密码
    public static void modifyPwd(String tag, String account, String oldPwd, String newPwd, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_CHANGE_PWD;
        HashMap<String, String> params = RequestParamWorker.changePwdParam(account, oldPwd, newPwd, true);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            modifyPwd(tag, account, oldPwd, newPwd, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //登录
    public static void login(String tag, String account, String pwd, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_LOGIN;
        HashMap<String, String> params = RequestParamWorker.loginParam(account, pwd);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            login(tag, account, pwd, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //登出
    public static void logout(String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_LOGOUT;
        HashMap<String, String> params = RequestParamWorker.logoutParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            logout(tag, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //获取用户信息
    public static void getUserInfo(String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_USER_INFO;
        HashMap<String, String> params = RequestParamWorker.getUserInfoParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            getUserInfo(tag, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    @SuppressLint("CheckResult")
    public static void saveUserInfoSync(int companyId, Object object,
                                        @NonNull VVPRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        callDemoTool();
        String real_url = Const.getApiUrl() + API_SAVE_USER_INFO;
        // 装载参数
        VVPRequest request =
                RequestParamWorker.saveUserInfoParam(real_url, companyId, object);
        // 进行请求
        NetworkTool.postRx(request).subscribe(
                v -> callback.onResponse(v.first, v.second),
                callback::onError);
    }

    @SuppressLint("CheckResult")
    public static boolean thirdUserLoginSync(VVPRequest request, @NonNull VVPRequestCallback callback){
        callDemoTool();
        if(request.getParam()!= null){
            String real_url = Const.getApiUrl() + API_THIRD_USER_LOGIN;
            request.setBaseUrl(real_url);
            NetworkTool.postRx(request).subscribe(
                    v -> callback.onResponse(v.first, v.second),
                    callback::onError);
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public static void bindPN(@NonNull VVPRequestCallback callback, String phoneNpsAccount, String pnClientIdFromMiPush) throws UnsupportedEncodingException, JSONException {
        callDemoTool();
        // 装载参数
        VVPRequest request = RequestParamWorker.bindPNParam(phoneNpsAccount, pnClientIdFromMiPush);
        if (request == null || request.getParam() == null) {
            callback.onError(null);
            return;
        }
        String real_url = Const.getApiUrl() + API_BIND_PN;
        request.setBaseUrl(real_url);
        NetworkTool.postRx(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        v -> callback.onResponse(v.first, v.second),
                        callback::onError);
    }

    //类型推送禁用
    public static void releaseDevice(@NonNull VVPRequestCallback callback, String phoneNpsAccount, String pnClientIdFromMiPush,int deviceType,String pnGuestId) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_RELEASE_DEVICE;
        HashMap<String, String> params = RequestParamWorker.releaseDeviceParam(phoneNpsAccount,pnClientIdFromMiPush,deviceType,pnGuestId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //获取支付信息
    public static void getPayOrderInfoForRecharge(int companyId, String payId, @NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        getPayOrderInfo(null, companyId, payId, 99, 0, 0, callback, "", 0, false);
    }

    //获取支付信息
    @SuppressWarnings("SameParameterValue")
    public static void getPayOrderInfoForPay(String tag, int userId, int orderId,
                                             int payType, int productType, int productId,
                                             @NonNull VVPRequestCallback callback, String couponCode,
                                             int couponId, boolean usePV) throws UnsupportedEncodingException, JSONException {
        getPayOrderInfo(tag, userId, String.valueOf(orderId), payType, productType, productId,
                callback, couponCode, couponId, usePV);
    }

    //获取支付信息
    @SuppressWarnings("SameParameterValue")
    private static void getPayOrderInfo(String tag, int userId, String orderId,
                                        int payType, int productType, int productId,
                                        @NonNull VVPRequestCallback callback,
                                        String couponCode, int couponId, boolean usePV
                                        ) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_GET_PAY_ORDER_INFO;
        HashMap<String, String> params = RequestParamWorker.getPayOrderInfoParam(userId, orderId, payType, productType, productId,
                couponCode, couponId, usePV);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            getPayOrderInfo(tag, userId, orderId, payType, productType, productId,
                                    callback, couponCode, couponId, usePV);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //消费记录
    public static void getConsumptionRecord(String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_CONSUMPTION_RECORD;
        HashMap<String, String> params = RequestParamWorker.getConsumptionRecordParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> {
                    if (onMyErrorWithSSLCheckThroughVolley(callback, error, true)) {
                        try {
                            getConsumptionRecord(tag, callback);
                        } catch (Exception e) {
                            LogTool.error(e);
                        }
                    }
                }, params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //消费记录
    public static Single<Pair<String, Map<String, String>>> getConsumptionRecordSync()
            throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_CONSUMPTION_RECORD;
        HashMap<String, String> params = RequestParamWorker.getConsumptionRecordParam();
        callDemoTool();
        return NetworkTool.postRx(real_url, params);
    }

    //获取签到状态
    @SuppressWarnings("SameParameterValue")
    public static void getSignedList(String tag, int userId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SIGNED_LIST;
        HashMap<String, String> params = RequestParamWorker.getSignedListParam(userId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //获取服务信息
    public static void getServiceInfo(int userId, int serviceType, int serviceId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SERVICE_INFO;
        HashMap<String, String> params = RequestParamWorker.getServiceInfoParam(userId,serviceType,serviceId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);

    }

    //获取系统消息
    public static void getMessage(String tag, int companyId, long messageId, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_MESSAGE;
        HashMap<String, String> params = RequestParamWorker.getMessageParam(messageId,companyId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //消息状态改为已读
    public static void readMessage(int messageId) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_READ_MESSAGE;
        HashMap<String, String> params = RequestParamWorker.readMessageParam(messageId);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> {

                },
                error -> {

                }, params);
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //绑定设备
    public static void activate(String activeCode, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_ACTIVATE;
        HashMap<String, String> params = RequestParamWorker.activateParam(activeCode);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
        callDemoTool();
    }

    //激活设备
    @SuppressLint("CheckResult")
    static void activateSync(String activeCode, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_ACTIVATE;
        HashMap<String, String> params = RequestParamWorker.activateParam(activeCode);
        NetworkTool.postRx(real_url, params)
                .subscribe(
                        v -> callback.onResponse(v.first, v.second),
                        callback::onError);
    }

    //获取company信息
    public static void getCompanyInfo(@NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_COMPANY_INFO;
        HashMap<String, String> params = RequestParamWorker.getCompanyInfoParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //获取app信息
    @SuppressWarnings("SameParameterValue")
    public static void getAppInfo(String tag, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_APP_INFO;
        HashMap<String, String> params = RequestParamWorker.getAppInfoParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    /**
     * 资讯点赞或取消点赞
     *
     * @param tag tag
     * @param userId user userId
     * @param callback callback
     * @param newsId article
     * @param code code
     * @throws JSONException JSONException
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    @SuppressWarnings("SameParameterValue")
    public static void saveNewLikeCnt(
            String tag, int userId,
            @NonNull VVPRequestCallback callback, int newsId, int code
    ) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_SAVE_NEWS_LIKE_CNT;
        HashMap<String, String> params = RequestParamWorker.saveNewsLikeCntParam(userId, newsId, code);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    /**
     * 生成分享URL
     *
     * @param isFree free or not
     * @param userId user id
     * @param bookId book id
     * @param bookType book type
     * @param shareType share type
     * @param articleId article
     * @param phone phone
     * @param pwd pwd
     * @param tag tag
     * @param callback callback
     * @throws JSONException JSONException
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    @SuppressWarnings("SameParameterValue")
    public static void getShareURL(
            boolean isFree, int userId, int bookId, int bookType,
            int shareType, int articleId, String phone, String pwd, String tag,
            @NonNull VVPRequestCallback callback
    ) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SHARE_URL;
        HashMap<String, String> params = RequestParamWorker.getShareUrlParam(isFree, userId, bookId, bookType,
                articleId, phone, pwd, shareType);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);
    }

    ////////////////////////////media Part///////////////////////////////////////////////////
    static void getUpdateList(
            int companyId, String serverId, int serverVer,
            String token, long msgSendTime,
            VVPRequestCallback callback
    ) {
        try {
            String real_url = Const.getApiUrl() + API_GET_UPDATE_MEDIA_BOOK;
            HashMap<String, String> params = RequestParamWorker.getUpdateMediaBookParam(
                    companyId, serverId, serverVer,
                    token, msgSendTime
            );
            VVPRequestString request = new VVPRequestString(Request.Method.POST,
                    real_url, response -> onMyResponse(callback, response, params),
                    error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
            );
            //再发
            VVPApplication.instance.addRequest(request);
        } catch (Exception e) {
            onMyErrorWithSSLCheckThroughThrowable(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    // 商品信息
    public static void getBookInfoById(int userId, String guid, String type, VVPRequestCallback callback) {
        try {
            String real_url = Const.getApiUrl() + API_GET_BOOK_INFO_BY_ID;
            HashMap<String, String> params = RequestParamWorker.getBookInfoByIdParam(userId, guid, type);
            VVPRequestString request = new VVPRequestString(Request.Method.POST,
                    real_url, response -> onMyResponse(callback, response, params),
                    error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
            );
            //再发
            VVPApplication.instance.addRequest(request);
        } catch (Exception e) {
            onMyErrorWithSSLCheckThroughThrowable(e);
        }
    }

    //提现记录
    public static void getRebateRecord(@NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_GET_REBATE_RECORD;
        HashMap<String, String> params = RequestParamWorker.getRebateRecordParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    //提现
    public static void doToCash(String cash, String phone, String trueName, @NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_DO_TO_CASH;
        HashMap<String, String> params = RequestParamWorker.doToCashParam(cash,phone,trueName);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        //再发
        VVPApplication.instance.addRequest(request);
    }

    public static Single<Pair<String, Map<String, String>>> getEpubFontInfo()
            throws UnsupportedEncodingException, JSONException {
        String realUrl = Const.getApiUrl() + API_GET_VIEWER_FONT;
        HashMap<String, String> params = RequestParamWorker.getEpubFontParam();
        return NetworkTool.postRx(realUrl, params);
    }

    //================================mic start===========================

    public static void getPageMicroLib(String tag, String pageId, String checkKey, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_PAGE_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getPageMicroLibParam(pageId,checkKey);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    /**
     * get page data micro lib
     * @param tag tag
     * @param ppid page id
     * @param ckey ckey
     * @param callback callback
     * @throws JSONException json exception
     * @throws UnsupportedEncodingException unsupported encoding
     */
    public static void getPageDataMicroLib(String tag, String ppid, String ckey, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_PAGE_DATA_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getPageDataMicroLibParam(ppid,ckey);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getHotWordDataMicroLib(String tag, String ckey, @NonNull VVPRequestCallback callback) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_HOT_WORD_DATA_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getHotWordDataMicroLibParam(ckey);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getSearchDataMicroLib(String tag, @NonNull VVPRequestCallback callback, String ckey, String tag_in, String sort, int page, int size, int book) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_SEARCH_DATA_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getSearchDataMicroLibParam(ckey,tag_in,sort,String.valueOf(page),String.valueOf(size),String.valueOf(book));
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getAdvSearchDataMicroLib(String tag, @NonNull VVPRequestCallback callback, String ckey, String tag_in, String sort, int page, int size, int book, String cons) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_ADV_SEARCH_DATA_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getAdvSearchDataMicroLibParam(ckey,tag_in,sort,String.valueOf(page),String.valueOf(size),String.valueOf(book),cons);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getItemMicroLib(String tag, @NonNull VVPRequestCallback callback, String ckey, String id, int book) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_ITEM_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getItemMicroLibParam(ckey,id,book);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getGroupItemMicroLib(String tag, @NonNull VVPRequestCallback callback, String ckey, int menu_id, int page, String sort, String menu, String search) throws JSONException, UnsupportedEncodingException {
        String real_url = Const.getApiUrl() + API_GET_GROUP_ITEM_MICRO_LIB;
        HashMap<String, String> params = RequestParamWorker.getGroupItemMicroLibParam(ckey,String.valueOf(menu_id),String.valueOf(page), sort, menu, search);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        //再发
        VVPApplication.instance.addRequest(request);

    }

    public static void getWXAccessToken(String code, String appId, String secret, @NonNull VVPRequestCallback callback){
        String real_url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        HashMap<String, String> params = new HashMap<>();
        params.put("appid",appId);
        params.put("secret",secret);
        params.put("code",code);
        params.put("grant_type","authorization_code");
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        VVPApplication.instance.addRequest(request);
    }

    public static void getWXUserInfo(String token,String openid,@NonNull VVPRequestCallback callback){
        String real_url = "https://api.weixin.qq.com/sns/userinfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token",token);
        params.put("openid",openid);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url, response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        VVPApplication.instance.addRequest(request);
    }

    public static void getCanvasser(@NonNull VVPRequestCallback callback, String code) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_GET_CANVASSER;
        HashMap<String, String> params = RequestParamWorker.getCanvasserParam(code);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        VVPApplication.instance.addRequest(request);
    }

    //笔记同步
    public static void syncBookNote(String client_id, String data, String content, String updateAt, @NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_SYNC_BOOK_NOTE;
        HashMap<String, String> params = RequestParamWorker.doBookNoteParam(client_id, data, content, updateAt);
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        VVPApplication.instance.addRequest(request);
    }

    //充值金币
    public static void getRechargeCoin(@NonNull VVPRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String real_url = Const.getApiUrl() + API_GET_RECHARGE_COIN;
        HashMap<String, String> params = RequestParamWorker.getRechargeCoinParam();
        VVPRequestString request = new VVPRequestString(Request.Method.POST,
                real_url,
                response -> onMyResponse(callback, response, params),
                error -> onMyErrorWithSSLCheckThroughVolley(callback, error), params
        );
        VVPApplication.instance.addRequest(request);
    }

    public static Single<Pair<String, Map<String, String>>> pay(PayEntity payEntity)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_PAY;
        HashMap<String, String> params = RequestParamWorker.getPayParam(payEntity);
        return NetworkTool.postRx(url, params);
    }

    // 验证钱包
    public static Single<Pair<String, Map<String, String>>> verifyWallet(PayEntity payEntity)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_VERIFY_WALLET;
        HashMap<String, String> params = RequestParamWorker.getVerifyWalletParam(payEntity);
        return NetworkTool.postRx(url, params);
    }

    // 获取班级信息
    public static Single<String> getClassInfo(String url) {
        return NetworkTool.getRx(url, null);
    }

    // 加入班级
    public static Single<Pair<String, Map<String, String>>> joinClassGroup(String code, String phone, String name)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_JOIN_GROUP;
        HashMap<String, String> params = RequestParamWorker.getJoinGroupParam(code, phone, name);
        return NetworkTool.postRx(url, params);
    }

    // 获取微库分类
    public static Single<Pair<String, Map<String, String>>> getMicroLibCate(String checkKey, String microLibId)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_KINDS_CATEGORY;
        HashMap<String, String> params = RequestParamWorker.getMicroLibCateParam(checkKey, microLibId);
        return NetworkTool.postRx(url, params);
    }

    // 获取微库关键字模糊匹配
    public static Single<Pair<String, Map<String, String>>> getMicroLibScSearchData(String cKey,
                                                                                    String microLibId,
                                                                                    String searchText,
                                                                                    String keywordPinYin,
                                                                                    String keywordInitial)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_SC_SEARCH_DATA;
        HashMap<String, String> params = RequestParamWorker.getMicroLibScSearchParam(cKey, microLibId,
                searchText, keywordPinYin, keywordInitial);
        return NetworkTool.postRx(url, params);
    }

    // API 统计
    public static Single<Pair<String, Map<String, String>>> pushStatByAPI(String url, JSONObject is,
                                                                           String companyId,
                                                                           String companyIdentifier,
                                                                           String vuid, String guid) {
        HashMap<String, String> params = RequestParamWorker.getStatisticAPIParam(is, companyId,
                companyIdentifier, vuid, guid);
        return NetworkTool.postRx(url, params);
    }

    // UABP 用户资产积分
    public static Single<Pair<String, Map<String, String>>> uabp(List<PointRecord> records)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_UABP;
        HashMap<String, String> params = RequestParamWorker.getUABPParam(records);
        return NetworkTool.postRx(url, params);
    }

    // 获取宝宝信息
    public static Single<Pair<String, Map<String, String>>> getBabyInfo()
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_BABY_INFO;
        HashMap<String, String> params = RequestParamWorker.getBabyInfoParam();
        return NetworkTool.postRx(url, params);
    }

    // 保存宝宝信息
    public static Single<Pair<String, Map<String, String>>> saveBabyInfo(BabyInfo babyInfo)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_SAVE_BABY_INFO;
        HashMap<String, String> params = RequestParamWorker.saveBabyInfoParam(babyInfo);
        return NetworkTool.postRx(url, params);
    }

    // 保存宝宝成长日志
    public static Single<Pair<String, Map<String, String>>> saveGrowthRecord(GrowthRecord growthRecord, boolean isUpdate)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_SAVE_GROWTH_RECORD;
        HashMap<String, String> params = RequestParamWorker.saveGrowthRecordParam(growthRecord, isUpdate);
        return NetworkTool.postRx(url, params);
    }

    // 删除宝宝成长日志
    public static Single<Pair<String, Map<String, String>>> delGrowthRecord(GrowthRecord growthRecord)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_DEL_GROWTH_RECORD;
        HashMap<String, String> params = RequestParamWorker.delGrowthRecordParam(growthRecord);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> autoUserTag(String json)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_AUTO_USER_TAG;
        HashMap<String, String> params = RequestParamWorker.autoUserTag(json);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> getGroupCard(String cKey, String sort, String menu, String search, String tag, String page) throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_GROUP_CARD;
        HashMap<String, String> params = RequestParamWorker.getGroupCard(cKey, sort, menu, search, tag, page);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> saveCardCollect(int cardId, int author, int grade, int courseLevel, String extra)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_SAVE_CARD_COLLECT;
        HashMap<String, String> params = RequestParamWorker.saveCardCollect(cardId, author, grade, courseLevel, extra);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> delCardCollect(int cardId, int author)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_DEL_CARD_COLLECT;
        HashMap<String, String> params = RequestParamWorker.delCardCollect(cardId, author);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> getCardCollect(int author)
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_CARD_COLLECT;
        HashMap<String, String> params = RequestParamWorker.getCardCollect(author);
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> getStaUrl()
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_STA_URL;
        HashMap<String, String> params = RequestParamWorker.getStaUrl();
        return NetworkTool.postRx(url, params);
    }

    public static Single<Pair<String, Map<String, String>>> getClassData()
            throws UnsupportedEncodingException, JSONException {
        String url = Const.getApiUrl() + API_GET_USER_GRADE_AND_COURSE;
        HashMap<String, String> params = RequestParamWorker.getClassData();
        return NetworkTool.postRx(url, params);
    }

}
