/*
 * Holds one order's status code, which reads -1 until setError runs.
 */
package com.melroNo;

public class ResponseBean {
    // 订单状态，0为已支付
    private int error = -1;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
