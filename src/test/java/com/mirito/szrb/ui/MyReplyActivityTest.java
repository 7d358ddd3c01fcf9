/*
 * Follows user 10001 from the personal centre into the replies list. It checks that the list shows
 * the server's replies, opens the replied post, deletes a reply after confirmation, and shows a
 * new reply after a pull to refresh. It also checks that an ArticleAdapter row reused for another
 * item keeps the right image.
 */
package com.mirito.szrb.ui;

import static com.mirito.szrb.ui.Journeys.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.adapter.ArticleAdapter;
import com.mirito.szrb.model2.PaperArticle;
import com.mirito.szrb.service.SocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReplyActivityTest {

	@Rule
	public final TestRule server = AppScreens.server();

	@Test
	public void myRepliesOpenTheirPostAreDeletedAndReloaded() throws Exception {
		PersonalInfoActivity centre = centre("10001");
		centre.findViewById(R.id.sex_layout3).performClick();
		MyReplyActivity replies = next(centre, MyReplyActivity.class);
		ListView list = replies.replyList;
		TestSupport.idleUntil(() -> AppScreens.shows(replies, "周末去看看。") && AppScreens.shows(replies, "谢谢阿姑"));

		// a recycled row keeps its icon when the one it showed before comes late
		PaperArticle now = (PaperArticle) replies.replyAdapter.getItem(0), late = new PaperArticle();
		// late gets an image URL that differs from the shown item's, so a late load for it can be
		// told apart from the current row's.
		late.setImageUrl(now.getImageUrl() + "/7");
		ArticleAdapter rows = new ArticleAdapter(replies);
		rows.setItems(List.of(late, now));
		assertTrue(AppScreens.recycledRowKeepsItsImage(rows, list, 0, 1, R.id.thumb));

		// Tapping position 1 starts the post view with message id 5003.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("5003", shadowOf(replies).getNextStartedActivity().getStringExtra("com.mirito.szrb.message_id"));

		// The long-click listener is called directly; confirming deletes the reply at position 2,
		// after which the server holds one reply for the user.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		TestSupport.idleUntil(() -> !AppScreens.shows(replies, "谢谢阿姑"));
		assertEquals(replies.getString(R.string.delete_reply_completed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, SocialService.getMyReplyList("10001", 10, "0").size());

		// A reply is added on the server while the screen stays as it is; only the pull refresh
		// makes it appear.
		assertTrue(SocialService.uploadReply("5002", "0", "10001", "海棠糕我也爱吃"));
		AppScreens.pull(list);
		TestSupport.idleUntil(() -> AppScreens.shows(replies, "海棠糕我也爱吃") && AppScreens.shows(replies, "周末去看看。"));
	}
}
