/*
 * The tests run the pay flow end to end against the local server. Login yields an account id, and
 * pay creates orders on the server whose ids return to the game through onPayCallback. notifyPaid
 * marks an order paid, getBudanList lists paid orders not yet delivered, and onDeliverComplete
 * removes one from that list. One test checks MD5Util.sign directly.
 */
package com.vellalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayTest extends GameTestBase {

    /** Logs in, then pays o1 (gold, 6.00, full form) and o2 (gem, 1.00); gives the server's ids. */
    private String[] payTwo() throws Exception {
        startGame();
        NativeInf.doQdLogin();
        // Login must finish first. /order stores the userId, and /budan lists only the orders
        // whose userId matches the uid.
        awaitMessage(1);
        // The price "600" is later logged as 6.0 and "100" as 1.0, so prices are taken in
        // hundredths.
        NativeInf.pay("o1", "gold", "Gold", "600", "2", "0");
        // Message numbers count from the login answer, which is message 1.
        String first = new JSONObject(awaitMessage(2).substring("onPayCallback:".length())).getString("orderId");
        NativeInf.pay("o2", "gem", "Gem", "100");
        String second = new JSONObject(awaitMessage(3).substring("onPayCallback:".length())).getString("orderId");
        return new String[] {first, second};
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The check is a substring match, so a logged message only has to include the text.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** What UC's server sends the game server once the player has paid. */
    private static void notifyPaid(String orderId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18520/notify").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The id is not URL-encoded here. That works because the server's ids are "S" followed by
        // digits.
        out.write(("cpOrderId=" + orderId).getBytes("UTF-8"));
        out.close();
        // getResponseCode sends the request. The status is 200 even for an unknown order, because
        // /notify reports that case as code 1 in the JSON.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void bothPayFormsReachUnityWithTheServersOrderId() throws Exception {
        String[] ids = payTwo();
        // The server builds each id from the current time plus the order count, so two quick
        // orders still get different ids.
        assertTrue(ids[0], ids[0].startsWith("S") && !ids[0].equals(ids[1]));
        assertEquals("onPayCallback:{\"orderId\":\"" + ids[1] + "\",\"payCode\":\"gem\"}", UnityPlayer.messages.get(2));
        assertTrue(logged("UCGameSdk", "下单成功..........6.0," + ids[0]));
        assertTrue(logged("UCGameSdk", "下单成功..........1.0," + ids[1]));
    }

    @Test
    public void orderWithoutIdIsRefused() throws Exception {
        startGame();
        NativeInf.pay("", "gold", "Gold", "600");
        // An empty order id is refused without a login and without reaching the server.
        assertEquals("onPayCallback:{\"errMsg\":\"订单号不能为空!\"}", awaitMessage(1));
    }

    @Test
    public void signSortsKeysAndSkipsSignsNullsAndAmpersands() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1&");
        params.put("sign", "x");
        params.put("signType", "MD5");
        params.put("c", null);
        // Worked trace: sign and signType are skipped, the null value c is skipped, the ampersand
        // is dropped from "1&", and the keys are sorted. That gives "a=1" + "b=2", with the key
        // "k" appended, which is then hashed.
        assertEquals(MD5Util.md5("a=1b=2k"), MD5Util.sign(params, "k"));
        // The known MD5 of "a" shows the output is 32 lowercase hex characters, with the leading
        // zero kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.md5("a"));
    }

    @Test
    public void makeUpOrdersArePaidAndNotYetDelivered() throws Exception {
        String[] ids = payTwo();
        notifyPaid(ids[0]);
        notifyPaid(ids[1]);
        NativeInf.getBudanList();
        // The entries come in creation order as "id,payCode", joined by ";", because the server
        // keeps its orders in a LinkedHashMap.
        assertEquals("onBudanCallback:" + ids[0] + ",gold;" + ids[1] + ",gem", awaitMessage(4));
        NativeInf.onDeliverComplete(ids[0]);
        // Delivery sends no Unity message, so the test waits for the success line in the log
        // instead.
        await(() -> logged("QdSdkBase", "onDeliverComplete onSuccess"));
        NativeInf.getBudanList();
        // The delivered order is gone from the list, and only the second one remains.
        assertEquals("onBudanCallback:" + ids[1] + ",gem", awaitMessage(5));
    }
}
