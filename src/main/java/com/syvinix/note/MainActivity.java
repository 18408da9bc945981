/*
 * Shows the main note list. onCreate sets up the ad SDK and runs initView, which wires the
 * new-note button, the filter toggle, row clicks that open ItemActivity in view mode, and a date
 * spinner. Each onResume runs showDB, which reloads the list only when the stored row count has
 * changed and always rebuilds the spinner dates. onLoad adds to the list a page at a time. cursor
 * is one shared field: each query fills it, and addList reads and closes it.
 */
package com.syvinix.note;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.waps.AppConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener,
		IListView.ILoadListener {
	private RelativeLayout btnxinjian;
	private RelativeLayout btnss;// 搜索按钮
	private TextView textviewjilu;// 记录文本框
	private ISQLite mISQLite = null; // 数据库
	private Cursor cursor = null; // 游标
	private IBaseAdapter mIBaseAdapter = null;
	private IListView listview;
	/**
	 * Spinner entries: "ALL" followed by the distinct stored dates.
	 */
	private List<String> list = new ArrayList<String>();
	private List<Map<String, String>> lists = new ArrayList<Map<String, String>>();

	/**
	 * Row count last seen by showDB; starting at 0, the first resume with any stored notes builds
	 * the list.
	 */
	private int count = 0;// 记录
	/**
	 * 0 until the first list build, then 1; it chooses a 12-row first page over a full reload.
	 */
	private int countjl = 0;

	private boolean flag = false;// 菜单状态
	private Spinner spinner;
	private ArrayAdapter arrayadapter;
	private View view1;

	/**
	 * m is the 1-based row where the next page starts and n the row count passed to selectMN.
	 */
	private int m = 0, n = 0;//分页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_main);
		// Runs before initView, which looks up the same instance by context to show the banner.
		AppConnect.getInstance("YOUR_APP_ID", "default",this);
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		AppConnect.getInstance(this).showBannerAd(this, adlayout);
		mISQLite = ISQLite.getInstance(this);
		cursor = mISQLite.select();

		btnxinjian = (RelativeLayout) findViewById(R.id.btn_xinjian);
		btnxinjian.setOnClickListener(this);

		btnss = (RelativeLayout) findViewById(R.id.btn_ss);
		btnss.setOnClickListener(this);

		textviewjilu = (TextView) findViewById(R.id.textview_jilu);
		// Only the label is set here; the count field stays 0, so the list is built by showDB on
		// resume.
		textviewjilu.setText("" + cursor.getCount());// 获取数据记录数量
		cursor.close();

		listview = (IListView) findViewById(R.id.listView1);
		listview.setILoadListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MainActivity.this,
						ItemActivity.class);
				intent.putExtra("type", 1);// 0为新建，1为查看
				// Each extra comes from the row map built in addList, so these keys must match
				// what ItemActivity reads.
				intent.putExtra("id", lists.get(position).get("id"));
				intent.putExtra("title", lists.get(position).get("title"));
				intent.putExtra("content", lists.get(position).get("content"));
				intent.putExtra("date", lists.get(position).get("date"));
				intent.putExtra("time", lists.get(position).get("time"));
				startActivity(intent);
				overridePendingTransition(R.anim.right_left_in,
						R.anim.right_left_out);
			}
		});

		view1 = findViewById(R.id.view1);
		spinner = (Spinner) findViewById(R.id.spinner1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (list.get(position).equals("ALL")) {
					cursor = mISQLite.select();
				} else {
					cursor = mISQLite.selectOne(list.get(position));
				}
				// A selection replaces lists with the full or date-filtered query and a new
				// adapter. It holds the whole result, so m moves past the last row and later
				// onLoad calls append nothing.
				m = count + 1;
				lists = null;
				lists = new ArrayList<Map<String, String>>();
				addList();
				mIBaseAdapter = new IBaseAdapter(MainActivity.this, lists);
				listview.setAdapter(mIBaseAdapter);
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_xinjian:
			Intent intent = new Intent(this, ItemActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.right_left_in,R.anim.right_left_out);
			break;
		case R.id.btn_ss:
			// Each tap flips flag, showing or hiding the spinner and view1 together.
			flag = !flag;
			if (flag) {
				spinner.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);
			} else {
				spinner.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		
		AppConnect.getInstance(this).close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showDB();
	}

	/**
	 * 显示数据库记录到lists
	 */
	public void showDB() {
		cursor = mISQLite.select();
		// Saving or deleting a note in ItemActivity changes the total, so coming back triggers a
		// rebuild; an unchanged total keeps the current list and its page position.
		if (count == cursor.getCount()) {
			// 列表不作任何改动，只关闭游标
			cursor.close();
		} else {
			/*
			 * 标签缩放动画
			 */
			ObjectAnimator moveObjectAnimator = ObjectAnimator.ofFloat(
					textviewjilu, "scaleX", 1.0f, 1.5f); // 从原大小放大到1.5倍
			// The grow runs from 300 ms to 700 ms and the shrink starts at 700 ms and ends at 1200
			// ms, so the label pulses once to 1.5 times its size and back.
			moveObjectAnimator.setDuration(400);
			moveObjectAnimator.setStartDelay(300);
			moveObjectAnimator.start();
			moveObjectAnimator = ObjectAnimator.ofFloat(textviewjilu, "scaleY",
					1.0f, 1.5f); // 从原大小放大到1.5倍
			moveObjectAnimator.setDuration(400);
			moveObjectAnimator.setStartDelay(300);
			moveObjectAnimator.start();
			moveObjectAnimator = ObjectAnimator.ofFloat(textviewjilu, "scaleX",
					1.5f, 1.0f); // 从1.5倍缩回原大小
			moveObjectAnimator.setDuration(500);
			moveObjectAnimator.setStartDelay(700);
			moveObjectAnimator.start();
			moveObjectAnimator = ObjectAnimator.ofFloat(textviewjilu, "scaleY",
					1.5f, 1.0f); // 从1.5倍缩回原大小
			moveObjectAnimator.setDuration(500);
			moveObjectAnimator.setStartDelay(700);
			moveObjectAnimator.start();

			count = cursor.getCount();
			cursor.close();
			textviewjilu.setText("" + count); // 设置文本框数字

			// The first build loads 12 rows and leaves m at 13, the first row of the next page.
			// Later rebuilds load all count rows and leave m at count+1. The next onLoad then
			// asks for "limit count,12", which returns nothing.
			if (countjl == 0) {
				m = 1;
				n = 12;
			} else {
				m = count;
				n = m;
			}
			cursor = mISQLite.selectMN(1, n);
			m++;
			if (countjl == 0) {
				m = n + 1;
			}
			// A new list object for each rebuild; onDataChange hands it to the existing adapter.
			lists = null;
			lists = new ArrayList<Map<String, String>>();
			addList();
			if (mIBaseAdapter == null) {
				mIBaseAdapter = new IBaseAdapter(MainActivity.this, lists);
				listview.setAdapter(mIBaseAdapter);
			} else {
				mIBaseAdapter.onDataChange(lists);
			}
			countjl = 1;

		}
		list = null;
		list = new ArrayList<String>();
		list.add("ALL");
		// All stored notes supply the spinner dates, not only the page just loaded. Rows come
		// newest first, so only a date equal to the previous entry is skipped.
		cursor = mISQLite.select();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (!list.get(list.size() - 1).equals(
					cursor.getString(cursor.getColumnIndex("date")))) {
				list.add(cursor.getString(cursor.getColumnIndex("date")));
			}
			cursor.moveToNext();// 光标向下移动一行
		}
		cursor.close();

		// A new adapter each time replaces the spinner entries with the fresh date list.
		arrayadapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
				list);
		spinner.setAdapter(arrayadapter);
	}

	/**
	 * 添加数据库内容到Map列表中
	 */
	public void addList() {
		// Reads whatever query the cursor field holds, appends one map per row to lists and closes
		// the cursor, so callers assign cursor just before calling and must not use it afterwards.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Map<String, String> map = new HashMap<String, String>();
			// The id is stored as a string, matching the string that ISQLite.deletes binds.
			map.put("id", cursor.getInt(cursor.getColumnIndex(ISQLite.ID)) + "");
			map.put(ISQLite.TITLE, cursor.getString(cursor
					.getColumnIndex(ISQLite.TITLE)));
			map.put(ISQLite.CONTENT, cursor.getString(cursor
					.getColumnIndex(ISQLite.CONTENT)));
			map.put(ISQLite.DATE, cursor.getString(cursor
					.getColumnIndex(ISQLite.DATE)));
			map.put(ISQLite.TIME, cursor.getString(cursor
					.getColumnIndex(ISQLite.TIME)));
			lists.add(map);
			cursor.moveToNext();
		}
		cursor.close();
	}

	@Override
	public void onLoad() {
		n=12;
		cursor = mISQLite.selectMN(m,n);
		// The row count is read before addList closes the cursor: with m=13 and 5 rows returned, m
		// becomes 18, the start of the following page.
		m=m+cursor.getCount();
		System.out.println(m+"--"+cursor.getCount());
		addList();
		mIBaseAdapter.onDataChange(lists);
		// Hides the footer and clears isLoading so the next scroll to the end can load again.
		listview.setFooter();
	}
}
