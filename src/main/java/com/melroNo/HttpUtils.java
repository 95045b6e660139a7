/*
 * Reads PayUtils.CurOrderNum before connecting, so the reply is checked against the order that was
 * current when the request began. The body is read in 1 KB chunks and decoded as UTF-8; connecting
 * and reading each give up after 10 000 ms.
 */
package com.melroNo;

import com.MyUtils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * 在当前线程发起GET请求，把结果交给PayUtils查单；请求失败时订单保留
     */
    public static void doGet(String url) {
        String orderNum = PayUtils.CurOrderNum;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A 4xx or 5xx status makes getInputStream throw an IOException, so server errors end
            // in the catch and are only logged, like network failures.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            PayUtils.checkOrderResult(out.toString("UTF-8"), orderNum);
        } catch (IOException e) {
            LogUtils.log("doGet failed: " + url + " " + e);
        } finally {
            if (connection != null) {
                // Runs whether the read succeeded or threw, releasing the connection either way.
                connection.disconnect();
            }
        }
    }
}
