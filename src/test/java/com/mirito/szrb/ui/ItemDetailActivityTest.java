/*
 * Checks ItemDetailActivity for feed posts. openFromFeed opens a post by tapping its card in
 * HomeActivity2. reply reads one reply row's four text views, and send types, taps send and idles
 * the main looper. The tests cover likes and their toggling, reply validation and ordering, the
 * author, map and picture links, a reader who is the author, and a logged-out reader opening posts
 * by id.
 */
package com.mirito.szrb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelio.framework.TestSupport;
import com.ixnelio.framework.util.PrefsHelper;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/** Opens the post as the feed does, by tapping its card. */
	static ItemDetailActivity openFromFeed(String messageId) throws Exception {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		TestSupport.idleUntil(() -> home.leftItems != null && home.rightItems != null);
		// Odd ids sit in the left column and even ids in the right, so 5001 and 5003 are looked
		// for on the left.
		ListView list = Integer.parseInt(messageId) % 2 == 1 ? home.leftList : home.rightList;
		for (int i = 0; i < list.getCount(); i++) {
			if (((Product) list.getItemAtPosition(i)).getTitle().equals(messageId)) {
				list.performItemClick(null, i, i);
			}
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
	}

	/** What one reply row shows: name, "reply to", text, time ("-" for a hidden view). */
	static List<String> reply(ItemDetailActivity d, int i) {
		View v = ((LinearLayout) d.findViewById(R.id.reply_list)).getChildAt(i);
		List<String> out = new java.util.ArrayList<>();
		// The fixed order is name, reply-to, text, time. A view that is not VISIBLE reads as "-",
		// so a plain reply has "-" in its second slot.
		for (int id : new int[] {R.id.user_name, R.id.reply_content, R.id.content, R.id.time}) {
			TextView t = v.findViewById(id);
			out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-");
		}
		return out;
	}

	static void send(ItemDetailActivity d, String text) throws Exception {
		d.commentInput.setText(text);
		d.sendButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postShowsRepliesAndTakesLikesAndReplies() throws Exception {
		// The user id is stored before the screen opens, so likes and replies below run for user
		// 10004.
		PrefsHelper.putString(RuntimeEnvironment.getApplication(), "user_id", "10004");
		ItemDetailActivity detail = openFromFeed("5001");
		TestSupport.idleUntil(() -> detail.replies != null);
		for (String text : new String[] {"小苏", "平江路的早晨，河边已经有人在洗衣服了。", "平江路", "3"}) {
			assertTrue(text, AppScreens.shows(detail, text));
		}
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.picture_layout)).getChildCount());
		List<String> first = reply(detail, 0);
		assertEquals(List.of("老周", "-", "我也常去那里拍照。"), first.subList(0, 3));
		// The time is relative and varies, so only its ending is checked.
		assertTrue(first.get(3).endsWith("前"));
		assertEquals(List.of("小苏", "回复　阿姑", "谢谢阿姑"), reply(detail, 1).subList(0, 3));

		// Each tap of the comment view flips the like: the stored level goes 2 to 3 on the first
		// tap and back to 2 on the second.
		detail.findViewById(R.id.comment).performClick();
		AppScreens.awaitToast("已喜欢");
		assertEquals(3, SocialService.getMessageDetail("5001").getLevel());
		detail.findViewById(R.id.comment).performClick();
		AppScreens.awaitToast("已取消喜欢");
		assertEquals(2, SocialService.getMessageDetail("5001").getLevel());

		detail.findViewById(R.id.more).performClick();
		// Whitespace counts as empty and a single character is too short; the four-character reply
		// is accepted.
		send(detail, "  ");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		send(detail, "好");
		assertEquals("回复至少需要2个字", ShadowToast.getTextOfLatestToast());
		send(detail, "拍得真好");
		TestSupport.idleUntil(() -> detail.replies.size() == 4);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// A new reply goes to row 0 under the reader's name with the time 刚刚, and the count shown
		// becomes 4.
		assertEquals(List.of("林小满", "-", "拍得真好", "刚刚"), reply(detail, 0));
		assertTrue(AppScreens.shows(detail, "4"));

		// tapping 阿姑's reply answers her
		((LinearLayout) detail.findViewById(R.id.reply_list)).getChildAt(3).performClick();
		send(detail, "我也觉得");
		TestSupport.idleUntil(() -> detail.replies.size() == 5);
		assertEquals(List.of("林小满", "回复　阿姑", "我也觉得", "刚刚"), reply(detail, 0));
	}

	@Test
	public void authorPlaceAndPicturesOpenTheirScreens() throws Exception {
		ItemDetailActivity detail = openFromFeed("5003");
		detail.findViewById(R.id.cover_image).performClick();
		Intent author = shadowOf(detail).getNextStartedActivity();
		assertEquals(OthersInfoActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("10003", author.getStringExtra("sruserid"));
		detail.findViewById(R.id.source).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublishMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen gets the post's longitude, compared within 1e-9.
		assertEquals(120.629, map.getDoubleExtra("loc_lon", 0), 1e-9);
		((LinearLayout) detail.findViewById(R.id.picture_layout)).getChildAt(2).performClick();
		Intent picture = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(2, picture.getIntExtra("position", -1));

		// Once the reader is the author 10003, the favorite view opens the reader's own
		// PersonalInfoActivity.
		PrefsHelper.putString(detail, "user_id", "10003");
		ItemDetailActivity own = openFromFeed("5003");
		own.findViewById(R.id.favorite).performClick();
		assertEquals(PersonalInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutLikesAndRepliesFailAndAPostOpenedByIdLoadsOrReports() throws Exception {
		// Opened by message id with no user stored, so the like and the reply both fail.
		ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class,
				new Intent().putExtra("com.mirito.szrb.message_id", "5002")).setup().get();
		TestSupport.idleUntil(() -> detail.replies != null);
		assertTrue(AppScreens.shows(detail, "观前街新开了一家糕团店，海棠糕很好吃。"));
		detail.findViewById(R.id.comment).performClick();
		AppScreens.awaitToast("喜欢失败");
		detail.findViewById(R.id.more).performClick();
		send(detail, "路过看看");
		AppScreens.awaitToast("提交失败");
		// A failed reply keeps the typed text in the input, and nothing is stored for the post.
		assertEquals("路过看看", detail.commentInput.getText().toString());
		assertEquals(0, SocialService.getMessageReplyList("5002", 30, "0").size());

		// An id with no post behind it ends in the load error toast.
		Robolectric.buildActivity(ItemDetailActivity.class, new Intent().putExtra("com.mirito.szrb.message_id", "4999")).setup();
		AppScreens.awaitToast("加载出错");
	}
}
