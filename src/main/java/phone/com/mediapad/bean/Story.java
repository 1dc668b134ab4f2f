/*
 * Read-only view of a Story row: only name has a getter, and the comment count is left to the
 * backend's increment.
 */
package phone.com.mediapad.bean;

import cn.bmob.v3.BmobObject;

/**
 * A story of the backend's Story table; discuss_num counts its comments and is raised through
 * increment("discuss_num", 1).
 */
public class Story extends BmobObject {
	private String name;
	private Integer discuss_num;

	public String getName() {
		return name;
	}
}
