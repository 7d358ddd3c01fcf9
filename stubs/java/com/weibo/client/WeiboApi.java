// Stand-in for the Weibo client (its service can't be had here): a small in-memory microblog
// service. It keeps users, statuses, comments and favourites itself, seeded with a few statuses,
// so what is posted shows in the timeline. Sign-in is OAuth2 with an authorisation code: the
// sign-in page is authorize(url), and a(context, code) (com.b.a.j) exchanges each code once.
// Whoever signs in is the seed account 苏州小编, the author of what is posted. Its picture host
// serves uploaded pictures over HTTP (pic.weibo.example, on a free port of this machine). Failures
// are WeiboExceptions whose message ends in the service's JSON error body.
package com.weibo.client;

import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.weibo.client.model.Comment;
import com.weibo.client.model.Status;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class WeiboApi extends com.b.a.j {

	public static final String authorizeUrl = "http://api.weibo.example/oauth2/authorize";
	public static final String clientId = "3000000001";
	private static final String IMAGES = "http://cache.newsclient.example:18013/upload/";
	private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

	private static WeiboApi instance;
	/** The picture host: uploaded pictures by path; started with the first upload. */
	private static final HashMap<String, byte[]> uploads = new HashMap<String, byte[]>();
	private static HttpServer pictureHost;

	public static synchronized WeiboApi getInstance() {
		if (instance == null) {
			instance = new WeiboApi();
		}
		return instance;
	}

	/** For tests: the next getInstance starts again from the seed, and the picture host stops. */
	public static synchronized void reset() {
		instance = null;
		if (pictureHost != null) {
			pictureHost.stop(0);
			pictureHost = null;
		}
	}

	private static synchronized String host(String path, byte[] picture) throws IOException {
		if (pictureHost == null) {
			uploads.clear();
			pictureHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			pictureHost.createContext("/", ex -> {
				byte[] b;
				synchronized (WeiboApi.class) {
					b = uploads.get(ex.getRequestURI().getPath());
				}
				ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
				if (b != null) {
					ex.getResponseBody().write(b);
				}
				ex.close();
			});
			pictureHost.start();
		}
		uploads.put(path, picture);
		return "http://pic.weibo.example:" + pictureHost.getAddress().getPort() + path;
	}

	/**
	 * The sign-in page, with the user allowing the app: takes the authorise URL the app loads and
	 * returns the URL it redirects to, redirect_uri?code=..., or redirect_uri?error=invalid_request
	 * for a wrong client_id or a response_type other than code.
	 */
	public static String authorize(String requestUrl) {
		Uri uri = Uri.parse(requestUrl);
		String redirect = uri.getQueryParameter("redirect_uri");
		if (!requestUrl.startsWith(authorizeUrl) || redirect == null) {
			throw new IllegalArgumentException("not an authorise request: " + requestUrl);
		}
		if (!clientId.equals(uri.getQueryParameter("client_id")) || !"code".equals(uri.getQueryParameter("response_type"))) {
			return redirect + "?error=invalid_request";
		}
		String code = UUID.randomUUID().toString().replace("-", "");
		WeiboApi api = getInstance();
		synchronized (api) {
			api.codes.put(code, api.account);
		}
		return redirect + "?code=" + code;
	}

	private final HashMap<String, UserInfo> users = new HashMap<String, UserInfo>();
	private final HashMap<String, UserInfo> codes = new HashMap<String, UserInfo>();
	private final LinkedList<Status> statuses = new LinkedList<Status>();
	private final HashMap<Long, LinkedList<Comment>> comments = new HashMap<Long, LinkedList<Comment>>();
	private final UserInfo account;
	private long nextId = 3650000000000001L;

	private WeiboApi() {
		account = user("1900000001", "苏州小编", "m", "新苏报微博", "av10001.jpg");
		UserInfo paper = user("1900000002", "姑苏晚报", "f", "姑苏晚报官方微博", "av10002.jpg");
		UserInfo city = user("1900000003", "苏州发布", "m", "苏州市政府新闻办公室", null);
		add(city, "【天气】今天苏州多云转晴，气温8到16度，适宜出行。", null, null, 1393975800000L);
		Status spring = add(paper, "平江路的早春，河边的玉兰开了。", "p5001a.jpg", null, 1393978200000L);
		comment(city, spring, "真美！周末去看看。", 1393978800000L);
		add(city, "转发微博：春天来了！", null, spring, 1393981200000L);
	}

	private UserInfo user(String id, String name, String gender, String description, String avatar) {
		UserInfo user = new UserInfo(id, name, gender, description, avatar == null ? null : IMAGES + avatar);
		users.put(id, user);
		return user;
	}

	/** A seed picture is one the cache server draws, shown as thumbnail and picture alike. */
	private Status add(UserInfo user, String text, String picture, Status retweeted, long time) {
		String url = picture == null ? null : IMAGES + picture;
		return post(user, text, url, url, retweeted, time);
	}

	private Status post(UserInfo user, String text, String thumbnail, String picture, Status retweeted, long time) {
		Status status = new Status();
		status.id = nextId++;
		status.user = user;
		status.text = text;
		status.createdAt = new Date(time);
		status.thumbnailPic = thumbnail;
		status.middlePic = picture;
		status.originalPic = picture;
		status.retweeted = retweeted;
		if (retweeted != null) {
			retweeted.repostsCount++;
		}
		statuses.addFirst(status);
		return status;
	}

	private Comment comment(UserInfo user, Status status, String text, long time) {
		LinkedList<Comment> list = comments.get(status.id);
		if (list == null) {
			list = new LinkedList<Comment>();
			comments.put(status.id, list);
		}
		Comment comment = new Comment(nextId++, user, text, new Date(time));
		list.addFirst(comment);
		status.commentsCount++;
		return comment;
	}

	private static WeiboException error(String message) {
		return new WeiboException("400 {\"error\":\"" + message + "\"}");
	}

	private Status find(String id) throws WeiboException {
		for (Status status : statuses) {
			if (String.valueOf(status.id).equals(id)) {
				return status;
			}
		}
		throw error("微博不存在");
	}

	private static void checkText(String text) throws WeiboException {
		if (text == null || text.trim().length() == 0) {
			throw error("内容不能为空");
		}
		if (text.length() > 140) {
			throw error("内容超过140字");
		}
	}

	@Override
	public synchronized com.b.a.b a(Context context, String code) throws WeiboException {
		UserInfo user = codes.remove(code);
		if (user == null) {
			throw error("授权码无效或已使用");
		}
		return new com.b.a.b(UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFE, user.getId());
	}

	public synchronized UserInfo fetchUserInfo(String uid) throws WeiboException {
		UserInfo user = users.get(uid);
		if (user == null) {
			throw error("用户不存在");
		}
		return user;
	}

	/** Newest first; feature "1" keeps original statuses, "2" those with a picture, others all. */
	public synchronized List<Status> getTimeline(String feature) {
		List<Status> list = new ArrayList<Status>();
		for (Status status : statuses) {
			if (!("1".equals(feature) && status.retweeted != null) && !("2".equals(feature) && status.originalPic == null)) {
				list.add(status);
			}
		}
		return list;
	}

	/** Newest first. */
	public synchronized List<Comment> getComments(String statusId) throws WeiboException {
		LinkedList<Comment> list = comments.get(find(statusId).id);
		return list == null ? new ArrayList<Comment>() : new ArrayList<Comment>(list);
	}

	public synchronized Status updateStatus(String text) throws WeiboException {
		checkText(text);
		return post(account, text, null, null, null, System.currentTimeMillis());
	}

	/** The picture is uploaded to the picture host and shown from there. */
	public synchronized Status uploadStatus(String text, File picture) throws WeiboException {
		checkText(text);
		if (picture == null || !picture.isFile()) {
			throw error("图片不存在");
		}
		String url;
		try {
			url = host("/" + nextId + "_" + picture.getName(), Files.readAllBytes(picture.toPath()));
		} catch (IOException e) {
			throw error("图片上传失败");
		}
		return post(account, text, url, url, null, System.currentTimeMillis());
	}

	/** Reposting a repost reposts its original, as the service does. */
	public synchronized Status repost(String text, String statusId) throws WeiboException {
		checkText(text);
		Status target = find(statusId);
		return post(account, text, null, null, target.retweeted != null ? (Status) target.retweeted : target, System.currentTimeMillis());
	}

	/** Comments on the status. */
	public synchronized Comment reply(String text, String statusId) throws WeiboException {
		checkText(text);
		return comment(account, find(statusId), text, System.currentTimeMillis());
	}

	public synchronized Status createFavorite(long id) throws WeiboException {
		Status status = find(String.valueOf(id));
		status.favorited = true;
		return status;
	}

	public synchronized Status destroyFavorite(long id) throws WeiboException {
		Status status = find(String.valueOf(id));
		status.favorited = false;
		return status;
	}

	@Override
	public Status a(long id) throws WeiboException {
		return createFavorite(id);
	}

	@Override
	public Status b(long id) throws WeiboException {
		return destroyFavorite(id);
	}

	@Override
	public Status a(String text, File picture) throws WeiboException {
		return uploadStatus(text, picture);
	}
}
