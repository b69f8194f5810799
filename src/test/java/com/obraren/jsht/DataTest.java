/*
 * Checks LocalBaseData storage and the JSON parsing of the reply and bean classes. That covers the
 * settings round trip, the ResponseWXPay handling of a byte-order mark, blanks, malformed items
 * and replies with no data, plus the field reading of LoginUrl, UidBean, WXOrder, WechatAppPay and
 * ShareBean.
 */
package com.obraren.jsht;

import com.obraren.jsht.bean.LoginUrl;
import com.obraren.jsht.bean.ResponseWXPay;
import com.obraren.jsht.bean.ShareBean;
import com.obraren.jsht.bean.UidBean;
import com.obraren.jsht.bean.WXOrder;
import com.obraren.jsht.bean.WechatAppPay;
import com.obraren.jsht.network.LocalBaseData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataTest extends AppTest {
    /**
     * Each name X stands for a setX(String) and getX() pair on LocalBaseData, called by
     * reflection.
     */
    private static final String[] SETTINGS = {"FNumber", "ReturnUrl", "CShareID", "PShareID", "UserID", "UID", "ProductID", "Url", "Version"};

    @Test
    public void eachLocalSettingIsKeptApartReadBackAndRemovedByNull() throws Exception {
        LocalBaseData data = LocalBaseData.getInstance(RuntimeEnvironment.getApplication());
        for (String name : SETTINGS) {
            // Each value is its own name plus "!", so a setting that shared a storage key with
            // another would read back the wrong value.
            LocalBaseData.class.getMethod("set" + name, String.class).invoke(data, name + "!");
        }
        // A second instance made from the same context must see the values, which shows they are
        // stored and not kept only in the first object.
        LocalBaseData reread = new LocalBaseData(RuntimeEnvironment.getApplication());
        for (String name : SETTINGS) {
            assertEquals(name + "!", LocalBaseData.class.getMethod("get" + name).invoke(reread));
            LocalBaseData.class.getMethod("set" + name, String.class).invoke(data, (Object) null);
            Object removed = LocalBaseData.class.getMethod("get" + name).invoke(reread);
            // After setting null, Version reads back "" and every other setting reads back null.
            assertEquals(name, "Version".equals(name) ? "" : null, removed);
        }
    }

    @Test
    public void wxPayReplyIsReadPastBomAndBlanks_aMalformedItemEndsTheList() {
        // The data list holds four items, the third of them the number 7. Only two come back, so
        // parsing stops at the first non-object item and drops the fourth.
        ResponseWXPay reply = ResponseWXPay.parse("\uFEFF \n{\"state\":0,\"message\":\"ok\",\"data\":"
                + "[{\"prepayId\":\"p1\",\"return_url\":\"http://r\"},{\"appId\":\"a2\"},7,{\"appId\":\"a4\"}]}\n");
        assertEquals(0, reply.getState());
        assertEquals("ok", reply.getMessage());
        assertEquals(2, reply.listWx.size());
        assertEquals("p1", reply.listWx.get(0).prepayId);
        assertEquals("http://r", reply.listWx.get(0).return_url);
        // The first item has no appId, so it reads as "".
        assertEquals("", reply.listWx.get(0).appId);
        assertEquals("a2", reply.listWx.get(1).appId);

        ResponseWXPay refused = ResponseWXPay.parse("{\"state\":3,\"message\":\"no\"}");
        assertEquals(3, refused.getState());
        // A reply without data gives an empty list, and non-JSON text such as "<html>" also gives
        // an empty list rather than throwing.
        assertTrue(refused.listWx.isEmpty());
        assertTrue(ResponseWXPay.parse("<html>").listWx.isEmpty());
    }

    @Test
    public void beansReadTheirFields_shareBeanBranchesOnClientShareID() throws Exception {
        assertEquals("http://u", LoginUrl.parse(new JSONObject("{\"url\":\"http://u\"}")).url);
        // A numeric uid of 7 is read as the string "7".
        assertEquals("7", UidBean.parse(new JSONObject("{\"uid\":7}")).uid);
        assertEquals("T1", WXOrder.parse(new JSONObject("{\"trans_no\":\"T1\"}")).trans_no);
        WechatAppPay pay = WechatAppPay.parse(new JSONObject("{\"productid\":\"p\",\"money\":9.9,\"rateid\":\"r\",\"payway\":\"wx\",\"uid\":\"u\"}"));
        assertEquals("p 9.9 r wx u", pay.productid + " " + pay.money + " " + pay.rateid + " " + pay.payway + " " + pay.uid);

        ShareBean client = ShareBean.parse(new JSONObject("{\"shareTitle\":\"t\",\"clientShareID\":\"c1\",\"productID\":\"p1\"}"));
        assertEquals("t", client.shareTitle);
        assertEquals("c1", client.clientShareID);
        // When clientShareID is present, productID is left null even though the JSON carries it.
        assertNull(client.productID);
        // A JSON null clientShareID reads as null and leads to the branch that reads
        // productShareID and productID.
        ShareBean product = ShareBean.parse(new JSONObject("{\"clientShareID\":null,\"productShareID\":\"ps\",\"productID\":\"p1\"}"));
        assertNull(product.clientShareID);
        assertEquals("ps", product.productShareID);
        assertEquals("p1", product.productID);
    }
}
