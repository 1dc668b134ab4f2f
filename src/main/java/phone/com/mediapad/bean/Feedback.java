/*
 * Write-only backend row: each field has a setter and none has a getter, so the object is only
 * filled in and passed on. Fields never set stay null.
 */
package phone.com.mediapad.bean;

import cn.bmob.v3.BmobObject;

/**
 * A feedback message sent to the backend's Feedback table, with the app version and, when someone
 * is logged in, the user's id and name.
 */
public class Feedback extends BmobObject {
	private String version;
	private String content;
	private String contact;
	private String userid;
	private String username;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
