/*
 * Parses server timestamps in UTC+8 and turns them into short "how long ago" labels, using fixed
 * units from one minute up to one year.
 */
package com.lorrovia.jihustore.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil{

	private final static long minute = 60 * 1000;// 1分钟
	private final static long hour = 60 * minute;// 1小时
	private final static long day = 24 * hour;// 1天
	/**
	 * A month is fixed at 31 days, so a year here is 372 days.
	 */
	private final static long month = 31 * day;// 月
	private final static long year = 12 * month;// 年

	/**
	 * 对接收的响应日期进行预处理
	 * @param serverTime 格式为 "yyyy-MM-dd HH:mm:ss" 的东八区时间
	 */
	public static Date parseServerTime(String serverTime) {
		String pattern = null;
		if (pattern == null || pattern.isEmpty()) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
		// The text is always read as UTC+8, whatever the device time zone; any parse failure
		// returns null.
		format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		Date date = null;
		try {
			date = format.parse(serverTime);
		}catch(Exception e){
		}
		return date;
	}

	/**
	 * 将时间转换为距今多久的文字描述，无法解析时返回null
	 */
	public static String getTimeFormatText(String date) {

		long diff;
		long r = 0;
		Date dates =  parseServerTime(date);
		if(dates==null){
			return null;
		}
		diff = new Date().getTime() - dates.getTime();

		// Comparisons are strict and divisions round down. A 90-minute difference is 5,400,000 /
		// 3,600,000 = 1, giving "1个小时前". Exactly 60 seconds, or any future time, gives "刚刚".
		if (diff > year) {
			r = (diff / year);
			return r + "年前";
		}
		if (diff > month) {
			r = (diff / month);
			return r + "个月前";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour)
		{
			r = (diff / hour);
			return r + "个小时前";
		}
		if (diff > minute)
		{
			r = (diff / minute);
			return r + "分钟前";
		}else{
			return "刚刚";
		}

	}
}
