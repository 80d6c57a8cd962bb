/*
 * Holds the app's server endpoints and local storage paths as static strings. The host, server
 * address and chat port are read from JVM system properties, with fallback defaults, when the
 * class initializes. Every endpoint URL is then built by appending a module!method.htm path to
 * apiBase. Java runs static initializers in textual order, so apiBase and the URLs see the host
 * values already set. The URLs and directories are final and are fixed once at class load.
 */
package com.gz.badian.common;

import android.os.Environment;

import java.io.File;

public class Constant {
	 /**
	  * Setting the badian.appHost property after this class loads has no effect on the URLs, and
	  * assigning appHost later does not rebuild them.
	  */
	 public static String appHost = System.getProperty("badian.appHost", "http://app.service.example");
	 /**
	  * Read once from badian.serverIp and copied into serverAddress below.
	  */
	 public static String serverIp = System.getProperty("badian.serverIp", "203.0.113.10");
	 public static String webHost = System.getProperty("badian.webHost", "http://www.service.example");
	
	/**
	 * Copies the value webHost holds at this point; a later change to webHost is not reflected
	 * here.
	 */
	public static String webHostAlt = webHost;
	/**
	 * Ends in a slash so each endpoint path below can be appended without one.
	 */
	public static String apiBase = appHost+"/";
	// 服务器
	public static String serverAddress = serverIp;
	/**
	 * Integer.getInteger parses badian.xmppPort as a decimal number and falls back to 5222 when
	 * the property is missing or not a valid integer.
	 */
	public static int xmppPort = Integer.getInteger("badian.xmppPort", 5222);
	
	/**
	 * Example: with badian.appHost set to H, this is H/actions!addAction.htm. Every URL below
	 * follows the same pattern.
	 */
	public static final String addActionUrl = apiBase+"actions!addAction.htm";
	
	public static final String loginUrl = apiBase+"user!login.htm";
	public static final String registerUrl = apiBase+"user!register.htm";
	public static final String connectUrl = apiBase+"user!connect.htm";
	public static final String setPositionUrl = apiBase+"user!setPosition.htm";
	public static final String logoutUrl = apiBase+"user!logout.htm";
	public static final String authUrl = apiBase+"user!auth.htm";
	public static final String visitorUrl = apiBase+"user!visitor.htm";
	
	public static final String newRoomUrl = apiBase+"chat!getNewroom.htm";
	public static final String advertUrl = apiBase+"chat!getAdvert.htm";
	
	public static final String getGiftUrl = apiBase+"gift!getGift.htm";
	public static final String sendGiftUrl = apiBase+"gift!sendGift.htm";
	public static final String goldProductUrl = apiBase+"gift!goldproduct.htm";
	
	public static final String memberUrl = apiBase+"chat!getMember.htm";
	public static final String queryRoomUsersUrl = apiBase + "chat!queryRUserListByIds.htm";
	public static final String roomImgUrl = apiBase+"chat!getRoomImg.htm";
	public static final String videoListUrl = apiBase+"chat!getVideoList.htm";
	
	public static final String expandUrl = apiBase + "user!getexpand.htm";
	public static final String queryDataUrl = apiBase + "user!queryData.htm";
	public static final String updateUserUrl = apiBase + "user!updateUser.htm";
	
	public static final String cityUrl = apiBase + "expand!getCity.htm";
	
	public static final String addHistoryUrl = apiBase+"view!addHistory.htm";
	public static final String getHistoryUrl = apiBase+"view!getHistroy.htm";
	public static final String cleanHistoryUrl = apiBase+"view!cleanHistory.htm";
	
	public static final String queryRoomUrl = apiBase+"chat!queryRoom.htm";
	public static final String videoUrl = apiBase+"chat!getVideo.htm";
	public static final String versionUrl = apiBase+"view!getVersion.htm";
	
	public static final String getUserSetUrl = apiBase+"expand!getUserSet.htm";
	public static final String setUserSetUrl = apiBase+"expand!setUserSet.htm";
	
	public static final String addApplauseUrl = apiBase+"expand!addApplause.htm";
	public static final String sendApplauseUrl = apiBase+"expand!sendApplause.htm";
	public static final String zhangsToUrl = apiBase+"expand!zhangsTo.htm";
	public static final String shareToCoinUrl = apiBase+"expand!shareToCoin.htm";
	
	public static final String shareContentUrl = apiBase+"feedback!getSharecontent.htm";
	public static final String addFeedbackUrl = apiBase+"feedback!addfeedback.htm";
	/**
	 * Image uploads and general file uploads use separate paths under the upload module; see
	 * uploadFilesUrl.
	 */
	public static final String uploadImgsUrl = apiBase+"upload!getImgsUrl.htm";
	
