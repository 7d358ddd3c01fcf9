/*
 * Checks how the WeChat callback screen handles its two incoming commands. fromWechat builds
 * WXEntryActivity from an intent carrying the command and message extras that
 * WechatHandlerActivity defines. GET_MESSAGE must start ShareActivity and finish. SHOW_MESSAGE
 * must toast the app message's extInfo and start nothing.
 */
package com.mirito.szrb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirito.szrb.ui.ShareActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** The request the WeChat client starts the callback with. */
	private static WXEntryActivity fromWechat(int command, WXMediaMessage msg) {
		// Both extras go on one intent, and the activity is set up at once, so it handles the
		// command during setup.
		Intent intent = new Intent().putExtra(WechatHandlerActivity.EXTRA_COMMAND, command)
				.putExtra(WechatHandlerActivity.EXTRA_MESSAGE, msg);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void aRequestOpensTheShareScreenAndAShownAppMessageToastsItsInfo() {
		WXEntryActivity request = fromWechat(WechatHandlerActivity.GET_MESSAGE, new WXMediaMessage());
		assertEquals(ShareActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
		assertTrue(request.isFinishing());

		// A SHOW_MESSAGE with an empty message must not show a toast. The latest toast is still
		// null because no toast has shown in this test yet.
		fromWechat(WechatHandlerActivity.SHOW_MESSAGE, new WXMediaMessage());
		assertNull(ShadowToast.getTextOfLatestToast());
		// An app-extend object carries its text in extInfo. Wrapped in the message, that text is
		// what the toast must show.
		WXAppExtendObject app = new WXAppExtendObject();
		app.extInfo = "来自微信的新苏报消息";
		WXEntryActivity shown = fromWechat(WechatHandlerActivity.SHOW_MESSAGE, new WXMediaMessage(app));
		assertEquals("来自微信的新苏报消息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shown).getNextStartedActivity());
	}
}
