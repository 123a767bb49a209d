package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;

/**
 * 上报时间回调
 */
public abstract class TimeListener{
	
	/**
	 * 上报时间回调
	 * @param context
	 * @param time
	 */
	public abstract void onTime(Context context, long time);
}
