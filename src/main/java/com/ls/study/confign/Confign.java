/*
 * Holds app-wide static settings: the server host and the request URL prefixes built from it, a
 * logging flag, a download-stop flag, a timing value, the cache folder on external storage and a
 * shared Activity reference.
 */
package com.ls.study.confign;

import android.app.Activity;
import android.os.Environment;

public class Confign {

	/**本地服务器地址*/
	public static String uip="pre.study.example";
	//url配置地址
	public static String urls="http://203.0.113.10:8010/Authapi/?key=";
	/**
	 * These strings are built once from uip when the class loads, so assigning uip later does not
	 * change url, Confign_WEB_PRE or Confign_WEB_SERVER_PATH.
	 */
	public static String url="http://"+uip+"/Authapi/?key=";
	//图片部分的配置
	public static  String Confign_WEB_PRE="http://"+uip;
	 //数据接口
	public static String Confign_WEB_SERVER_PATH= "http://"+uip+"/Authapi/?";
	 //是否输出日志
	 public static final Boolean ISLOG =true;
	
	public static boolean isStopDown=false;
	public static int setNavAminTime=15000;
	
	/**
	 * 缓存文件目录
	 */
	public static String sdDir = Environment.getExternalStorageDirectory() + "/";
	public static String sdDirpanason =sdDir+"Study/";
	 
	public static Activity other;
	
}
