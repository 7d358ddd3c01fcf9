// Stand-in for ShareSDK's Platform (a sign-in and sharing service that can't be had here). No
// network: authorize, showUser and share answer the listener on a worker thread, as the service
// does. Every action completes unless a test has called failNext or cancelNext first.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 2;
	public static final int ACTION_SHARE = 3;

	private static Throwable nextError;
	private static boolean nextCancel;

	/** Makes the next action of any platform end in onError with this throwable. */
	public static synchronized void failNext(Throwable t) {
		nextError = t;
	}

	/** Makes the next action of any platform end in onCancel. */
	public static synchronized void cancelNext() {
		nextCancel = true;
	}

	public static class ShareParams {
		public String text;
		public String imagePath;
		public String title;
		public int shareType;
	}

	private PlatformActionListener listener;
	private final PlatformDb db = new PlatformDb();
	private volatile boolean valid;
	/** What the last completed share sent. */
	public volatile ShareParams lastShared;

	public abstract String getName();

	/** The raw user-info map this platform answers showUser with. */
	protected HashMap<String, Object> userInfo() {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		return res;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return valid;
	}

	public void removeAccount() {
		valid = false;
		db.userIcon = null;
		db.userId = null;
		db.userName = null;
	}

	public void authorize() {
		run(ACTION_AUTHORIZING, null);
	}

	/** Signs in if needed and answers with the own profile; the account argument is unused. */
	public void showUser(String account) {
		run(ACTION_USER_INFOR, null);
	}

	public void share(ShareParams params) {
		run(ACTION_SHARE, params);
	}

	private void run(final int action, final ShareParams params) {
		final PlatformActionListener l = listener;
		final Throwable error;
		final boolean cancel;
		synchronized (Platform.class) {
			error = nextError;
			cancel = nextCancel;
			nextError = null;
			nextCancel = false;
		}
		new Thread() {
			@Override
			public void run() {
				if (error != null) {
					if (action != ACTION_SHARE) removeAccount();
					if (l != null) l.onError(Platform.this, action, error);
				} else if (cancel) {
					if (action != ACTION_SHARE) removeAccount();
					if (l != null) l.onCancel(Platform.this, action);
				} else {
					HashMap<String, Object> res = new HashMap<String, Object>();
					if (action == ACTION_SHARE) {
						lastShared = params;
					} else {
						// Fixed user details, unlike ShareSDK, which stores the account that
						// actually signed in.
						String name = Platform.this.getName();
						db.userId = name + "-openid-10001";
						db.userName = name + "用户";
						db.userIcon = "http://cache.newsclient.example:18013/upload/av10001.jpg";
						valid = true;
						if (action == ACTION_USER_INFOR) res = userInfo();
					}
					if (l != null) l.onComplete(Platform.this, action, res);
				}
			}
		}.start();
	}
}
