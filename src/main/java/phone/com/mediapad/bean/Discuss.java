/*
 * Backend row of the Discuss table. BmobObject supplies the objectId that DiscussLoadMoreListener
 * compares, and only content and username can be read back here.
 */
package phone.com.mediapad.bean;

import cn.bmob.v3.BmobObject;

/**
 * A comment on a story, kept in the backend's Discuss table. userid and username are empty for an
 * anonymous comment.
 */
public class Discuss extends BmobObject {
	private String storyid;
	private String content;
	private String userid;
	private String username;

	public void setStoryid(String storyid) {
		this.storyid = storyid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
