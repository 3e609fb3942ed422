// Stand-in for Baidu push's PushConstants (com.baidu.android.pushservice): how startWork logs in.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
