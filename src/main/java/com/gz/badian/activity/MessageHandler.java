package com.gz.badian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.FeiP;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.Msg;
import com.gz.badian.bean.User;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.MessageExtension;
import com.gz.badian.chatface.FaceRelativeLayout;
import com.gz.badian.uitl.pop.UserInfoPopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.Date;

/**
 * Dispatches the activity's numbered messages by msg.what and does the view and chat work for each
 * one. The codes match those that the loaders in this package post to activity.mainHandler, e.g. 1
 * room info, 11 and 13 applause count, 100 and 102 playlist, 210 and 211 announcement. The state
 * lives in activity fields shared with those loaders: msgs, friendCount, zanCount with the
 * applause animation and its timeout message 12, and lastWidth, lastHeight and roomName for the
 * announcement loop driven by messages 210 and 212. Several branches post further messages back to
 * mainHandler, so their order comes from the delays chosen here.
 */
final class MessageHandler extends Handler {

    final YanYiBaDianActivity activity;

    MessageHandler(YanYiBaDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Msg msgnotice = null;
        // Every branch runs inside this try, so any exception, such as a non-numeric zanCount in
        // Integer.parseInt or a wrong type in msg.obj, silently ends that branch.
        try {
            if (msg.what == 1) {

                //房间信息加载
                YanYi yanyi = (YanYi) msg.obj;
                // The room data comes first; the title is shown only after updateRoomInfo returns.
                YanYiBaDianActivity.updateRoomInfo(activity, yanyi);
                activity.setTitleVisible(true);

            } else if (msg.what == 3) {

                //重新连接xmpp
                System.err.println("fffffffffff: 10dao le reconnxmpp");
                // Message 3 only broadcasts the "com.gz.badian.xmppclose" intent; the reconnect
                // itself is left to receivers of that intent.
                Intent rebootIntent = new Intent("com.gz.badian.xmppclose");
                activity.sendBroadcast(rebootIntent);

            } else if (msg.what == 4) {

                //发送系统消息，如欢迎信息
                try {
                // The welcome runs only while loadingMsgs is set, and resetLoadingMsgs is called
                // before anything is sent.
                if (activity.loadingMsgs) {

                    YanYiBaDianActivity.resetLoadingMsgs(activity);

                    // The group-chat welcome goes out only for a logged-in user; the local notice
                    // below is shown in either case.
                    if (UserUtil.currentUser != null) {

	        	    	//xmpp 发送欢迎用户进入
	        	    	org.jivesoftware.smack.packet.Message messages1 = new org.jivesoftware.smack.packet.Message();
		    			messages1.setTo(activity.roomJid);
			    		messages1.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
			    		messages1.setBody("welcome");                                //自定义类型标识 welcome
			    		messages1.addExtension(new MessageExtension("welcome", "welcome"));
			    		activity.muc.sendMessage(messages1);
                    }

	    		    // The default text holds the placeholder "xxx", which is replaced by the
	    		    // current title text, so a title of "Bar A" gives "欢迎来到Bar A，跟大家聊聊吧！".
	    		    String welstr = activity.prefs.getString("welcome", "欢迎来到xxx，跟大家聊聊吧！");
	    		    msgnotice = new Msg();
	    		    // The welcome text is stored in content and the clock time in time (as MultiMsgAdapter reads them).
	    		    msgnotice.setType("2");
	    		    msgnotice.setFromId("adminsysmsg");
	    		    msgnotice.setUserName("吧妹");
	    		    msgnotice.setTime(activity.timeFormat.format(new Date()));
	    		    msgnotice.setContent(welstr.replace("xxx", activity.titleText.getText().toString()));
	    		    // The notice reaches the list through message 2 after 500 ms, and message -2
	    		    // runs clearShowHistory after 1000 ms, so the history clear always follows the
	    		    // notice.
	    		    activity.mainHandler.sendMessageDelayed(activity.mainHandler.obtainMessage(2, msgnotice), 500);
                    activity.mainHandler.sendEmptyMessageDelayed(-2, 1000);
                }
                } catch (Exception ex) {

                    // Any failure in the welcome, such as a null muc or a send error, broadcasts
                    // the xmppclose intent.
                    Intent rebootIntent = new Intent("com.gz.badian.xmppclose");
                    activity.sendBroadcast(rebootIntent);
                }
            } else if (msg.what == 2) {

                //显示聊天消息
                if (activity.msgs.size() > 1000) {
                    // The list is emptied, not trimmed, once it holds more than 1000 entries: at
                    // 1000 the next message makes 1001, and the one after that leaves a single
                    // entry.
                    activity.msgs.clear();
                }
                activity.msgs.add((Msg) msg.obj);
                // The adapter receives the whole list each time before it is notified.
                activity.msgAdapter.setMessages(activity.msgs);
                activity.msgAdapter.notifyDataSetChanged();

            } else if (msg.what == -2) {

                YanYiBaDianActivity.clearShowHistory(activity);

            } else if (msg.what == 6) {

                // The count rises for every join message, before the nick check below, so a
                // non-numeric nick is still counted.
                activity.friendCount = activity.friendCount + 1;
                activity.bayouTab.setText("吧友(" + activity.friendCount + ")");

                //增加一个参与者
                String nick = (String) msg.obj;
                try {
                    // parseLong works only as a filter: numeric nicks reach addOccupantIfNotSelf,
                    // and other nicks throw and are skipped by the empty catch.
                    Long.parseLong(nick);
                    activity.addOccupantIfNotSelf(nick, activity.occupants);
                } catch (Exception ex3) {}

            }  else if (msg.what == 7) {

                activity.friendCount = activity.friendCount - 1;
                // The count never shows less than 1: a count of 1 leaving gives 0, which is shown
                // as 吧友(1).
                activity.friendCount = activity.friendCount > 0 ? activity.friendCount : 1;
                activity.bayouTab.setText("吧友(" + activity.friendCount + ")");

                //移除某个参与者
                String nick = (String) msg.obj;
                try {
                    Long.parseLong(nick);
                    // The same numeric filter applies before removeFromList.
                    YanYiBaDianActivity.removeFromList(nick, activity.occupants);
                } catch (Exception ex3) {}

            }  else if (msg.what == 10) {

            }  else if (msg.what == 11) {

                //更新赞计数
                activity.zanCount = (String)msg.obj;

                // 超过99显示99+
                if (Integer.parseInt(activity.zanCount) > 99) {
                	// zanCount arrives as text, e.g. "toapplause" from GoldCoinLoader2; 100 shows
                	// "99+" with the second drawable, while 99 shows "99".
                	activity.zanCountText.setText("99+");
                	activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
                } else {
                	activity.zanCountText.setText(activity.zanCount);
                	activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
                }

                //已登录时，赞数少于5显示赞动画
                if (UserUtil.currentUser != null) {

                    // Below 5 the animation starts only if it is not already running; message 12
                    // is then queued two minutes ahead and startTime records the start. At 5 or
                    // more it is stopped and hidden, and when logged out the animation is left as
                    // it is.
                    if (Integer.parseInt(activity.zanCount) < 5) {

                        if (!activity.zanAnimDrawable.isRunning()) {

                            activity.zanAnimView.setVisibility(View.VISIBLE);
                            activity.zanAnimDrawable.start();
                            activity.mainHandler.sendEmptyMessageDelayed(12, 2 * 60 * 1000);
                            activity.startTime = System.currentTimeMillis();
                        }
                    } else {

                        activity.zanAnimDrawable.stop();
                        activity.zanAnimView.setVisibility(View.GONE);
                    }
                }

            }  else if (msg.what == 12) {

                //赞动画显示2分钟后关闭
                activity.zanAnimDrawable.stop();
                // When the timeout ends, startLoggedInUserTask is called and startTime is reset to
                // now.
                activity.zanAnimView.setVisibility(View.GONE);

                YanYiBaDianActivity.startLoggedInUserTask(activity);
                activity.startTime = System.currentTimeMillis();

            } else if (msg.what == 13) {

                //赞成功
                if (!(activity.zanCount == null || "".equals(activity.zanCount))) {

                    //数量增1
                    activity.zanCount = String.valueOf(Integer.parseInt(activity.zanCount) + 1);

                    // The count was raised by one just above, e.g. 4 becomes 5, which stops the
                    // animation, while 2 becomes 3, which restarts it even if it is already
                    // running.
                    if (Integer.parseInt(activity.zanCount) >= 5) {

                        activity.zanAnimDrawable.stop();
                        activity.zanAnimView.setVisibility(View.GONE);

                    } else {

                        activity.zanAnimView.setVisibility(View.VISIBLE);
                        activity.zanAnimDrawable.start();
                        // The pending timeout is dropped before a new one is queued, so only one
                        // message 12 waits and the two-minute window restarts from now.
                        activity.mainHandler.removeMessages(12);
                        activity.mainHandler.sendEmptyMessageDelayed(12, 2 * 60 * 1000);
                        activity.startTime = System.currentTimeMillis();
                    }

                    // The display rule is the same as for message 11.
                    if (Integer.parseInt(activity.zanCount) > 99) {
                        activity.zanCountText.setText("99+");
                        activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
                    } else {
                        activity.zanCountText.setText(activity.zanCount);
                        activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
                    }
                }

            } else if (msg.what == 20) {

                try {
                    // Message 20 rejoins the room: it leaves muc and detaches the listener, and a
                    // failure here is only logged while the rejoin still goes ahead.
                    if (activity.muc != null) {

                        activity.muc.leave();
                        if (activity.messageListener != null) {
                            activity.muc.removeMessageListener(activity.messageListener);
                        }
                    }
                } catch (Exception ex) {
                    System.err.println("ffffffffffffffffffffff:muc.leave msg.what == 20 e=" + ex);
                }

                // joined is cleared before joinChatRoom, and refreshData reloads the room data
                // afterwards.
                activity.joined = false;
                activity.joinChatRoom();
                activity.refreshData();

            } else if (msg.what == 24) {

            } else if (msg.what == 25) {

                //收藏成功
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();

            } else if (msg.what == 26) {

                //收藏失败
                Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();

            } else if (msg.what == 27) {

                // Message 27 shows the same toast as message 25.
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();

            } else if (msg.what == 28) {
            	if (activity.collectText != null) {
            		// The flag and the label change together, and only when collectText exists; if
            		// it is null, collected keeps its old value, which ConditionalClickListener
            		// reads.
            		activity.collected = true;
            		activity.collectText.setText("已收藏");
            	}
            } else if (msg.what == 29) {
            	if (activity.collectText != null) {
            		activity.collected = false;
            		activity.collectText.setText("收藏");
            	}
            } else if (msg.what == 30) {

            	  // The reverse of message 13: the count is lowered by one with no lower bound, so
            	  // "0" becomes "-1" and is shown as it is.
            	  if (!(activity.zanCount == null || "".equals(activity.zanCount))) {

                     //数量减1
                     activity.zanCount = String.valueOf(Integer.parseInt(activity.zanCount) - 1);

                     // 超过99显示99+
                     if (Integer.parseInt(activity.zanCount) > 99) {
                         activity.zanCountText.setText("99+");
                         activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num2);
                     } else {
                         activity.zanCountText.setText(activity.zanCount);
                         activity.zanCountImg.setImageResource(R.drawable.yanyi_gift_zan_num);
                     }

                     //已登录时，赞数少于5显示赞动画
                     if (UserUtil.currentUser != null) {

                         // Below 5 the animation starts only when it is not running, and any
                         // pending timeout is replaced by a fresh two-minute one.
                         if (Integer.parseInt(activity.zanCount) < 5) {

                             if (!activity.zanAnimDrawable.isRunning()) {
                                 activity.zanAnimView.setVisibility(View.VISIBLE);
                                 activity.zanAnimDrawable.start();
                                 activity.mainHandler.removeMessages(12);
                                 activity.mainHandler.sendEmptyMessageDelayed(12, 2 * 60 * 1000);
                                 activity.startTime = System.currentTimeMillis();
                             }
                         } else {

                             activity.zanAnimDrawable.stop();
                             activity.zanAnimView.setVisibility(View.GONE);
                         }
                     }
                 }
            } else if (msg.what == 31) {

            } else if (msg.what == 32) {

                //重新加载当前房间数据
                activity.refreshData();

            } else if (msg.what == 34) {

                Msg sendmsg = (Msg) msg.obj;
                // Message 34 passes the Msg to saveUserMsg with true.
                YanYiBaDianActivity.saveUserMsg(sendmsg, true);

            } else if (msg.what == 35) {

                //发送礼物
                int style = msg.arg1;
                // arg1 carries the style and arg2 the sendId; both go into the body and the
                // extension.
                int sendId = msg.arg2;
                LiWu g = (LiWu) msg.obj;

                org.jivesoftware.smack.packet.Message messages = new org.jivesoftware.smack.packet.Message();
                messages.setTo(activity.roomJid);
                messages.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);
                String content = "";
                // The body names the bar as recipient when mcId is null, "" or "0", and the MC
                // otherwise; for sendId 3 the bar form is "送给了酒吧,3," followed by the gift name and
                // unit.
                if (activity.mcId == null || "0".equals(activity.mcId) || "".equals(activity.mcId)) {
                    content = "送给了酒吧," + sendId + "," + g.getName() + g.getUnit();
                } else {
                    content = "送给了主播MC," + sendId + "," + g.getName() + g.getUnit();
                }
                // Extension payload is "style,sendId,giftId,icon"; style 1 and sendId 3 give
                // "1,3,", followed by the gift id, a comma and the picture URL.
                String ext = style + "," + sendId + "," + g.getId() + "," + g.getIcon();
                messages.setBody(content);
                messages.addExtension(new MessageExtension("gift", ext));

                try {
                    // The gift is sent only when xmppConn exists and reports a non-empty user;
                    // otherwise the xmppclose intent is broadcast and the gift is not sent.
                    if (activity.xmppConn == null || activity.xmppConn.getUser() == null || "".equals(activity.xmppConn.getUser())) {
                        Intent rebootIntent = new Intent("com.gz.badian.xmppclose");
                        activity.sendBroadcast(rebootIntent);
                        System.err.println("fffffffffffff: 发送gift conn=" + activity.xmppConn);
                    } else {
                        activity.muc.sendMessage(messages);

                        // If awaitingEcho is set when a gift goes out, it is cleared and message 3
                        // is queued 10 seconds later, so further gifts queue no more until
                        // something sets the flag again.
                        if (activity.awaitingEcho) {
                            activity.awaitingEcho = false;
                            // 10秒后重连xmpp
                            System.err.println("fffffffffffff:10秒未收到gift，重连xmpp");
                            activity.mainHandler.sendEmptyMessageDelayed(3, 10000);
                        }
                    }
                } catch (Exception e) {
                    // A send failure leads to the same broadcast as a missing connection.
                    Intent rebootIntent = new Intent("com.gz.badian.xmppclose");
                    activity.sendBroadcast(rebootIntent);
                    e.printStackTrace();
                }

            } else if (msg.what == 36) {

            } else if (msg.what == 37) {

            } else if (msg.what == 40) {

                User user = (User) msg.obj;

                // nick holds the user id and phone holds the nickname; they are passed to
                // showUserPopup in that order.
                String nick = user.getUserId();
                String phone = user.getNickname();
                // Ids that start with "adminsysmsg", like the fromId of the welcome notice, open
                // no popup.
                if (!nick.startsWith("adminsysmsg")) {

                    // 管理员不弹窗，普通用户弹出用户信息窗口
                    UserInfoPopup userInfoPopup = new UserInfoPopup(activity);
                    userInfoPopup.setCallback(activity.mainHandler, activity.weiboSsoHandler);
                    // Both flags are false here, while UserItemClickListener3 passes true as the
                    // first one.
                    PopupWindow userInfoPopupW = userInfoPopup.showUserPopup(activity.bottomText, nick, phone, false, false);
                    userInfoPopupW.showAtLocation(activity.bottomText, Gravity.BOTTOM, 0, 0);
                }

            } else if (msg.what == 200) {

                // Message 200 is queued by PopupDismissListener3 after titleHideDelay.
                activity.setTitleVisible(false);

            }  else if (msg.what == 100) {

                System.err.println("fffffffffffff:100 ");
                // Message 100 comes from MusicListLoader2 once the playlist holds at least one
                // entry.
                activity.playNext();

            }  else if (msg.what == 102) {

                System.err.println("ffffffffffff:102 GONE");
                // Message 102 hides the progress view and message 1000 shows it.
                activity.videoProgress.setVisibility(View.GONE);

            } else if (msg.what == 1000) {

                System.err.println("fffffffffffff:1000 visible");
                activity.videoProgress.setVisibility(View.VISIBLE);

            }   else if (msg.what == 1001) {

                System.err.println("fffffffffffff:1001 qiehuan music ispause=" + activity.paused);
                // Message 1001 clears mcLive and hides the progress view; while paused nothing
                // more happens, otherwise an empty playlist reloads the room info and a non-empty
                // one plays the next entry.
                activity.mcLive = false;
                activity.videoProgress.setVisibility(View.GONE);

                if (!activity.paused) {

                    if (activity.playlist.size() <= 0) {
                        activity.loadRoomInfo(activity.roomId);
                    } else {
                        activity.playNext();
                    }
                }

            } else if (msg.what == 212) {

                // 如果到了公告播放完结的时间，则关闭，有结束时间就以时间为准
                if (activity.roomName == null || "".equals(activity.roomName) || activity.dateTimeFormat.format(new Date()).compareTo(activity.roomName) < 0) {

                    // 判断是否已滚动完指定次数
                    if (activity.lastWidth < activity.lastHeight || activity.lastHeight == -1) {

                        // roomName holds the end time set by message 210, and an empty value means
                        // no time limit; lastWidth counts the plays so far and lastHeight the
                        // target, with -1 meaning endless. With count "3", message 210 sets
                        // lastWidth 1 and lastHeight 3 and starts the first play; each 212 at 1
                        // and 2 starts plays two and three, and the next 212 hides the views.
                        activity.lastWidth += 1;
                        activity.paomaText.startAnimation(activity.paomaAnim);

                    } else {
                        // The target count is reached, so both views are hidden.
                        activity.paomaText.setVisibility(View.GONE);
                        activity.paomaText2.setVisibility(View.GONE);
                    }
                } else {

                    // The end time is reached, meaning the formatted current time is not earlier
                    // than roomName by string order.
                    activity.paomaText.setVisibility(View.GONE);
                    activity.paomaText2.setVisibility(View.GONE);
                }

            }  else if (msg.what == 210) {

                FeiP barrage = (FeiP) msg.obj;
                // A null obj changes nothing.
                if (barrage != null) {


                    // The time window is checked only when both the start time (type) and the end
                    // time (remark) are non-empty; otherwise roomName keeps any earlier value.
                    if (!("".equals(barrage.getType()) || "".equals(barrage.getRemark()))) {

                        String currentTime = activity.dateTimeFormat.format(new Date());
                        String startTime = barrage.getType();
                        // roomName is reused to hold the end time that message 212 reads.
                        activity.roomName = barrage.getRemark();

                        // 去掉多余时间部分
                        if (startTime.length() > 19) {
                            // compareTo is plain string order, so the times compare correctly only
                            // when both strings share the same layout.
                            startTime = startTime.substring(0, 19);
                        }
                        if (activity.roomName.length() > 19) {
                            activity.roomName = activity.roomName.substring(0, 19);
                        }

                        // 如果没到起始时间，或者到了结束时间，不显示公告
                        if (currentTime.compareTo(startTime) < 0 || currentTime.compareTo(activity.roomName) >= 0) {
                            // lastHeight is set to 0 and the views are hidden, and the return
                            // skips the display below.
                            activity.lastHeight = 0;
                            activity.paomaText.setVisibility(View.GONE);
                            activity.paomaText2.setVisibility(View.GONE);
                            return;
                        }
                    }

                    // 否则显示公告
                    activity.paomaText.setVisibility(View.VISIBLE);
                    activity.paomaText2.setVisibility(View.VISIBLE);
                    activity.paomaText.setText(barrage.getPhone());

                    // lastWidth starts at 1 to count the play that begins now.
                    activity.lastWidth = 1;

                    // The height is 25 dp converted by dpToPx and the width wraps the text; the
                    // gravity is top only unless the last case below also centres it.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dpToPx(activity, 25.0f));
                    params.gravity = Gravity.TOP;
                    activity.paomaText.setLayoutParams(params);

                    // The state held in address chooses the mode: "2" plays count times, "0" plays
                    // without end, "3" hides the views, and any other value, such as the default
                    // "1", shows static centred text with no animation.
                    if ("2".equals(barrage.getAddress())) {

                        // A non-numeric count throws here, and the outer catch ends the branch
                        // after the text has already been shown.
                        activity.lastHeight = Integer.parseInt(barrage.getEmail());
                        activity.paomaText.startAnimation(activity.paomaAnim);


                    } else if ("0".equals(barrage.getAddress())) {

                        activity.lastHeight = -1;
                        activity.paomaText.startAnimation(activity.paomaAnim);

                    } else if ("3".equals(barrage.getAddress())) {

                        activity.lastHeight = 0;
                        activity.paomaText.setVisibility(View.GONE);
                        activity.paomaText2.setVisibility(View.GONE);

                    } else {

                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        activity.paomaText.setLayoutParams(params);
                    }
                }

            }  else if (msg.what == 211) {

                // 不播放，不显示
                activity.paomaText.setVisibility(View.GONE);
                // Message 211 arrives when AnnouncementLoader finds no announcement or fails.
                activity.paomaText2.setVisibility(View.GONE);

            }  else if (msg.what == 220) {

                // 获取完表情后加载表情面板
                activity.faceLayout = (FaceRelativeLayout) activity.findViewById(R.id.faceRelativeLayout);
                // Message 220 looks up the face layout each time before loading the faces into it.
                activity.faceLayout.loadFaces();
            }
        } catch (Exception ex) {
        }
    }
}
