/*
 * Handles messages on the looper of the thread that created it, dispatching on the message code.
 * Background tasks and listeners reach the activity's views and state this way. The codes cover
 * room info, joining the group chat, chat lines, guest arrivals, fan counts, likes and their
 * animation, rejoining the room, private chats, collect results, gifts, profile launches, music
 * playback and the marquee banner. Several branches post later codes to activity.uiHandler with a
 * delay, forming timers such as -5 after 5 and 12 after 11, 13 or 30.
 */
package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.FeiP;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.bean.UserMsg;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.common.Constant;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.ArrayList;
import java.util.Date;

// 消息处理
final class ChatMessageHandler extends Handler {
	final YanYiBaDian1Activity activity;
	ChatMessageHandler(YanYiBaDian1Activity activity) {super(); this.activity = activity;}
	@Override
	public final void handleMessage(Message msg) {
		// An exception in any branch, such as a wrong obj type or a non-numeric count, ends
		// handling of that message silently.
		try {
			// Code 1 carries a YanYi in obj. After the room info is shown, the title bar is made
			// visible; code 200 hides it again.
			if (msg.what == 1) {
				// 显示宴歌相关信息
				YanYi yy = (YanYi)msg.obj;
				YanYiBaDian1Activity.showRoomInfo(activity, yy);
				
				activity.setTitleVisible(true);
			} else if (msg.what == 3) { // 10秒未收到消息，广播通知重连xmpp
				System.err.println("fffffffffff: 10dao le reconnxmpp");
				// The xmppclose broadcast is the reconnect signal. Codes 4 and 35 send it too when
				// joining or sending fails.
				Intent intent = new Intent("com.gz.badian.xmppclose");
				activity.sendBroadcast(intent);
			} else if (msg.what == 4) { // 加入聊天室
				try {
					// Code 4 does its work only while loadingChat is set.
					if (activity.loadingChat) {
						
						YanYiBaDian1Activity.finishLoadingChat(activity);
						
			            // 已登录时向房间发送welcome消息
			            if (UserUtil.currentUser != null) {
			                // A logged-in user announces itself to the room with a groupchat
			                // message whose body and extension both read welcome.
			                org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
			                message.setTo(activity.roomJid);
			                message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
			                message.setBody("welcome");
			                message.addExtension(new MessageExtension("welcome",  "welcome"));
			                activity.chatRoom.sendMessage(message);
			            }
			            
			            // 显示欢迎信息
			            String welcomeText = activity.preferences.getString("welcome", "欢迎来到xxx，跟大家聊聊吧！");
			            Msg welcomeMsg = new Msg();
			            welcomeMsg.setType("2");
			            welcomeMsg.setFromId("adminsysmsg");
			            welcomeMsg.setNickname("吧妹");
			            welcomeMsg.setTime(activity.timeFormat.format(new Date()));
			            // Every xxx in the stored welcome text is replaced with the bar name.
			            // Since replaceAll takes a regex, xxx here matches literally.
			            welcomeMsg.setContent(welcomeText.replaceAll("xxx", "吧点线上酒吧"));
			            // The welcome line goes through code 2 after 500 ms, and code -2 stops
			            // history acceptance at 1000 ms. This order adds the welcome before
			            // history stops.
			            activity.uiHandler.sendMessageDelayed(activity.uiHandler.obtainMessage(2, welcomeMsg), 500);
			            
			            activity.uiHandler.sendEmptyMessageDelayed(-2, 1000);
					}
				} catch (Exception e) {
					Intent intent = new Intent("com.gz.badian.xmppclose");
					activity.sendBroadcast(intent);
				}
			} else if (msg.what == 2) {
	            // Past 1000 lines, the list is emptied before the new line is added rather than
	            // trimmed. At 1001 entries, the next message leaves exactly one.
	            if (activity.msgs.size() > 1000) {
	            	activity.msgs.clear();
	            }
	      
				activity.msgs.add((Msg)msg.obj);
				activity.msgAdapter.setMessages(activity.msgs);
				activity.msgAdapter.notifyDataSetChanged();
			} else if (msg.what == -2) {
				YanYiBaDian1Activity.stopAcceptingHistory(activity);	
			} else if (msg.what == 5) {
				Msg receivedMsg = (Msg)msg.obj;
				// guestEnabled throttles arrival animations. After one is shown, code -5
				// re-enables it a second later, and any arrivals in between are ignored.
				if (activity.guestEnabled) {
					activity.guestEnabled = false;
					// Removing a pending -5 first keeps a single re-enable timer.
					activity.uiHandler.removeMessages(-5);
					activity.uiHandler.sendEmptyMessageDelayed(-5, 1000);
					
					activity.guestInImage.startAnimation(activity.userInAnimation);
		            activity.guestInImage.setVisibility(View.GONE);
		            
		            activity.guestId = receivedMsg.getFromId();
		            
		            // 有缓存则直接显示头像，否则加载用户信息
		            if (activity.avatarCache.containsKey(receivedMsg.getFromId())) {
		            	if (activity.avatarCache.get(receivedMsg.getFromId()) != null && !"".equals(activity.avatarCache.get(receivedMsg.getFromId()))) {
		            		HomeTabActivity.smallImageLoader.displayImage(activity.avatarCache.get(receivedMsg.getFromId()), activity.guestImage);
		            	}
		            } else {
		            	activity.loadUserInfo(receivedMsg.getFromId());
		            }
				}
			} else if (msg.what == -6) {
				// Code -6 shows the avatar URL in obj in the guest image and skips null or empty
				// URLs.
				String url = (String)msg.obj;
				if (url != null && !"".equals(url)) {
					HomeTabActivity.smallImageLoader.displayImage(url, activity.guestImage);
				}				
			} else if (msg.what == -5) {
				activity.guestEnabled = true;
			} else if (msg.what == 6) {
				// Code 6 counts a joining fan. obj is added to userIds only if it parses as a
				// long, so a non-numeric nickname changes only the count.
				activity.fansCount = activity.fansCount + 1;
				activity.bayouTab.setText("吧友(" + activity.fansCount + ")");
				
				String nickname = (String)msg.obj;
				try {
					Long.parseLong(nickname);
					activity.addUserId(nickname, activity.userIds);
				} catch (Exception e) {}
				
			} else if (msg.what == 7) {
				activity.fansCount = activity.fansCount - 1; 
				// Code 7 never drops the shown count below 1: from 1 it goes to 0 and is set back
				// to 1.
				activity.fansCount = activity.fansCount > 0 ? activity.fansCount : 1;
				activity.bayouTab.setText("吧友(" + activity.fansCount + ")");
				
				String nickname = (String)msg.obj;
				try {
					Long.parseLong(nickname);
					YanYiBaDian1Activity.removeUserId(nickname, activity.userIds);
				} catch (Exception e) {}
			} else if (msg.what == 10) {
			} else if (msg.what == 11) { // 更新点赞
				activity.zanCount = (String)msg.obj;
				// Counts above 99 show as 99+ with the second badge image, so 150 displays 99+ and
				// 42 displays 42.
				if (Integer.parseInt(activity.zanCount) > 99) {
					activity.zanCountText.setText("99+");
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num2);
				} else {
					activity.zanCountText.setText(activity.zanCount);
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num);
				}
				
				if (UserUtil.currentUser != null) {
					// For a logged-in user, the like animation runs while the count is under 5 and
					// is stopped at 5 or more. A new 120-second code 12 is queued only when the
					// animation was not already running.
					if (Integer.parseInt(activity.zanCount) < 5) {
		        		if (!activity.zanAnimDrawable.isRunning()) {
		        			activity.zanAnimImage.setVisibility(View.VISIBLE);
		        			activity.zanAnimDrawable.start();
		        			
		        			activity.uiHandler.sendEmptyMessageDelayed(12, 1000 * 120);
		        			activity.zanStartTime = System.currentTimeMillis();
		        		}
		        	} else {
		        		activity.zanAnimDrawable.stop();
						activity.zanAnimImage.setVisibility(View.GONE);
		        	}
				}
			} else if (msg.what == 12) { // 点赞的动画效果
				// Code 12 ends the like animation when its timer fires, starts the logged-in user
				// task and resets zanStartTime.
				activity.zanAnimDrawable.stop();
				activity.zanAnimImage.setVisibility(View.GONE);
 				
        		YanYiBaDian1Activity.startLoggedInUserTask(activity);
        		activity.zanStartTime = System.currentTimeMillis();
			} else if (msg.what == 13) {
				// Code 13 adds one like locally and returns early while no count is known. It does
				// not check for a logged-in user.
				if (activity.zanCount == null || "".equals(activity.zanCount)) return;
				
				// A count of 3 becomes 4, still under 5, so the animation runs and its 120-second
				// stop timer is replaced. A count of 4 becomes 5, which stops the animation.
				activity.zanCount = String.valueOf(Integer.parseInt(activity.zanCount) + 1);
	        	if (Integer.parseInt(activity.zanCount) >= 5) {
	        		activity.zanAnimDrawable.stop();
					activity.zanAnimImage.setVisibility(View.GONE);
	        	} else {
	        		activity.zanAnimImage.setVisibility(View.VISIBLE);
	        		activity.zanAnimDrawable.start();
	        		
	        		activity.uiHandler.removeMessages(12);
	        		activity.uiHandler.sendEmptyMessageDelayed(12, 1000 * 120);
	        		activity.zanStartTime = System.currentTimeMillis();
	        	}
	        	
	        	if (Integer.parseInt(activity.zanCount) > 99) {
					activity.zanCountText.setText("99+");
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num2);
				} else {
					activity.zanCountText.setText(activity.zanCount);
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num);
				}
			} else if (msg.what == 20) { // 离开并重新加入房间
				try {
					// A failed leave is only logged. joined is still cleared, the room rejoined
					// and the guests refreshed.
					if (activity.chatRoom != null) {
						activity.chatRoom.leave();
						if (activity.messageListener != null) 
							activity.chatRoom.removeMessageListener(activity.messageListener);
					}
				} catch (Exception e) {
					System.err.println("ffffffffffffffffffffff:muc.leave msg.what == 20 e=" + e);
				}
				
				activity.joined = false;
				activity.joinChatRoom();
				
				activity.refreshGuests();
			} else if (msg.what == 24) { // 打开私聊对话框
				// Code 24 opens a private chat from a Msg in obj and needs the same login and
				// connection as a list tap.
				if (UserUtil.currentUser == null || activity.xmppConnection == null || activity.xmppConnection.getUser() ==  null) return;
				
				activity.simiTarget = (Msg)msg.obj;
				activity.simiNameText.setText(activity.simiTarget.getNickname());
				activity.simiChatActive = true;
				YanYiBaDian1Activity.setSimiChatOpen(activity);
        		activity.switchToSimi();
        		activity.simiTab.setChecked(true);
        		activity.simiChatLayout.setVisibility(View.VISIBLE);
				activity.simiList.setVisibility(View.GONE);
	        	activity.currentChatId = activity.simiTarget.getFromId();
	        	
				// Unlike the list tap, the nickname goes into the JID without URL encoding.
				String userFullName = activity.simiTarget.getFromId() + "@" + Constant.serverAddress + "/" + activity.simiTarget.getNickname();
				activity.chatManager = activity.xmppConnection.getChatManager();
				activity.simiChat = activity.chatManager.createChat(userFullName, null);
				// 将此用户的消息标记为已读
				activity.markMsgRead(UserUtil.currentUser.getUserId(), activity.simiTarget.getFromId());
				// A new peer gets an empty history list, so the adapter always receives a list
				// here.
				if (!activity.msgHistory.containsKey(activity.simiTarget.getFromId())) {
	        		activity.msgHistory.put(activity.simiTarget.getFromId(), new ArrayList<Msg>());
	        	}
				if (activity.msgHistory.get(activity.simiTarget.getFromId()) != null
						&& activity.msgHistory.get(activity.simiTarget.getFromId()).size() > 5) 
				    activity.simiMsgList.setStackFromBottom(true);
				else activity.simiMsgList.setStackFromBottom(false);
				activity.simiMsgAdapter.setMessages(activity.msgHistory.get(activity.simiTarget.getFromId()),
							  activity.simiTarget.getAvatar(),
							  activity.simiTarget.getNickname());
				activity.simiMsgAdapter.notifyDataSetChanged();
				
				// This is the same unread recount as a list tap: the opened peer is reset to "0"
				// and the other counts are summed.
				int totalUnread = 0;
				for (UserMsg um : activity.userMsgs) {
					if (activity.simiTarget.getFromId().equals(um.getUserId())) {
						um.setUnreadCount("0");
					} else {
						if (um.getUnreadCount() != null && !"".equals(um.getUnreadCount())) {
							totalUnread = totalUnread + Integer.parseInt(um.getUnreadCount());
						}
					}
				}
				if (totalUnread > 0) {
					activity.simiAlertImage.setVisibility(View.VISIBLE);
				} else {
					activity.simiAlertImage.setVisibility(View.GONE);
				}
			} else if (msg.what == 25) { // 收藏成功
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 26) { // 收藏失败
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 27) { 
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 28) { // 已收藏
				// Codes 28 and 29 set the collect label only when that view exists. waitingGift is
				// set true for collected and false otherwise.
				if (activity.collectText != null) {
					activity.waitingGift = true;
					activity.collectText.setText("已收藏");
				}
			} else if (msg.what == 29) { // 收藏
				if (activity.collectText != null) {
					activity.waitingGift = false;
					activity.collectText.setText("收藏");
				}
			} else if (msg.what == 30) { // 取消点赞
				if (activity.zanCount == null || "".equals(activity.zanCount)) return;
				
				// Code 30 removes one like, so 5 becomes 4. For a logged-in user that starts the
				// animation if it is idle and replaces any pending stop timer.
				activity.zanCount = String.valueOf(Integer.parseInt(activity.zanCount) - 1);
				if (Integer.parseInt(activity.zanCount) > 99) {
					activity.zanCountText.setText("99+");
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num2);
				} else {
					activity.zanCountText.setText(activity.zanCount);
					activity.zanCountImage.setImageResource(R.drawable.yanyi_gift_zan_num);
				}
				
	        	if (UserUtil.currentUser != null) {
					if (Integer.parseInt(activity.zanCount) < 5) {
		        		if (!activity.zanAnimDrawable.isRunning()) {
		        			activity.zanAnimImage.setVisibility(View.VISIBLE);
		        			activity.zanAnimDrawable.start();
		        			
		        			activity.uiHandler.removeMessages(12);
		        			activity.uiHandler.sendEmptyMessageDelayed(12, 1000 * 120);
		        			activity.zanStartTime = System.currentTimeMillis();
		        		}
		        	} else {
		        		activity.zanAnimDrawable.stop();
						activity.zanAnimImage.setVisibility(View.GONE);
		        	}
				}
			} else if (msg.what == 31) {
			} else if (msg.what == 32) { // 刷新房间更多人
				activity.refreshGuests();
			} else if (msg.what == 34) { // 显示礼物消息
				Msg m = (Msg)msg.obj;
				activity.addMessage(m, true);
			} else if (msg.what == 35) { // 发送礼物
				// 礼物id,数量
				int giftId = msg.arg1;
				int num = msg.arg2;
				LiWu lw = (LiWu)msg.obj;
				
				org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
	            message.setTo(activity.roomJid);
	            message.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
	            
	            String msgBody = "送给了酒吧," + num + "," + lw.getName() + lw.getUnit();
	            // When mcId is anything other than null, empty or "0", the body credits the host
	            // instead of the bar.
	            if (activity.mcId != null && !"0".equals(activity.mcId) && !"".equals(activity.mcId))
	            	msgBody = "送给了主播MC," + num + "," + lw.getName() + lw.getUnit();
	            // The extension payload is type,num,name,icon, the icon last where the room's reader
	            // takes the picture. For example, type 3 x 3 gives "3,3," followed by the name and icon.
	            String gid = giftId + "," + num + "," + lw.getName() + "," + lw.getIcon();
	            message.setBody(msgBody);
	            MessageExtension extension = new MessageExtension("gift", gid);
	            message.addExtension(extension);
	            
	            try {
		            // With no user on the connection, the gift is not sent and a reconnect is
		            // requested instead.
		            if (activity.xmppConnection == null || activity.xmppConnection.getUser() ==  null || "".equals(activity.xmppConnection.getUser())) {
		            	Intent intent = new Intent("com.gz.badian.xmppclose");
		    			activity.sendBroadcast(intent);
		    			System.err.println("fffffffffffff: 发送gift conn=" + activity.xmppConnection); 
		            } else {
		            	activity.chatRoom.sendMessage(message);
		            	// When waitingReply is set, it is cleared and code 3 is queued for 10
		            	// seconds later, which broadcasts a reconnect unless that message is
		            	// removed first. Only the first send after the flag is set queues it.
		            	if (activity.waitingReply) {
		            		activity.waitingReply = false;
		            		System.err.println("fffffffffffff:10秒未收到gift，重连xmpp");
		            		activity.uiHandler.sendEmptyMessageDelayed(3, 10000);
		            	}
		            }
	            } catch (Exception e) {
	            	// 发送失败，广播xmpp断开
	            	Intent intent = new Intent("com.gz.badian.xmppclose");
	    			activity.sendBroadcast(intent);
	            	e.printStackTrace();
	            }
			} else if (msg.what == 36) {
			} else if (msg.what == 37) {
			} else if (msg.what == 40) {
				User currentUser = (User)msg.obj;
            	String userId = currentUser.getUserId();
            	// Code 40 opens the profile with request code 9. It skips ids beginning with
            	// adminsysmsg, such as the welcome line's sender.
            	if (userId.startsWith("adminsysmsg")) return;
            	
            	Intent intent = new Intent(activity, UserInfoActivity.class);
			    intent.putExtra("queryid", userId);
		    	intent.putExtra("fromType", "1");    
			    activity.startActivityForResult(intent, 9);
			} else if (msg.what == 200) {
				activity.setTitleVisible(false);
			} else if (msg.what == 100) {
				System.err.println("fffffffffffff:100 ");
				activity.playNext();
			} else if (msg.what == 102) {
				System.err.println("ffffffffffff:102 GONE");
				activity.loadingProgress.setVisibility(View.GONE);
			} else if (msg.what == 1000) {
				System.err.println("fffffffffffff:1000 visible");
				activity.loadingProgress.setVisibility(View.VISIBLE);
			} else if (msg.what == 1001) { // 切换歌曲
				System.err.println("fffffffffffff:1001 qiehuan music ispause=" + activity.paused);
				// Code 1001 clears mcOnline. Unless playback is paused, it then plays the next
				// track, or reloads the music list when the playlist is empty.
				activity.mcOnline = false;
				activity.loadingProgress.setVisibility(View.GONE);
				if (!activity.paused) {
					if (activity.playlist.size() <= 0) {
						activity.loadMusicList(activity.roomId); // 播放列表为空时重新获取
					} else {
						activity.playNext();
					}
				}
			} else if (msg.what == 212) { // 跑马灯循环播放
				// Code 212 decides whether the banner plays again. It hides the banner once the
				// formatted now is not before the end time in paomaContent, replays while
				// paomaIndex is below paomaCount or paomaCount is -1, and hides otherwise. With
				// paomaCount 3, indexes 1, 2 and 3 give three passes.
				if (activity.paomaContent != null && !"".equals(activity.paomaContent) && 
				    activity.dateFormat.format(new Date()).compareTo(activity.paomaContent) >= 0) {
					
					activity.paomaText.setVisibility(View.GONE);
					activity.paomaText2.setVisibility(View.GONE);
				} else if (activity.paomaIndex < activity.paomaCount || activity.paomaCount == -1) {
					activity.paomaIndex = activity.paomaIndex + 1;
					activity.paomaText.startAnimation(activity.paomaAnimation);
				} else {
					activity.paomaText.setVisibility(View.GONE);
					activity.paomaText2.setVisibility(View.GONE);
				}
			} else if (msg.what == 210) { // 显示跑马灯
	// Code 210 shows a FeiP banner. An empty type or remark means there is no time window;
	// otherwise the banner shows only while now lies from type up to, but not including, remark.
	// The labelled block lets the untimed case break out before the window check.
	great:{			
				FeiP feiP = (FeiP)msg.obj;
				if (feiP == null) break great;
				activity.paomaContent = "";
				if ("".equals(feiP.getType()) || "".equals(feiP.getRemark())) {
					activity.paomaText.setVisibility(View.VISIBLE);
					activity.paomaText2.setVisibility(View.VISIBLE);
					activity.paomaText.setText(feiP.getPhone());
					activity.paomaIndex = 1;
					
					FrameLayout.LayoutParams marqueParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dpToPx(activity, 25));
					marqueParams.gravity = Gravity.TOP;
					activity.paomaText.setLayoutParams(marqueParams);
					
					// The address picks the mode: "2" plays the number of passes given in email,
					// "0" repeats without end, "3" hides the banner, and any other value centres
					// the text without starting the animation.
					if ("2".equals(feiP.getAddress())) {
						activity.paomaCount = Integer.parseInt(feiP.getEmail());
						activity.paomaText.startAnimation(activity.paomaAnimation);
					} else if ("0".equals(feiP.getAddress())) {
						activity.paomaCount = -1;
						activity.paomaText.startAnimation(activity.paomaAnimation);
					} else if ("3".equals(feiP.getAddress())) {
						activity.paomaCount = 0;
						activity.paomaText.setVisibility(View.GONE);
						activity.paomaText2.setVisibility(View.GONE);
					} else {
						marqueParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						activity.paomaText.setLayoutParams(marqueParams);
					}
					break great;
				}
				
				String now = activity.dateFormat.format(new Date());
				String t1 = feiP.getType();
				activity.paomaContent = feiP.getRemark();
				// Both bounds are cut to 19 characters and compared as strings with the formatted
				// now. paomaContent keeps the end bound for code 212.
				if (t1.length() > 19) t1 = t1.substring(0, 19);
				if (activity.paomaContent.length() > 19) activity.paomaContent = activity.paomaContent.substring(0, 19);
				if (now.compareTo(t1) >= 0 && now.compareTo(activity.paomaContent) < 0) {
					activity.paomaText.setVisibility(View.VISIBLE);
					activity.paomaText2.setVisibility(View.VISIBLE);
					activity.paomaText.setText(feiP.getPhone());
					activity.paomaIndex = 1;
					
					FrameLayout.LayoutParams marqueParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dpToPx(activity, 25));
					marqueParams.gravity = Gravity.TOP;
					activity.paomaText.setLayoutParams(marqueParams);
					
					if ("2".equals(feiP.getAddress())) {
						activity.paomaCount = Integer.parseInt(feiP.getEmail());
						activity.paomaText.startAnimation(activity.paomaAnimation);
					} else if ("0".equals(feiP.getAddress())) {
						activity.paomaCount = -1;
						activity.paomaText.startAnimation(activity.paomaAnimation);
					} else if ("3".equals(feiP.getAddress())) {
						activity.paomaCount = 0;
						activity.paomaText.setVisibility(View.GONE);
						activity.paomaText2.setVisibility(View.GONE);
					} else {
						marqueParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						activity.paomaText.setLayoutParams(marqueParams);
					}
				} else {
					// Outside the window, the pass count is zeroed and the banner hidden.
					activity.paomaCount = 0;
					activity.paomaText.setVisibility(View.GONE);
					activity.paomaText2.setVisibility(View.GONE);
				}}
			} else if (msg.what == 211) {
				activity.paomaText.setVisibility(View.GONE);
				activity.paomaText2.setVisibility(View.GONE);
			} else if (msg.what == 220) { // 检查收起表情面板
				// Code 220 looks up the face panel view each time and hides it.
				activity.faceRelativeLayout = (FaceRelativeLayout) activity.findViewById(R.id.faceRelativeLayout);
				activity.faceRelativeLayout.hideFacePanel();
			}
		} catch (Exception e) {}
	}
}
