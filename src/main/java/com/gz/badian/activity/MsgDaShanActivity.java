/*
 * Lists dashan messages in an XListView, paging with MessageListLoadTask and offering a delete
 * popup through the list adapter. onCreate builds the popup and adapter, disables both pull
 * gestures and publishes the handler in MsgChatManagerListener.listHandler. finish clears it. Each
 * onResume starts a LoadDaShanListTask thread when a user is signed in.
 */
package com.gz.badian.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.MsgListAdapter;
import com.gz.badian.bean.User;
import com.gz.badian.chat.MsgChatManagerListener;
import com.gz.badian.database.BadianDbHelper;
import com.gz.badian.task.MessageListLoadTask;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class MsgDaShanActivity extends FragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private LinearLayout noLayout;
    /**
     * 底部文字
     */
    private TextView bottomText;
    private XListView listView;
    List<String> items;
    private MsgListAdapter listAdapter;
    private MessageListLoadTask loadTask;
    /**
     * Page numbers are one-based: a refresh resets to 1 and each load-more adds 1.
     */
    private int page = 1;


    PopupWindow deletePopup;

    Handler handler = new MsgDaShanHandler(this);
    public BadianDbHelper messageManager;

    /**
     * pageType 1 restarts from page 1 and any other value moves to the next page. A call is
     * dropped while the previous task is still RUNNING, and then page is not advanced either.
     */
    final void loadPage(int pageType) {
        User user = UserUtil.getCurrentUser();
        if (user != null) {
            if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                if (pageType == 1) {
                    page = 1;
                } else {
                    page++;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pageno", page);
                params.put("pagesize", 20);
                loadTask = new MessageListLoadTask(this, pageType,
                        listView, listAdapter, handler, UserUtil.getCurrentUser()
                        .getUserId(),
                        noLayout, items, false);
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of queueing on the default serial executor.
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_dashan);
        findViewById(R.id.return_last).setOnClickListener(this);
        items = new ArrayList<String>();

        // Built once as a wrap-content popup and handed to the adapter. Its delete button is
        // handled by DaShanPopupClickListener.
        View view2 = LayoutInflater.from(this).inflate(R.layout.msg_del_pop, null);
        deletePopup = new PopupWindow(view2, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopup.setOutsideTouchable(true);
        deletePopup.setFocusable(true);
        Button del = (Button) view2.findViewById(R.id.delete_btn);
        del.setOnClickListener(new DaShanPopupClickListener(this));

        messageManager = BadianDbHelper.getInstance(this);
        noLayout = (LinearLayout) findViewById(R.id.no_layout);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        listView = (XListView) findViewById(R.id.dashanList);
        // Both pull-to-refresh and pull-to-load start disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.g();
        listAdapter = new MsgListAdapter(this, deletePopup, bottomText, false, handler, 35, false);
        listView.setAdapter(listAdapter);

        // Static, so the chat listener can reach this screen's handler while it is open.
        MsgChatManagerListener.listHandler = handler;
    }

    @Override
    public void finish() {
        // Dropping the static reference keeps the finished activity from staying reachable through
        // its handler.
        MsgChatManagerListener.listHandler = null;
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_last:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onRefresh() {
        loadPage(1);
    }

    @Override
    public final void onLoadMore() {
        loadPage(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "msg_dashan");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the UserUtil.currentUser field directly rather than calling getCurrentUser as
        // loadPage does.
        if (UserUtil.currentUser != null) {
            Thread loadDaShanListTask = new Thread(new LoadDaShanListTask(this));
            loadDaShanListTask.start();
        }
        StatService.trackBeginPage(this, "msg_dashan");
    }

}
