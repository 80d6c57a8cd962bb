/*
 * Main-thread dispatcher that the dialog's listeners and worker runnables post to. It updates
 * shared GiftDialog state (liWu, numEdit, the price and coin texts, popupWindow) and forwards
 * results to resultHandler, using popup.type as the message code.
 */
package com.gz.badian.uitl.pop;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gz.badian.bean.LiWu;
import com.gz.badian.util.UserUtil;

import java.util.List;

/**
 * 处理器
 */
final class GiftHandler extends Handler {
	/**
	 * 外部类实例对象
	 */
	final GiftDialog popup;

	/**
	 * 构造方法
	 * @param popup
	 */
	GiftHandler(GiftDialog popup) {
		this.popup = popup;
	}

	/**
	 * 处理消息传递
	 */
	@Override
	public void handleMessage(Message msg) {
		// Codes: 0 loads gift pages, 1 (count changed) and 50 (gift picked) recompute the total,
		// 2 shows the coin balance, 3 sets the quantity, 10 to 12 are send results, 30 and 31 are
		// purchase results.
		if (msg.what == 0) {// 加载礼物
			// Message 0 carries the raw gift list; addGiftPages fills popup.pages before the
			// adapter receives those pages and is refreshed.
			List myList = (List) msg.obj;
			popup.addGiftPages(myList);
			popup.giftAdapter.setGroups(popup.pages);
			popup.giftAdapter.notifyDataSetChanged();
		} else if (msg.what == 1 || msg.what == 50) {// 输入价格处理
			try {
				// Storing the gift here lets later messages such as 3 and 10 use the most recently
				// chosen one.
				popup.liWu = (LiWu) msg.obj;
				String price = popup.liWu.getPrice();
				String numStr = popup.numEdit.getText().toString();
				// Total is unit price times quantity, e.g. price "5" and quantity "3" show 15; a
				// non-numeric value or a missing gift ends in the empty catch and leaves the old
				// text.
				int num = Integer.parseInt(price) * Integer.parseInt(numStr);
				popup.allPriceText.setText("价格 : " + String.valueOf(num) + "金");
			} catch (Exception e) {

			}
		} else if (msg.what == 2) {// 可用金币
			String price = (String) msg.obj;
			if (popup.coinNumText != null) {
				popup.coinNumText.setText(price + "个");
			}
		} else if (msg.what == 3) {// 设置数量
			String price = (String) msg.obj;
			if (popup.numEdit != null) {
				popup.numEdit.setText(price);
			}
			if (popup.liWu != null) {
				// Re-posting message 1 with the stored gift makes the total follow the new
				// quantity.
				popup.handler.sendMessage(popup.handler.obtainMessage(1, popup.liWu));
			}
		} else if (msg.what == 10) {// 成功
			if (popup.popupWindow != null) {
				popup.popupWindow.dismiss();
			}
			int typeId = (Integer) msg.obj;
			int quantity = Integer.parseInt(popup.numEdit.getText().toString());
			// With showCoin the handler toasts and sends an empty resultHandler message; without
			// it, the gift type, quantity and gift go out as arg1, arg2 and obj.
			if (popup.showCoin) {
				Toast.makeText(popup.activity, "赠送成功", Toast.LENGTH_SHORT).show();
				if (popup.resultHandler != null) {
					popup.resultHandler.sendEmptyMessage(popup.type);
				}
			} else {
				// 消息处理
				if (popup.resultHandler != null) {
					popup.resultHandler.sendMessage(popup.resultHandler.obtainMessage(popup.type, typeId, quantity, popup.liWu));
				}
			}
			// 发出消息
			if (popup.showCoin && UserUtil.currentUser != null && popup.liWu != null) {
				// The quantity is passed into the argument SendGiftRunnable names giftId, where it
				// only appears in the chat text.
				new Thread(new SendGiftRunnable(this, quantity)).start();
			}
		} else if (msg.what == 11) {// 失败
			Toast.makeText(popup.activity, "金币不足", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 12) {// 不能送给自己
			Toast.makeText(popup.activity, "不能送给自己礼物", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 30) {// 购买成功
			Toast.makeText(popup.activity, "购买成功", Toast.LENGTH_SHORT).show();
			if (popup.popupWindow != null) {
				popup.popupWindow.dismiss();
			}
			// 消息处理
			if (popup.resultHandler != null) {
				popup.resultHandler.sendEmptyMessage(popup.type);
			}
		} else if (msg.what == 31) {// 购买失败
			// A failed purchase shows the same toast as a failed send.
			Toast.makeText(popup.activity, "金币不足", Toast.LENGTH_SHORT).show();
		}
	}
}
