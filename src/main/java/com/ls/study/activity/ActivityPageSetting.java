package com.ls.study.activity;

/**
 *  页面加载规范 如果要写继承就在这写相符合的
 */
public interface ActivityPageSetting {
	
	/**
	 * 1. 获取Intent数据， 返回true继续执行 FALSE停止执行
	 */
	public boolean getIntentValue();
	
	/**
	 * 初始化控件 完全不依赖模块内变量
	 */
	public void setupView();
	/**
	 * 加载模块内容 必然依赖模块内变量
	 */
	public void setContent();
	/**
	 * 事件调用
	 */
	public void setModel();
}
