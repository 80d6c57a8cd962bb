/*
 * Builds styled, clickable text for TextViews. applyLoginLink turns the phrase 注册登录 into a login
 * link. setRichText joins a list of text pieces into one line, turning pieces that have a matching
 * data map into ChatLinkSpans and passing the message piece through FaceManager. Both methods set
 * LinkMovementMethod, which is what lets the spans receive taps.
 */
package com.gz.badian.chatface2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gz.badian.chatface.FaceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomTextView {

	private static Map<String, String> expressionMap = new HashMap<String, String>();
	static {
		expressionMap.put("[哭]", "gif_expression_01");
		expressionMap.put("[怒]", "gif_expression_02");
	}
	
	private static ChatLinkSpan createSpan(int mode, Context context,
			Map<String, Object> data) {
		return new ChatLinkSpan(mode, context, data);
	}
	
	private static ChatLinkSpan createSpan(Context context,
			Map<String, Object> data) {
		// Mode 0 gives the chat-content colour and the user-query click path in ChatLinkSpan.
		return new ChatLinkSpan(0, context, data);
	}

	/**
	 * 注册登录文本
	 * 
	 * @param context
	 * @param textView
	 * @param action
	 * @param data
	 *            用户数据
	 */
	public static void applyLoginLink(Context context, TextView textView,
			String action, Map<String, Object> data) {
		SpannableStringBuilder builder = new SpannableStringBuilder(action);
		int startreg = action.indexOf("注册登录");
		// Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. If the phrase is absent, the text is shown
		// with no link.
		if (startreg >= 0)
			builder.setSpan(createSpan(-1, context, data), startreg,
					"注册登录".length() + startreg, 33);
		textView.setText(builder);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 设置聊天文本
	 * 
	 * @param context
	 * @param textView
	 *            显示控件
	 * @param texts
	 *            显示文本
	 * @param datas
	 *            文本作用的用户数据
	 * @param roomcat
	 *            房间类别
	 */
	public static void setRichText(Context context, TextView textView,
			List<String> texts, List<Map<String, Object>> datas, String roomcat) {
		// texts and datas are parallel: each non-empty texts[i] reads datas.get(i), so datas must
		// be at least as long as texts.
		if (texts == null || datas == null)
			return;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int size = texts.size();
		for (int i = 0; i < size; i++) {
			// Skipped pieces keep their index, so the slot checks below still refer to the
			// caller's positions.
			if (TextUtils.isEmpty(texts.get(i)))
				continue;
			// The room category picks the layout. Any value other than 6, 3, 1 or 2 appends
			// nothing and leaves the view empty.
			if ("6".equals(roomcat)) {
				// In category 6, slot 4 is the message body and is prefixed with 说: . Every other
				// piece is followed by a space.
				if (i == 4) {
					builder.append("说: ");
					builder.append(FaceManager.getInstance().parseFaceText(context, texts.get(i),0));
					continue;
				} else {
					builder.append(texts.get(i));
					Map<String, Object> map = datas.get(i);
					if (map != null) {
						// end - len covers exactly the piece just appended.
						int end = builder.length();
						int len = texts.get(i).length();
						builder.setSpan(createSpan(context, map), end - len,
								end, 33);
					}
					builder.append(" ");
				}
			} else if ("3".equals(roomcat)) {
				builder.append(texts.get(i));
				Map<String, Object> map = datas.get(i);
				if (map != null) {
					int end = builder.length();
					int len = texts.get(i).length();
					builder.setSpan(createSpan(context, map), end - len, end,
							33);
				}
			} else if ("1".equals(roomcat) || "2".equals(roomcat)) {
				// Example for category 1 with texts [Tom, hi] and a map at slot 0: Tom gets a
				// mode-1 span over 0..3, then " : " and the parsed hi follow, giving Tom : hi.
				if (i == 1) {
					builder.append(" : ");
					builder.append(FaceManager.getInstance().parseFaceText(context, texts.get(i),0));
					continue;
				} else {
					builder.append(texts.get(i));
					Map<String, Object> map = datas.get(i);
					if (map != null) {
						int end = builder.length();
						int len = texts.get(i).length();
						if ("1".equals(roomcat)) {
							builder.setSpan(createSpan(1, context, map), end - len,
									end, 33);
						} else {
							builder.setSpan(createSpan(2, context, map), end - len,
									end, 33);
						}
					}
				}
			}

		}
		textView.setText(builder);
		textView.setFocusable(true);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
