/*
 * Keeps a persisted list of pending order numbers and polls a status URL for each one. addOrderId
 * appends an order to a "||"-joined string stored in SharedPreferences under PAY_ID_KEY, and
 * stores its product ID under the order number itself. selectOrderToPay issues one GET per stored
 * order and records it in CurOrderNum. checkOrderResult reads a response: error 0 with a known
 * product reports success to PayManager, and any other error removes the order from the list.
 */
package com.melroNo;

import android.util.Log;

import com.MyUtils.JsonUtils;
import com.MyUtils.LogUtils;
import com.MyUtils.SharedPreferencesUtils;
import com.MyUtils.StringUtils;
import com.example.ucpaysdk.PayManager;

public class PayUtils
{
	public static String PAY_ID_KEY = "JiuYouPay";
	
	/**
	 * Holds the most recent order number passed to selectOrder; each call in the polling loop
	 * overwrites it.
	 */
	public static String CurOrderNum = "";

	public static void addOrderId(String orderNum, String productId)
	{
		String ids = SharedPreferencesUtils.getStringDate(PAY_ID_KEY);
		if (isEmpty(ids))
		{
			ids = orderNum;
		} else
		{
			// Example: stored "A1" plus order "B2" becomes "A1||B2".
			ids += "||" + orderNum;
		}
		SharedPreferencesUtils.setStringDate(PAY_ID_KEY, ids);

		SharedPreferencesUtils.setStringDate(orderNum, productId);
	}

	public static void delOrderId(String productIdAndOrderNum)
	{
		// The argument carries both the product and the order number, and StringUtils.getOrderNum
		// takes the order part, matching the createStr format used in checkOrderResult.
		String orderNum = StringUtils.getOrderNum(productIdAndOrderNum);
		String newids = "";
		String ids = SharedPreferencesUtils.getStringDate(PAY_ID_KEY);
		Log.e(PAY_ID_KEY, "delPayID:ids:" + ids);
		if (!isEmpty(ids))
		{
			// The pipes are escaped because split takes a regular expression. Example: removing B2
			// from "A1||B2||C3" rebuilds the list as "A1||C3", and every entry equal to the order
			// is dropped, duplicates included.
			String[] orderNums = ids.split("\\|\\|");
			Log.e(PAY_ID_KEY, "delPayID:IDsplit:" + orderNums.length);
			for (int i = 0; i < orderNums.length; i++) {
				
				if (!orderNums[i].equals(orderNum))
				{
					if (newids.isEmpty()) {
						
						newids = orderNums[i];
					} else {
						
						newids = newids + "||" + orderNums[i];
					}
				}
			}
		}
		Log.e(PAY_ID_KEY, "delPayID:" + newids);
		SharedPreferencesUtils.setStringDate(PAY_ID_KEY, newids);
	}

	public static String[] getAllOrder()
	{
		String ids = SharedPreferencesUtils.getStringDate(PAY_ID_KEY);
		Log.e(PAY_ID_KEY, "getPayCpOrderNumbers:" + ids);
		if (!isEmpty(ids))
		{
			return ids.split("\\|\\|");
		}
		// Returns null, not an empty array, when nothing is stored; selectOrderToPay checks for
		// this.
		return null;
	}
	
	public static String getProductId(String orderNum)
	{
		String productId = "";
		String stored = SharedPreferencesUtils.getStringDate(orderNum);
		if (!isEmpty(stored))
			productId = stored;

		return productId;
	}

	/**
	 * Treats null, the empty string and any object whose string form is "null" as empty.
	 */
	public static boolean isEmpty(Object obj)
	{
		if (obj == null)
		{
			return true;
		}
		try
		{
			String s = String.valueOf(obj);
			if (s.equals("null"))
			{
				return true;
			} else if (s.equals(""))
			{
				return true;
			}
		} catch (Exception e)
		{
			return true;
		}
		return false;
	}

	private static final String ORDER_STATUS_URL = "http://www.pay-status.example/index.php?m=sdk&c=order&a=jiuyou_status&orderId=";

	public static void selectOrderToPay()
	{
		String[] orders = getAllOrder();
		if (orders != null)
		{
			for (String orderNum : orders)
			{
				selectOrder(orderNum);
			}
		}
	}

	private static void selectOrder(String orderNum)
	{
		CurOrderNum = orderNum;
		String url = createUrl(orderNum);
		LogUtils.log("" + url);
		HttpUtils.doGet(url);
	}

	public static void checkOrderResult(String response, String orderNum)
	{

		LogUtils.log("" + response);
		ResponseBean responseBean = JsonUtils.jsonToObject(response);
		// Error code 0 counts as paid, and success is reported with the product and order joined
		// by StringUtils.createStr.
		if (responseBean.getError() == 0)
		{
			LogUtils.log("");
			String productId = getProductId(orderNum);
			if(productId.isEmpty() == false)
			{
				LogUtils.log("" + productId);
				PayManager.PaySuccess(StringUtils.createStr(productId,orderNum));
			}
			else
			{
				LogUtils.log("订单信息为空");
			}
		} else
		{
			// Any non-zero error drops the order from the pending list, so it is not polled again.
			String productId = getProductId(orderNum);
			delOrderId(StringUtils.createStr(productId,orderNum));
		}
	}

	private static String createUrl(String orderNum)
	{
		// The order number is appended unencoded to the fixed status URL as the orderId query
		// value.
		StringBuffer stringBuffer = new StringBuffer(ORDER_STATUS_URL);
		stringBuffer.append(orderNum);

		return stringBuffer.toString();
	}
}
