/*
 * Lists a user's dyn posts page by page from Constant.moreDynByUserIdUrl, for the id in the
 * "queryid" extra. loadPage builds the query and hands it to a DelayedListLoadTask, which fills
 * the XListView through DynAdapter along with progressBar and noResultText. Pull to refresh is on
 * and pull to load more is off. Audio posts play through a MediaPlayer that exists only between
 * onResume and onPause, and stopAudio resets the shared animation fields. The share button opens a
 * SharePopup for the same user.
 */
package com.gz.badian.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.adapter.DynAdapter;
import com.gz.badian.common.Constant;
import com.gz.badian.task.DelayedListLoadTask;
import com.gz.badian.uitl.pop.SharePopup;
import com.gz.badian.util.CommonUtil;
import com.gz.badian.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 查看某个用户更多的动态
 */
public class UserInfoDynActivity extends FragmentActivity implements View.OnClickListener{
	
	private String queryUserId; 
	private TextView noResultText;    //没有动态提示
	private ProgressBar progressBar;	//加载转圈
	private XListView listView; //上拉列表视图
	DynAdapter adapter; //动态列表
	private TextView bottomText;  //空白显示文字
	private TextView moreDynText; //查看更多动态
	
	AnimationDrawable audioAnim;
	ImageView audioIcon;
	
    /**
     * Kept so loadPage can tell whether the previous load is still running.
     */
    private DelayedListLoadTask loadTask;
    /**
     * The last page requested, 0 until the first loadPage call.
     */
    private int pageNo = 0;
    MediaPlayer player;
    
    Handler handler = new DynMessageHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_dyn_more);
		
		queryUserId = getIntent().getStringExtra("queryid"); //获取指定用户ID
		noResultText = (TextView) this.findViewById(R.id.noresult_text);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
	
		bottomText  = (TextView)findViewById(R.id.bottom_text);
		moreDynText = (TextView)findViewById(R.id.more_dyn_text);
		// Viewing your own id swaps the title text.
		if (UserUtil.currentUser != null && UserUtil.currentUser.getUserId().equals(queryUserId)) {
			moreDynText.setText("我的夜生活"); //设置更多标题
		}
		
		//返回和分享按钮
		findViewById(R.id.return_last).setOnClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(this);		
		
		//初始化列表
		listView = (XListView) this.findViewById(R.id.moreList);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);	
		listView.g();
		listView.setXListViewListener(new DynListListener(this));
			
		adapter = new DynAdapter(this, CommonUtil.getScreenWidth(this), handler, null, bottomText, true);
		listView.setAdapter(adapter);
		
		//加载数据
		loadPage(1);

		
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			stopAudio(); // 停止音频文件
			if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (player == null) {
			player = new MediaPlayer();
		}
	}
	
	/**
	 * 加载数据
	 * @param loadType
	 */
	void loadPage(int loadType) {	// 异步线程，获取数据
		
		// Without a "queryid" extra nothing is requested and the list stays empty.
		if (queryUserId == null) {
			return;
		}
	    // A call made while the previous task is RUNNING is dropped without touching pageNo, so no
	    // page is skipped. Type 1 restarts at page 1; any other type asks for the next page, so
	    // the sequence runs 1, then 2, then 3.
	    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (loadType == 1) {
				pageNo = 1;
			} else {
				pageNo++;
			}
			
			String urlStr = Constant.moreDynByUserIdUrl;
			
			// Asks for 20 posts per page; tuserid is added only when someone is logged in.
			Map<String, Object> paramsVo = new HashMap<String, Object>();
			paramsVo.put("pageno", pageNo);
			paramsVo.put("pagesize", 20);
			paramsVo.put("userid",queryUserId);
			if (UserUtil.currentUser != null) {
				paramsVo.put("tuserid", UserUtil.currentUser.getUserId());
			}
			String params = CommonUtil.buildQueryString(paramsVo);
			
			loadTask = new DelayedListLoadTask(loadType,listView, adapter, progressBar, 
			    noResultText);
			// Runs on the shared thread pool; the status check above keeps this activity to one
			// load at a time.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlStr,params);
		}
	}
	
	public final void stopAudio() {
		if (audioAnim != null && audioAnim.isRunning()) { // 停止动画
			audioAnim.stop();
		}
		if (audioIcon != null) { // 设置默认图片为最后一帧
			audioIcon.setImageResource(R.drawable.dyn_audio_3);
		}

	}
	

	/**
	 * Follows the same stop, reset, set source and prepareAsync sequence as
	 * UserInfoActivity.playAudio, with this class's own prepared and completion listeners.
	 */
	public final void playAudio(String path) {
		try {
			// reset() is needed before setDataSource. Any failure, including a null player while
			// paused, stops the play animation.
			if (player.isPlaying()) {
				player.stop();
			}
			player.reset(); // 进入初始状态
			player.setDataSource(path); // 要播放的Url
			player.prepareAsync(); // 开始缓冲
			player.setOnPreparedListener(new DynPlayerPreparedListener(this));
			player.setOnCompletionListener(new DynPlayerCompletionListener(this));
		} catch (Exception e) {
			stopAudio();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.return_last: //返回上一页面
			onBackPressed();
			break;
		case R.id.share_img: //分享
		    SharePopup share = new SharePopup(this,"4",queryUserId,queryUserId);
		    share.showShareDialog(); // 显示选择窗口				
			break;			
		default:
			break;
		}
		
	}


}
