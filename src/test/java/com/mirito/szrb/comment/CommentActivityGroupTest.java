/*
 * Follows an article's comment count into the comment screens served by the cache server. The
 * first test posts nine comments and opens the list from the article. It then pages the latest
 * list in tens and posts through the group's input, past its blank and too-short checks. Finally
 * it likes a comment once and switches to the hot tab. The second test checks that a closed
 * article's comment screen disables the input and the submit button.
 */
package com.mirito.szrb.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixnelio.framework.TestSupport;
import com.mirito.szrb.AppScreens;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.ResultItem;
import com.mirito.szrb.service.CommentService;
import com.mirito.szrb.ui.ArticleActivity;
import com.mirito.szrb.ui.ArticleActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityGroupTest {

	@Rule
	public final TestRule server = AppScreens.server();

	/**
	 * Collects getCode of each loaded comment in list order, for comparison with the posted texts.
	 */
	static List<String> bodies(CommentActivity list) {
		List<String> out = new ArrayList<>();
		for (Object c : list.comments) {
			out.add(((ResultItem) c).getCode());
		}
		return out;
	}

	@Test
	public void theArticlesCommentCountOpensLatestAndHotToPostLikeAndPage() throws Exception {
		for (int i = 1; i <= 9; i++) {
			CommentService.uploadTextWithLocation("100000201", "第" + i + "条", "苏州", 0, 0);
		}
		ArticleActivity article = ArticleActivityTest.open("A01", 0);
		TextView count = (TextView) article.findViewById(R.id.top_bar_favorite_count);
		// The count reads 12 once the nine new comments join the three already on the server.
		TestSupport.idleUntil(() -> "12".equals(count.getText().toString()));
		count.performClick();
		CommentActivityGroup group = Robolectric.buildActivity(CommentActivityGroup.class,
				shadowOf(article).getNextStartedActivity()).setup().get();

		CommentActivity latest = (CommentActivity) group.getLocalActivityManager().getActivity("Time");
		TestSupport.idleUntil(() -> latest.comments != null);
		// The first page holds ten comments, newest first, so the last one posted leads.
		assertEquals(10, latest.comments.size());
		assertEquals("第9条", bodies(latest).get(0));
		assertEquals("更多", latest.moreButton.getText().toString());
		latest.moreButton.performClick();
		TestSupport.idleUntil(() -> latest.comments.size() == 12);
		// The second page adds the remaining two, and the oldest comment, at index 11, is one that
		// was already on the server.
		assertEquals("支持！古城要好好保护。", bodies(latest).get(11));
		assertEquals("没有更多了", latest.moreButton.getText().toString());

		group.commentInput.setText("  ");
		group.submitButton.performClick();
		// The blank check runs before any request, so the toast is read straight after the click
		// without idling; the same holds for the one-character check below.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		group.commentInput.setText("好");
		group.submitButton.performClick();
		assertEquals("评论至少需要2个字", ShadowToast.getTextOfLatestToast());
		group.commentInput.setText("古城保护人人有责");
		group.submitButton.performClick();
		// A successful post reloads the first page, so the list is back to ten with the new
		// comment on top, and the input is cleared.
		TestSupport.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && latest.comments.size() == 10);
		assertEquals("古城保护人人有责", bodies(latest).get(0));
		assertEquals("", group.commentInput.getText().toString());

		// A tap likes a comment once; the list's first row is the pull header.
		latest.listView.performItemClick(null, 2, 0);
		// Position 2 after the header is index 1 in comments, and its count must reach 1.
		TestSupport.idleUntil(() -> ((ResultItem) latest.comments.get(1)).getCount() == 1);
		latest.listView.performItemClick(null, 2, 0);
		// Liking the same comment a second time is refused and reported with a failure toast.
		AppScreens.awaitToast("操作失败");

		group.findViewById(R.id.commentHot).performClick();
		// Switching tabs brings up the Hits activity in the group's LocalActivityManager, and its
		// list is ordered differently from Time.
		CommentActivity hot = (CommentActivity) group.getLocalActivityManager().getActivity("Hits");
		TestSupport.idleUntil(() -> hot.comments != null);
		assertEquals("支持！古城要好好保护。", bodies(hot).get(0));
		assertEquals("希望落到实处。", bodies(hot).get(2));
	}

	@Test
	public void aClosedArticlesCommentsTakeNoInput() throws Exception {
		ArticleActivity article = ArticleActivityTest.open("A02", 1);
		// Waits for all background work so the article has its data before its count is tapped.
		TestSupport.settle();
		article.findViewById(R.id.top_bar_favorite_count).performClick();
		CommentActivityGroup group = Robolectric.buildActivity(CommentActivityGroup.class,
				shadowOf(article).getNextStartedActivity()).setup().get();
		// Article A02's comments are closed, so the group disables both the input and the submit
		// button.
		assertFalse(group.commentInput.isEnabled());
		assertFalse(group.submitButton.isEnabled());
	}
}
