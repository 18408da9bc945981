/*
 * A list view that asks a listener for more rows when the user scrolls to the end. initView adds a
 * hidden loading footer and registers the view as its own scroll listener. onScroll records
 * positions, onScrollStateChanged shows the footer and calls onLoad, and setFooter hides it and
 * allows the next load.
 */
package com.syvinix.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class IListView extends ListView implements AbsListView.OnScrollListener {
	private int count = 0;
	private int lastVisibleItem = 0;
	private boolean isLoading = false;
	private View footer;
	private ILoadListener iLoadListener;

	/**
	 * 默认构造函数
	 */
	public IListView(Context context) {
		super(context);
		initView(context);
	}

	public IListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化View
	 */
	public void initView(Context context) {
		// 获取底部加载布局
		footer = LayoutInflater.from(context).inflate(R.layout.footer_listview,
				null);
		footer.findViewById(R.id.footer_ll).setVisibility(View.GONE);
		// The footer counts in totalItemCount, so the end is reached only when the footer itself
		// is visible.
		this.addFooterView(footer);
		this.setOnScrollListener(this);

	}

	/**
	 * 滑动时触发，监听当前显示的item数量和总的item数量
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		lastVisibleItem = firstVisibleItem + visibleItemCount;
		count = totalItemCount;
	}

	/**
	 * 监听滑动状态，如果列表滑到底部时触发加载动作
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// isLoading stays true until setFooter runs, so only one load runs at a time; a listener
		// must be set before the first scroll-state change.
		if (lastVisibleItem == count && !isLoading) {
			isLoading = true;
			// 滑动到底部激活加载方法
			footer.findViewById(R.id.footer_ll).setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}

	/**
	 * 隐藏底部加载布局
	 */
	public void setFooter() {
		isLoading = false;
		footer.findViewById(R.id.footer_ll).setVisibility(View.GONE);
	}

	public void setILoadListener(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	/**
	 * 自定义监听接口
	 */
	public interface ILoadListener {
		public void onLoad();
	}
}
