// Stand-in for ShareSDK's stored authorisation of one platform: the signed-in user's icon, id and
// name, filled by a successful authorize or showUser.
package cn.sharesdk.framework;

public class PlatformDb {

	String userIcon;
	String userId;
	String userName;

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
