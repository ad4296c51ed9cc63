package com.bravano.vvportal.network;

import com.bravano.vvportal.baby.bean.BabyInfo;
import com.bravano.vvportal.baby.bean.GrowthRecord;
import com.bravano.vvportal.database.model.PointRecord;
import com.bravano.vvportal.entity.PayEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

// 各接口的请求参数：每个参数以其参数名为键
public final class RequestParamWorker {

    // keyValues: 键, 值, 键, 值 ...
    private static HashMap<String, String> params(Object... keyValues) {
        // A fresh HashMap each call, so callers may add to it. Key order is not kept.
        HashMap<String, String> params = new HashMap<>();
        // keyValues must come as key/value pairs with String keys. An odd count throws on the last
        // key, and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Each value goes through String.valueOf: null becomes "null", a boolean "true" or
            // "false", a map or JSON its toString text. A repeated key keeps the last value.
            params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return params;
    }

    private static HashMap<String, String> payParams(PayEntity payEntity) {
        // Shared by getPayParam and getVerifyWalletParam, so both requests send the same five
        // fields.
        return params("orderId", payEntity.orderId, "payType", payEntity.payType,
                "productType", payEntity.productType, "productId", payEntity.productId,
                "couponCode", payEntity.couponCode);
    }

    private static HashMap<String, String> growthRecordParams(GrowthRecord growthRecord) {
        // Shared by save and delete, so both identify the record by the same fields.
        return params("id", growthRecord.id, "recordDate", growthRecord.recordDate, "content", growthRecord.content);
    }

    public static HashMap<String, String> setTokenParam(String userId, String token) {
        return params("userId", userId, "token", token);
    }

    public static HashMap<String, String> getGuestUserIdParam() {
        // An empty map, not null, for endpoints without parameters.
        return params();
    }

    public static HashMap<String, String> getPageDataParam(String pageId, int pageVer) {
        return params("pageId", pageId, "pageVer", pageVer);
    }

    public static HashMap<String, String> getBookInfoParam(boolean isFree, String bookId, String bookType, int bookVer, int userId) {
        // isFree goes out as "true" or "false", and the int values as decimal text.
        return params("isFree", isFree, "bookId", bookId, "bookType", bookType, "bookVer", bookVer, "userId", userId);
    }

    public static HashMap<String, String> courseTemplateParam(int bookId) {
        return params("bookId", bookId);
    }

    public static HashMap<String, String> getMoreBookInfoParam(HashMap<String, String> history, HashMap<String, String> purList) {
        // The maps are sent in HashMap.toString form, e.g. {a=1, b=2}, not as JSON.
        return params("history", history, "purList", purList);
    }

    public static HashMap<String, String> getSeriesInfoParam(boolean isFree, int userId, String seriesId, int seriesVersion, String seriesACPrefix) {
        return params("isFree", isFree, "userId", userId, "seriesId", seriesId,
                "seriesVersion", seriesVersion, "seriesACPrefix", seriesACPrefix);
    }

    public static HashMap<String, String> getMoreSeriesBookInfoParam(HashMap<String, String> history, HashMap<String, String> purList) {
        return params("history", history, "purList", purList);
    }

    public static HashMap<String, String> getSeriesBookParam(int userId, String seriesId, int seriesVer, String seriesACPrefix, int page) {
        return params("userId", userId, "seriesId", seriesId, "seriesVer", seriesVer,
                "seriesACPrefix", seriesACPrefix, "page", page);
    }

    public static HashMap<String, String> getCategoryBookParam(int userId, int categoryId, int page, String sortKey, int pageSize, boolean isFree) {
        return params("userId", userId, "categoryId", categoryId, "page", page, "sortKey", sortKey,
                "pageSize", pageSize, "isFree", isFree);
    }

    public static HashMap<String, String> getKeywordParam(int userId) {
        return params("userId", userId);
    }

    public static HashMap<String, String> searchByKeywordParam(String keyword, int userId) {
        return params("keyword", keyword, "userId", userId);
    }

    public static HashMap<String, String> getBookIdBySeriesParam(String seriesId) {
        return params("seriesId", seriesId);
    }

    public static HashMap<String, String> getCodeParam(String pn, int companyId) {
        return params("pn", pn, "companyId", companyId);
    }

    public static HashMap<String, String> verifyCodeParam(String pn, String code) {
        return params("pn", pn, "code", code);
    }

    public static HashMap<String, String> wxBindPhone(String pn, String code) {
        return params("pn", pn, "code", code);
    }

    public static HashMap<String, String> registerParam(String account, String pwd) {
        return params("account", account, "pwd", pwd);
    }

