/*
 * Shows a venue detail screen with several sections: a paged image gallery, the address, phone and
 * average price, a grid of present users, the latest post, and background music played from a list
 * of URLs. onCreate finds every view, computes the screen-scaled sizes and starts three loader
 * threads for the bar id. bindBar and bindRoomInfo then fill the views from loaded data, using the
 * view fields that onCreate set. Music uses one shared MediaPlayer that is created on demand,
 * reset between tracks, and released on completion or pause. onResume takes a screen-bright wake
 * lock and onPause drops it, and the two broadcast receivers registered in onCreate are
 * unregistered in onDestroy.
 */
package com.gz.badian.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.ImageGridAdapter;
import com.gz.badian.adapter.YanYiUserAdapter;
import com.gz.badian.bean.Bar;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.User;
import com.gz.badian.bean.YanYi;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;
import com.gz.badian.uitl.pop.LoginPopup;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒吧详情
 */
@SuppressLint("InflateParams")
public class YanYiBaDian2Activity extends FragmentActivity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, 
	MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	ProgressBar progressBar;
	private TextView focusText;
	TextView barNameText;
	private ImageView returnImage;
	private ImageView moreImage;
	private ViewPager imagePager;
	TextView imageCountText;
	private ImagePagerAdapter imageAdapter;
	/**
	 * Page total shown in the "1/N" counter; onCreate sets it to 1 and bindBar sets it to the
	 * gallery list size.
	 */
	int imageCount;
	TextView marqueeText;
	TextView marqueeText2;
	Animation marqueeAnimation;
	int spareWidth;
	int spareHeight;
	String pendingUrl;
	private FrameLayout mcVideoLayout;
	private TextView bottomText;
	TextView addressText1;
	TextView phoneText;
	private TextView phoneLineText;
	private TextView perCapitaText;
	private TextView perCapitaLineText;
	TextView dataFromText;
	GridView userGrid;
	/**
	 * Side of one post thumbnail in pixels, set in onCreate as 170/720 of the screen width.
	 */
	int thumbSize;
	YanYiUserAdapter userAdapter;
	TextView noUserText;
	private TextView moreUserText;
	private TextView moreDynText;
	LinearLayout dynLayout;
	TextView noDynText;
	String barId;
	String userId;
	private ImageLoader imageLoader;
	int screenWidth;
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	SimpleDateFormat dateFormat;
	MediaPlayer mediaPlayer;
	private a_2 weiboAuthInfo;
	private SsoHandler ssoHandler;
	/**
	 * Video cover size in pixels, set in onCreate from the screen width; bindRoomInfo applies it
	 * to the video image.
	 */
	int imageWidth;
	int imageHeight;
	ImageView headImage;
	TextView nameText;
	ImageView sexImage;
	TextView contentText;
	TextView timeText;
	TextView addressText;
	TextView msgText;
	TextView zanText;
	FrameLayout audioLayout;
	FrameLayout videoLayout;
	FrameLayout imageLayout;
	TextView audioText;
	ImageView videoImage;
	ImageView audioImage;
	ImageView audioImage2;
	GridView imageGrid;
	SharedPreferences preferences;
	PopupWindow morePopup;
	TextView collectText;
	/**
	 * Set true in onPause and back to false in onResume.
	 */
	boolean paused=false;
	boolean dataLoaded;// 屏幕关闭或按Home键后置位
	/**
	 * Shared with the login popup, which receives it with code 20; playNextAudio sends it message
	 * 102 when there are no music URLs.
	 */
	@SuppressLint("HandlerLeak")
	Handler audioHandler=new RoomMessageHandler(this);
	/**
	 * Background music URLs. While this list is empty, bindRoomInfo starts MusicListTask; once it
	 * holds URLs, bindRoomInfo plays the next one instead.
	 */
	List<String> audioUrls=new ArrayList<String>();
	boolean audioPlaying=false;
	/**
	 * Position of the next URL to play; playNextAudio wraps it back to 0 once it reaches the list
	 * size.
	 */
	int audioIndex=0;
	boolean marqueePlaying=false;
	int marqueeIndex=0;
	/**
	 * Both receivers are registered in onCreate for screen-off and close-system-dialogs broadcasts
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver2(this);
	private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver2(this);

	/**
	 * Fills the room name, address, user grid and latest post from a map with the keys yanYi,
	 * userList and dyn. A null map changes nothing, and a missing yanYi or dyn leaves that section
	 * as it was. A null or empty userList hides the grid and shows the no-user text.
	 */
	@SuppressWarnings("deprecation")
	static void bindRoomInfo(YanYiBaDian2Activity activity, Map map){
		int audioLength=0;
		if(map!=null){
			YanYi yanYi=(YanYi)map.get("yanYi");
			if(yanYi!=null){
				activity.barNameText.setText(yanYi.getRoomName());
				// Fetches the music list on a background thread the first time; when URLs are
				// already held, it moves on to the next track.
				if(activity.audioUrls.size()<=0){
					String bid=activity.barId;
					new Thread(new MusicListTask(activity, bid)).start();
				}else{
					activity.playNextAudio();
				}
				// A partner value of "1" hides the data-source label; any other value, null
				// included, shows it.
				if("1".equals(yanYi.getPartner())){
					activity.dataFromText.setVisibility(View.GONE);
				}else{
					activity.dataFromText.setVisibility(View.VISIBLE);
				}
				// String.valueOf and string concatenation both turn a null part into the text
				// "null" instead of throwing.
				activity.addressText1.setText(String.valueOf(yanYi.getCityName())+yanYi.getStreetAddress());
			}
			
			List list=(List)map.get("userList");
			if(list!=null && list.size()>0){
				// The adapter's users are replaced first, then the grid is told to redraw.
				activity.userAdapter.replaceUsers(list);
				activity.userAdapter.notifyDataSetChanged();
				activity.userGrid.setVisibility(View.VISIBLE);
				activity.noUserText.setVisibility(View.GONE);
			}else{
				activity.userGrid.setVisibility(View.GONE);
				activity.noUserText.setVisibility(View.VISIBLE);
			}
			
			Dyn dyn=(Dyn)map.get("dyn");
			if(dyn!=null){
				activity.dynLayout.setVisibility(View.VISIBLE);
				activity.dynLayout.setTag(dyn);
				activity.noDynText.setVisibility(View.GONE);
				// The post's user is read without a null check, so a dyn entry must carry a user.
				User usr=dyn.getUser();
				activity.nameText.setText(usr.getNickname());
				activity.nameText.setTag(usr);
				// Sex "1" shows sex_nan; any other value, null included, shows sex_nv.
				if("1".equals(usr.getSex())){
					activity.sexImage.setImageResource(R.drawable.sex_nan);
				}else{
					activity.sexImage.setImageResource(R.drawable.sex_nv);
				}
				activity.headImage.setTag(usr);
				// A non-empty head URL loads through the shared small loader. Without one, sex "0"
				// gets user_head1 and any other value gets user_head, so this default uses a
				// different test than the sex icon above.
				if(usr.getHeadUrl()!=null && !"".equals(usr.getHeadUrl())){
					HomeTabActivity.smallImageLoader.displayHeadImage(usr.getHeadUrl(), activity.headImage);
				}else if("0".equals(usr.getSex())){
					activity.headImage.setImageResource(R.drawable.user_head1);
				}else{
					activity.headImage.setImageResource(R.drawable.user_head);
				}
				
				if(dyn.getContent()!=null && !"".equals(dyn.getContent())){
					activity.contentText.setVisibility(View.VISIBLE);
					activity.contentText.setText(dyn.getContent());
				}else{
					activity.contentText.setVisibility(View.GONE);
				}
				activity.timeText.setText(dyn.getTime());
				activity.addressText.setText(dyn.getSource());
				// A joined value of "1" draws the source text in #6A98E4; anything else draws it
				// in #546176.
				if("1".equals(dyn.getJoined())){
					activity.addressText.setTextColor(Color.parseColor("#6A98E4"));
				}else{
					activity.addressText.setTextColor(Color.parseColor("#546176"));
				}
				activity.msgText.setText(dyn.getCommentCount());
				activity.zanText.setText(dyn.getZanCount());
				// A zan type of "0" shows dyn_zan; any other value, null included, shows
				// dyn_zan_press.
				if("0".equals(dyn.getZanType())){
					activity.zanText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
							.getDrawable(R.drawable.dyn_zan), null, null, null);
				}else{
					activity.zanText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
							.getDrawable(R.drawable.dyn_zan_press), null, null, null);
				}
				
				// Media type picks which one of three sections is visible: "0" images, "1" audio,
				// "2" video. Any other value hides all three.
				if("0".equals(dyn.getMediaType())){
					// 图片动态
					activity.imageLayout.setVisibility(View.VISIBLE);
					activity.audioLayout.setVisibility(View.GONE);
					activity.videoLayout.setVisibility(View.GONE);
					List<Image> imgList=dyn.getImages();
					ImageGridAdapter imgAdapter=new ImageGridAdapter(activity, activity.thumbSize, activity.thumbSize);
					// An image post must carry a non-null image list, since its size is read
					// directly.
					int size=imgList.size();
					int spacing=CommonUtil.dpToPx(activity, 3.0F);
					// 按图片数量决定网格行数
					int gridHeight;
					if(size<=3){
						gridHeight=activity.thumbSize;
					}else if(size<=6){
						gridHeight=activity.thumbSize*2+spacing;
					}else{
						gridHeight=activity.thumbSize*3+spacing*2;
					}
					// One image is shown alone in a 155 dp square, and four are laid out 2x2.
					// Every other count, zero included, uses three columns: three thumbs plus two
					// gaps, e.g. 170*3+3*2 = 516 px wide.
					if(size==1){
						int singleSize=CommonUtil.dpToPx(activity, 155.0F);
						activity.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(singleSize, singleSize));
						activity.imageGrid.setNumColumns(1);
						ImageGridAdapter singleAdapter=new ImageGridAdapter(activity, singleSize, singleSize);
						activity.imageGrid.setAdapter(singleAdapter);
						singleAdapter.setImages(imgList);
					}else if(size==4){
						activity.imageGrid.setNumColumns(2);
						activity.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(spacing+activity.thumbSize*2, gridHeight));
						activity.imageGrid.setAdapter(imgAdapter);
						imgAdapter.setImages(imgList);
					}else{
						activity.imageGrid.setNumColumns(3);
						activity.imageGrid.setLayoutParams(new FrameLayout.LayoutParams(spacing*2+activity.thumbSize*3, gridHeight));
						activity.imageGrid.setAdapter(imgAdapter);
						imgAdapter.setImages(imgList);
					}
					// The listener receives the whole list, so a tapped cell can be matched to its
					// image.
					activity.imageGrid.setOnItemClickListener(new PopupItemClickListener(activity, imgList));
				}else if("1".equals(dyn.getMediaType())){
					// 语音动态
					activity.imageLayout.setVisibility(View.GONE);
					activity.audioLayout.setVisibility(View.VISIBLE);
					activity.videoLayout.setVisibility(View.GONE);
					// A missing or non-numeric length leaves audioLength at 0, which takes the
					// shortest bubble.
					try {
						audioLength=Integer.parseInt(dyn.getSoundLength());
					} catch (Exception e) {}
					// Bubble width grows in three steps: up to 3 gives 82 dp, 4 to 9 gives 122 dp,
					// and more gives 162 dp. A length of 7, for example, gives 122 dp.
					if(audioLength<=3){
						activity.audioImage.setLayoutParams(new FrameLayout.LayoutParams(CommonUtil.dpToPx(activity, 82.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
					}else if(audioLength<=9){
						activity.audioImage.setLayoutParams(new FrameLayout.LayoutParams(CommonUtil.dpToPx(activity, 122.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
					}else{
						activity.audioImage.setLayoutParams(new FrameLayout.LayoutParams(CommonUtil.dpToPx(activity, 162.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					activity.audioText.setText(audioLength+"''");
					// The click listener gets the second audio image and the sound URL through
					// this map, under the keys imageview and audiourl.
					Map audioMap=new HashMap();
					audioMap.put("imageview", activity.audioImage2);
					audioMap.put("audiourl", dyn.getSoundUrl());
					activity.audioImage.setOnClickListener(new MessageClickListener(activity, audioMap));
				}else if("2".equals(dyn.getMediaType())){
					// 视频动态
					activity.imageLayout.setVisibility(View.GONE);
					activity.audioLayout.setVisibility(View.GONE);
					activity.videoLayout.setVisibility(View.VISIBLE);
					// Without a cover URL, the video image keeps its earlier size and picture, but
					// the click listener below is still attached.
					if(dyn.getVideoImageUrl()!=null && !"".equals(dyn.getVideoImageUrl())){
						activity.videoImage.setLayoutParams(new FrameLayout.LayoutParams(activity.imageWidth, activity.imageHeight));
						HomeTabActivity.mediumImageLoader.displayImage(dyn.getVideoImageUrl(), activity.videoImage);
					}
					activity.videoImage.setOnClickListener(new VideoClickListener(activity, dyn));
				}else{
					activity.imageLayout.setVisibility(View.GONE);
					activity.audioLayout.setVisibility(View.GONE);
					activity.videoLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Drops the reference without releasing the player; the next playNextAudio call then creates a
	 * new one.
	 */
	static void clearMediaPlayer(YanYiBaDian2Activity activity){
		activity.mediaPlayer=null;
	}
	
	/**
	 * Starts AddCollectTask2 on a new thread and returns at once, without waiting for its result.
	 */
	static void startCollectTask(YanYiBaDian2Activity activity){
		new Thread(new AddCollectTask2(activity)).start();
	}
	
	/**
	 * Fills the price, phone and gallery, and a null bar changes nothing. The average price must
	 * parse as an integer; a value of 0 or less hides the price and its divider.
	 */
	public final void bindBar(Bar bar){
		if(bar!=null){
			if(Integer.parseInt(bar.getAvgPrice())>0){
				perCapitaText.setText("\u4eba\u5747 \uffe5 "+bar.getAvgPrice());
			}else{
				perCapitaText.setVisibility(View.GONE);
				perCapitaLineText.setVisibility(View.GONE);
			}
			
			// An empty phone hides the phone line and its divider.
			if(!"".equals(bar.getPhone())){
				phoneText.setText(bar.getPhone());
			}else{
				phoneText.setVisibility(View.GONE);
				phoneLineText.setVisibility(View.GONE);
			}
			
			// A non-empty cover URL is inserted at position 0, so the gallery opens on the cover.
			// A cover plus four images gives five pages and the counter text "1/5".
			String source=bar.getCoverUrl();
			List<Image> list=bar.getImages();
			
			if(!"".equals(source)){
				Image src=new Image();
				src.setUrl(source);
				list.add(0, src);
			}
			
			// With no images, the counter keeps its previous total and the adapter shows a single
			// default page.
			if(list.size()>0){
				imageCount=list.size();
				imageCountText.setText("1/"+imageCount);
			}
			imageAdapter=new ImagePagerAdapter(list);
			imagePager.setAdapter(imageAdapter);
		}
	}
	
	/**
	 * Shows the dialog first, then widens its window to full width, pins it to the bottom and
	 * gives it the bar_info_call layout. The yes button carries the phone number to its listener,
	 * and the no button closes the dialog through its own listener.
	 */
	public final void showCallDialog(final String phone){
		final AlertDialog dialog=new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window=dialog.getWindow();
		WindowManager.LayoutParams params=window.getAttributes();
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		params.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.bar_info_call);
		Button yes=(Button)window.findViewById(R.id.yes_btn);
		yes.setText("\u62e8\u6253 "+phone);
		yes.setOnClickListener(new CallDialogClickListener(this, dialog, phone));
		window.findViewById(R.id.no_btn).setOnClickListener(new DialogCancelClickListener(this, dialog));
	}
	
	/**
	 * Returns true when a user is logged in. Otherwise it shows the login popup, wired to
	 * audioHandler with code 20 and the SSO handler, and returns false so callers skip the action.
	 */
	public final boolean checkLogin(){
        if(UserUtil.getCurrentUser()==null){
        	// The auth objects are built here only if onCreate has not already built them.
        	if(weiboAuthInfo==null){
        		weiboAuthInfo=new a_2(this,"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html","");
        		ssoHandler = new SsoHandler(this,weiboAuthInfo);
        	}
        	LoginPopup login=new LoginPopup(this,bottomText);
		    login.setupHandler(audioHandler, 20, ssoHandler);
            login.showAlertDialog();
        	return false;
        }
        return true;
	}
	
	/**
	 * Plays the music URLs in turn: with three URLs, successive calls play indices 0, 1, 2, 0, and
	 * so on. An empty list sends message 102 instead. An existing player is reset and reused,
	 * otherwise a new one is made; it is prepared asynchronously and onPrepared starts it. Any
	 * exception during setup only hides the progress bar.
	 */
	public final void playNextAudio(){
		// The bar stays visible until onPrepared, onCompletion or the catch block hides it.
		progressBar.setVisibility(View.VISIBLE);
		try {
			if(audioUrls.size()<=0){
				audioHandler.sendEmptyMessage(102);
			}else{
				if(audioIndex>=audioUrls.size()){
					audioIndex=0;
				}
				String playUrl=audioUrls.get(audioIndex);
				audioIndex++;
				Uri playurl=Uri.parse(playUrl);
				if(mediaPlayer==null){
					mediaPlayer = new MediaPlayer();
				}else{
					mediaPlayer.reset();
				}
				mediaPlayer.setDataSource(this, playurl);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnBufferingUpdateListener(this);
			}
		} catch (Exception e) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands results to the Weibo SSO handler so a login started from the popup can finish; this is
	 * skipped when there is no handler or no data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(ssoHandler != null && data!=null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	 
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Buffering progress is ignored.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
	}

	/**
	 * Routes clicks by view id. Back leaves the screen, the more-users and more-posts views open
	 * list screens keyed by barId, the post opens its detail, the head or name opens that user's
	 * profile, and the more button opens a popup.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.return_last:
			super.onBackPressed();
			break;
		case R.id.moreuser_text:
			Intent userIntent = new Intent(this, RoomUserActivity.class);
			userIntent.putExtra("queryid", barId);
			startActivity(userIntent);
			break;
		case R.id.moredyn_text:
			Intent dynIntent = new Intent(this, RoomDynActivity.class);
			dynIntent.putExtra("queryid", barId);
			if(barNameText!=null){
				dynIntent.putExtra("name", barNameText.getText().toString());
			}
			startActivity(dynIntent);
			break;
		case R.id.dyn_layout:
			// The tag is the post set by bindRoomInfo, and it stays null until a post is bound, so
			// the null check skips that case.
			Dyn dyn=(Dyn)view.getTag();
			if(dyn!=null){
				Intent msgIntent = new Intent(this, DynMsgActivity.class);
				msgIntent.putExtra("id", dyn.getId());
				msgIntent.putExtra("buserid", dyn.getUser().getUserId());
				msgIntent.putExtra("busername", dyn.getUser().getNickname());
				startActivity(msgIntent);
			}
			break;
		case R.id.head_img:
		case R.id.name_text:
			// The tag is the post's user set by bindRoomInfo; it is cast and used without a null
			// check, so it is assumed to be present.
			User usr=(User)view.getTag();
			Intent userMsgIntent = new Intent(this, UserInfoActivity.class);
			userMsgIntent.putExtra("queryid", usr.getUserId());
			startActivity(userMsgIntent);
			break;
			
		case R.id.mcmore_img:
			View popupView=LayoutInflater.from(this).inflate(R.layout.yanyi_mc_more, null);
			// A focusable popup. A background must be set so that a touch outside the popup
			// dismisses it.
			morePopup=new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			TextView barMsg=(TextView)popupView.findViewById(R.id.more_barinfo_text);
			TextView shareText=(TextView)popupView.findViewById(R.id.more_share_text);
			// Kept in a field, unlike the other popup views, so code outside this method can reach
			// the collect label.
			collectText=(TextView)popupView.findViewById(R.id.more_mycollect_text);
			collectText.setVisibility(View.VISIBLE);
			if(UserUtil.currentUser!=null){
				new Thread(new JoinRoomTask(this, barId)).start();
			}
			barMsg.setOnClickListener(new PopupShowClickListener(this));
			shareText.setOnClickListener(new PopupActionClickListener(this));
			collectText.setOnClickListener(new ConfirmClickListener(this));
			morePopup.showAsDropDown(view);
			break;
		}
	}
	
	/**
	 * Releases the player after a single track instead of moving on, so music stays silent until
	 * playNextAudio runs again.
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		}
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.yanyi_mc_badian2);
		// The bar id from the launching intent keys every loader thread and every screen opened
		// from here.
		barId = getIntent().getStringExtra("id");
		
		// A logged-out user is recorded as id "0" and gets the SSO objects up front, so
		// onActivityResult and checkLogin can use them.
		if(UserUtil.currentUser!=null){
			userId=UserUtil.currentUser.getUserId();
		}else{
			userId="0";
			weiboAuthInfo=new a_2(this,"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html","");
			ssoHandler = new SsoHandler(this,weiboAuthInfo);
		}
        screenWidth = CommonUtil.getScreenWidth(this);
        // Sizes scale from a 720-wide design. On a 1080 px screen, thumbSize is 255, imageHeight
        // is 330 and imageWidth is 330*340/220 = 510, using integer division.
        thumbSize=screenWidth*170/720;
        imageHeight=screenWidth*220/720;
        imageWidth=imageHeight*340/220;
        imageLoader=HomeTabActivity.mediumImageLoader;
        // The loader is a static of HomeTabActivity, so this default image applies wherever that
        // loader is used.
        imageLoader.setDefaultImage(R.drawable.loading_def272);
        powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        imageCount=1;
        
        preferences=getApplicationContext().getSharedPreferences("user",Context.MODE_PRIVATE);
        dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        focusText=(TextView)this.findViewById(R.id.focus_text);
        focusText.requestFocus();
        progressBar=(ProgressBar)this.findViewById(R.id.progress_all);
		bottomText=(TextView)this.findViewById(R.id.bottom_text);
        
		barNameText=(TextView)this.findViewById(R.id.mcbarname_text);
        returnImage=(ImageView)this.findViewById(R.id.return_last);
        moreImage=(ImageView)this.findViewById(R.id.mcmore_img);
        returnImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        
        mcVideoLayout=(FrameLayout)this.findViewById(R.id.mcvideo_layout);
        mcVideoLayout.setOnClickListener(this);
        
        imagePager=(ViewPager)findViewById(R.id.barimg_pager);
        imageCountText=(TextView)this.findViewById(R.id.num_barimg_text);
        imagePager.setOnPageChangeListener(new PageChangeListener(this));
        
        marqueeText=(TextView)this.findViewById(R.id.paoma_text);
        marqueeText2=(TextView)this.findViewById(R.id.paoma_text2);
        marqueeAnimation = AnimationUtils.loadAnimation(this, R.anim.yanyi_paoma);
        marqueeAnimation.setAnimationListener(new AnimationEndListener2(this));

        addressText1=(TextView)this.findViewById(R.id.address_text1);
        phoneText=(TextView)this.findViewById(R.id.phone_text);
        phoneLineText=(TextView)this.findViewById(R.id.phoneline_text);
        perCapitaText=(TextView)this.findViewById(R.id.renjun_text);
        perCapitaLineText=(TextView)this.findViewById(R.id.renjunline_text);
        dataFromText=(TextView)this.findViewById(R.id.datafrom_text);
        phoneText.setOnClickListener(new SearchClickListener(this));
        
        moreUserText=(TextView)this.findViewById(R.id.moreuser_text);
        moreUserText.setOnClickListener(this);
        noUserText=(TextView)this.findViewById(R.id.nouser_text);
        userGrid=(GridView)this.findViewById(R.id.user_list);
        userAdapter=new YanYiUserAdapter(this);
        userGrid.setAdapter(userAdapter);
        userGrid.setOnItemClickListener(new UserItemClickListener2(this));
        
        moreDynText=(TextView)this.findViewById(R.id.moredyn_text);
        moreDynText.setOnClickListener(this);
        dynLayout=(LinearLayout)this.findViewById(R.id.dyn_layout);
        dynLayout.setOnClickListener(this);
        noDynText=(TextView)this.findViewById(R.id.nodyn_text);
        
        headImage=(ImageView)this.findViewById(R.id.head_img);
        headImage.setOnClickListener(this);
        sexImage=(ImageView)this.findViewById(R.id.sex_img);
        videoImage=(ImageView)this.findViewById(R.id.video_img);
        audioImage=(ImageView)this.findViewById(R.id.audio_img);
        audioImage2=(ImageView)this.findViewById(R.id.audio_img2);
        nameText=(TextView)this.findViewById(R.id.name_text);
        nameText.setOnClickListener(this);
        contentText=(TextView)this.findViewById(R.id.content_text);
        timeText=(TextView)this.findViewById(R.id.time_text);
        addressText=(TextView)this.findViewById(R.id.address_text);
        msgText=(TextView)this.findViewById(R.id.msg_text);
        zanText=(TextView)this.findViewById(R.id.zan_text);
        audioText=(TextView)this.findViewById(R.id.audio_text);
        audioLayout=(FrameLayout)this.findViewById(R.id.audio_layout);
        videoLayout=(FrameLayout)this.findViewById(R.id.video_layout);
        imageLayout=(FrameLayout)this.findViewById(R.id.img_layout);
        imageGrid=(GridView)this.findViewById(R.id.img_list);
        
        // The three loaders run on separate threads with the same bar id and no set order, so
        // their results may arrive in any sequence.
        String bid=this.barId;
        new Thread(new RoomMapLoader(this, bid)).start();
        bid=this.barId;
		new Thread(new BarLoadTask(this, bid)).start();
		bid=this.barId;
		new Thread(new RoomInfoTask(this, bid)).start();
                
        // These registrations are paired with the unregistrations in onDestroy.
        IntentFilter intentFilter=new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, intentFilter);
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed, so super.onDestroy always runs.
		try {
			if(screenOffReceiver!=null){
				unregisterReceiver(screenOffReceiver);
			}
			if(closeDialogReceiver!=null){
				unregisterReceiver(closeDialogReceiver);
			}
		} catch (Exception e) {}
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Preparation is done, so the bar is hidden and playback starts.
		progressBar.setVisibility(View.GONE);
		mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		// Pausing drops the wake lock and fully releases the player. onResume does not restart
		// music, so a new playNextAudio call is needed to hear it again.
		super.onPause();
		paused=true;
		if(wakeLock!=null){
			wakeLock.release();
			wakeLock=null;
		}
		if(mediaPlayer!=null){
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		StatService.trackEndPage(this, "yanyi_bar");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// A new screen-bright wake lock is taken on each resume and released in onPause, so the
		// display stays on only while this screen is in front.
		wakeLock=powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "badian");
		wakeLock.acquire();
		paused=false;
		StatService.trackBeginPage(this, "yanyi_bar");
	}
	
	/**
	 * Builds one full-size ImageView page per gallery image and removes each page in destroyItem.
	 * An empty list still yields one page showing the default bar picture.
	 */
	final class ImagePagerAdapter extends PagerAdapter{

		List<Image> images;
		final YanYiBaDian2Activity activity=YanYiBaDian2Activity.this;
		
        public ImagePagerAdapter(List<Image> imgs){
        	this.images=imgs;
        }
        
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public final int getCount() {
			// Reports one page for an empty list so the default picture has a page to appear on.
			return images.size()==0?1:images.size();
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			ImageView view=new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if(images.size()==0){
				view.setImageResource(R.drawable.yanyi_bar_def);
			}else{
				// An image with an empty URL gets a blank page with no click handler.
				if(!"".equals(images.get(position).getUrl())){
					// The URL goes through CommonUtil.addOrgSuffix before loading, and the click
					// listener receives the page position.
					String url=CommonUtil.addOrgSuffix(images.get(position).getUrl());
					imageLoader.displayImage(url, view);
					view.setOnClickListener(new ItemPopupClickListener(this, position));
				}
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// matches a view to its page.
			return arg0==arg1;
		}
		
	}
	
}
