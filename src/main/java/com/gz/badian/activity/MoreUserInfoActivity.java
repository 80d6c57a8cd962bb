/*
 * Shows the signed-in user's profile (head image, nickname, region, gender, age, constellation,
 * interest, signature) and lets each item be changed. Each onResume starts a LoadUserInfoTask
 * thread with the shared handler, and updateUserInfo fills the views from a User. Gender,
 * birthday, region and constellation edits are made here. Each one posts a map of "userid" plus
 * one field to Constant.updateUserUrl on a new thread. Nickname, interest and signature edits open
 * MoreUserInfoUpdNameActivity with a type code. Photos go head_layout, then PhotoPopup, then
 * takePhoto, then onActivityResult, which passes photoPath and photoType on to
 * MoreUserInfoCameraActivity.
 */
package com.gz.badian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.badian.R;
import com.gz.badian.adapter.AddressAdapter;
import com.gz.badian.adapter.XingZuoAdapter;
import com.gz.badian.bean.Address;
import com.gz.badian.bean.User;
import com.gz.badian.common.Constant;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.uitl.pop.PhotoDialog;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.tencent.stat.StatService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MoreUserInfoActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 空对象，只用于定位使用
     */
    private TextView tempTextView;
    /**
     * 头像
     */
    private ImageView headImage;
    /**
     * 昵称
     */
    TextView nameText;
    /**
     * 地区
     */
    TextView addressText;
    /**
     * 性别
     */
    TextView sexText;
    /**
     * 年龄
     */
    TextView ageText;
    /**
     * 星座
     */
    TextView xingZuoText;
    /**
     * 兴趣
     */
    private TextView interestText;
    /**
     * 签名
     */
    private TextView signText;

    /**
     * 用户
     */
    User user;
    /**
     * 图片加载器
     */
    ImageLoader imageLoader;
    /**
     * 当前头像
     */
    private String headUrl;


    /**
     * addressPopup holds the province list and cityPopup the city list. provinceName is kept from
     * the province tap until the city tap, when both popups are dismissed.
     */
    PopupWindow addressPopup;
    PopupWindow tempPopup;
    PopupWindow cityPopup;
    PopupWindow xingZuoPopup;
    String provinceName;
    String cityName;

    /**
     * Replaced on every createAddressPopup call, so after a province is picked it belongs to the
     * city popup, not the province one.
     */
    AddressAdapter addressAdapter;
    private XingZuoAdapter xingZuoAdapter;

    /**
     * 消息处理
     */
    Handler handler = new MoreUserInfoHandler(this);



    /**
     * Constructing it is enough to display it: the constructor shows the popup full-screen at the
     * bottom of parent's window and wires the camera, album and cancel buttons.
     */
    public final class PhotoPopup extends PopupWindow {
        final MoreUserInfoActivity activity = MoreUserInfoActivity.this;
        public PhotoPopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.more_myinfo_photo_pop,
                    null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.MATCH_PARENT);
            // An empty background drawable lets an outside touch or the back key dismiss the popup
            // on older Android releases.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            Button takeBtn = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button pictureBtn = (Button) view
                    .findViewById(R.id.item_popupwindows_photo);
            Button cancelBtn = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            takeBtn.setOnClickListener(new PopupEditListener(this));
            pictureBtn.setOnClickListener(new OpenUserPicListener2(this));
            cancelBtn.setOnClickListener(new PopupCloseListener(this));

        }

    }



    /**
     * photoPath is set by takePhoto and photoType by the head_layout click. Both stay "" until
     * then and are forwarded together by onActivityResult.
     */
    String photoPath = "";
    String photoType = "";

    /**
     * 拍照，照片保存到照片目录
     */
    static void takePhoto(MoreUserInfoActivity activity) {
        // File.mkdir does not create parents, so the app directory must be made before the photo
        // directory inside it.
        File baseDir = new File(Constant.appDirectory);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
        File photoDir = new File(Constant.photoDirectory);
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // When external storage is not mounted, only a toast is shown and no camera request
        // starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.v("photo", "SD card is not avaiable/writeable right now.");
            Toast.makeText(activity.getApplicationContext(), "SD卡不可用",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The name is the current time in milliseconds, so a clock value of 1234567890123
            // gives 1234567890123.jpg in the photo directory.
            File photoFile = new File(Constant.photoDirectory + File.separator
                    + System.currentTimeMillis() + ".jpg");
            activity.photoPath = photoFile.getPath();
            intent.putExtra("orientation", 0);
            // "output" is the key under which the camera app receives the file URI to write the
            // full image to.
            intent.putExtra("output", Uri.fromFile(photoFile));
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked, so any RESULT_OK result forwards the currently stored
        // photoPath and photoType. A cancelled capture does nothing.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent1 = new Intent(MoreUserInfoActivity.this,
                    MoreUserInfoCameraActivity.class);
            intent1.putExtra("path", photoPath);
            intent1.putExtra("type", photoType);
            startActivity(intent1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_myinfo);
        // Without a current user no view is bound and no listener set, and onResume also skips
        // loading.
        user = UserUtil.getCurrentUser();
        if (user != null) {
            // The loader is the static one held by HomeTabActivity, not a new instance.
            imageLoader = HomeTabActivity.smallImageLoader;
            tempTextView = (TextView) findViewById(R.id.temp_text);
            findViewById(R.id.return_last).setOnClickListener(this);
            findViewById(R.id.head_layout).setOnClickListener(this);
            headImage = (ImageView) findViewById(R.id.head_img);
            headImage.setOnClickListener(this);
            findViewById(R.id.name_layout).setOnClickListener(this);
            nameText = (TextView) findViewById(R.id.name_text);
            findViewById(R.id.sex_layout).setOnClickListener(this);
            sexText = (TextView) findViewById(R.id.sex_text);
            findViewById(R.id.age_layout).setOnClickListener(this);
            ageText = (TextView) findViewById(R.id.age_text);
            findViewById(R.id.xz_layout).setOnClickListener(this);
            xingZuoText = (TextView) findViewById(R.id.xz_text);
            findViewById(R.id.address_layout).setOnClickListener(this);
            addressText = (TextView) findViewById(R.id.address_text);
            findViewById(R.id.xingqu_layout).setOnClickListener(this);
            interestText = (TextView) findViewById(R.id.xingqu_text);
            findViewById(R.id.xinqing_layout).setOnClickListener(this);
            signText = (TextView) findViewById(R.id.xinqing_text);
        }
    }

    /**
     * Builds a popup as tall as the screen minus the status bar, whose grid uses a fresh
     * AddressAdapter, and starts AddressListLoader to fill it. The caller must show it. Type "3"
     * hides the province column and any other type shows it. The region click calls it with
     * ("2","1"), and a province tap calls it with ("3", the province id).
     */
    private PopupWindow createAddressPopup(Activity context, String type,
                                           String districtId) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.more_myinfo_address, null);
        // The constructor's focusable argument is false, and setFocusable(true) below turns focus
        // on before the popup is shown.
        PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                CommonUtil.getScreenHeight(context)
                        - CommonUtil.getStatusBarHeight(context), false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        view.findViewById(R.id.return_last).setOnClickListener(
                new PopupDismissListener2(this, popupWindow));

        boolean showProvince = true;
        if ("3".equals(type)) {
            showProvince = false;
        }
        GridView addressList = (GridView) view.findViewById(R.id.addressList);
        addressAdapter = new AddressAdapter(context, showProvince);
        addressList.setAdapter(addressAdapter);
        Thread addressListThread = new Thread(new AddressListLoader(this, type, districtId, handler));
        addressListThread.start();
        return popupWindow;
    }


    /**
     * The "userid" value comes from user.getUserId(). The same key is used by every update
     * request on this screen.
     */
    public final void updateSex(String sex) {
        String urlpath = Constant.updateUserUrl;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", user.getUserId());
        map.put("sex", sex);
        Thread newUserThread = new Thread(new UpdateGenderTask(this, urlpath, map, sex));
        newUserThread.start();
    }

    /**
     * Same request shape as updateSex, with the new value under "birthday" and also handed to
     * UpdateBirthdayTask.
     */
    public final void updateBirthday(String birthday) {
        String urlpath = Constant.updateUserUrl;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", user.getUserId());
        map.put("birthday", birthday);
        Thread newUserThread = new Thread(new UpdateBirthdayTask(this, urlpath, map, birthday));
        newUserThread.start();
    }

    /**
     * Fills the views from a loaded User. getBirthday() is a yyyy-MM-dd date and getAddress() the
     * region.
     */
    public final void updateUserInfo(User user, ImageLoader imageLoader) {
        if (user != null) {
            // The image is only reloaded when the URL differs from the cached headUrl, so repeated
            // onResume loads with the same URL do not redisplay it. An empty URL shows a default
            // head chosen by sex.
            if (!"".equals(user.getHeadUrl())) {
                if (!user.getHeadUrl().equals(headUrl)) {
                    headUrl = user.getHeadUrl();
                    imageLoader.displayImage(
                            user.getHeadUrl(), headImage);
                }
            } else {
                if ("0".equals(user.getSex())) {
                    headImage.setImageResource(R.drawable.user_head1);
                } else {
                    headImage.setImageResource(R.drawable.user_head);
                }
            }
            nameText.setText(user.getNickname());
            addressText.setText(user.getAddress());
            // Only "0" shows 女. Any other value, including null, shows 男.
            if ("0".equals(user.getSex())) {
                sexText.setText("女");
            } else {
                sexText.setText("男");
            }
            // The birthday is parsed as yyyy-MM-dd and its year count from
            // CommonUtil.getYearsSince gets a 岁 suffix, so a result of 30 shows "30岁". An
            // unparseable date leaves ageText unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date birthday = sdf.parse(user.getBirthday());
                int age = CommonUtil.getYearsSince(birthday);
                ageText.setText(age + "岁");
            } catch (ParseException e) {
            }
            xingZuoText.setText(user.getConstellation());
            interestText.setText(user.getInterest());
            signText.setText(user.getSignature());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_last:
                onBackPressed();
                break;
            case R.id.head_img:
                // The photo viewer opens only for a non-null, non-empty head URL.
                String url = user.getHeadUrl();
                if (url != null && !"".equals(url)) {
                    PhotoDialog photoDialog = new PhotoDialog(this);
                    photoDialog.showSinglePhoto(url);
                }
                break;
            case R.id.head_layout:
                // photoType must be set before the popup, because the capture result forwards it
                // later.
                photoType = "1";
                new PhotoPopup(this, v);
                break;
            case R.id.name_layout:
            case R.id.name_text:
                Intent intent1 = new Intent(MoreUserInfoActivity.this,
                        MoreUserInfoUpdNameActivity.class);
                // The type codes "1" nickname, "2" interest and "3" signature match the branches
                // in MoreUserInfoUpdNameActivity.
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.sex_layout:
            case R.id.sex_text:
                String sex = user.getSex();
                // The dialog is shown before its window gets the custom layout, because
                // AlertDialog installs its own content when first shown and would replace one set
                // earlier.
                final AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.setCancelable(true);
                dlg.show();
                Window window = dlg.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setContentView(R.layout.dialog_sex_alert);
                // 弹出窗事件
                RadioButton male = (RadioButton) window
                        .findViewById(R.id.sex_male_btn);
                RadioButton female = (RadioButton) window
                        .findViewById(R.id.sex_female_btn);
                // Only "1" preselects male. Any other value, including null, preselects female.
                if ("1".equals(sex)) {
                    male.setChecked(true);
                } else {
                    female.setChecked(true);
                }
                male.setOnClickListener(new GenderFemaleSelectListener(this, male, sex, dlg));
                female.setOnClickListener(new GenderMaleSelectListener(this, female, sex, dlg));
                break;
            case R.id.age_layout:
            case R.id.age_text:
                String birthday = user.getBirthday();
                final AlertDialog.Builder b = new AlertDialog.Builder(this);
                View tiao = View.inflate(this, R.layout.more_myinfo_age, null);
                final DatePicker datePicker = (DatePicker) tiao
                        .findViewById(R.id.date_picker);
                final EditText tempEdit = (EditText) tiao
                        .findViewById(R.id.temp_eidt);
                b.setView(tiao);
                // Calendar.MONTH is zero-based like DatePicker's month, so it passes straight
                // through. An unparseable birthday leaves the picker on its default date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(birthday);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    datePicker.init(cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH), null);
                } catch (ParseException e) {
                }
                // The confirm and cancel buttons live in the custom view, so their listeners are
                // set on tiao after the dialog is created and shown.
                final AlertDialog dialog = b.create();
                dialog.show();
                Button yesBtn = (Button) tiao.findViewById(R.id.yes_login);
                yesBtn.setOnClickListener(new DatePickerConfirmListener(this, tempEdit, datePicker, dialog));
                Button noBtn = (Button) tiao.findViewById(R.id.no_login);
                noBtn.setOnClickListener(new DialogCancelListener(this, dialog));
                break;
            case R.id.xz_layout:
            case R.id.xz_text:
                // The constellation popup is as tall as the screen minus the status bar and is
                // filled from CommonUtil.getZodiacSigns. Like the region popups, it is anchored at
                // the bottom of tempTextView's window.
                View v1 = LayoutInflater.from(this).inflate(
                        R.layout.more_myinfo_xingzuo, null);
                xingZuoPopup = new PopupWindow(v1, LayoutParams.MATCH_PARENT,
                        CommonUtil.getScreenHeight(this) - CommonUtil.getStatusBarHeight(this), false);
                xingZuoPopup.setBackgroundDrawable(new BitmapDrawable());
                xingZuoPopup.setOutsideTouchable(true);
                xingZuoPopup.setFocusable(true);
                v1.findViewById(R.id.return_last).setOnClickListener(new PopupCancelListener(this, xingZuoPopup));
                GridView xingzuoList = (GridView) v1.findViewById(R.id.xingzuoList);
                xingZuoAdapter = new XingZuoAdapter(this);
                xingzuoList.setAdapter(xingZuoAdapter);
                xingZuoAdapter.setZodiacs(CommonUtil.getZodiacSigns());
                xingZuoAdapter.notifyDataSetChanged();
                xingZuoPopup.showAtLocation(tempTextView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.xingqu_layout:
                Intent intent2 = new Intent(MoreUserInfoActivity.this,
                        MoreUserInfoUpdNameActivity.class);
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.xinqing_layout:
                Intent intent3 = new Intent(MoreUserInfoActivity.this,
                        MoreUserInfoUpdNameActivity.class);
                intent3.putExtra("type", "3");
                startActivity(intent3);
                break;
            case R.id.address_text:
            case R.id.address_layout:
                // Opens the first level of the region list: type "2" shows the province column,
                // with district id "1".
                addressPopup = createAddressPopup(this, "2", "1");
                addressPopup.showAtLocation(tempTextView, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * Called with a grid item whose tag is an Address, and a null tag is ignored. District "2"
     * marks a province: its name is kept and the city popup opens for its province id. Any other
     * district is a city: provinceName and cityName are joined with no separator, so "P" and "C"
     * post "PC". Both popups are then dismissed.
     */
    public void updAddress(View view) {
        Address address = (Address) view.getTag();
        if (address != null) {
            if ("2".equals(address.getDistrict())) {
                provinceName = address.getCity();
                cityPopup = createAddressPopup(this, "3", address.getProvince());
                cityPopup.showAtLocation(tempTextView, Gravity.BOTTOM, 0, 0);
            } else {
                cityName = address.getCity();
                String urlpath = Constant.updateUserUrl;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", user.getUserId());
                map.put("address", provinceName
                        + cityName);
                Thread newUserThread = new Thread(new UpdateRegionTask(this, urlpath, map));
                newUserThread.start();
                addressPopup.dismiss();
                cityPopup.dismiss();
            }
        }
    }

    /**
     * The tag holds the chosen constellation string, posted under "constellation". The popup
     * closes right after the request thread starts, without waiting for it.
     */
    public void updXingZuo(View view) {
        String xingzuo = (String) view.getTag();
        String urlpath = Constant.updateUserUrl;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", user.getUserId());
        map.put("constellation", xingzuo);
        Thread newUserThread = new Thread(new UpdateSignatureTask(this, urlpath, map, xingzuo));
        newUserThread.start();
        xingZuoPopup.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user != null) {
            // Reloading on each resume brings in changes made in the name or photo screens when
            // the user returns. The user id is passed for both arguments.
            Thread loadUserInfoThread = new Thread(new LoadUserInfoTask(this, user.getUserId(), user.getUserId(), handler));
            loadUserInfoThread.start();
        }
        // trackBeginPage and the trackEndPage in onPause must use the same page name for the stats
        // service to pair them.
        StatService.trackBeginPage(this, "more_myinfo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "more_myinfo");
    }
}
