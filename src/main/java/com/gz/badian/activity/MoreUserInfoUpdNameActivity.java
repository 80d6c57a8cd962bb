/*
 * Edits one text field of the current user, chosen by the "type" extra: "1" nickname up to 10
 * characters, "2" interest and "3" signature up to 30 each. onCreate sets the title and length
 * filter, prefills the current value and schedules ShowKeyboardTask2 after 200 ms. The save button
 * calls submit. submit either reports an unchanged value straight to the handler or posts the new
 * value on an UpdateNameTask thread. finish hides the keyboard and onDestroy cancels the timer.
 */
package com.gz.badian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MoreUserInfoUpdNameActivity extends FragmentActivity {

    EditText nameEdit;
    InputMethodManager inputMethodManager;
    User user;
    TextView titleText;
    String type;
    Handler handler = new UpdNameHandler(this);
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myinfo_name);
        user = UserUtil.currentUser;
        if (user != null) {
            type = getIntent().getStringExtra("type");
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            titleText = (TextView) findViewById(R.id.updname_text);
            nameEdit = (EditText) findViewById(R.id.name_text);
            // Any other type sets no title, filter or text.
            if ("1".equals(type)) {
                titleText.setText("修改昵称");
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        10)});
                nameEdit.setText(user.getNickname());
                // setText runs the length filter, so a 12-character nickname is cut to 10. The
                // cursor is capped at 10 because a position past the text's end would throw.
                if (user.getNickname().length() <= 10) {
                    nameEdit.setSelection(user.getNickname().length());
                } else {
                    nameEdit.setSelection(10);
                }
            } else if ("2".equals(type)) {
                titleText.setText("修改兴趣");
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        30)});
                nameEdit.setText(user.getInterest());
                if (user.getInterest().length() <= 30) {
                    nameEdit.setSelection(user.getInterest().length());
                } else {
                    nameEdit.setSelection(30);
                }
            } else if ("3".equals(type)) {
                titleText.setText("修改签名");
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        30)});
                nameEdit.setText(user.getSignature());
                if (user.getSignature().length() <= 30) {
                    nameEdit.setSelection(user.getSignature().length());
                } else {
                    nameEdit.setSelection(30);
                }
            }
            // The 200 ms delay gives the window time to take focus before the keyboard task runs.
            timer = new Timer();
            ShowKeyboardTask2 showKeyboardTask = new ShowKeyboardTask2(this);
            timer.schedule(showKeyboardTask, 200);
            findViewById(R.id.return_last).setOnClickListener(new BackClickListener(this));
            findViewById(R.id.submit_btn).setOnClickListener(new SaveClickListener(this));
        }
    }

    /**
     * 更新信息
     */
    public final void submit() {
        String nickname = nameEdit.getText().toString();
        // Only the nickname must be non-empty. Interest and signature may be saved as "".
        if ("1".equals(type) && TextUtils.isEmpty(nickname)) {
            Toast.makeText(getApplicationContext(),
                    "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            // When the text equals the current value of the edited field, no request is made.
            // handler gets message 0 with the text directly.
            String current = "2".equals(type) ? user.getInterest()
                    : "3".equals(type) ? user.getSignature() : user.getNickname();
            if (nickname.equals(current)) {
                handler.sendMessage(handler.obtainMessage(0, nickname));
            } else {
                String urlpath = Constant.updateUserUrl;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", user.getUserId());
                // The field key depends on type: "name", "interest" or "sign".
                if ("1".equals(type)) {
                    map.put("name", nickname);
                } else if ("2".equals(type)) {
                    map.put("interest", nickname);
                } else if ("3".equals(type)) {
                    map.put("sign", nickname);
                }
                Thread updateNameThread = new Thread(new UpdateNameTask(this, urlpath, map, nickname));
                updateNameThread.start();
            }
        }
    }

    @Override
    public void finish() {
        // Both fields are set only when a user existed in onCreate, so they are null-checked here.
        if (inputMethodManager != null && nameEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a keyboard task that is still pending from running after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
