/*
 * Forwards room participant callbacks to the handler given at construction, so the room reacts to
 * them on that handler's thread.
 */
package com.gz.badian.chat;

import android.os.Handler;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;

/**
 * 聊天室成员进出：向房间的handler发 6（进入）/ 7（离开），obj 为成员昵称 "name@domain/resource" 中的 name
 */
public class ChatParticipantStatusListener extends DefaultParticipantStatusListener {

	private final Handler handler;

	public ChatParticipantStatusListener(Handler handler) {
		this.handler = handler;
	}

	// participant: room@service/name@domain/resource
	private void post(int what, String participant) {
		// parseResource keeps the text after the first '/', and parseName then keeps what comes
		// before '@'. For example, "room@service/nick@host/phone" gives "nick@host/phone" and then
		// "nick". A nickname without '@' yields "".
		handler.sendMessage(handler.obtainMessage(what,
				XmppService.parseName(StringUtils.parseResource(participant))));
	}

	@Override
	public void joined(String participant) {
		post(6, participant);
	}

	@Override
	public void left(String participant) {
		post(7, participant);
	}

	/**
	 * Kicked and banned participants are reported with the same code as a normal leave, and actor
	 * and reason are dropped.
	 */
	@Override
	public void kicked(String participant, String actor, String reason) {
		post(7, participant);
	}

	@Override
	public void banned(String participant, String actor, String reason) {
		post(7, participant);
	}
}
