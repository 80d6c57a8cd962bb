/*
 * Applies background results to YanYiBaDian2Activity by message code. 1 binds room info from a map
 * and 2 binds a Bar. 25 to 29 show collect toasts or set the collect label. 100 plays the next
 * audio and 102 hides the progress bar. 210, 211 and 212 drive the notice marquee. The marquee
 * shares three fields: pendingUrl holds the notice end time, spareWidth counts completed runs, and
 * spareHeight holds the run limit. Every branch runs inside one try that swallows exceptions.
 */
package com.gz.badian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import com.gz.badian.bean.Bar;
import com.gz.badian.bean.FeiP;
import com.gz.badian.util.CommonUtil;

import java.util.Date;
import java.util.Map;

final class RoomMessageHandler extends Handler {
	final YanYiBaDian2Activity activity;

	RoomMessageHandler(YanYiBaDian2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				Map mp = (Map) msg.obj;
				YanYiBaDian2Activity.bindRoomInfo(activity,mp);
			} else if(msg.what==2){
				Bar s = (Bar) msg.obj;
				activity.bindBar(s);
			}else if(msg.what==25){
				// Code 27 shows the same success text as 25.
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
			}else if(msg.what==26){
				Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
			}else if(msg.what==27){
				Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
			}else if(msg.what==28){
				if(activity.collectText!=null){
					// audioPlaying is set true alongside the "已收藏" label and false alongside "收藏".
					// Neither changes when collectText is null.
					activity.audioPlaying=true;
					activity.collectText.setText("已收藏");
				}
			}else if(msg.what==29){
				if(activity.collectText!=null){
					activity.audioPlaying=false;
					activity.collectText.setText("收藏");
				}
			}else if(msg.what==100){
				activity.playNextAudio();
			}else if(msg.what==102){
				activity.progressBar.setVisibility(View.GONE);
			}else if(msg.what==212){
				// 212 arrives after each marquee run. Times are compared as strings produced by
				// dateFormat, which relies on that text sorting in time order. Once the current
				// time reaches the stored end time, both marquee views are hidden and no new run
				// starts.
				if (activity.pendingUrl != null && !"".equals(activity.pendingUrl)
						&& activity.dateFormat.format(new Date()).compareTo(activity.pendingUrl) >= 0) {
					activity.marqueeText.setVisibility(View.GONE);
					activity.marqueeText2.setVisibility(View.GONE);
					return;
				}
				// -1 means the marquee repeats without limit
				if (activity.spareWidth >= activity.spareHeight && activity.spareHeight != -1) {
					activity.marqueeText.setVisibility(View.GONE);
					activity.marqueeText2.setVisibility(View.GONE);
					return;
				}
				// Example: 210 with count 3 starts run 1 with spareWidth 1. The next two 212s move
				// spareWidth to 2 and then 3 and start runs 2 and 3. On the fourth 212, 3 >= 3
				// hides the marquee.
				activity.spareWidth += 1;
				activity.marqueeText.startAnimation(activity.marqueeAnimation);
			}else if(msg.what==210){
				FeiP profile = (FeiP)msg.obj;
				if(profile==null){
					return;
				}
				// pendingUrl is cleared first, so a notice without a time window never trips the
				// end-time check in 212.
				activity.pendingUrl = "";
				// An empty start or end time shows the notice with no window. Otherwise it shows
				// only while the current time lies in [start, end).
				if("".equals(profile.getType()) || "".equals(profile.getRemark())){
					activity.marqueeText.setVisibility(View.VISIBLE);
					activity.marqueeText2.setVisibility(View.VISIBLE);
					activity.marqueeText.setText(profile.getPhone());
					activity.spareWidth = 1;
					LayoutParams fl = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							CommonUtil.dpToPx(activity, 25));
					fl.gravity = Gravity.TOP;
					activity.marqueeText.setLayoutParams(fl);
					// state, read through getAddress, picks the mode. "2" runs count times, with
					// count read through getEmail and parsed as an int. "0" repeats without limit.
					// "3" hides the notice. Any other value leaves it shown, centred at the top,
					// without animating.
					if ("2".equals(profile.getAddress())) {
						activity.spareHeight = Integer.parseInt(profile
								.getEmail());
						activity.marqueeText
								.startAnimation(activity.marqueeAnimation);
					} else if ("0".equals(profile.getAddress())) {
						activity.spareHeight = -1;
						activity.marqueeText
								.startAnimation(activity.marqueeAnimation);
					} else if ("3".equals(profile.getAddress())) {
						activity.spareHeight = 0;
						activity.marqueeText.setVisibility(View.GONE);
						activity.marqueeText2.setVisibility(View.GONE);
					} else {
						fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						activity.marqueeText.setLayoutParams(fl);
					}
				}else{
					String startDate = activity.dateFormat.format(new Date());
					String starttime = profile.getType();
					activity.pendingUrl = profile.getRemark();
					// Both times are cut to their first 19 characters before being compared with
					// the formatted current time.
					if(starttime.length()>19){
						starttime = starttime.substring(0, 19);
					}
					if(activity.pendingUrl.length()>19){
						activity.pendingUrl = activity.pendingUrl.substring(0, 19);
					}
					if(startDate.compareTo(starttime)>=0&&startDate.compareTo(activity.pendingUrl)<0){
						activity.marqueeText.setVisibility(View.VISIBLE);
						activity.marqueeText2.setVisibility(View.VISIBLE);
						activity.marqueeText.setText(profile.getPhone());
						activity.spareWidth = 1;
						LayoutParams fl = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								CommonUtil.dpToPx(activity, 25));
						fl.gravity = Gravity.TOP;
						activity.marqueeText.setLayoutParams(fl);
						// Same mode choice as in the no-window branch above.
						if ("2".equals(profile.getAddress())) {
							activity.spareHeight = Integer.parseInt(profile
									.getEmail());
							activity.marqueeText
									.startAnimation(activity.marqueeAnimation);
						} else if ("0".equals(profile.getAddress())) {
							activity.spareHeight = -1;
							activity.marqueeText
									.startAnimation(activity.marqueeAnimation);
						} else if ("3".equals(profile.getAddress())) {
							activity.spareHeight = 0;
							activity.marqueeText.setVisibility(View.GONE);
							activity.marqueeText2.setVisibility(View.GONE);
						} else {
							fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							activity.marqueeText.setLayoutParams(fl);
						}
					}else{
						// Outside the window, spareHeight becomes 0 and both marquee views are
						// hidden.
						activity.spareHeight = 0;
						activity.marqueeText.setVisibility(View.GONE);
						activity.marqueeText2.setVisibility(View.GONE);
					}
				}
			}else if(msg.what==211){
				// 211 hides both marquee views.
				activity.marqueeText.setVisibility(View.GONE);
				activity.marqueeText2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
}
