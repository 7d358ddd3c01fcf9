/*
 * Robolectric test for the likes and replies lists of the personal centre. It first has eleven new
 * users like user 10001's post 5004, then opens the likes list and checks that its rows and the
 * replies tab open the right post. After the centre resumes, the likes are shown as read and come
 * page by page behind a load-more button. open clicks a row and returns the activity it started.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Product;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentInteractionActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	private static Intent open(ListView list, int position, RecentInteractionActivity from) {
		list.performItemClick(list.getChildAt(position), position, 0);
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void unreadLikesAndRepliesShowFirstThenTheReadOnesPageByPage() throws Exception {
		// i runs from 10 to 20, giving eleven 11-digit numbers. Each user asks for a code and logs
		// in with the last four digits (substring(7)), and the login's message is used as the
		// liker's id.
		for (int i = 10; i < 21; i++) {
			String tel = "139000000" + i;
			SocialService.getVerificationCode(tel);
			assertTrue(SocialService.addLikedMessage("5004", SocialService.userLogin(tel, tel.substring(7)).getMessage()));
		}
		PersonalInfoActivity centre = centre("10001");
		// The badge shows 12, one more than the eleven likes just added.
		assertEquals("12", centre.newLikeCountText.getText().toString());

		centre.findViewById(R.id.avatar_layout).performClick();
		RecentInteractionActivity likes = next(centre, RecentInteractionActivity.class);
		// One row besides the 12 likes. Row 1 is the first like, which opens ItemDetailActivity
		// with the post as a Product under "srmessage".
		TestSupport.idleUntil(() -> likes.listView.getCount() == 1 + 12);
		Intent post = open(likes.listView, 1, likes);
		assertEquals(ItemDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("5004", ((Product) post.getSerializableExtra("srmessage")).getTitle());

		likes.findViewById(R.id.tab_notification_comment_button).performClick();
		TestSupport.idleUntil(() -> AppScreens.shows(likes, "早上好！") && AppScreens.shows(likes, "我也常去那里拍照。"));
		// A reply row passes only the message id, as a string extra.
		assertEquals("5004", open(likes.listView, 1, likes).getStringExtra("com.mirito.szrb.message_id"));

		centre.onResume();
		TestSupport.idleUntil(() -> AppScreens.shows(centre, "已读喜欢"));
		centre.findViewById(R.id.avatar_layout).performClick();
		RecentInteractionActivity read = next(centre, RecentInteractionActivity.class);
		TestSupport.idleUntil(() -> read.loadMoreButton.getText().toString().equals("加载更多"));
		// After resuming, the read likes show in pages: the extra row, a first page of 10, and the
		// load-more row. Loading more brings all 13 rows and the "no more" text.
		assertEquals(1 + 10 + 1, read.listView.getCount());
		read.loadMoreButton.performClick();
		TestSupport.idleUntil(() -> read.listView.getCount() == 1 + 13 + 1);
		assertEquals("没有更多了", read.loadMoreButton.getText().toString());
		assertEquals("阿姑", ((Product) read.listView.getItemAtPosition(13)).getRemark());

		// The profile header opens the same activity on the replies list.
		centre.findViewById(R.id.profile_header).performClick();
		RecentInteractionActivity replies = next(centre, RecentInteractionActivity.class);
		TestSupport.idleUntil(() -> AppScreens.shows(replies, "好看！") && AppScreens.shows(replies, "早上好！"));
	}
}
