/*
 * Turns a list of note maps (keys title, content, date, time) into rows of the item_01 layout.
 * getView reuses recycled rows through a ViewHold tag. getTimeName compares each stored date and
 * time with the current clock to pick a short label. onDataChange swaps in a new list and
 * refreshes the view.
 */
package com.syvinix.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IBaseAdapter extends BaseAdapter {
	private Context context = null;// 上下文
	private List<Map<String, String>> lists = null;// 数据列表

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param ml
	 *            数据列表
	 */
	public IBaseAdapter(Context context, List<Map<String, String>> ml) {
		this.context = context;
		this.lists = ml;
	}

	/**
	 * 更新内容
	 * 
	 * @param ml
	 *            数据列表
	 */
	public void onDataChange(List<Map<String, String>> ml) {
		this.lists = ml;
		this.notifyDataSetChanged();
	}

	/**
	 * 获取数量
	 */
	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * 获取item内容
	 */
	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	/**
	 * 获取id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建View方法
	 */
	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A null conView means no recycled row exists, so the layout is inflated and its three
		// text views are cached in a ViewHold tag; a recycled row gets its holder back from the
		// tag without repeating the lookups.
		if (conView == null) {
			viewHold = new ViewHold();
			conView = LayoutInflater.from(context).inflate(R.layout.item_01,
					null);

			viewHold.tvtitle = (TextView) conView.findViewById(R.id.title);
			viewHold.tvcontent = (TextView) conView.findViewById(R.id.content);
			viewHold.tvtime = (TextView) conView.findViewById(R.id.time);

			conView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) conView.getTag();
		}
		Map<String, String> map = lists.get(position);
		String itemtitle = map.get("title");
		String itemcontent = map.get("content");

		String date = map.get("date");
		String time = map.get("time");

		// 设置内容
		viewHold.tvtitle.setText(itemtitle);
		viewHold.tvcontent.setText(itemcontent);
		viewHold.tvtime.setText(getTimeName(date, time));

		return conView;
	}

	public static class ViewHold {// 定义内部类，用来存放View
		TextView tvtitle;
		TextView tvcontent;
		TextView tvtime;
	}

	/**
	 * 时间转换，判断是刚刚、昨天或是其他日期
	 * 
	 * @param date
	 *            日期
	 * @param time
	 *            时间
	 */
	public String getTimeName(String date, String time) {
		String itime = getDate();// 访问系统

		// Both date strings are read by character position, so they must follow the getDate
		// pattern: year at 0-3, month at 5-6 and day at 8-9, with one separator character between.
		String iy = "" + itime.charAt(0) + itime.charAt(1) + itime.charAt(2)
				+ itime.charAt(3);
		String im = "" + itime.charAt(5) + itime.charAt(6);
		String id = "" + itime.charAt(8) + itime.charAt(9);

		String y = "" + date.charAt(0) + date.charAt(1) + date.charAt(2)
				+ date.charAt(3);
		String m = "" + date.charAt(5) + date.charAt(6);
		String d = "" + date.charAt(8) + date.charAt(9);

		itime = getTime();// 访问系统

		String ih = "" + itime.charAt(0) + itime.charAt(1);
		String imm = "" + itime.charAt(3) + itime.charAt(4);

		String h = "" + time.charAt(0) + time.charAt(1);
		String mm = "" + time.charAt(3) + time.charAt(4);

		// 判断
		if (iy.equals(y) && im.equals(m) && id.equals(d)) {
			// Same day, same hour and fewer than five minutes later: stored 14:20 and now 14:23
			// gives 23 < 25, so the "just now" label; at 14:26 it is 26 < 25, false, so the stored
			// time is shown.
			if (ih.equals(h) && Integer.parseInt(imm) < Integer.parseInt(mm) + 5) {
				return "刚刚";
			} else {
				return time;
			}
		} else {
			// Yesterday is detected only within the same year and month, when the current day is
			// exactly one more than the stored day; any other day shows the stored date string.
			if (iy.equals(y) && im.equals(m)
					&& Integer.parseInt(id) == Integer.parseInt(d) + 1) {
				return "昨天";
			} else {
				return date;
			}
		}
	}

	/**
	 * 获取系统时间
	 */
	public String getTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return sDateFormat.format(date);
	}

	/**
	 * 获取系统日期
	 */
	public String getDate() {
		// This pattern must match the one ItemActivity stores dates with, since getTimeName
		// compares them character by character.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		return sDateFormat.format(date);
	}
}
