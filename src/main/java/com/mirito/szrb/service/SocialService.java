/*
 * Stateless static calls for the social feed, user profiles, the notice center and newspaper
 * pages. Each builds a relative path and query, runs it through CacheUtils.encode, or
 * encodeToPort18513 for the verification code, and then either parses the reply with an XmlParser
 * method or, for writes, reports whether the request succeeded. Uploads go as HTTP PUT to the
 * srput path, with mode, Base64 description and encoded user carried in X-FB headers and text or
 * picture bytes as the body. Many methods turn null ids into empty strings first, because
 * formatting or concatenating null would write the text null into the query.
 */
package com.mirito.szrb.service;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ixnelio.framework.codec.UrlCodec;
import com.ixnelio.framework.util.BitmapUtils;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.mirito.szrb.MyApplication;
import com.mirito.szrb.model2.CountInfo;
import com.mirito.szrb.model2.NewsItem;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.model2.UserInfo;
import com.mirito.szrb.util.BitmapUtil;
import com.mirito.szrb.util.CacheUtils;
import com.mirito.szrb.util.DisplayUtils;
import com.mirito.szrb.xml.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class SocialService {

    public static final String TAG = SocialService.class.getSimpleName();

    private static final String ADD_LIKED_MESSAGE_URI = "srAddMyLikedMessage";

    private static final String DEL_LIKED_MESSAGE_URI = "srDelMyLikedMessage";

    private static final String ALL_MY_NOTICE_NUM_URI = "srGetAllMyNoticeNum";

    private static final String GET_MESSAGE_LIST_URI = "srGetMessageList";

    private static final String GET_MESSAGE_LIST_WITH_DIRECTION_URI = "srGetMessageListWithDirection";

    private static final String GET_MESSAGE_DETAIL_INFO_URI = "srGetMessageDetailInfo";

    private static final String GET_MESSAGE_REPLY_LIST_URI = "srGetMessageReplyList";

    private static final String GET_MY_NOTICE_CENTER_READED_LIKED_MESSAGE_LIST_URI = "srGetMyNoticeCenterReadedLikedMessageList";

    private static final String GET_MY_LIKED_MESSAGE_LIST_URI = "srGetMyLikedMessageList";

    private static final String GET_MY_NOTICE_CENTER_LIKED_MESSAGE_LIST_URI = "srGetMyNoticeCenterLikedMessageList";

    private static final String GET_MY_NOTIFY_CENTER_ASSOCIATED_READED_REPLY_LIST_URI = "srGetMyNotifyCenterAssociatedReadedReplyList";

    private static final String GET_MY_NOTIFY_CENTER_ASSOCIATED_REPLY_LIST_URI = "srGetMyNotifyCenterAssociatedReplyList";

    private static final String GET_MY_REPLY_LIST_URI = "srGetMyReplyList";

    /**
     * A plain file path rather than an endpoint; getNewestVersionFileUrl only encodes it.
     */
    private static final String GET_NEWEST_VERSION_FILE_URI = "ANDROID_NEWEST_VERSION_NEW.txt";

    private static final String GET_NEWSPAPER_ARTICLE_CONTENT_URI = "srGetNewsPaperArticleContent";

    /**
     * Root folder for newspaper page lists; getPageList adds a folder and file name under it.
     */
    private static final String GET_PAGE_LIST_URI = "szrb";

    private static final String GET_SOMEONE_MESSAGE_LIST_URI = "srGetSomeonePostList";

    private static final String GET_USER_INFO_URI = "srGetUserInfo";

    private static final String GET_VERIFICATION_CODE_URI = "srGetUserVerificationCode";

    private static final String SEND_MESSAGE_URI = "srput";

    private static final String REMOVE_MY_MESSAGE_URI = "srDelMyMessage";

    private static final String REMOVE_MY_REPLY_URI = "srDelMyReply";

    private static final String USER_LOGIN_URI = "srUserLogin";

    private static final String SR_OAUTH_UPLOAD_USER_INFO = "srOAuthUploadUserInfo";

    private static final String SR_UPDATE_USER_INFO = "srUpdateUserInfo";

    private static final String SR_UPDATE_USER_ICON = "srUpdateUserIcon";

    private static final String SR_GET_ALERT_MESSAGES = "srGetAlertMessages";

    /**
     * Registers an OAuth-based user; the four strings are URL-encoded and oauthCode and gender go
     * in as integers.
     */
    public static Response uploadOAuthUserInfo(String userName, String oauthID, int oauthCode,
            String icon, int gender, String description) {
        String url;

        // UrlCodec.encode receives an empty string instead of null when no description is given.
        if (description == null) {
            description = "";
        }
        url = String
                .format(SR_OAUTH_UPLOAD_USER_INFO
                        + "?oauthName=%s&oauthID=%s&oauthBy=%d&icon=%s&gender=%d&description=%s",
                        UrlCodec.encode(userName), UrlCodec.encode(oauthID), oauthCode, UrlCodec.encode(icon), gender,
                        UrlCodec.encode(description));
        url = CacheUtils.encode(url);
        return XmlParser.parseDetail(url);
    }

    /**
     * Sends the edited profile; description and userName are URL-encoded while userID is passed
     * raw.
     */
    public static Response updateUserInfo(String userID, String description, String userName,
            int gender) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(SR_UPDATE_USER_INFO
                + "?userID=%s&description=%s&userName=%s&gender=%d", userID, UrlCodec.encode(description),
                UrlCodec.encode(userName), gender);
        url = CacheUtils.encode(url);
        return XmlParser.parseDetail(url);
    }

    /**
     * Returns the first parsed entry, or null when the list is null or empty.
     */
    public static Product getMessageDetail(String messageID) {
        if (messageID == null) {
            messageID = "";
        }
        String url = String.format(GET_MESSAGE_DETAIL_INFO_URI + "?messageID=%s", messageID);
        url = CacheUtils.encode(url);
        List list = XmlParser.parseEntryList(url);

        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        return (Product) list.get(0);
    }

    /**
     * Builds the version file URL without fetching it.
     */
    public static String getNewestVersionFileUrl() {
        return CacheUtils.encode(GET_NEWEST_VERSION_FILE_URI);
    }

    /**
     * The reference argument is sent as kind and markerid as lessThan; markerid is not defaulted,
     * so null appears as the text null.
     */
    public static List getMessageList(int reference, int number, String markerid) {
        String url = CacheUtils.encode(String.format(GET_MESSAGE_LIST_URI
                + "?kind=%d&number=%d&lessThan=%s", reference, number, markerid));

        List list = XmlParser.parseEntryList(url);
        return list;
    }

    /**
     * Requests messages relative to two markers at once; null markers become empty parameters.
     */
    public static List getMessageListWithDirection(int number, String markerid_left,
            String markerid_right) {
        if (markerid_left == null) {
            markerid_left = "";
        }
        if (markerid_right == null) {
            markerid_right = "";
        }
        String url = CacheUtils.encode(String.format(GET_MESSAGE_LIST_WITH_DIRECTION_URI
                + "?number=%d&lessThanLeft=%s&lessThanRight=%s", number, markerid_left,
                markerid_right));

        List list = XmlParser.parseEntryList(url);
        return list;
    }

    /**
     * Lists one user's posts, rowCount per page, older than the lessThan marker.
     */
    public static List getSomeonePostList(String userID, int rowCount, String lessThan) {
        if (userID == null) {
            userID = "";
        }
        String url = CacheUtils.encode(String.format(GET_SOMEONE_MESSAGE_LIST_URI
                + "?userID=%s&number=%d&lessThan=%s", userID, rowCount, lessThan));

        List list = XmlParser.parseEntryList(url);
        return list;
    }

    public static boolean addLikedMessage(String messageID, String userID) {
        if (messageID == null) {
            messageID = "";
        }
        if (userID == null) {
            userID = "";
        }
        // Ids are concatenated without URL encoding; the result is whatever HttpUtil.isSuccessful
        // reports.
        String url = CacheUtils.encode(ADD_LIKED_MESSAGE_URI + "?messageID=" + messageID
                + "&userID=" + userID);
        return HttpUtil.isSuccessful(url);
    }

    /**
     * Decodes the file with 800.0F, corrects rotation using the same path, compresses to bytes and
     * uploads them.
     */
    public static boolean uploadPicture(String userID, String fileName, String imagePath) {
        boolean result;
        Bitmap tempBitmap = DisplayUtils.rotateBitmap(
                BitmapUtil.decodeFile(imagePath, 800.0F), imagePath);
        byte[] bytes = null;
        try {
            bytes = BitmapUtils.toBytes(tempBitmap);
        } catch (Exception e) {
            // On failure bytes stay null, and uploadPictureBytes then returns false without
            // sending anything.
            Logger.errorWithThrowable(TAG, "", e);
        }

        result = uploadPictureBytes(userID, fileName, bytes);
        return result;
    }

    /**
     * Posts a text message; the user id is encoded with the device key before going into the
     * X-FB-User header.
     */
    public static boolean uploadMessage(String userID, String description, String fileName,
            String text) {
        List headers = new ArrayList();
        headers.add(new BasicHeader("Content-Type", "text/plain"));
        headers.add(new BasicHeader("X-FB-Mode", "UploadText"));

        userID = com.iCitySuzhou.UserEncoder.encode(userID, MyApplication.getInstance().getDeviceKey());
        headers.add(new BasicHeader("X-FB-User", userID));

        if (description == null) {
            description = "";
        }
        // Always sends a description header; an empty description is Base64-encoded to an empty
        // value.
        description = Base64.encodeToString(description.getBytes(), Base64.NO_WRAP);
        headers.add(new BasicHeader("X-FB-Description", description));
        // The file name header is added only when a picture name is given, tying the text to an
        // earlier picture upload.
        if (fileName != null) {
            headers.add(new BasicHeader("X-FB-Uploadpicture.meta.filename", fileName));
        }

        String url = CacheUtils.encode(SEND_MESSAGE_URI);
        Header[] array = new Header[headers.size()];
        headers.toArray(array);

        try {
            HttpResponse response = HttpUtil.put(url, array, new StringEntity(text, "UTF-8"));
            if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
                return true;
            }
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return false;
        }
        return false;
    }

    /**
     * Icon is URL-encoded; success is judged only by status 200.
     */
    public static boolean updateUserIcon(String userID, String icon) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(SR_UPDATE_USER_ICON + "?userID=%s&icon=%s", userID,
                UrlCodec.encode(icon));
        url = CacheUtils.encode(url);
        HttpResponse response = HttpUtil.get(url);
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }

    /**
     * Empty or null data returns false before any header is built or request made.
     */
    public static boolean uploadPictureBytes(String userID, String fileName, byte[] data) {
        if ((data == null) || (data.length == 0)) {
            return false;
        }

        List headers = new ArrayList();
        headers.add(new BasicHeader("Content-Type", "image/jpg"));
        headers.add(new BasicHeader("X-FB-Mode", "UploadPicture"));

        // Encoded the same way as in uploadMessage, so both uploads identify the user alike.
        userID = com.iCitySuzhou.UserEncoder.encode(userID, MyApplication.getInstance().getDeviceKey());
        headers.add(new BasicHeader("X-FB-User", userID));

        headers.add(new BasicHeader("X-FB-UploadPicture.meta.filename", fileName));
        try {
            Header[] array = new Header[headers.size()];
            headers.toArray(array);
            String url = CacheUtils.encode(SEND_MESSAGE_URI);
            HttpResponse response = HttpUtil
                    .put(url, array, new ByteArrayEntity(data));

            if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
                return true;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return false;
    }

    /**
     * Builds srGetUserInfo?userID= plus the id, or nothing when it is null, and parses one
     * UserInfo from the reply.
     */
    public static UserInfo getUserInfo(String userID) {
        return XmlParser.parseUserInfo(
                CacheUtils.encode(new StringBuilder(String.valueOf(GET_USER_INFO_URI)).append("?userID=")
                        .append(userID == null ? "" : userID).toString()));
    }

    public static List getAlertMessages() {
        // The trailing "?" is kept so encode receives a query form even with no parameters.
        String url = CacheUtils.encode(SR_GET_ALERT_MESSAGES + "?");
        return XmlParser.parseSimpleList(url);
    }

    /**
     * Pages through the user's liked messages; the explicit Object array feeds String.format's
     * varargs.
     */
    public static List getMyLikedMessageList(String userID, int number, String lessThan) {
        String url;
        if (userID == null) {
            userID = "";
        }
        url = String.format(GET_MY_LIKED_MESSAGE_LIST_URI
                + "?userID=%s&number=%d&lessThan=%s", new Object[] { userID, number, lessThan });
        url = CacheUtils.encode(url);

        return XmlParser.parseEntryList(url);
    }

    /**
     * Reverse of addLikedMessage, with the same raw id concatenation.
     */
    public static boolean removeLikedMessage(String messageID, String userID) {
        if (messageID == null) {
            messageID = "";
        }
        if (userID == null) {
            userID = "";
        }
        String url = CacheUtils.encode(DEL_LIKED_MESSAGE_URI + "?messageID=" + messageID
                + "&userID=" + userID);
        return HttpUtil.isSuccessful(url);
    }

    /**
     * Posts a reply whose target ids travel Base64-encoded in the description header.
     */
    public static boolean uploadReply(String messageId, String replyMessageId, String userId,
            String text) {
        List headers = new ArrayList();
        headers.add(new BasicHeader("Content-Type", "text/plain"));
        headers.add(new BasicHeader("X-FB-Mode", "UploadReply"));

        // Plain concatenation, not a format, so %% stays as two percent signs: ids 12 and 34 give
        // a_id=12%%r_id=34 before Base64.
        String description = "a_id=" + messageId + "%%r_id=" + replyMessageId;
        description = Base64.encodeToString(description.getBytes(), Base64.NO_WRAP);
        headers.add(new BasicHeader("X-FB-Description", description));

        userId = com.iCitySuzhou.UserEncoder.encode(userId, MyApplication.getInstance().getDeviceKey());
        headers.add(new BasicHeader("X-FB-User", userId));

        String url = CacheUtils.encode(SEND_MESSAGE_URI);
        Header[] array = new Header[headers.size()];
        headers.toArray(array);
        try {
            HttpResponse response = HttpUtil.put(url, array, new StringEntity(text, "UTF-8"));

            if ((response != null) && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
                return true;
            }
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return false;
        }
        return false;
    }

    /**
     * Uses encodeToPort18513, a different host builder from the other calls.
     */
    public static Response getVerificationCode(String customerTel) {
        if (customerTel == null) {
            customerTel = "";
        }
        String url = CacheUtils.encodeToPort18513(String.format(GET_VERIFICATION_CODE_URI
                + "?customerTel=%s", customerTel));
        return XmlParser.parseDetail(url);
    }

    /**
     * Replies are parsed with parseMessageList, not the entry parser used for posts.
     */
    public static List getMessageReplyList(String messageID, int number, String lessThan) {
        if (messageID == null) {
            messageID = "";
        }
        String url = String.format(GET_MESSAGE_REPLY_LIST_URI
                + "?messageID=%s&number=%d&lessThan=%s", new Object[] { messageID, number,
                lessThan });
        url = CacheUtils.encode(url);

        return XmlParser.parseMessageList(url);
    }

    /**
     * Lists the user's own replies, number per page, older than lessThan.
     */
    public static List getMyReplyList(String userID, int number, String lessThan) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(GET_MY_REPLY_LIST_URI + "?userID=%s&number=%d&lessThan=%s",
                new Object[] { userID, number, lessThan });
        url = CacheUtils.encode(url);

        return XmlParser.parseMessageList(url);
    }

    /**
     * Builds szrb/<folder>/Pagelist_onlypages.xml; a null folder gives
     * szrb//Pagelist_onlypages.xml.
     */
    public static List getPageList(String folderName) {
        if (folderName == null) {
            folderName = "";
        }
        String url = CacheUtils.encode(GET_PAGE_LIST_URI + "/" + folderName
                + "/Pagelist_onlypages.xml");
        return XmlParser.parsePageHtmlList(url);
    }

    /**
     * Phone number and code are formatted in without URL encoding; null values become empty
     * parameters.
     */
    public static Response userLogin(String customerTel, String code) {
        if (customerTel == null) {
            customerTel = "";
        }
        if (code == null) {
            code = "";
        }
        String url = CacheUtils.encode(String.format(USER_LOGIN_URI + "?customerTel=%s&code=%s",
                customerTel, code));

        return XmlParser.parseDetail(url);
    }

    public static NewsItem getNewsArticleContent(String articleID) {
        if (articleID == null) {
            articleID = "";
        }
        String url = CacheUtils.encode(String.format(GET_NEWSPAPER_ARTICLE_CONTENT_URI
                + "?articleID=%s", articleID));
        // Parsed with the article parser; only the first item is returned, or null when none.
        List list = XmlParser.parseArticles(url);

        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        return (NewsItem) list.get(0);
    }

    /**
     * Deletes one of the user's messages; success comes from HttpUtil.isSuccessful.
     */
    public static boolean deleteMessage(String messageID, String userID) {
        if (messageID == null) {
            messageID = "";
        }
        if (userID == null) {
            userID = "";
        }
        String url = CacheUtils.encode(REMOVE_MY_MESSAGE_URI + "?messageID=" + messageID
                + "&userID=" + userID);
        return HttpUtil.isSuccessful(url);
    }

    /**
     * Pages through liked-message notices already marked read, parsed as entries.
     */
    public static List getMyNoticeCenterReadedLikedMessageList(String userID, int number,
            String lessThan) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(
                GET_MY_NOTICE_CENTER_READED_LIKED_MESSAGE_LIST_URI
                        + "?userID=%s&number=%d&lessThan=%s", new Object[] { userID, number,
                        lessThan });
        url = CacheUtils.encode(url);
        return XmlParser.parseEntryList(url);
    }

    public static CountInfo getAllMyNoticeNum(String userID) {
        if (userID == null) {
            userID = "";
        }
        String url = CacheUtils.encode(ALL_MY_NOTICE_NUM_URI + "?userID=" + userID);
        // Parsed with parseNotifyNum into a CountInfo of notice counts.
        return XmlParser.parseNotifyNum(url);
    }

    /**
     * Deletes a reply by id; both ids are concatenated without URL encoding.
     */
    public static boolean deleteReply(String replyID, String userID) {
        if (replyID == null) {
            replyID = "";
        }
        if (userID == null) {
            userID = "";
        }
        String url = CacheUtils.encode(REMOVE_MY_REPLY_URI + "?replyID=" + replyID + "&userID="
                + userID);
        return HttpUtil.isSuccessful(url);
    }

    /**
     * Pages through read reply notices, parsed with the message-list parser.
     */
    public static List getMyNotifyCenterAssociatedReadedReplyList(String userID, int number,
            String lessThan) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(
                GET_MY_NOTIFY_CENTER_ASSOCIATED_READED_REPLY_LIST_URI
                        + "?userID=%s&number=%d&lessThan=%s", new Object[] { userID, number,
                        lessThan });
        url = CacheUtils.encode(url);

        return XmlParser.parseMessageList(url);
    }

    /**
     * Fetches liked-message notices with only the user id, so no page size or marker is sent.
     */
    public static List getMyNoticeCenterLikedMessageList(String userID) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(GET_MY_NOTICE_CENTER_LIKED_MESSAGE_LIST_URI + "?userID=%s",
                new Object[] { userID });
        url = CacheUtils.encode(url);
        return XmlParser.parseEntryList(url);
    }

    /**
     * Fetches reply notices for the user without paging parameters.
     */
    public static List getMyNotifyCenterAssociatedReplyList(String userID) {
        if (userID == null) {
            userID = "";
        }
        String url = String.format(GET_MY_NOTIFY_CENTER_ASSOCIATED_REPLY_LIST_URI + "?userID=%s",
                new Object[] { userID });
        url = CacheUtils.encode(url);
        return XmlParser.parseMessageList(url);
    }
}
