/*
 * Serves both adding and viewing a note, chosen by the "type" extra. Type 1 shows the passed
 * title, content, date and time read-only, with a delete button. Any other value shows edit fields
 * and a confirm button. Confirm stores the note with the current date and time through the shared
 * ISQLite helper, and delete removes it by the passed id. Each exit path finishes with the same
 * slide animation.
 */
package com.syvinix.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemActivity extends Activity implements View.OnClickListener {
	private TextView btnback; // 返回按钮
	private TextView btnok; // 添加按钮
	private TextView btndel; // 删除按钮

	private TextView time; // 时间
	private TextView date; // 日期

	private TextView tvtitle; // 标题显示本文
	private TextView tvcontent; // 内容显示本文

	private EditText title; // 标题
	private EditText content; // 内容

	private ISQLite mISQLite = null;

	private Intent intent;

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
		setContentView(R.layout.activity_item);
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		intent = getIntent();
		// A missing extra gives 0, so a plain launch opens in add mode.
		int type = intent.getIntExtra("type", 0);// 获取类型，分为新建和查看两种情况

		btnback = (TextView) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		btnok = (TextView) findViewById(R.id.btn_ok);
		btnok.setOnClickListener(this);
		btndel = (TextView) findViewById(R.id.btn_del);
		btndel.setOnClickListener(this);

		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvcontent = (TextView) findViewById(R.id.tv_content);
		time = (TextView) findViewById(R.id.time);
		date = (TextView) findViewById(R.id.date);

		title = (EditText) findViewById(R.id.title);
		content = (EditText) findViewById(R.id.content);

		// View mode uses only the extras MainActivity copies from the clicked row; nothing is read
		// from the database here.
		if (type == 1) {
			date.setText(intent.getStringExtra("date"));// 设置日期
			time.setText(intent.getStringExtra("time"));// 设置时间
			time.setVisibility(View.VISIBLE);
			btndel.setVisibility(View.VISIBLE);// 显示删除按钮
			btnok.setVisibility(View.GONE);// 隐藏确定按钮
			
			title.setVisibility(View.GONE);// 隐藏标题
			content.setVisibility(View.GONE);// 隐藏内容
			tvtitle.setText(intent.getStringExtra("title"));// 设置标题到文本框里
			tvcontent.setText(intent.getStringExtra("content"));// 设置内容到文本框里
		} else {
			// A new note shows the date from when the screen opened; the saved date and time are
			// taken again when the note is saved.
			date.setText(getDate());// 设置日期为当前系统日期
			time.setVisibility(View.GONE);
			btndel.setVisibility(View.GONE);// 隐藏删除按钮
			tvtitle.setVisibility(View.GONE);
			tvcontent.setVisibility(View.GONE);// 隐藏文本
			btnok.setVisibility(View.VISIBLE);// 显示确定
			
			title.setVisibility(View.VISIBLE);// 显示标题编辑框
			content.setVisibility(View.VISIBLE);// 显示内容编辑框
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the slide animation and then still passes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.left_right_in,R.anim.left_right_out);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:// 返回
			finish();// 退出界面
			overridePendingTransition(R.anim.left_right_in,R.anim.left_right_out);// 切换动画
			break;
		case R.id.btn_ok:// 确定
			// The screen closes only once addDB has stored the note; an empty field keeps it open.
			if (addDB()) {// 写入数据库
				finish();
				overridePendingTransition(R.anim.left_right_in,R.anim.left_right_out);
			}
			break;
		case R.id.btn_del:// 删除
			deleteDB();// 从数据库删除
			finish();
			overridePendingTransition(R.anim.left_right_in,R.anim.left_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除数据库记录
	 */
	public void deleteDB() {
		mISQLite = ISQLite.getInstance(ItemActivity.this);
		// The id arrives as a string from MainActivity's row map and is bound as the delete
		// parameter.
		mISQLite.deletes(intent.getStringExtra("id"));	
	}

	/**
	 * 添加到数据库
	 */
	public boolean addDB() {
		mISQLite = ISQLite.getInstance(ItemActivity.this);

		String ititle = title.getText().toString();// 获取标题
		String icontent = content.getText().toString();// 获取内容
		// Both fields must be non-empty, though text of only spaces passes; otherwise a toast is
		// shown and false keeps the screen open.
		if(!ititle.isEmpty() && !icontent.isEmpty()){
			// The date and time stored here are later parsed by IBaseAdapter by character
			// position, so the patterns there and here must stay the same.
			mISQLite.insert(ititle, icontent, getDate(),getTime());// 写入数据库
			return true;
		}else{
			Toast.makeText(this, "标题或内容不能为空", Toast.LENGTH_SHORT).show(); 
			return false;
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
		// The spinner filter in MainActivity matches stored dates against this exact string form.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		return sDateFormat.format(date);
	}
}
