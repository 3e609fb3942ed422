// Stand-in for ShareSDK's WeChat error (cn.sharesdk.wechat): the WeChat app is not installed.
package cn.sharesdk.wechat;

public class WechatClientNotExistException extends Exception {
	public WechatClientNotExistException() {
		super("WeChat client app not installed");
	}
}
