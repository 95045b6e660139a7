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
	
	public static String CurOrderId = "";

	public static void addOrderId(String orderId, String id)
	{
		String ids = SharedPreferencesUtils.getStringDate(PAY_ID_KEY);
		if (isEmpty(ids))
		{
			ids = orderId;
		} else
		{
			ids += "||" + orderId;
		}
		SharedPreferencesUtils.setStringDate(PAY_ID_KEY, ids);

		SharedPreferencesUtils.setStringDate(orderId, id);
	}

	public static void delOrderId(String orderIdAndOrderNum)
	{
		String orderId = StringUtils.getOrderNum(orderIdAndOrderNum);
		String newids = "";
		String ids = SharedPreferencesUtils.getStringDate(PAY_ID_KEY);
		Log.e(PAY_ID_KEY, "delPayID:ids:" + ids);
		if (!isEmpty(ids))
		{
			String[] IDsplit = ids.split("\\|\\|");
			Log.e(PAY_ID_KEY, "delPayID:IDsplit:" + IDsplit.length);
			for (int i = 0; i < IDsplit.length; i++) {
				
				if (!IDsplit[i].equals(orderId))
				{
					if (newids.isEmpty()) {
						
						newids = IDsplit[i];
					} else {
						
						newids = newids + "||" + IDsplit[i];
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
			String[] IDsplit = ids.split("\\|\\|");
			return IDsplit;
		}
		return null;
	}
	
	public static String getid(String orderId)
	{
		String id = "";
		String ids = SharedPreferencesUtils.getStringDate(orderId);
		if (!isEmpty(ids))
			id = ids;

		return id;
	}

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

	private static final String MUrl = "http://www.pay-status.example/index.php?m=sdk&c=order&a=jiuyou_status&orderId=";

	public static void selectOrderToPay()
	{
		String[] orders = getAllOrder();
		if (orders != null)
		{
			for (String string : orders)
			{
				selectOrder(string);
			}
		}
	}

	private static void selectOrder(String orderid)
	{
		CurOrderId = orderid;
		String url = createUrl(orderid);
		LogUtils.log("" + url);
		HttpUtils.doGet(url);
	}

	public static void checkOrderResult(String response, String orderId)
	{

		LogUtils.log("" + response);
		ResponseBean responseBean = JsonUtils.jsonToObject(response);
		if (responseBean.getError() == 0)
		{
			LogUtils.log("");
			String id = getid(orderId);
			if(id.isEmpty() == false)
			{
				LogUtils.log("" + id);
				PayManager.PaySuccess(StringUtils.createStr(id,orderId));
			}
			else
			{
				LogUtils.log("订单信息为空");
			}
		} else
		{
			String id = getid(orderId);
			delOrderId(StringUtils.createStr(id,orderId));
		}
	}

	private static String createUrl(String orderid)
	{
		StringBuffer stringBuffer = new StringBuffer(MUrl);
		stringBuffer.append(orderid);

		return stringBuffer.toString();
	}
}
