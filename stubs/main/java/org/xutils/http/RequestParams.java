// Stand-in for xUtils3's RequestParams (org.xutils.http): the url, form fields and download options of a request.
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final String url;
	final List<String[]> bodyParams = new ArrayList<String[]>();
	boolean autoResume;
	boolean autoRename;
	String saveFilePath;
	boolean cancelFast;

	public RequestParams(String url) {
		this.url = url;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** A download goes on from the part file a broken one left. */
	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	/** A download takes the file name that the server gives, in the same folder. */
	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	/** cancel() drops the connection at once instead of at the next read. */
	public void setCancelFast(boolean cancelFast) {
		this.cancelFast = cancelFast;
	}
}