    public static HashMap<String, String> changePwdParam(String account, String oldPwd, String newPwd, boolean isModify) {
        return params("account", account, "oldPwd", oldPwd, "newPwd", newPwd, "isModify", isModify);
    }

    public static HashMap<String, String> loginParam(String account, String pwd) {
        return params("account", account, "pwd", pwd);
    }

    public static HashMap<String, String> logoutParam() {
        return params();
    }

    public static HashMap<String, String> getUserInfoParam() {
        return params();
    }

    public static VVPRequest saveUserInfoParam(String url, int companyId, Object object) {
        // object is sent as its toString text.
        return new VVPRequest(url, params("companyId", companyId, "object", object));
    }

    // 地址由调用方 setBaseUrl 给出
    public static VVPRequest bindPNParam(String phoneNpsAccount, String pnClientIdFromMiPush) {
        return new VVPRequest(null, params("phoneNpsAccount", phoneNpsAccount,
                "pnClientIdFromMiPush", pnClientIdFromMiPush));
    }

    public static HashMap<String, String> releaseDeviceParam(String phoneNpsAccount, String pnClientIdFromMiPush, int deviceType, String pnGuestId) {
        return params("phoneNpsAccount", phoneNpsAccount, "pnClientIdFromMiPush", pnClientIdFromMiPush,
                "deviceType", deviceType, "pnGuestId", pnGuestId);
    }

    public static HashMap<String, String> getPayOrderInfoParam(int userId, String orderId, int payType, int productType, int productId,
                                                               String couponCode, int couponId, boolean usePV) {
        return params("userId", userId, "orderId", orderId, "payType", payType, "productType", productType,
                "productId", productId, "couponCode", couponCode, "couponId", couponId, "usePV", usePV);
    }

    public static HashMap<String, String> getConsumptionRecordParam() {
        return params();
    }

    public static HashMap<String, String> getSignedListParam(int userId) {
        return params("userId", userId);
    }

    public static HashMap<String, String> getServiceInfoParam(int userId, int serviceType, int serviceId) {
        return params("userId", userId, "serviceType", serviceType, "serviceId", serviceId);
    }

    public static HashMap<String, String> getMessageParam(long messageId, int companyId) {
        // messageId is a long, so a value beyond the int range is still sent in full.
        return params("messageId", messageId, "companyId", companyId);
    }

    public static HashMap<String, String> readMessageParam(int messageId) {
        return params("messageId", messageId);
    }

    public static HashMap<String, String> activateParam(String activeCode) {
        return params("activeCode", activeCode);
    }

    public static HashMap<String, String> getCompanyInfoParam() {
        return params();
    }

    public static HashMap<String, String> getAppInfoParam() {
        return params();
    }

    public static HashMap<String, String> saveNewsLikeCntParam(int userId, int newsId, int code) {
        return params("userId", userId, "newsId", newsId, "code", code);
    }

    public static HashMap<String, String> getShareUrlParam(boolean isFree, int userId, int bookId, int bookType, int articleId,
                                                           String phone, String pwd, int shareType) {
        return params("isFree", isFree, "userId", userId, "bookId", bookId, "bookType", bookType,
                "articleId", articleId, "phone", phone, "pwd", pwd, "shareType", shareType);
    }

    public static HashMap<String, String> getUpdateMediaBookParam(int companyId, String serverId, int serverVer, String token, long msgSendTime) {
        return params("companyId", companyId, "serverId", serverId, "serverVer", serverVer,
                "token", token, "msgSendTime", msgSendTime);
    }

    public static HashMap<String, String> getBookInfoByIdParam(int userId, String guid, String type) {
        return params("userId", userId, "guid", guid, "type", type);
    }

    public static HashMap<String, String> getRebateRecordParam() {
        return params();
    }

    public static HashMap<String, String> doToCashParam(String cash, String phone, String trueName) {
        return params("cash", cash, "phone", phone, "trueName", trueName);
    }

    public static HashMap<String, String> getEpubFontParam() {
        return params();
    }

    public static HashMap<String, String> getPageMicroLibParam(String pageId, String checkKey) {
        return params("pageId", pageId, "checkKey", checkKey);
    }

    public static HashMap<String, String> getPageDataMicroLibParam(String ppid, String ckey) {
        return params("ppid", ppid, "ckey", ckey);
    }

    public static HashMap<String, String> getHotWordDataMicroLibParam(String ckey) {
        return params("ckey", ckey);
    }

    public static HashMap<String, String> getSearchDataMicroLibParam(String ckey, String tagIn, String sort, String page, String size, String book) {
        return params("ckey", ckey, "tagIn", tagIn, "sort", sort, "page", page, "size", size, "book", book);
    }

