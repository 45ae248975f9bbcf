/*
 * Builds and sends the app's HTTP requests to two server APIs and routes each response to a
 * caller-supplied listener. Every public method follows the same path: it builds a URL, collects
 * form fields as name-value pairs, chooses an IParser for the expected reply, and passes all of
 * this to a private doGet or doPost helper. The helper wraps the request in a RequestTask, puts
 * the target and verb into TaskParams, attaches the listener and starts the task. The class keeps
 * no mutable state, only two constant base URLs, so calls are independent and may come in any
 * order. Results reach callers only through ITaskFinishListener, since every public method returns
 * void.
 */
package com.velvinex.wgh.controller;

import android.content.Context;
import android.util.Log;

import com.velvinex.wgh.model.BaseResponse;
import com.velvinex.wgh.model.WxUserInfo;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.RequestTask;
import com.velvinex.wgh.network.TaskParams;
import com.velvinex.wgh.parser.BalancePayOrderParser;
import com.velvinex.wgh.parser.BalancePayParser;
import com.velvinex.wgh.parser.BaseParser;
import com.velvinex.wgh.parser.CheliangInfoParser;
import com.velvinex.wgh.parser.CheliangZhuangtaiListParser;
import com.velvinex.wgh.parser.CheliangziliaoInfoParser;
import com.velvinex.wgh.parser.EaseUserParser;
import com.velvinex.wgh.parser.GoodsListParser;
import com.velvinex.wgh.parser.IParser;
import com.velvinex.wgh.parser.IndexInfoParser;
import com.velvinex.wgh.parser.MessageListParser;
import com.velvinex.wgh.parser.OrderPayInfoParser;
import com.velvinex.wgh.parser.TabImgParser;
import com.velvinex.wgh.parser.UserAccountInfoParser;
import com.velvinex.wgh.parser.UserInfoParser;
import com.velvinex.wgh.parser.WeixiuInfoParser;
import com.velvinex.wgh.parser.WeixiuListParser;
import com.velvinex.wgh.parser.WeizhangListParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static-only facade: each public method maps one server operation to its form fields and response
 * parser. Adding an endpoint means copying this pattern and picking a parser whose output the
 * listener expects.
 */
public class NetworkController {
    /**
     * Template whose %s is filled with an operation name by String.format. For example, "login"
     * produces a URL ending in op=login, and GET callers then append extra query pairs starting
     * with "&".
     */
    private final static String _URL = "https://www.mall.example/mobile/?act=api&op=%s";
    /**
     * Base for the second API. It ends with a slash, so callers join it with a relative path by
     * plain concatenation, for example "balancePay" or "unionpay/appConsume".
     */
    private final static String _URL_V2 = "https://v2.mall.example/store/";

    /**
     * Shared by every GET endpoint in this class. The URL already carries all query parameters, so
     * no form body is set. The third constructor argument is passed as null here and in every
     * other helper.
     */
    private static RequestTask doGet(Context context, String url, IParser parser, ITaskFinishListener taskFinishListener) {
        RequestTask task = new RequestTask(context, parser, null);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        // The listener is attached before execute so it is already in place when the task starts
        // and later reports its result.
        task.setTaskFinishListener(taskFinishListener);
        // Returns the started task so a caller could keep a handle to it, but every public method
        // here discards it.
        task.execute(params);
        return task;
    }

    /**
     * Same as the plain GET helper, except that it first tags the task with imgDesc through
     * setType before starting it.
     */
    private static RequestTask doGet(Context context, String url, String imgDesc, IParser parser, ITaskFinishListener taskFinishListener) {
        RequestTask task = new RequestTask(context, parser, null);
        task.setType(imgDesc);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        task.setTaskFinishListener(taskFinishListener);
        task.execute(params);
        return task;
    }

