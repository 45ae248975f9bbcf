/*
 * Integration tests that call NetworkController's request methods against the mall server
 * AppTestBase starts, each waiting on the main looper for the listener's parsed result. The tests
 * write real data, so codes and names built from System.nanoTime keep repeated runs apart, and
 * counts are compared before and after instead of against fixed totals. Small helpers wrap
 * AppTestBase.run: one casts retObj to the type the caller expects, one checks a BaseResponse's
 * code, and one turns the vehicle-status list into a name-to-id map.
 */
package com.velvinex.wgh.controller;

import static com.velvinex.wgh.controller.NetworkController.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.model.*;
import com.velvinex.wgh.network.*;
import com.velvinex.wgh.parser.GoodsListParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class NetworkControllerTest extends AppTestBase {
    /**
     * The application context used by every request in this class.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * The cast is unchecked because of erasure, so a wrong type argument surfaces only as a
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<ITaskFinishListener> request) throws Exception {
        return (T) run(request).retObj;
    }

    /**
     * The server's message is the assertion text, so a failed call shows its reason; the code is
     * compared as a boolean.
     */
    private void ok(Consumer<ITaskFinishListener> request, boolean expected) throws Exception {
        BaseResponse r = call(request);
        assertEquals(r.getMsg(), expected, r.getCode());
    }

    /**
     * A duplicate name keeps the id of the later entry, so tests build status names from a unique
     * code.
     */
    private Map<String, Integer> statuses() throws Exception {
        Map<String, Integer> m = new HashMap<>();
        for (CheliangZhuangtai s : this.<List<CheliangZhuangtai>>call(l -> getCheliangZhuangtaiList(c, l))) m.put(s.getName(), s.getId());
        return m;
    }

    @Test
    public void vehicles() throws Exception {
        Index before = call(l -> getIndexdata(c, l));
        String code = "T" + System.nanoTime();
        ok(l -> addcheliang(c, code, "雅迪 G5", "LJ9", "FD9", "红色", "2024-06-01", "川A00009", "10", "90", "新车", "1", "1", l), true);
        Index after = call(l -> getIndexdata(c, l));
        // The first index group is expected to count the new car as well.
        assertEquals(before.getCount() + 1, after.getCount());
        assertEquals(before.getIndexdatas().get(0).getCount() + 1, after.getIndexdatas().get(0).getCount());
        // The new car's id is taken to be the new total count, so this relies on ids matching the
        // count.
        int id = after.getCount();
        Cheliang car = call(l -> getchelianginfo(c, id, l));
        assertEquals(code, car.getBianhao());
        assertEquals("川A00009", car.getChepaihao());
        // Twenty-four positional 0/1 flags follow the id.
        ok(l -> savecheliangziliao(c, id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, l), true);
        Cheliangziliao z = call(l -> getCheliangziliao(c, id, l));
        assertEquals(id, z.getCheliang_id());
        // Five getters are joined into one digit string, so a flag landing in the wrong position
        // shows up as a different pattern.
        assertEquals("11101", "" + z.getFapiao() + z.getJiaoqiangxianbaodan() + z.getZhengyaoshi() + z.getFuyaoshi() + z.getSdka());
        String name = "S" + code;
        // Id 0 creates a status; a non-zero id renames that status, as the next edit shows.
        ok(l -> editcheliangzhuangtai(c, 0, name, l), true);
        int sid = statuses().get(name);
        ok(l -> editcheliangzhuangtai(c, sid, name + "改", l), true);
        assertEquals(sid, (int) statuses().get(name + "改"));
        ok(l -> deletecheliangzhuangtai(c, sid, l), true);
        // containsValue checks that the id itself is gone, whatever name it last had.
        assertFalse(statuses().containsValue(sid));
        ok(l -> addcheliangevent(c, id, "2", "王五", "2024-06-02", "2024-06-03", "出租", "1", l), true);
        ok(l -> editLichengdianliang(c, id, "66", "1500", l), true);
        ok(l -> editbaoxian(c, id, "2024-01-01", "2025-01-01", "1200", "2024-02-01", "2025-02-01", "950", l), true);
        car = call(l -> getchelianginfo(c, id, l));
        // Status 2 comes from the event's status argument; from editbaoxian, the first price and
        // date pair feed the sybx fields and the second pair the jqx fields, giving 1200 and
        // 2025-02-01.
        assertEquals("2|66|1500|1200|2025-02-01", car.getStatus() + "|" + car.getDianliang() + "|" + car.getGonglishu()
                + "|" + car.getSybx_price() + "|" + car.getJqx_etime());
    }

    @Test
    public void repairsAndViolations() throws Exception {
        String why = "R" + System.nanoTime();
        ok(l -> addweixiu(c, 1, "2024-06-01", "2024-06-05", why, "换电池", "李师傅", "demo", l), true);
        // The list filtered by status "0" is expected to put the newest repair first, so get(0) is
        // the one just added.
        Weixiu w = this.<List<Weixiu>>call(l -> getweixiulists(c, 1, 1, "0", l)).get(0);
        assertEquals(why + "|0", w.getGuzhangyuanyin() + "|" + w.getStatus());
        ok(l -> wanchengweixiu(c, w.getId(), l), true);
        Weixiu done = call(l -> getweixiuinfo(c, w.getId(), l));
        assertEquals(why + "|1", done.getGuzhangyuanyin() + "|" + done.getStatus());
        ok(l -> addweizhang(c, 1, "2024-06-06 08:00:00", "3", "200", "天府大道", why, "demo", l), true);
        // For violations the status filter is the third argument, not the fourth as for repairs.
        Weizhang v = this.<List<Weizhang>>call(l -> getweizhanglists(c, 1, "0", 1, l)).get(0);
        assertEquals(why + "|200|0", v.getContent() + "|" + v.getPrice() + "|" + v.getStatus());
        ok(l -> weizhangchuli(c, v.getId(), "demo", l), true);
        // After weizhangchuli the same violation heads the status "1" list.
        assertEquals(v.getId(), this.<List<Weizhang>>call(l -> getweizhanglists(c, 1, "1", 1, l)).get(0).getId());
    }

    /**
     * assertEquals on BigDecimal also compares scale, so the amount must come back with the same
     * number of decimals each time.
     */
    private BigDecimal balanceOf2() throws Exception {
        return new BigDecimal(this.<UserAccount>call(l -> getMyWallet(c, 2, l)).getAmount());
    }

    @Test
    public void payments() throws Exception {
        OrderPay o = call(l -> getPayInfo(c, 2, "240503000003", 1, l));
        assertEquals("240503000003 12.00", o.getPay_sn() + " " + o.getPay_amount());
        assertEquals("TNA7000000000150", (String) call(l -> payYL(c, "150", "A7", l)));
        BigDecimal before = balanceOf2();
        String sn = call(l -> getBalancePay(c, "1.00", "2", "zhangsan", l));
        assertTrue(sn, sn.startsWith("BP2"));
        // An amount larger than the balance gives null instead of a serial.
        assertNull(call(l -> getBalancePay(c, "100000", "2", "zhangsan", l)));
        // The balance falls by 12.80 in total; with the 1.00 paid above, this order costs 11.80.
        String orderSn = call(l -> getBalanceOrderPay(c, "123:1", "13800000000", "zhangsan", l));
        assertTrue(orderSn, orderSn.startsWith("BP2") && !orderSn.equals(sn));
        assertEquals(before.subtract(new BigDecimal("12.80")), balanceOf2());
    }

    @Test
    public void accountExtras() throws Exception {
        WxUserInfo wx = new WxUserInfo();
        // A new openid each run makes the first WxUserLogin create a user, and the second call
        // with that openid must return the same user id.
        wx.setOpenid("wx" + System.nanoTime());
        wx.setNickname("微信用户");
        User u = call(l -> WxUserLogin(c, wx, l));
        assertEquals("微信用户 kf_wx" + u.getUserid(), u.getNickname() + " " + u.getEasemob_id());
        assertEquals(u.getUserid(), this.<User>call(l -> WxUserLogin(c, wx, l)).getUserid());
        assertEquals(u.getToken(), this.<User>call(l -> GetUserinfo(c, u.getUserid(), l)).getToken());
        ok(l -> UpdateUserLocation(c, u.getUserid(), "四川省", "成都市", "武侯区", "1号", "028", "人民南路", "30.6", "104.0", l), true);
        ok(l -> DoUpdateDeviceToken(c, u.getUserid(), "dt-1", "android", "1", "1.0", l), true);
        assertEquals("微信用户", this.<EmUserInfo>call(l -> getEaseUser(c, u.getEasemob_id(), l)).getNickname());
        TabImg tab = call(l -> getTabNav(c, l));
        assertTrue(tab.isShow());
        assertEquals("http://img.mall.example/tab/tab_1_on.png", tab.getTab_1_on());
    }

    /**
     * Issues a raw GET through RequestTask, outside NetworkController, so the test can read
     * responseCode as well as retObj.
     */
    private void get(String url, ITaskFinishListener l) {
        RequestTask task = new RequestTask(c, new GoodsListParser(), null);
        TaskParams p = new TaskParams();
        p.put("url", url);
        p.put("httpmethod", "GET");
        task.setTaskFinishListener(l);
        task.execute(p);
    }

    /** Sign-in and the password change go over TLS: they still work with plain HTTP unreachable. */
    @Test
    public void credentialsTravelOverTls() throws Exception {
        withProxyPort("http", 1, () -> {
            User u = signIn("demo", "demo123");
            // The new password equals the current one, so the demo account is left unchanged.
            ok(l -> Editpasword(c, u.getUserid(), "demo123", "demo123", l), true);
        });
    }

    @Test
    public void failuresGiveNullOrEmptyList() throws Exception {
        // A refused login gives a null retObj rather than a response object.
        assertNull(call(l -> UserLogin(c, "demo", "wrong", l)));
        TaskResult r = run(l -> get("https://www.mall.example/mobile/?act=api&op=nosuch", l));
        // An unknown op keeps the server's 404 as the code while the parse result is null.
        assertEquals(404, r.responseCode);
        assertNull(r.retObj);
        // Nothing listens on port 1, so the connection fails and the task reports -1.
        r = run(l -> get("http://127.0.0.1:1/", l));
        assertEquals(-1, r.responseCode);
        assertNull(r.retObj);
        // With 99999 as the first number argument the list comes back empty rather than null.
        assertEquals(0, this.<List<?>>call(l -> getMessageLists(c, l, 99999, 1)).size());
    }
}