	public static final String userPicUrl = apiBase+"user!userpic.htm";
	public static final String loadUserImgUrl = apiBase+"expand!loadUserimg.htm";
	public static final String deleteUserImgUrl = apiBase+"expand!deleteUserimg.htm";
	
	public static final String payLogUrl = apiBase+"pay!paylog.htm";
	public static final String retPayUrl = apiBase+"pay!retpay.htm";
	
	public static final String addCollectUrl = apiBase+"collect!addCollect.htm";
	public static final String deleteCollectUrl = apiBase+"collect!deleteCollect.htm";
	public static final String getCollectUrl = apiBase+"collect!getCollect.htm";
	public static final String queryCollectUrl = apiBase+"collect!queryCollect.htm";
	
	public static final String addFriendUrl = apiBase+"friend!addFriend.htm";
	public static final String relationUrl = apiBase+"friend!getRelation.htm";
	
	public static final String queryCityUrl = apiBase+"bar!queryCity.htm";
	public static final String queryBarUrl = apiBase+"bar!queryBar.htm";
	public static final String getBarUrl = apiBase+"bar!getBar.htm";
	public static final String cityByLonlatUrl = apiBase+"bar!getCityBylonlat.htm";
	
	public static final String getFriendsUrl = apiBase+"friend!getFriends.htm";
	public static final String getMyActiveUrl = apiBase+"friend!getMyacctive.htm";
	public static final String friendIdsUrl = apiBase+"friend!getFriendAllids.htm";
	public static final String activeCountUrl = apiBase+"friend!getMacctiveCount.htm";
	public static final String accFriendUrl = apiBase+"friend!accFriend.htm";
	
	public static final String coinDetailsUrl = apiBase+"pay!getCoinDetails.htm";
	
	public static final String myGiftUrl = apiBase+"gift!mygift.htm";
	public static final String giftDetailUrl = apiBase+"gift!senDetail.htm";
	public static final String buyApplauseUrl = apiBase+"gift!buyApplause.htm";
	
	public static final String roomMusicUrl = apiBase+"chat!getRoomMusic.htm";
	public static final String feipUrl = apiBase+"chat!getFeip.htm";
	
	public static final String staticUrl = apiBase+"feedback!getStatic.htm";
	public static final String checkStrUrl = apiBase+"expand!getcheckStr.htm";
	
	/**
	 * The home module's landing path has no ! part, unlike home!moreUser.htm and the other home
	 * endpoints.
	 */
	public static final String homeUrl = apiBase+"home.htm";
	public static final String sendDynUrl = apiBase+"dyn!sendDyn.htm";
	public static final String queryDynUrl = apiBase+"dyn!queryDyn.htm";
	public static final String queryDynByIdUrl = apiBase+"dyn!queryDynById.htm";
	public static final String moreUserUrl = apiBase+"home!moreUser.htm";
	public static final String zanUrl = apiBase+"dyn!zan.htm";
	public static final String reportUrl = apiBase+"dyn!report.htm";
	public static final String uploadFilesUrl = apiBase+"upload!getFilesUrl.htm";
	public static final String dynByUserIdUrl = apiBase+"dyn!getDynByUserid.htm";
	public static final String moreDynByUserIdUrl = apiBase+"dyn!getMoreDynByUserid.htm";
	public static final String zanAndDynUrl = apiBase+"dyn!getZanAndDyn.htm";
	public static final String roomDynsUrl = apiBase+"dyn!queryRoomDyns.htm";
	public static final String nearDynUrl = apiBase+"dyn!near.htm";
	
	public static final String moreBarUrl = apiBase+"home!moreBar.htm";
	public static final String deleteDynUrl = apiBase+"dyn!deleteDyn.htm";
	public static final String dynAddressUrl = apiBase+"dyn!dynAddress.htm";
	public static final String queryWordsUrl = apiBase+"home!queryWords.htm";
	public static final String specialDynUrl = apiBase+"dyn!getSpecial.htm";
	
	
	// 系统参数部分
	public static final String appDirectory = Environment
			.getExternalStorageDirectory()
			+ File.separator + "gz.badian";

	/**
	 * Each directory is derived from appDirectory, which joins the external storage root and
	 * gz.badian with File.separator when the class loads. Only the path string is built; nothing
	 * on disk is created here.
	 */
	public static final String photoDirectory = appDirectory + File.separator
			+ "photo";

	/**
	 * Example: with a storage root R this becomes R/gz.badian/formats on a platform whose
	 * separator is /.
	 */
	public static final String formatsDirectory = appDirectory + File.separator
			+ "formats";

}
