package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;

/**
 * 上报结果回调
 */
public abstract class ReportListener{
	
	/**
	 * 上报结果回调
	 * @param context
	 * @param isSuccess
	 * @param errorCode
	 * @param time
	 */
	public abstract void onReport(Context context, boolean isSuccess, int errorCode, long time);
}
