/*
 * One-method callback that receives a request's data, or null when the request failed, as
 * XUtilHttp delivers it.
 */
package com.ls.study.confign;

/**
 * 请求回调：成功时为返回的数据，失败时为null
 */
public interface SuceessValue {

	void returnSuceess(String data);
}
