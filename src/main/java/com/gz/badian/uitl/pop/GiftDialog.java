/*
 * Builds and drives the full-screen gift-sending popup for a room. showGiftWindow inflates the
 * layout, wires listener classes that each receive this object, and starts two background threads:
 * one loads the gift list and one fetches the coin balance. Loaded gifts arrive through
 * addGiftPages, which splits them into pages of four for the ViewPager and draws one indicator dot
 * per page; selectDot highlights the current page. The package-visible fields are shared state
 * that those listeners and GiftHandler read and write, and the view fields are only set once
 * showGiftWindow has run, so addGiftPages and selectDot depend on it being called first.
 * showNumDialog opens a separate quantity editor, and saveGiftRecord writes a local database
 * record for the user and room.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.LiWuPagerAdapter;
import com.gz.badian.bean.LiWu;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 送礼物
 */
public final class GiftDialog {
    BadianDbHelper giftDb;
    ImageButton unaddButton;
    ImageButton addButton;
    TextView numEdit;
    TextView priceView;
    TextView coinNumText;
    TextView allPriceText;
    int type;
    int price;
    SsoHandler weiboAuth;
    ImageButton dialogUnaddButton;
    LiWuPagerAdapter giftAdapter;
    String liwuName;
    boolean showCoin;
    String roomName;
    EditText numInput;
    LinearLayout pointLayout;
    PopupWindow popupWindow;
    Handler resultHandler;
    Activity activity;
    String roomId;
    InputMethodManager inputMethodManager;
    LiWu liWu;
    Chat chat;
    ChatManager chatManager;
    XMPPConnection connection;
    /**
     * Passed to the pager adapter, so events from gift tiles come back to GiftHandler on the
     * thread that constructed this object.
     */
    @SuppressLint("HandlerLeak") Handler handler = new GiftHandler(this);
    /**
     * Pages of at most pageSize gifts, appended to by addGiftPages; its size decides how many dots
     * are drawn.
     */
    List<List<LiWu>> pages = new ArrayList<List<LiWu>>();
    SimpleDateFormat dateFormat;
    /**
     * Number of gifts per pager page; addGiftPages slices the list on this value.
     */
    private int pageSize = 4;
    /**
     * One indicator view per page. It stays null while fewer than two pages exist, and selectDot
     * checks for that.
     */
    private ArrayList<ImageView> dots;