    public static HashMap<String, String> getAdvSearchDataMicroLibParam(String ckey, String tagIn, String sort, String page, String size,
                                                                        String book, String cons) {
        return params("ckey", ckey, "tagIn", tagIn, "sort", sort, "page", page, "size", size, "book", book, "cons", cons);
    }

    public static HashMap<String, String> getItemMicroLibParam(String ckey, String id, int book) {
        return params("ckey", ckey, "id", id, "book", book);
    }

    public static HashMap<String, String> getGroupItemMicroLibParam(String ckey, String menuId, String page, String sort, String menu, String search) {
        return params("ckey", ckey, "menuId", menuId, "page", page, "sort", sort, "menu", menu, "search", search);
    }

    public static HashMap<String, String> getCanvasserParam(String code) {
        return params("code", code);
    }

    public static HashMap<String, String> doBookNoteParam(String clientId, String data, String content, String updateAt) {
        return params("clientId", clientId, "data", data, "content", content, "updateAt", updateAt);
    }

    public static HashMap<String, String> getRechargeCoinParam() {
        return params();
    }

    public static HashMap<String, String> getPayParam(PayEntity payEntity) {
        return payParams(payEntity);
    }

    public static HashMap<String, String> getVerifyWalletParam(PayEntity payEntity) {
        return payParams(payEntity);
    }

    public static HashMap<String, String> getJoinGroupParam(String code, String phone, String name) {
        return params("code", code, "phone", phone, "name", name);
    }

    public static HashMap<String, String> getMicroLibCateParam(String checkKey, String microLibId) {
        return params("checkKey", checkKey, "microLibId", microLibId);
    }

    public static HashMap<String, String> getMicroLibScSearchParam(String cKey, String microLibId, String searchText,
                                                                   String keywordPinYin, String keywordInitial) {
        return params("cKey", cKey, "microLibId", microLibId, "searchText", searchText,
                "keywordPinYin", keywordPinYin, "keywordInitial", keywordInitial);
    }

    public static HashMap<String, String> getStatisticAPIParam(JSONObject is, String companyId, String companyIdentifier, String vuid, String guid) {
        // is is sent as its compact JSON text.
        return params("is", is, "companyId", companyId, "companyIdentifier", companyIdentifier, "vuid", vuid, "guid", guid);
    }

    // records: [{"action":..,"value":..}, ...]
    public static HashMap<String, String> getUABPParam(List<PointRecord> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (PointRecord record : records) {
            // Records keep their list order. An empty list sends [].
            array.put(new JSONObject().put("action", record.action).put("value", record.value));
        }
        // The array is sent as JSON text, e.g. [{"action":3,"value":10}].
        return params("records", array);
    }

    public static HashMap<String, String> getBabyInfoParam() {
        return params();
    }

    public static HashMap<String, String> saveBabyInfoParam(BabyInfo babyInfo) {
        // gender and birthday go through String.valueOf, so null values become "null".
        return params("name", babyInfo.name, "gender", babyInfo.gender, "birthday", babyInfo.birthday);
    }

    public static HashMap<String, String> saveGrowthRecordParam(GrowthRecord growthRecord, boolean isUpdate) {
        HashMap<String, String> params = growthRecordParams(growthRecord);
        // Added to the map growthRecordParams just built, so the shared fields are unchanged and
        // only saving sends isUpdate.
        params.put("isUpdate", String.valueOf(isUpdate));
        return params;
    }

    public static HashMap<String, String> delGrowthRecordParam(GrowthRecord growthRecord) {
        return growthRecordParams(growthRecord);
    }

    public static HashMap<String, String> autoUserTag(String json) {
        return params("json", json);
    }

    public static HashMap<String, String> getGroupCard(String cKey, String sort, String menu, String search, String tag, String page) {
        return params("cKey", cKey, "sort", sort, "menu", menu, "search", search, "tag", tag, "page", page);
    }

    public static HashMap<String, String> saveCardCollect(int cardId, int author, int grade, int courseLevel, String extra) {
        // The int values are sent as decimal text, and a null extra as "null".
        return params("cardId", cardId, "author", author, "grade", grade, "courseLevel", courseLevel, "extra", extra);
    }

    public static HashMap<String, String> delCardCollect(int cardId, int author) {
        return params("cardId", cardId, "author", author);
    }

    public static HashMap<String, String> getCardCollect(int author) {
        return params("author", author);
    }

    public static HashMap<String, String> getStaUrl() {
        return params();
    }

    public static HashMap<String, String> getClassData() {
        return params();
    }
}