    /**
     * Performs the same steps as the tagged GET above but returns void. Note that the parameter
     * order differs, with imgDesc last, so the two overloads are not interchangeable at call
     * sites.
     */
    private static void doGet(Context context, String url, IParser parser, ITaskFinishListener taskFinishListener, String imgDesc) {
        RequestTask task = new RequestTask(context, parser, null);
        task.setType(imgDesc);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "GET");
        task.setTaskFinishListener(taskFinishListener);
        task.execute(params);
    }

    /**
     * POST variant that tags the task with imgDesc. Unlike the five-argument doPost, it does not
     * log the URL.
     */
    private static void doPost(Context context, String url, List<NameValuePair> nameValuePairs, IParser parser, ITaskFinishListener taskFinishListener, String imgDesc) {
        RequestTask task = new RequestTask(context, parser, null);
        task.setType(imgDesc);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "POST");
        // The form fields go to the task itself, not into TaskParams, which holds only the URL and
        // the "httpmethod" value.
        task.setPostParams(nameValuePairs);
        task.setTaskFinishListener(taskFinishListener);
        task.execute(params);
    }

    /**
     * Used by every POST endpoint in this class. It takes ownership of the given list, so callers
     * build a fresh list for each request.
     */
    private static void doPost(Context context, String url, List<NameValuePair> nameValuePairs, IParser parser, ITaskFinishListener taskFinishListener) {
        RequestTask task = new RequestTask(context, parser, null);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "POST");
        task.setPostParams(nameValuePairs);
        task.setTaskFinishListener(taskFinishListener);
        task.execute(params);
        // Logs only the URL, under a fixed tag, after the task has been started. Form values,
        // including passwords, are not written to the log here.
        Log.d("----->", "doPost: -----" + url);
    }

    /**
     * Multipart upload helper. The body travels as the MultipartEntity passed to the four-argument
     * RequestTask constructor, and the "POST_FILE" method value marks this path, so no name-value
     * list is set.
     */
    private static void doFilePost(Context context, String url, MultipartEntity post, IParser parser, ITaskFinishListener taskFinishListener) {
        RequestTask task = new RequestTask(context, parser, post, null);
        TaskParams params = new TaskParams();
        params.put("url", url);
        params.put("httpmethod", "POST_FILE");
        task.setTaskFinishListener(taskFinishListener);
        task.execute(params);
    }

    /**
     * Changes the password of user id. It sends both the new and the old password, and the reply
     * is parsed only into the generic BaseResponse.
     */
    public static void Editpasword(Context context, int id, String password, String oldpassword, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "editpassword");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(id)));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("oldpassword", oldpassword));
        // BaseParser(BaseResponse.class) is the parser for endpoints whose reply is only a status.
        // Endpoints that return data use a dedicated parser instead.
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Logs in with plain username and password form fields. It shares UserInfoParser with
     * WxUserLogin and GetUserinfo, so all three deliver the same result type to the listener.
     */
    public static void UserLogin(Context context, String username, String password, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "login");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        doPost(context, url, params, new UserInfoParser(), taskFinishListener);
    }

    /**
     * Sends every field of mWxUserInfo to the "wxlogin" operation. A null mWxUserInfo throws
     * NullPointerException on the first getter, before any request is created.
     */
    public static void WxUserLogin(Context context, WxUserInfo mWxUserInfo, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "wxlogin");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("openid", mWxUserInfo.getOpenid()));
        params.add(new BasicNameValuePair("nickname", mWxUserInfo.getNickname()));
        params.add(new BasicNameValuePair("sex", mWxUserInfo.getSex()));
        params.add(new BasicNameValuePair("province", mWxUserInfo.getProvince()));
        params.add(new BasicNameValuePair("city", mWxUserInfo.getCity()));
        params.add(new BasicNameValuePair("country", mWxUserInfo.getCountry()));
        params.add(new BasicNameValuePair("headimgurl", mWxUserInfo.getHeadimgurl()));
        params.add(new BasicNameValuePair("unionid", mWxUserInfo.getUnionid()));
        doPost(context, url, params, new UserInfoParser(), taskFinishListener);
    }

    /**
     * Requests the account record for userid and parses it with UserAccountInfoParser.
     */
    public static void getMyWallet(Context context, int userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getuseraccount");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(context, url, params, new UserAccountInfoParser(), taskFinishListener);
    }

    /**
     * Posts to the second API to look up a user by easemobId and parses the reply with
     * EaseUserParser.
     */
    public static void getEaseUser(Context context, String easemobId, ITaskFinishListener taskFinishListener) {
        String url = _URL_V2 + "queryUserInfo/byEasemobId";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("easemobId", easemobId));
        doPost(context, url, params, new EaseUserParser(), taskFinishListener);
    }

    /**
     * Same fields and parser as UserLogin, except that it identifies the user by numeric userid
     * instead of credentials.
     */
    public static void GetUserinfo(Context context, int userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getuserinfo");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(context, url, params, new UserInfoParser(), taskFinishListener);
    }

    /**
     * Fetches one page of the goods list. The page number is sent as given, with no range check.
     */
    public static void getGoodsListData(Context context, int page, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "recommend_lits");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // The "type" field is always the fixed value "1" for this call.
        params.add(new BasicNameValuePair("type", "1"));
        doPost(context, url, params, new GoodsListParser(), taskFinishListener);
    }

    /**
     * Uploads a location record. Every string field, including lat and lng, is passed through as
     * given, so callers must format the coordinates themselves.
     */
    public static void UpdateUserLocation(Context context, int userid, String province, String city, String district, String streetnumber, String citycode, String address, String lat, String lng, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "updatelocation");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("district", district));
        params.add(new BasicNameValuePair("streetnumber", streetnumber));
        params.add(new BasicNameValuePair("citycode", citycode));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lng", lng));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Registers device_token together with the platform and app version strings for userid. Only a
     * status reply is expected.
     */
    public static void DoUpdateDeviceToken(Context context, int userid, String device_token, String platform, String appversioncode, String appversionname, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "updatedevicetoken");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        params.add(new BasicNameValuePair("device_token", device_token));
        params.add(new BasicNameValuePair("platform", platform));
        params.add(new BasicNameValuePair("appversioncode", appversioncode));
        params.add(new BasicNameValuePair("appversionname", appversionname));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Requests payment details for order paysn with the method paymentid, parsed by
     * OrderPayInfoParser.
     */
    public static void getPayInfo(Context context, int userid, String paysn, int paymentid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getorderpayinfo");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        // String.valueOf on a String returns it unchanged, but a null paysn becomes the text
        // "null" rather than a missing value.
        params.add(new BasicNameValuePair("paysn", String.valueOf(paysn)));
        params.add(new BasicNameValuePair("paymentid", String.valueOf(paymentid)));
        doPost(context, url, params, new OrderPayInfoParser(), taskFinishListener);
    }

    /**
     * The listener comes second in this signature, not last as in the other methods, so callers
     * must pass arguments in that order.
     */
    public static void getMessageLists(Context context, ITaskFinishListener taskFinishListener, int userid, int page) {
        String url = String.format(_URL, "getmessagelists");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        doPost(context, url, params, new MessageListParser(), taskFinishListener);
    }

    /**
     * Deletes one message. The server key is "message_id", not "id", and userid is sent with it.
     */
    public static void DeleteMessage(Context context, int id, int userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "delmessage");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("message_id", String.valueOf(id)));
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Marks one message as read, using the same two fields as DeleteMessage.
     */
    public static void ReadMessage(Context context, int id, int userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "readmessage");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("message_id", String.valueOf(id)));
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Marks all of userid's messages as read, identified by userid alone.
     */
    public static void ReadAllMessage(Context context, int userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "readallmessage");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }


    /**
     * Creates a vehicle record. Each Java parameter is sent under a differently named form key, so
     * a change to the server field names must be matched in the mapping below.
     */
    public static void addcheliang(Context context, String code, String brand, String jiajiahao, String engineno, String color,
                                   String arrival_time, String plate, String mileage, String quantity,
                                   String notes, String status, String userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "addcheliang");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // code is already a String, so String.valueOf changes only a null value, which becomes the
        // text "null".
        params.add(new BasicNameValuePair("bianhao", String.valueOf(code)));
        params.add(new BasicNameValuePair("chexing", brand));
        params.add(new BasicNameValuePair("chejiahao", jiajiahao));
        params.add(new BasicNameValuePair("fadongjihao", engineno));
        params.add(new BasicNameValuePair("yanse", color));
        params.add(new BasicNameValuePair("daohuoriqi", arrival_time));
        params.add(new BasicNameValuePair("chepaihao", plate));
        params.add(new BasicNameValuePair("gonglishu", mileage));
        params.add(new BasicNameValuePair("dianliang", quantity));
        params.add(new BasicNameValuePair("beizhu", notes));
        params.add(new BasicNameValuePair("status", status));
        // The parameter called userid is sent under the key "username".
        params.add(new BasicNameValuePair("username", userid));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }


    /**
     * Asks the server to check password for userid. The listener receives only the generic status.
     */
    public static void CheckPassword(Context context, int userid, String password, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "checkpassword");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userid", String.valueOf(userid)));
        params.add(new BasicNameValuePair("password", password));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Posts the amount and order id to the second API. txnAmt is forwarded as a string, so its
     * unit and format are up to the caller.
     */
    public static void payYL(Context context, String txnAmt, String order, ITaskFinishListener taskFinishListener) {
        String url = _URL_V2 + "unionpay/appConsume";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("txnAmt", txnAmt));
        params.add(new BasicNameValuePair("orderId", order));
        // The reply is parsed as a String rather than a model class, so the listener receives the
        // raw text.
        doPost(context, url, params, new BaseParser(String.class), taskFinishListener);
    }


    /**
     * Records an event for vehicle cheliang_id. The two time strings are passed through
     * unvalidated.
     */
    public static void addcheliangevent(Context context, int cheliang_id, String status, String zerenren, String eventstime, String eventetime, String beizhu, String userid, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "addcheliangevent");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cheliang_id", String.valueOf(cheliang_id)));
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("zerenren", zerenren));
        params.add(new BasicNameValuePair("eventstime", eventstime));
        params.add(new BasicNameValuePair("eventetime", eventetime));
        params.add(new BasicNameValuePair("beizhu", beizhu));
        // As in addcheliang, the caller's userid is sent under the "username" key.
        params.add(new BasicNameValuePair("username", userid));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }


    /**
     * Plain GET with no parameters besides the operation name. It returns the status list through
     * CheliangZhuangtaiListParser.
     */
    public static void getCheliangZhuangtaiList(Context context, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getCheliangZhuangtaiList");
        doGet(context, url, new CheliangZhuangtaiListParser(), taskFinishListener);
    }

    /**
     * Starts a balance payment on the second API with three string fields, parsed by
     * BalancePayParser.
     */
    public static void getBalancePay(Context context, String totalFeeStr, String memberId, String buyerName, ITaskFinishListener taskFinishListener) {
        String url = _URL_V2 +"balancePay";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("totalFee", String.valueOf(totalFeeStr)));
        params.add(new BasicNameValuePair("memberId", String.valueOf(memberId)));
        // buyerName is sent under the key "buyerId", not "buyerName".
        params.add(new BasicNameValuePair("buyerId", String.valueOf(buyerName)));
        doPost(context, url, params, new BalancePayParser(), taskFinishListener);
    }

    /**
     * Pays for a set of orders from the balance. orderList is sent as one pre-serialised string.
     */
    public static void getBalanceOrderPay(Context context, String orderList, String tel, String username, ITaskFinishListener taskFinishListener) {
        String url = _URL_V2 +"balancePay/community";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The field names swap meaning here: tel is sent as "buyerName" and username as "buyerId".
        params.add(new BasicNameValuePair("orderGoodsDetails", String.valueOf(orderList)));
        params.add(new BasicNameValuePair("buyerName", String.valueOf(tel)));
        params.add(new BasicNameValuePair("buyerId", String.valueOf(username)));
        doPost(context, url, params, new BalancePayOrderParser(), taskFinishListener);
    }

    /**
     * Uses a fixed full URL instead of either base constant. It posts an empty form, so the
     * request carries no fields.
     */
    public static void getTabNav(Context context, ITaskFinishListener taskFinishListener) {
        String url = "https://v2.mall.example/pss/imageSwitch/tab";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // An empty but non-null list is passed, so the task still gets a post body list rather
        // than null.
        doPost(context, url, params, new TabImgParser(), taskFinishListener);
    }

    /**
     * Deletes the status entry with the given id. Only a status reply is expected.
     */
    public static void deletecheliangzhuangtai(Context context, int id, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "deletecheliangzhuangtai");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Renames status entry id to name.
     */
    public static void editcheliangzhuangtai(Context context, int id, String name, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "editcheliangzhuangtai");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        // A null name becomes the text "null" through String.valueOf instead of an absent field.
        params.add(new BasicNameValuePair("name", String.valueOf(name)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * GET with no parameters besides the operation name. It returns the home-screen data through
     * IndexInfoParser.
     */
    public static void getIndexdata(Context context, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getIndexdata");
        doGet(context, url, new IndexInfoParser(), taskFinishListener);
    }

    /**
     * Updates the two readings for vehicle cheliang_id, which the server receives under the key
     * "id".
     */
    public static void editLichengdianliang(Context context, int cheliang_id, String dianliang, String gonglishu, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "editLichengdianliang");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(cheliang_id)));
        params.add(new BasicNameValuePair("dianliang", String.valueOf(dianliang)));
        params.add(new BasicNameValuePair("gonglishu", String.valueOf(gonglishu)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Sends two sets of start time, end time and price, one prefixed "sybx_" and one prefixed
     * "jqx_".
     */
    public static void editbaoxian(Context context, int id, String sybxstime, String sdbxetime, String sybxprice, String jqxstime, String jqxetime, String jqxprice, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "editbaoxian");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("sybx_stime", String.valueOf(sybxstime)));
        // The parameter sdbxetime supplies the "sybx_etime" field.
        params.add(new BasicNameValuePair("sybx_etime", String.valueOf(sdbxetime)));
        params.add(new BasicNameValuePair("sybx_price", String.valueOf(sybxprice)));
        params.add(new BasicNameValuePair("jqx_stime", String.valueOf(jqxstime)));
        params.add(new BasicNameValuePair("jqx_etime", String.valueOf(jqxetime)));
        params.add(new BasicNameValuePair("jqx_price", String.valueOf(jqxprice)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Builds the query by hand: op plus "&cheliang_id=" and the id. For example, id 7 yields
     * op=getCheliangziliao&cheliang_id=7.
     */
    public static void getCheliangziliao(Context context, int cheliangId, ITaskFinishListener taskFinishListener) {
        // No encoding is applied when the query is joined. That is harmless here only because the
        // appended value is an int.
        String url = String.format(_URL, "getCheliangziliao") + "&cheliang_id=" + String.valueOf(cheliangId);
        doGet(context, url, new CheliangziliaoInfoParser(), taskFinishListener);
    }

    /**
     * Same URL shape as getCheliangziliao but for a different operation, and parsed with
     * CheliangInfoParser.
     */
    public static void getchelianginfo(Context context, int cheliangId, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getchelianginfo") + "&cheliang_id=" + String.valueOf(cheliangId);
        doGet(context, url, new CheliangInfoParser(), taskFinishListener);
    }

    /**
     * Saves one int flag per document or item for vehicle cheliang_id. Each of the 24 flag
     * parameters maps to a form key whose name differs from the parameter name.
     */
    public static void savecheliangziliao(Context context, int cheliang_id, int type_fapiao, int type_chuchang, int type_hege, int type_jiaoqiang, int type_qiangzhi, int type_shuizheng, int type_xingchezheng, int type_dengjizhengshu, int type_chejiahao, int type_qudongjidiandongtiaoma, int type_zhengyaoshi, int type_fuyaoshi, int type_jiaoqianghanbaodan, int type_cheliangzhaopian, int type_shangyebaoxiandan,
                                          int type_jidongchejianyanhegebiaozhi, int type_diandongjitayinbianma, int type_baoyangshouce, int type_shuomingshu, int type_chongdianqi, int type_sanjiaojiabiaozhishiyongzhishu, int type_tuochegou,  int type_meihuoqi, int type_sdka, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "savecheliangziliao");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each flag is sent as its decimal text, for example 1 becomes "1". The server decides
        // what the values mean.
        params.add(new BasicNameValuePair("cheliang_id", String.valueOf(cheliang_id)));
        params.add(new BasicNameValuePair("fapiao", String.valueOf(type_fapiao)));
        params.add(new BasicNameValuePair("zhengchechuchangjianyandan", String.valueOf(type_chuchang)));
        params.add(new BasicNameValuePair("cheliangyizhixingzhengshu", String.valueOf(type_hege)));
        params.add(new BasicNameValuePair("jiaoqiangxianbaodan", String.valueOf(type_jiaoqiang)));
        params.add(new BasicNameValuePair("qiangzhibaoxianbiaozhi", String.valueOf(type_qiangzhi)));
        params.add(new BasicNameValuePair("gouzhishuizhengming", String.valueOf(type_shuizheng)));
        params.add(new BasicNameValuePair("xingchezheng", String.valueOf(type_xingchezheng)));
        params.add(new BasicNameValuePair("jidongchedengjizhengshu", String.valueOf(type_dengjizhengshu)));
        params.add(new BasicNameValuePair("chejiahaogangyin", String.valueOf(type_chejiahao)));
        params.add(new BasicNameValuePair("qudongjidiandongtiaoma", String.valueOf(type_qudongjidiandongtiaoma)));
        params.add(new BasicNameValuePair("zhengyaoshi", String.valueOf(type_zhengyaoshi)));
        params.add(new BasicNameValuePair("fuyaoshi", String.valueOf(type_fuyaoshi)));
        params.add(new BasicNameValuePair("jiaoqianghanbaodanchaojian", String.valueOf(type_jiaoqianghanbaodan)));
        params.add(new BasicNameValuePair("cheliangzhaopian", String.valueOf(type_cheliangzhaopian)));
        params.add(new BasicNameValuePair("shangyebaoxiandan", String.valueOf(type_shangyebaoxiandan)));
        params.add(new BasicNameValuePair("jidongchejianyanhegebiaozhi", String.valueOf(type_jidongchejianyanhegebiaozhi)));
        params.add(new BasicNameValuePair("diandongjitayinbianma", String.valueOf(type_diandongjitayinbianma)));
        params.add(new BasicNameValuePair("baoyangshouce", String.valueOf(type_baoyangshouce)));
        params.add(new BasicNameValuePair("cheliangshiyongshuomingshu", String.valueOf(type_shuomingshu)));
        params.add(new BasicNameValuePair("chongdianqi", String.valueOf(type_chongdianqi)));
        params.add(new BasicNameValuePair("jingshibiaozhisanjiaojia", String.valueOf(type_sanjiaojiabiaozhishiyongzhishu)));
        params.add(new BasicNameValuePair("tuochegou", String.valueOf(type_tuochegou)));
        params.add(new BasicNameValuePair("meihuoqi", String.valueOf(type_meihuoqi)));
        params.add(new BasicNameValuePair("sdka", String.valueOf(type_sdka)));

        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Lists violations for one vehicle, page by page, filtered by status string s. Note that
     * status comes before page in this signature.
     */
    public static void getweizhanglists(Context context, int cheliang_id, String s, int page, ITaskFinishListener taskFinishListener) {
        // Because s is a String joined straight into the query, a value with "&" or spaces changes
        // the query. A null s becomes "status=null".
        String url = String.format(_URL, "getweizhanglists") + "&cheliang_id=" + String.valueOf(cheliang_id) + "&status=" + s + "&page=" + String.valueOf(page);
        doGet(context, url, new WeizhangListParser(), taskFinishListener);
    }

    /**
     * Argument order here is page then status, the reverse of getweizhanglists, and status is
     * appended last in the URL.
     */
    public static void getweixiulists(Context context, int cheliang_id, int page, String status, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "getweixiulists") + "&cheliang_id=" + String.valueOf(cheliang_id) + "&page=" + String.valueOf(page)+"&status="+status;
        doGet(context, url, new WeixiuListParser(), taskFinishListener);
    }

    /**
     * Creates a repair record for cheliang_id. Each string is sent under a key named like its
     * parameter.
     */
    public static void addweixiu(Context context, int cheliang_id, String songxiushijian, String jiaocheshijian, String guzhangyuanyin, String beizhu, String jieshouren, String username, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "addweixiu");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cheliang_id", String.valueOf(cheliang_id)));
        params.add(new BasicNameValuePair("songxiushijian", songxiushijian));
        params.add(new BasicNameValuePair("jiaocheshijian", jiaocheshijian));
        params.add(new BasicNameValuePair("guzhangyuanyin", guzhangyuanyin));
        params.add(new BasicNameValuePair("beizhu", beizhu));
        params.add(new BasicNameValuePair("jieshouren", jieshouren));
        params.add(new BasicNameValuePair("username", username));

        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Marks repair id finished, sending it under "weixiu_id".
     */
    public static void wanchengweixiu(Context context, int id, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "wanchengweixiu");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("weixiu_id", String.valueOf(id)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Fetches a single repair entry by its id, but parses the reply with WeixiuInfoParser instead
     * of the list parser.
     */
    public static void getweixiuinfo(Context context, int weixiu_id, ITaskFinishListener taskFinishListener) {
        // Calls the "getweixiulists" operation with an "&id=" query pair rather than cheliang_id.
        // For example, id 12 appends &id=12.
        String url = String.format(_URL, "getweixiulists") + "&id=" + String.valueOf(weixiu_id);
        doGet(context, url, new WeixiuInfoParser(), taskFinishListener);
    }

    /**
     * Records a violation. The server keys are generic names, so the mapping below is the only
     * link between them.
     */
    public static void addweizhang(Context context, int cheliang_id, String weizhangshijian, String fenshu, String fakuan, String weizhangdidian, String weizhangjilu, String username, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "addweizhang");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cheliang_id", String.valueOf(cheliang_id)));
        // The time, score, fine, place and record parameters become "time", "score", "price",
        // "address" and "content", in that order.
        params.add(new BasicNameValuePair("time", weizhangshijian));
        params.add(new BasicNameValuePair("score", fenshu));
        params.add(new BasicNameValuePair("price",fakuan));
        params.add(new BasicNameValuePair("address", weizhangdidian));
        params.add(new BasicNameValuePair("content", weizhangjilu));
        params.add(new BasicNameValuePair("username", username));

        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }

    /**
     * Marks violation id as handled by username, with id sent under "weizhang_id".
     */
    public static void weizhangchuli(Context context, int id, String username, ITaskFinishListener taskFinishListener) {
        String url = String.format(_URL, "weizhangchuli");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("weizhang_id", String.valueOf(id)));
        // username is already a String, so String.valueOf matters only for null, which is sent as
        // the text "null".
        params.add(new BasicNameValuePair("username", String.valueOf(username)));
        doPost(context, url, params, new BaseParser(BaseResponse.class), taskFinishListener);
    }
}