    /**
     * 构造函数
     */
    public GiftDialog(Activity activity, String roomId, String roomName, Handler resultHandler, int type, int price, SsoHandler weiboAuth,
                      TextView priceView, boolean showCoin) {
        this.activity = activity;
        this.roomId = roomId;
        this.roomName = roomName;
        this.resultHandler = resultHandler;
        this.type = type;
        this.price = price;
        this.weiboAuth = weiboAuth;
        this.priceView = priceView;
        this.showCoin = showCoin;
        giftDb = BadianDbHelper.getInstance(activity);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 创建礼物页码的点
     */
    private void buildDots() {
        // With zero or one page no dots are created, dots keeps its previous value, and
        // pointLayout keeps whatever it already held.
        if (pages.size() >= 2) {// 只有当页数大于1的时候，才会显示点
            dots = new ArrayList<ImageView>();
            // Each dot is a 5 dp square, and each side gets half of 6 dp as margin, so
            // neighbouring dots end up about 6 dp apart.
            int imgLength = CommonUtil.dpToPx(activity, 5.0F);
            int margin = CommonUtil.dpToPx(activity, 6.0F) / 2;
            // The layout is cleared first so that a second call does not add a second row of dots.
            pointLayout.removeAllViews();
            // 创建动态点对应礼物页数
            for (int i = 0; i < pages.size(); i++) {
                ImageView point = new ImageView(activity);
                point.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.yanyi_mc_point));
                // Starts from wrap_content, then the width and height are overridden with the
                // fixed dot size.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutParam.leftMargin = margin;
                layoutParam.rightMargin = margin;
                layoutParam.width = imgLength;
                layoutParam.height = imgLength;
                pointLayout.addView(point, layoutParam);

                if (i == 0) {// 默认第一个为选中状态
                    point.setAlpha(1.0F);
                } else {
                    point.setAlpha(0.5F);
                }
                dots.add(point);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public final PopupWindow showGiftWindow(String giftType) {
        View popupView = LayoutInflater.from(this.activity).inflate(R.layout.yanyi_liwu, null);
        // -1 is MATCH_PARENT for both width and height, and focusable true lets the window take
        // key and touch input.
        PopupWindow popupWindow = new PopupWindow(popupView, -1, -1, true);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older Android versions; the empty BitmapDrawable provides one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Kept in the field as well as returned, so code holding this GiftDialog can reach the
        // window.
        this.popupWindow = popupWindow;
        Button sendGiftButton = (Button) popupView.findViewById(R.id.sendGift_btn);
        TextView typeText = (TextView) popupView.findViewById(R.id.gifttype_text);
        // giftType "3", "4" and "5" each choose a title, and "5" also relabels the send button;
        // any other value, including null, gets the default gift title.
        if ("3".equals(giftType)) {
            typeText.setText("送花");
        } else if ("4".equals(giftType)) {
            typeText.setText("送酒");
        } else if ("5".equals(giftType)) {
            typeText.setText("购买掌声");
            sendGiftButton.setText("马上购买");
        } else {
            typeText.setText("送礼物");
        }
        coinNumText = (TextView) popupView.findViewById(R.id.coin_num_text);
        ((TextView) popupView.findViewById(R.id.addcoin_btn)).setOnClickListener(new MoreCoinClickListener(this));
        popupView.findViewById(R.id.dismiss_text).setOnClickListener(new DismissClickListener3(this));
        pointLayout = (LinearLayout) popupView.findViewById(R.id.point_layout);
        unaddButton = (ImageButton) popupView.findViewById(R.id.unadd_num_btn);
        addButton = (ImageButton) popupView.findViewById(R.id.add_num_btn);
        numEdit = (TextView) popupView.findViewById(R.id.liwu_num_edit);
        allPriceText = (TextView) popupView.findViewById(R.id.liwu_allprice_text);
        // The quantity field is a TextView, so a tap goes to SendClickListener instead of opening
        // the keyboard.
        numEdit.setOnClickListener(new SendClickListener(this));
        unaddButton.setOnClickListener(new QuantityMinusListener(this));
        addButton.setOnClickListener(new GiftAddListener(this));
        sendGiftButton.setOnClickListener(new GiftSendListener(this, giftType));
        ViewPager giftPager = (ViewPager) popupView.findViewById(R.id.liwu_pager);
        // The adapter is given this.handler for its item events, plus 130 dp converted to pixels.
        giftAdapter = new LiWuPagerAdapter(this.activity, this.handler, CommonUtil.dpToPx(this.activity, 130.0F));
        giftPager.setAdapter(giftAdapter);
        giftPager.setOnPageChangeListener(new GiftPageChangeListener(this));
        // Both loads run off the UI thread, and the window is returned before either finishes, so
        // the gift pages and the coin count appear later.
        new Thread(new LiWuListLoader(this, giftType)).start();
        new Thread(new FetchCoinRunnable(this)).start();
        return popupWindow;
    }

    // 设置选中的tip的背景
    public final void selectDot(int page) {
        // Null when fewer than two pages were built, and then nothing happens. Example: with three
        // pages and page 2, dot 2 is drawn fully opaque and dots 0 and 1 at half opacity.
        if (dots != null) {
            for (int i = 0; i < dots.size(); i++) {
                if (page == i) {
                    dots.get(i).setAlpha(1.0F);
                } else {
                    dots.get(i).setAlpha(0.5F);
                }
            }
        }
    }

    public final void saveGiftRecord(String giftName, String giftPrice) {
        // Does nothing when no user is logged in.
        if (UserUtil.currentUser != null) {
            Cursor cursor = giftDb.queryTempMsg(UserUtil.currentUser.getUserId(), roomId);
            // No matching row leads to an insert, otherwise the existing row is updated. Both
            // calls write this.liwuName, "0" and the given name and price. The cursor is closed
            // after either branch.
            if (cursor.getCount() == 0) {
                giftDb.insertMsgTemp(UserUtil.currentUser.getUserId(), this.liwuName, roomId, roomName, giftName, "0", giftPrice);
            } else {// 数据已经存在，更新数据
                giftDb.updateTempMsg(UserUtil.currentUser.getUserId(), this.liwuName, roomId, roomName, giftName, "0", giftPrice);
            }
            cursor.close();
        }
    }

    /**
     * 加载礼物列表
     * @param giftList 礼物列表
     */
    public final void addGiftPages(List<LiWu> giftList) {
        // A list of pageSize items or fewer becomes a single page, so an empty list still adds one
        // empty page.
        if (giftList.size() <= pageSize) {
            pages.add(giftList);
        } else {
            List<LiWu> subList = new ArrayList<LiWu>();
            // Trace with 10 gifts and pageSize 4: indices 3 and 7 close pages of four, and index
            // 9, the last one, closes a page of two, giving three pages. With 8 gifts, index 7
            // closes its page through the first branch, so no empty trailing page is added.
            for (int i = 0; i < giftList.size(); i++) {
                subList.add(giftList.get(i));
                if (i != 0 && (i + 1) % pageSize == 0) {
                    pages.add(subList);
                    subList = new ArrayList<LiWu>();
                } else if (i == giftList.size() - 1) {
                    pages.add(subList);
                }
            }
        }
        // Dots are rebuilt from the whole pages list after every call, and pointLayout must
        // already exist, so this must follow showGiftWindow.
        buildDots();// 加载页码
    }

    public final AlertDialog showNumDialog(String GiftCount) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        View dialogView = View.inflate(this.activity, R.layout.yanyi_liwu_num2, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        // Not cancelable, so the back key does not close this dialog; the yes and no listeners are
        // handed alertDialog instead.
        alertDialog.setCancelable(false);
        alertDialog.show();
        numInput = (EditText) dialogView.findViewById(R.id.liwu_num_edit);
        numInput.setText(GiftCount);
        // Places the cursor after the preset count so that typing appends to it.
        numInput.setSelection(numInput.getText().toString().length());
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        // The keyboard is requested 200 ms after show() on a daemon timer thread, giving the newly
        // shown dialog time to lay out. The timer is cancelled after its single run.
        final Timer timer = new Timer(true);
        final TimerTask showKeyboardTask = new ShowKeyboardTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboardTask.run();
                timer.cancel();
            }
        }, 200L);
        this.dialogUnaddButton = (ImageButton) dialogView.findViewById(R.id.unadd_num_btn);
        ImageButton dialogAddButton = (ImageButton) dialogView.findViewById(R.id.add_num_btn);
        this.dialogUnaddButton.setOnClickListener(new MinusClickListener(this));
        dialogAddButton.setOnClickListener(new PlusClickListener(this));
        Button yesButton = (Button) dialogView.findViewById(R.id.yes_btn);
        Button noButton = (Button) dialogView.findViewById(R.id.no_btn);
        yesButton.setOnClickListener(new ConfirmClickListener(this, alertDialog));
        noButton.setOnClickListener(new CancelClickListener(this, alertDialog));
        return alertDialog;
    }
}
