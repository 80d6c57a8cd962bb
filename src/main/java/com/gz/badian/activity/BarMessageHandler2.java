/*
 * Drives the bar room screen from msg.what codes posted by background jobs and by this handler
 * itself. Code 1 takes the room info that LoadBarInfoTask posts as a YanYi to activity.handler,
 * arms the repeating 30-second popularity tick (code 5) and connects XMPP. Codes 0 and 3 form the
 * login-then-join path. One popularity counter is shared by codes 1, 5, 6 and 7 and shown in
 * tabRadio. Codes 211 and 212 run a marquee a counted number of times, 50 and 52 price and send
 * gifts, and 62, 63 and 65 keep the applause counts.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;
import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Main-thread dispatcher for YanYiBarActivity; each msg.what selects one step. Codes 10, 51, 64
 * and unlisted ones do nothing.
 */
final class BarMessageHandler2 extends Handler {
	
	BarMessageHandler2(YanYiBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			YanYi bar = (YanYi) msg.obj;
			activity.roomJid = bar.getMucName() + "@" + bar.getSubdomain() + "." + Constant.serverAddress;
			activity.barName = bar.getRoomName();
			activity.barAddress = bar.getStreetAddress();
			activity.barImageUrl = bar.getCoverUrl();
			activity.barDesc = bar.getUserId();
			activity.popularityText = bar.getPopularity();
			// A null or empty popularity gives 0. Non-numeric text throws NumberFormatException out
			// of handleMessage.
			activity.popularity = (activity.popularityText == null || "".equals(activity.popularityText)) ? 0 : Integer.parseInt(activity.popularityText);
			// Arms the first popularity tick; code 5 re-arms itself each time, so this one send
			// starts a loop that repeats every 30 s.
			activity.handler.sendEmptyMessageDelayed(5, 30000L);
			activity.connectXmpp();
			// lastGiftId holds the applause count as text for zanText; code 63 later adds one to
			// it.
			activity.lastGiftId = bar.getApplauseCount();
			activity.zanText.setText(activity.lastGiftId);
			activity.barNameText.setText(activity.barName);
			activity.bitmapLoader.loadImage(activity.barImageUrl, activity.barHeadImage);
			activity.liveState = bar.getState();
			// Only a state of exactly "1" picks the first label with the yanyi_zhibo colour; null
			// or any other value gets the yanyi_huifang pair.
			if ("1".equals(activity.liveState)) {
				activity.barStateText.setText("直播中");
				activity.barStateText.setTextColor(activity.getResources().getColor(R.color.yanyi_zhibo));
			} else {
				activity.barStateText.setText("回放中");
				activity.barStateText.setTextColor(activity.getResources().getColor(R.color.yanyi_huifang));
			}
			// Two fixed entries head the user list, with user id "0" and user id "-1".
			User msg1 = new User();
			msg1.setNickname("所有人");
			msg1.setUserId("0");
			activity.users.add(msg1);
			User msg2 = new User();
			msg2.setNickname(activity.barName);
			msg2.setUserId("-1");
			activity.users.add(msg2);
			// Two system lines are seeded into the message list as 吧妹's chat lines, like the
			// show room's welcome.
			Msg msg3 = new Msg();
			msg3.setType("2");
			msg3.setFromId("adminsysmsg");
			msg3.setUserName("吧妹");
			msg3.setTime(activity.timeFormat.format(new Date()));
			msg3.setText("[演艺吧]欢迎进入" + activity.barName);
			activity.msgs.add(msg3);
			Msg msg4 = new Msg();
			msg4.setType("2");
			msg4.setFromId("adminsysmsg");
			msg4.setUserName("吧妹");
			msg4.setTime(msg3.getTime());
			msg4.setText("[演艺吧]禁止发表违法、侮辱性的相关话题");
			activity.msgs.add(msg4);
			activity.msgAdapter.setMessages(activity.msgs);
			activity.msgAdapter.notifyDataSetChanged();
			YanYiBarActivity barActivity = activity;
			// Adds one to the parsed value, so a popularity of "12" shows 13.
			barActivity.popularity = barActivity.popularity + 1;
			activity.tabRadio.setText((new StringBuilder("Ta在(")).append(activity.popularity).append(")").toString());
		} else if (msg.what == 2) {
			// Once the list holds more than 1000 entries it is emptied completely before the new
			// message is added, so it never grows past 1001 and all earlier lines drop from view
			// at once.
			if (activity.msgs.size() > 1000) {
				activity.msgs.clear();
			}
			Msg msg5 = (Msg) msg.obj;
			activity.msgs.add(msg5);
			activity.msgAdapter.setMessages(activity.msgs);
			activity.msgAdapter.notifyDataSetChanged();
		} else if (msg.what == 0) {
			activity.currentUser = UserUtil.getCurrentUser();
			// While a login is still running and no user is known yet, code 0 re-posts itself
			// every second until one of these changes.
			if (UserUtil.loginInProgress && activity.currentUser == null) {
				activity.handler.sendEmptyMessageDelayed(0, 1000L);
			} else {
				// Without an XMPP user, re-login uses the current user if any, then the saved
				// XmppService login, then a visitor login (reportDevice) when loginName is empty. A connected user
				// goes straight to 3.
				if (activity.xmppConnection.getUser() == null) {
					if (activity.currentUser == null) {
						if ("".equals(XmppService.loginName)) {
							YanYiBarActivity.reportDevice(activity);
						} else {
							YanYiBarActivity.loginXmpp(activity, XmppService.loginName, XmppService.loginPhone, XmppService.loginJob);
						}
					} else {
						YanYiBarActivity.loginXmpp(activity, UserUtil.currentUser.getUserId(), UserUtil.currentUser.getPassword(),
								UserUtil.currentUser.getNickname());
					}
				} else {
					activity.handler.sendEmptyMessage(3);
				}
			}
		} else if (msg.what == 3) {
			// The join nickname is the current user's id, or nameFromJid of the connection
			// user when no one is logged in.
			if (activity.currentUser == null) {
				activity.pendingText = XmppService.nameFromJid(activity.xmppConnection.getUser());
			} else {
				activity.pendingText = activity.currentUser.getUserId();
			}
			YanYiBarActivity.joinMultiUserChat(activity);
		} else if (msg.what == 8) {
			// Code 8 logs out only when a saved XMPP login name exists; with an empty name it does
			// nothing.
			if (!"".equals(XmppService.loginName)) {
				UserUtil.logout(activity, XmppService.loginName, true);
			}
		} else if (msg.what == 5) {
			// refreshCount picks the offset and cycles 0 to 9: after the tick that uses 9 it
			// becomes 10, which is reset to 0, so the eleventh tick uses the same offset as the
			// first.
			int offset = CommonUtil.getOffsetByIndex(activity.refreshCount);
			YanYiBarActivity barActivity = activity;
			barActivity.popularity = offset + barActivity.popularity;
			activity.tabRadio.setText((new StringBuilder("Ta在(")).append(activity.popularity).append(")").toString());
			activity.refreshCount++;
			if (activity.refreshCount == 10) {
				activity.refreshCount = 0;
			}
			// Removing pending 5s before re-arming keeps at most one tick queued, even if code 5
			// was also posted from elsewhere.
			activity.handler.removeMessages(5);
			activity.handler.sendEmptyMessageDelayed(5, 30000L);
		} else if (msg.what == 6) {
			// Code 6 marks someone joining: popularity goes up by one. The nickname enters userIds
			// only if it parses as a long; a non-numeric or null nickname throws and is skipped
			// without touching the list.
			YanYiBarActivity barActivity = activity;
			barActivity.popularity = barActivity.popularity + 1;
			activity.tabRadio.setText((new StringBuilder("Ta在(")).append(activity.popularity).append(")").toString());
			String nickname = (String) msg.obj;
			try {
				Long.parseLong(nickname);
				YanYiBarActivity.addIfAbsent(nickname, activity.userIds);
			} catch (Exception e) {
			}
		} else if (msg.what == 7) {
			YanYiBarActivity barActivity = activity;
			barActivity.popularity = barActivity.popularity - 1;
			// The decrement floors at 1, not 0: a popularity of 1 becomes 0 and is then shown as
			// 1.
			activity.popularity = activity.popularity > 0 ? activity.popularity : 1;
			activity.tabRadio.setText((new StringBuilder("Ta在(")).append(activity.popularity).append(")").toString());
			String nickname = (String) msg.obj;
			try {
				Long.parseLong(nickname);
				YanYiBarActivity.removeFromList(nickname, activity.userIds);
			} catch (Exception e) {
			}
		} else if (msg.what == 4) {
			try {
				// The welcome is sent only with a logged-in user and only while autoPlay is true.
				// autoPlay is cleared before sending, so a send that throws is not retried, and
				// its exception is dropped.
				if (activity.currentUser != null && activity.autoPlay) {
					activity.autoPlay = false;
					org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
					message.setTo(activity.roomJid);
					message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
					message.setBody("welcome");
					message.addExtension(new MessageExtension("welcome", "welcome"));
					activity.chat.sendMessage(message);
				}
			} catch (Exception ex) {
			}
		} else if (msg.what == 100) {
			activity.replayUrl = (String) msg.obj;
			// A non-empty URL hides the second loading image and plays. A null or empty one shows
			// the controls and both loading images and hides progress and the wifi tip. It also
			// cancels any pending slow-network hint (202) and blanks the state text.
			if (activity.replayUrl != null && !"".equals(activity.replayUrl)) {
				activity.loadingImage2.setVisibility(View.GONE);
				activity.playVideo(activity.replayUrl);
			} else {
				activity.setControlsVisible(true);
				activity.progressAll.setVisibility(View.GONE);
				activity.wifiTipText.setVisibility(View.INVISIBLE);
				activity.loadingImage.setVisibility(View.VISIBLE);
				activity.loadingImage2.setVisibility(View.VISIBLE);
				activity.handler.removeMessages(202);
				if (activity.barStateText != null) {
					activity.barStateText.setText("");
				}
			}
		} else if (msg.what == 101) {
			activity.loadPlayUrl(activity.roomId);
		} else if (msg.what == 200) {
			activity.setControlsVisible(false);

		} else if (msg.what == 201) {
			activity.wifiTipText.setVisibility(View.INVISIBLE);
		} else if (msg.what == 202) {
			activity.showSlowNetworkHint(activity);
		} else if (msg.what == 203) {
			activity.progressAll.setVisibility(View.GONE);
		} else if (msg.what == 210) {
			activity.paomaText.setVisibility(View.GONE);
		} else if (msg.what == 211) {
			// payload is "text+repeatCount"; the count defaults to 1
			String notice = (String) msg.obj;
			String mode = "1";
			// lastIndexOf lets the text itself contain '+': "Hi+there+3" gives the text "Hi+there"
			// and a count of 3. A count that is not a number throws NumberFormatException.
			int pos = notice.lastIndexOf("+");
			if (pos >= 0) {
				mode = notice.substring(pos + 1);
				notice = notice.substring(0, pos);
			}
			activity.paomaText.setVisibility(View.VISIBLE);
			activity.paomaText2.setVisibility(View.VISIBLE);
			// sourceType counts how many times the text has played and mode is the target; each
			// code 212 after an animation ends replays it until sourceType reaches mode.
			activity.sourceType = 1;
			activity.mode = Integer.parseInt(mode);
			activity.paomaText.setText(notice);
			activity.paomaText.startAnimation(activity.paomaAnim);
		} else if (msg.what == 212) {
			// With mode 3, the animation plays at sourceType 1, 2 and 3; the 212 that arrives
			// after the third play hides both marquee views.
			if (activity.sourceType < activity.mode) {
				YanYiBarActivity barActivity = activity;
				barActivity.sourceType = barActivity.sourceType + 1;
				activity.paomaText.startAnimation(activity.paomaAnim);
			} else {
				activity.paomaText.setVisibility(View.GONE);
				activity.paomaText2.setVisibility(View.GONE);
			}
		} else if (msg.what != 10) {
			if (msg.what == 50) {
				activity.selectedGift = (LiWu) msg.obj;
				// The total is the gift price times the count field: 20 × 5 gives 100. An empty or
				// non-numeric count throws.
				int all = Integer.parseInt(activity.selectedGift.getPrice())
						* Integer.parseInt(activity.liwuNumEdit.getText().toString());
				activity.liwuAllPriceText.setText((new StringBuilder("需")).append(all).append("金币").toString());
			} else if (msg.what != 51) {
				if (msg.what == 52) {
					// Code 52 closes the gift popup and sends the gift as a groupchat message; a
					// failed send is only printed, and no local count or list is changed here.
					activity.giftPopup.dismiss();
					org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
					message.setTo(activity.roomJid);
					message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
					// The body is the line a gift row shows, "赠送了,count,unit+name".
					String text = (new StringBuilder("赠送了,"))
							.append(activity.liwuNumEdit.getText().toString()).append(",").append(activity.selectedGift.getDesc())
							.append(activity.selectedGift.getName()).toString();
					// The extension payload is "count+giftId+picture"; for example, 5 of a gift gives
					// "5+<id>+<picture>".
					String reply = (new StringBuilder(String.valueOf(activity.liwuNumEdit.getText().toString())))
							.append("+").append(activity.selectedGift.getId()).append("+").append(activity.selectedGift.getIcon())
							.toString();
					message.setBody(text);
					message.addExtension(new MessageExtension("gift", reply));
					try {
						activity.chat.sendMessage(message);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (msg.what == 53) {
					Toast.makeText(activity, "金币不足", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 54) {
					activity.setGifts((List<LiWu>) msg.obj);
				} else {
					if (msg.what == 60) {
						List list = (List) msg.obj;
						activity.coinAdapter.setList(list);
						activity.coinAdapter.notifyDataSetChanged();
					} else if (msg.what == 61) {
						// Code 61 writes the coin amount into the share popup and the coin text,
						// skipping whichever of them is null.
						String amount = (String) msg.obj;
						if (activity.sharePopup != null) {
							PopUtil.setUserCoinText(activity.sharePopup.getContentView(), amount);
						}
						if (activity.coinNumText != null) {
							activity.coinNumText.setText(amount);
						}
					} else if (msg.what == 62) {
						activity.zanCount = (String) msg.obj;
						// The count shows as is up to 999; anything larger, such as 1200, shows as
						// "999+". An empty value skips the parse and a non-numeric one throws.
						if (activity.zanCount == null || "".equals(activity.zanCount)
								|| Integer.parseInt(activity.zanCount) <= 999) {
							activity.zanCountText.setText((new StringBuilder("掌声(")).append(activity.zanCount)
									.append(")").toString());
						} else {
							activity.zanCountText.setText((new StringBuilder("掌声(")).append("999+").append(")")
									.toString());
						}
					} else if (msg.what == 63) {
						// Code 63 adds one to the applause text when it is non-empty, for example
						// "41" becomes "42"; a non-numeric value throws.
						if (activity.lastGiftId != null && !"".equals(activity.lastGiftId)) {
							activity.lastGiftId = String.valueOf(Integer.parseInt(activity.lastGiftId) + 1);
							activity.zanText.setText(activity.lastGiftId);
						}
					} else if (msg.what != 64) {
						if (msg.what == 65) {
							// Code 65 subtracts one and applies the 999+ cap again, so "1000"
							// becomes "999" and is shown plainly.
							if (activity.zanCount != null && !"".equals(activity.zanCount)) {
								activity.zanCount = String.valueOf(Integer.parseInt(activity.zanCount) - 1);
								if (Integer.parseInt(activity.zanCount) > 999) {
									activity.zanCountText.setText("掌声(" + "999+" + ")");
								} else {
									activity.zanCountText.setText((new StringBuilder("掌声(")).append(activity.zanCount)
											.append(")").toString());
								}
							}
						} else {
							if (msg.what == 73) {
								User us = (User) msg.obj;
								// isNew turns false when the user id is already listed, so the
								// list keeps each id once; this branch returns directly instead of
								// falling through.
								boolean isNew = true;
								Iterator itr = activity.users.iterator();
								do {
									if (!itr.hasNext()) {
										break;
									}
									User user = (User) itr.next();
									// The pendingText check sits inside the loop, so it excludes
									// the own user id only when users is non-empty.
									if (user.getUserId().equals(us.getUserId())
											|| us.getUserId().equals(activity.pendingText)) {
										isNew = false;
										break;
									}
								} while (true);
								if (isNew) {
									activity.users.add(us);
								}
								// Picking any user other than oneself switches the target from
								// everyone to "nickname+userId".
								if (!us.getUserId().equals(activity.pendingText)) {
									activity.directSend = false;
									activity.chatName = (new StringBuilder(String.valueOf(us.getNickname()))).append("+")
											.append(us.getUserId()).toString();
									activity.allChatText.setText(us.getNickname());
								}
								return;
							}
							if (msg.what == 80) {
								List list = (List) msg.obj;
								// Code 80 replaces the video list only when the posted list is
								// non-null.
								if (list != null) {
									activity.videoAdapter.setImages(list);
									activity.videoAdapter.notifyDataSetChanged();
								}
							} else if (msg.what == 83) {
								// Code 83 calls barInfo with null.
								activity.barInfo(null);
							} else if (msg.what == 20) {
								// Code 20 reconnects XMPP and then reloads the gift list with
								// true.
								activity.connectXmpp();
								activity.loadGiftList(true);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Every branch reads and writes this activity's view fields directly; a Handler built without
	 * a Looper uses the looper of the thread that constructs it, so that must be the thread that
	 * owns the views.
	 */
	final YanYiBarActivity activity;
}
