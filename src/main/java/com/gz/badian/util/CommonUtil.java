/*
 * Holds the app's static helpers: screen and bitmap utilities, one-shot device location, small
 * string, date and file helpers, and the HTTP layer that posts form data to the server and turns
 * its JSON replies into bean objects. A network call runs from a request* method through
 * postWithSign (which adds auserid and appsign for listed URLs) or straight to postRequest, then
 * through buildQueryString and postRequest, and finally into a private parse* method that checks
 * for code "1000" and reads "info". Location runs from requestLocation to the location client and
 * then to MyLocationListener, which stores lastLocation and posts it to the static handler as
 * message 1000. State is shared through static fields (locationClient, lastLocation, handler, the
 * random cache and statusBarHeight), and none of them is synchronized.
 */
package com.gz.badian.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gz.badian.bean.Ad;
import com.gz.badian.bean.Address;
import com.gz.badian.bean.Bar;
import com.gz.badian.bean.City;
import com.gz.badian.bean.CoinPrice;
import com.gz.badian.bean.Dyn;
import com.gz.badian.bean.DynMsg;
import com.gz.badian.bean.DynTheme;
import com.gz.badian.bean.GiftLog;
import com.gz.badian.bean.Image;
import com.gz.badian.bean.LiWu;
import com.gz.badian.bean.MoneyLog;
import com.gz.badian.bean.User;
import com.gz.badian.bean.UserZan;
import com.gz.badian.bean.YanYi;
import com.gz.badian.chat.XmppService;
import com.gz.badian.common.Constant;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
	
	/**
	 * Current location client. requestLocation stops and replaces it on each fresh request, and
	 * MyLocationListener stops whichever instance is stored here once a fix arrives.
	 */
	public static LocationClient locationClient;
	static LocationManager locationManager;
	static LocationListener locationListener = new LocationUpdateListener();
	/**
	 * Last received fix, with the keys "latitude" and "longitude". It is null until the first
	 * callback. requestLocation reuses it instead of asking again when it is present and its
	 * latitude is above 0.1.
	 */
	public static Map<String, Double> lastLocation;
	
	private static Map<String, Integer> randomValueCache;//缓存随机数（key：yanyiId）,用于实现相同的演艺显示内容相同的其他数
	
	/**
	 * Cached result of getStatusBarHeight. 0 means not measured yet, so a measurement that itself
	 * returns 0 is taken again on the next call.
	 */
	public static int statusBarHeight = 0;
	
	/**
	 * Receiver of location results. requestLocation assigns it just before the client starts so
	 * that the listener callback can post message 1000 to it. It keeps whatever handler was passed
	 * last, including null.
	 */
	public static Handler handler;
	
	/**获取状态栏高度*/
	public static int getStatusBarHeight(Activity activity) {
		// The top of the decor view's visible display frame is the space the status bar takes. A
		// call made before the window is laid out can measure 0, and the zero check above then
		// lets a later call measure again.
		if(statusBarHeight==0){
			Rect frame = new Rect();    
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
			statusBarHeight = frame.top;    
		}
	    return statusBarHeight;
	}
	
	/**百度地图定位*/
	public static class MyLocationListener implements BDLocationListener{
		
		/**
		 * Passed to UserUtil.uploadLocation. It stays null when the no-argument constructor is
		 * used.
		 */
		Context context;
		
		public MyLocationListener(){
		}
		
		public MyLocationListener(Context context){
			this.context = context;
		}
		
		/**
		 * Handles one fix. It records the fix in lastLocation, stops the client so that each
		 * requestLocation gives a single callback, uploads the coordinates only when latitude is
		 * above 0.1, and posts the map to the handler with what 1000 and the map as obj.
		 */
		@Override
		public final void onReceiveLocation(BDLocation location) {
			Double longitude = Double.valueOf(0);//经度
			Double latitude = Double.valueOf(0);//纬度
			// The zero initial values above are overwritten at once; only the reported coordinates
			// are used from here on.
			latitude = location.getLatitude();// 纬度
			longitude = location.getLongitude();// 经度
            Log.i("CommonUtil","latitude="+latitude+"---longitude="+longitude);
			// A new map is built for every fix instead of updating the old one, so a map already
			// sent to a handler in an earlier message keeps its values.
			lastLocation = new HashMap<String, Double>();
			lastLocation.put("latitude", latitude);
			lastLocation.put("longitude", longitude);
			// Stopping here ends updates after the first result; a later requestLocation call
			// builds and starts a new client.
			locationClient.stop();
			// Latitudes at or below 0.1 are still stored and still sent to the handler, but they
			// are not uploaded. requestLocation also treats such a stored value as no usable fix
			// and asks for a new one.
			if(latitude>0.1){
				//上传地理位置
				UserUtil.uploadLocation(context, longitude.doubleValue(), latitude.doubleValue());
			}
			if(handler!=null){
				handler.sendMessage(handler.obtainMessage(1000, lastLocation));
			}
		}

	}
	
	/**获取随机数*/
	public static int getCachedRandom(String key){
		// The cache is created on first use and is never cleared, so it lasts for the life of the
		// process.
		if(randomValueCache==null){
			randomValueCache = new HashMap<String, Integer>();
		}
		int i = 0;
		// Each key gets its number once and keeps it, so repeated calls with the same id return
		// the same value. For example, a first call for "12" that stores 350 makes every later
		// call for "12" return 350.
		if(randomValueCache.containsKey(key)){
			i= ((Integer)randomValueCache.get(key)).intValue();
		}else{
			// Math.random() lies in [0,1), so d lies in [100,500) and intValue truncates it to
			// 100..499. For example, 0.625 gives 100 + 250 = 350.
			Double d = 100+(400*Math.random());
			
			randomValueCache.put(key, d.intValue());
			i = d.intValue();
		}
		return i;
	}
	
	/**通过index获取随机偏移量*/
	public static int getOffsetByIndex(int index){
		int offsetValue = 0;
		// Fixed table of ten offsets for indexes 0 through 9. Index 10 or higher returns 0, and a
		// negative index throws ArrayIndexOutOfBoundsException.
		int randomOffset[] = {23,15,-16,7,-14,-11,9,11,13,-22};
		if(index<10){
			offsetValue = randomOffset[index];
		}
		return offsetValue;
	}
	
	/**dp 转 px*/
	public static int dpToPx(Context context, float dp) {
	    final float SCALE = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
	    // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28, which truncates to 28px.
	    return (int) (dp * SCALE + 0.5f);
	}
	
	/**获取屏幕宽度*/
	public static int getScreenWidth(Context context) {
		// The new DisplayMetrics is replaced on the next line by the resources' own metrics.
		// widthPixels follows the current configuration, so it swaps with height when the device
		// rotates.
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		return w_screen;
	}

	/**获取屏幕高度*/
	public static int getScreenHeight(Context context) {
		// Same lookup as getScreenWidth, but it reads heightPixels.
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int w_screen = dm.heightPixels;
		return w_screen;
	}
	
    /**启动定位*/
	public static void requestLocation(Context context,Handler handler,boolean isFirst){
		// Either starts a fresh one-shot fix or replays the stored one. A new request runs when
		// isFirst is true, when nothing is stored, or when the stored latitude is at or below 0.1;
		// the lastLocation null check comes before get, so get is only reached on a non-null map.
		// Otherwise the stored map goes to handler at once as message 1000 and is uploaded again.
		// On the fresh path the result arrives later through MyLocationListener.
		if(isFirst||lastLocation==null||lastLocation.get("latitude")<=0.1){
			MyLocationListener listener = new MyLocationListener(context); 
        	// The old client is stopped before it is replaced, so its listener stops writing
        	// lastLocation and posting to the handler.
        	if(locationClient!=null){
        		locationClient.stop();
        	}
        	locationClient = new LocationClient(context);
        	locationClient.registerLocationListener(listener); // 注册监听函数
        	LocationClientOption option = new LocationClientOption();
             //设置定位模式
 		 	option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
 		 	option.a();
 		 	option.setOpenGps(true);
 		 	// Battery-saving mode is combined with GPS enabled. The option object must be set on
 		 	// the client before start() for these settings to apply to this request.
 		 	locationClient.setLocOption(option);
            //开始定位
 		 	CommonUtil.handler=handler;
 		 	locationClient.start();
		}else{
			if(handler!=null){
				handler.sendMessage(handler.obtainMessage(1000, lastLocation));
			}
			//上传地理位置
			UserUtil.uploadLocation(context, lastLocation.get("longitude").doubleValue(), lastLocation.get("latitude").doubleValue());
		}
	}
	
    /**返回星座列表*/
	public static List<String> getZodiacSigns(){
		// Builds a new list on every call, so callers may change it. The order starts with 白羊座 and
		// runs through the twelve signs in the usual sequence.
		List<String> zodiacSigns = new ArrayList<String>();
		zodiacSigns.add("白羊座");
		zodiacSigns.add("金牛座");
		zodiacSigns.add("双子座");
		zodiacSigns.add("巨蟹座");
		zodiacSigns.add("狮子座");
		zodiacSigns.add("处女座");
		zodiacSigns.add("天秤座");
		zodiacSigns.add("天蝎座");
		zodiacSigns.add("射手座");
		zodiacSigns.add("摩羯座");
		zodiacSigns.add("水瓶座");
		zodiacSigns.add("双鱼座");
		return zodiacSigns;
	}
	
	/**
	 * Writes bitmap as JPEG at quality 90 into Constant.formatsDirectory. The name "logo" is
	 * stored with no extension, and every other name gets ".JPEG" appended. Errors are printed and
	 * swallowed, so the caller cannot tell whether the file was written.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName){
		Log.e("", "保存图片");
		try {
			//多层次次判断路径是否存在  
			File file = new File(Constant.appDirectory);
			// File.mkdir creates only the last directory of its path and fails if the parent does
			// not exist. The two checks therefore run in this order, application directory first.
			if(!file.exists()){
				file.mkdir();
			}
			file = new File(Constant.formatsDirectory);
			if(!file.exists()){
				file.mkdir();
			}
			if("logo".equals(fileName)){
				file = new File(Constant.formatsDirectory,fileName);
			}else{
				file = new File(Constant.formatsDirectory, fileName+".JPEG");
			}
			// Any file already at that path is deleted before the new stream opens, so the image
			// replaces any earlier one saved under the same name.
			if(file.exists()){
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			Log.e("", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
 	}
	
	/**获取MAC地址*/
	public static String getMacAddress(Context context) {
		// "wifi" is the value of Context.WIFI_SERVICE. If a WifiInfo is available, its MAC string
		// is returned as it is, whatever it contains. Only a null manager or a null info reaches
		// the file-based fallback below.
		WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
		if(wifiManager!=null){
			WifiInfo info = wifiManager.getConnectionInfo();
			if(info!=null){
				return info.getMacAddress();
			}
		}
		String macAddress = "";
		String line = "";
		try {
			// The fallback runs cat on the wlan0 address file. If the command prints nothing or
			// throws, macAddress keeps its initial "" and that is returned.
			Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			//读取第一行非空内容
			while(line!=null){
				line = input.readLine();
				if(line!=null){
					macAddress = line.trim();
					break;
				}
			}
			input.close();
			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return macAddress;
	}
	
	/**
	 * Returns the base name between the last '/' and the last '.'. For example,
	 * "/sd/pic/photo.jpg" gives "photo". A null name, a name with no dot, or one whose last dot
	 * comes before the last slash (such as "/a.b/c") gives "".
	 */
	public static String getFileNameNoExt(String fileName){
		if(null!=fileName&&fileName.lastIndexOf(".")>=(fileName.lastIndexOf("/")+1)){
			fileName = fileName.substring((fileName.lastIndexOf("/")+1),fileName.lastIndexOf("."));
		}else{
			fileName = "";
		}
		return fileName;
	}
 	
	/**
	 * Decodes an image file so that neither side exceeds 1000 pixels, using a power-of-two sample
	 * size. It returns null for a null or empty path, a missing file, a read error, or data the
	 * decoder cannot read.
	 */
	public static Bitmap loadScaledBitmap(String pathName) {
		if(pathName==null||"".equals(pathName)){
			return null;
		}
		Bitmap bitmap = null;
		BufferedInputStream in;
		try {
			in = new BufferedInputStream(new FileInputStream(new File(pathName)));
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the header to fill outWidth and outHeight without
			// allocating pixels. That pass uses up the stream, which is why the file is opened a
			// second time for the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int scale = 0;
			// Each step halves both sides until both are at most 1000. For 4000x3000, shift 1
			// gives 2000x1500, which is still too large, and shift 2 gives 1000x750. So scale ends
			// at 2 and inSampleSize is 4.
			while ((opts.outWidth >> scale > 1000 || opts.outHeight >> scale > 1000)) {
				scale++;
			}

			in = new BufferedInputStream(new FileInputStream(new File(pathName)));
			// The sample size is 2^scale, and the decoder keeps one pixel in every sample size
			// along each axis. In the example above the output is about 1000x750.
			opts.inSampleSize = (int) Math.pow(2, scale);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
	    } catch (FileNotFoundException e) {
	    	System.out.println("22hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
	    } catch (IOException e) {
	    	System.out.println("33hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
	    }
	    return bitmap;
	}
	
 	/**
 	 * Makes a round image. For a portrait or square bitmap it takes the top square; for a
 	 * landscape one it takes the horizontally centred square. That square is masked with a circle
 	 * whose radius is half its side, and a null bitmap gives null.
 	 */
 	public static Bitmap cropCircle(Bitmap bitmap){
		if (bitmap == null) { 
			return null; 
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		float roundPx;
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		// Portrait or square case: the source is the top w×w block and the output is w×w. For
		// example, 200x300 gives src (0,0,200,200). roundPx comes from integer division, so a
		// width of 101 gives a radius of 50.
		if(w<=h){
			roundPx = w/2;
			
			left = 0;
			top = 0;
			right = w;
			bottom = w;
			
			h = w;
			
			dst_left = 0;
			dst_top = 0;
			dst_right = w;
			dst_bottom = w;
		}else{
			roundPx = h/2;
			
			// (w - h) / 2 is integer division done before the value becomes a float. For 300x200,
			// clip is 50, src is (50,0,250,200), the output is 200x200 and the radius is 100. For
			// an odd difference such as 301x200, clip is 50 and the 201-pixel-wide source is
			// scaled into 200 pixels.
			float clip = (w - h) / 2;
			left = clip;
			right = w - clip;
			top = 0;
			bottom = h;
			w = h;

			dst_left = 0;
			dst_top = 0;
			dst_right = w;
			dst_bottom = w;
		}
		
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears the new bitmap to fully transparent, so the area outside the circle stays
		// transparent in the result.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// With both corner radii equal to half the side, the rounded rectangle is a full circle.
		// Its colour only serves as an opaque mask and does not show in the output.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
		// SRC_IN keeps source pixels only where the destination already has alpha. The bitmap
		// drawn next therefore appears inside the circle and nowhere else.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	} 
	
	/**查询当前用户状态*/
	public static boolean checkUserStatus(){	 
		// Asks the server through shareToCoinUrl. That URL is in postWithSign's list, so the
		// request is signed. It returns true only for code "1000"; no current user, a null or
		// empty reply, another code or unparsable JSON all give false. This is a blocking network
		// call.
		boolean status = false;
		if(UserUtil.currentUser!=null){
			String url = Constant.shareToCoinUrl;
			String userId = UserUtil.currentUser.getUserId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userid", userId);
			String json = CommonUtil.postWithSign(url, map);
			
			if(json==null || "".equals(json)){
				return status;
			}
			try {
				JSONObject jsonOjb = new JSONObject(json);
				String code = jsonOjb.getString("code");
				if("1000".equals(code)){
					status = true;
				}
			}catch (Exception e) {
				Log.e("CommonUtil",e.toString());	
			}
		}		
		
		return status;
	}
	
	/**验证是否为邮箱*/
	public static boolean isValidEmail(String email) {
        // Returns false for null, empty or whitespace-only input before any regex work runs.
        boolean isValid = false;
       
        if(null== email || "".equals(email.trim())) return isValid;
        
        String expression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        CharSequence inputStr = email;
        
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
	
	/**删除文件*/
	public static void deleteFile(String path,boolean ischild){
		// Deletes what lies under path, recursing into directories. The top call usually passes
		// ischild=false, which keeps path itself: a directory is emptied but left in place, and a
		// plain file is left alone. Nested entries are always called with ischild=true.
		if(!TextUtils.isEmpty(path)){
			File file = new File(path);
			if(file.isDirectory()){
				File[] files = file.listFiles();
				for(int i=0;i<files.length;i++){
					deleteFile(files[i].getAbsolutePath(),true);
				}
			}
			if(ischild){
				if(!file.isDirectory()){
					file.delete();
				} else if(file.listFiles().length == 0){
					file.delete();
				}
			}
		}
	}
	
	/**递归函数， 使用方法： long size = getFolderSize(new File(path));*/
	public static long getFolderSize(File file) throws Exception {
		// Adds up the length of every plain file under the directory, recursing into
		// subdirectories; directory entries add nothing themselves. The argument must be a
		// directory: for a plain file listFiles returns null and the loop throws
		// NullPointerException, which reaches the caller through the throws clause.
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
	 
	/**加上图片后缀(org，即表示原图)*/
	public static String addOrgSuffix(String path){
		// Puts "_org" before the last dot, or at the end when there is no dot. For example,
		// "img/a.jpg" becomes "img/a_org.jpg" and "abc" becomes "abc_org".
		int lastDot = path.lastIndexOf(".");
		if(lastDot < 0){
			lastDot = path.length();
		}
		String a = path.substring(0, lastDot);
		String b = path.substring(lastDot);
		return a+"_org"+b;
	}
	
	/**返回年龄*/
	public static int getYearsSince(Date birthdayDate) {
	   // Whole years between birthdayDate and now, with 1 as the smallest value for any birthday
	   // not in the future. A future birthday gives 0.
	   int age = 1;
	   Calendar nowDate = Calendar.getInstance();
	   // Compares epoch milliseconds, and equal counts as past. The current year, month and day
	   // are read before nowDate is reused below to hold the birthday.
	   if(nowDate.getTime().getTime()>=birthdayDate.getTime()){
		   int nowYear = nowDate.get(Calendar.YEAR);
		   int nowMonth = nowDate.get(Calendar.MONTH)+1;
		   int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);
		   nowDate.setTime(birthdayDate);
		   int beforeYear = nowDate.get(Calendar.YEAR);
		   int beforeMonth = nowDate.get(Calendar.MONTH)+1;
		   int beforeDay = nowDate.get(Calendar.DAY_OF_MONTH);
		   age = nowYear - beforeYear;
		   // Takes one off when this year's birthday has not come yet by month and day. For
		   // example, born month 6 day 15 and checked on month 6 day 14 twenty years later gives
		   // 20 - 1 = 19.
		   if(nowMonth < beforeMonth || (nowMonth == beforeMonth && nowDay < beforeDay)){
			   age--;
		   }
		   // Less than one full year gives 1, so 0 only comes from the future-birthday branch.
		   if(age == 0){
			   age = 1;
		   }
	   }else{
		   age = 0;
	   }
	   return age;
	}
	
	/**生成唯一标识（前缀+日期+时间戳后几位+随机数）*/
	public static String generateUniqueId(String code) {
	    // Builds code, then the yyMMdd date, then the last six digits of the current milliseconds,
	    // then two four-digit random groups. Uniqueness rests on the time and the random digits;
	    // nothing checks for clashes.
	    String returnId="";
	    //时间、随机数
	    SimpleDateFormat dateFormat= new SimpleDateFormat("yyMMdd");
	    Date date = new Date();
	    String dates= dateFormat.format(date);
	    String millis = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
	    // A millisecond count of 13 digits gives a six-digit tail here, since substring(7) keeps
	    // the digits from index 7 to the end.
	    String str=millis.substring(7,millis.length());
	    String str_1 = String.valueOf(Math.random());
	    String str_2 = String.valueOf(Math.random());
	    // String.valueOf(Math.random()) usually looks like "0.48213...", so characters 2 to 5 are
	    // the first four digits after "0.". A shorter string falls back to the last four
	    // millisecond digits.
	    if(str_1.length()>=6){
	    	str_1 = str_1.substring(2, 6);
	    }else{
	    	str_1 = millis.substring(9, millis.length());
	    }
	    if(str_2.length()>=6){
	    	// str_2 begins with str_1, so the result ends with str_1 followed by four more digits.
	    	// For example, code "P" with random groups "4821" and "7730" gives "P", six date
	    	// digits, six time digits, then "48217730", which is 21 characters.
	    	str_2 = str_1+str_2.substring(2, 6);
	    }else{
	    	str_2 = str_1+millis.substring(9, millis.length());
	    }
        returnId = code+dates+str+str_2;
	    return returnId;
	}
	
	
	/**
	 * 获取渠道号
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		// Reads the ChannelID meta-data entry from the application's manifest information. A
		// missing value, a missing meta-data bundle or any exception gives "". A numeric entry is
		// returned through toString, so the number 123 becomes "123".
		String channelID = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("ChannelID");
			if (value != null) {
				channelID = value.toString();
			}
		} catch (Exception e) {
		}
		return channelID;
	}
	
	/**过滤词汇*/  
    public static String filterWords(String source,String wordsConfig){  
        // Replaces every match of wordsConfig in source with "***", but only after matchesRegex
        // finds a match. A null or empty pattern, or one that does not compile, returns source
        // unchanged, so replaceAll is never reached with an invalid pattern.
        String result = source;  
   	   	if (matchesRegex(source,wordsConfig)) {    		  
          		result = source.replaceAll(wordsConfig, "***");    		  
   	   	} 
   	   	return result;    	   
    }  
    
    /**正则表达匹配*/    
    private static boolean matchesRegex(String source, String regex){  
    	// Searches anywhere in source, ignoring case. A PatternSyntaxException is treated as no
    	// match rather than passed on.
    	boolean result = false;    
    	if(null!=regex&&!"".equals(regex)){    		  
    		try{    			  
           		Pattern pattern = Pattern.compile(regex,   Pattern.CASE_INSENSITIVE);    			  
           		Matcher matcher = pattern.matcher(source);    
           		if(matcher.find()){    				     
           			result = true;    			
           		}    		  
    		}  catch (PatternSyntaxException e)   {    		    
    		}    		  
    	}    		  
    	return result;    	  
    }    
	
	/**返回字符串*/
	public static String getJsonString(JSONObject jsonOjb,String key,String defaultValue){
		// Returns the value as a string when the key exists and otherwise returns defaultValue. A
		// JSONException keeps the default. getString converts non-string values, so {"id":5} gives
		// "5".
		String result = defaultValue;
		if(jsonOjb.has(key)){
			try {
				result = jsonOjb.getString(key);
			} catch (JSONException jO) {
					
			}
		}
		return result;
	}
	
	/**post提交，需要时带签名验证*/
	public static String postWithSign(String path,Map<String, Object> params){
		// Posts params to path. When one of the URLs below contains path, it first adds auserid
		// and appsign. params may be null; if not, the caller's own map receives the two extra
		// entries.
		List<String> authPaths = new ArrayList<String>();
		authPaths.add(Constant.sendGiftUrl);
		authPaths.add(Constant.expandUrl);
		authPaths.add(Constant.uploadImgsUrl);
		authPaths.add(Constant.loadUserImgUrl);
		authPaths.add(Constant.deleteUserImgUrl);
		authPaths.add(Constant.userPicUrl);
		authPaths.add(Constant.updateUserUrl);
		authPaths.add(Constant.authUrl);
		authPaths.add(Constant.sendApplauseUrl);
		authPaths.add(Constant.shareToCoinUrl);
		authPaths.add(Constant.zhangsToUrl);
		authPaths.add(Constant.queryDataUrl);
		authPaths.add(Constant.videoUrl);
		authPaths.add(Constant.addCollectUrl);
		authPaths.add(Constant.addFriendUrl);
		authPaths.add(Constant.accFriendUrl);
		
		authPaths.add(Constant.buyApplauseUrl);
		authPaths.add(Constant.addApplauseUrl);
		authPaths.add(Constant.sendDynUrl);
		authPaths.add(Constant.zanUrl);
		authPaths.add(Constant.deleteDynUrl);
		authPaths.add(Constant.deleteCollectUrl);
		
		
		
		Map<String, Object> dataMap = null;
		if(params==null){
			dataMap = new HashMap<String, Object>();
		}else{
			dataMap = params;
		}
		// The test is authPath.contains(path): the listed URL must contain the requested one. A
		// call with exactly one of these constants matches, and the loop stops at the first match,
		// so a map is signed at most once.
		for(String authPath:authPaths){
			if(authPath.contains(path)){
				User user = UserUtil.getCurrentUser();
				// The identity comes from the logged-in user when there is one, and otherwise from
				// XmppService's userId and sessionKey.
				String authuserid = user==null?XmppService.userId:String.valueOf(user.getUserId());
				String appkey = user==null?XmppService.sessionKey:user.getToken();				
				// appsign is the upper-cased result of MD5.md5 applied to the user id followed by
				// the key. String.valueOf turns a null id into "null" before it is hashed.
				String sign = MD5.md5(new StringBuilder(String.valueOf(authuserid)).append(appkey).toString()).toUpperCase();
				dataMap.put("auserid", authuserid);
				dataMap.put("appsign", sign);
				break;
			}
		
		}
		String reqString = buildQueryString(dataMap);
		// The reply is null when the request fails or the status is not 200, which every caller
		// checks before parsing.
		return postRequest(path, reqString);
	}
	
	/**构建提交字符串*/
	public static String buildQueryString(Map<String, Object> params){
		// Builds key=value pairs joined by '&'. Only the values are URL-encoded as UTF-8; keys go
		// in as they are. For example, {"name":"a b","page":2} gives "name=a+b&page=2", in the
		// map's own iteration order. A null or empty map gives "", and a null value becomes
		// "null".
		String path = "";
		try{
			StringBuffer sb = new StringBuffer();
			if(params!=null&&!params.isEmpty()){
				for(Map.Entry<String, Object> entry : params.entrySet()){
					sb.append(entry.getKey()).append("=");
					sb.append(URLEncoder.encode(String.valueOf(entry.getValue()),"utf-8"));
					sb.append("&");
				}
				// Removes the '&' left after the last pair. This only runs when at least one pair
				// was added, so it never touches an empty buffer.
				sb.deleteCharAt(sb.length()-1);
			}
			//参数中含签名，只记录参数名
			Log.i("CommonUtil","getPostUrlPath keys:"+(params==null?"":params.keySet().toString()));
			path = sb.toString();
		} catch (Exception e){
			Log.e("CommonUtil", e.toString());
		}
		return path;
	}
	
	/**读取输入流*/
    private static byte[] readStream(InputStream inStream) throws Exception{
        // Reads to end of stream in 1 KB chunks, keeps the whole body in memory and closes the
        // input stream before returning it.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while( (len = inStream.read(buffer)) != -1){
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        inStream.close();
        outSteam.close();
        return data;
    }
	
	/**发送请求*/
	public static String postRequest(String path, String path2){
		// Sends path2 as a form-urlencoded POST body to path and returns the response body as a
		// string. It returns null for a non-200 status or for any exception, including the
		// exception Android throws for network use on the main thread. The call blocks until the
		// reply is read or fails.
		String result = null;
		HttpURLConnection conn = null;
		try{
			
			Log.i("CommonUtil","sendPostRequest path:"+path);

			// Content-Length is set from the byte array, not from the string length, because
			// non-ASCII characters take more than one byte. getBytes here and new String below
			// both use the platform default charset.
			byte[] data = path2.getBytes();
			URL url = new URL(path); 
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");  
			// The connect timeout is 10 seconds. No read timeout is set here.
			conn.setConnectTimeout(10000);  
			conn.setDoOutput(true);  
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));  
			OutputStream outStream = conn.getOutputStream();  
			outStream.write(data);  
			outStream.close();
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){ 
				Log.i("CommonUtil","post连接成功");
				byte[] jsonData = readStream(conn.getInputStream());
				result = new String(jsonData);
			}else{
				Log.i("CommonUtil","post连接失败");
			}
		}catch(Exception e){
			Log.e("CommonUtil",e.toString());
		}finally{
			if(conn!=null){
				// Disconnecting in finally releases the connection on the success, error-status
				// and exception paths.
				conn.disconnect();
			}
		}
		return result;
	}
	
	/**上传文件*/
	public static String uploadFile(File file, String path,String filed) {
		// Uploads one file as a multipart part named by filed. It returns the "info" value from a
		// code "1000" JSON reply and "" otherwise. With a null file, no body is written, no
		// response is read, and "" is returned.
		String result = "";
		//boundary就是request头和上传文件内容的分隔符
		String BOUNDARY = UUID.randomUUID().toString();  
		// Each call uses a fresh random UUID as the boundary. A part starts with PREFIX + boundary
		// + CRLF, and the body ends with PREFIX + boundary + PREFIX + CRLF.
		String PREFIX = "--" , LINE_END = "\r\n";  
		String CONTENT_TYPE = "multipart/form-data";   //内容类型
		HttpURLConnection conn = null;
		try { 
			URL url = new URL(path); 
			conn = (HttpURLConnection) url.openConnection(); 
			// 180000 ms is three minutes, applied to both reading and connecting.
			conn.setReadTimeout(180000); 
			conn.setConnectTimeout(180000); 
			conn.setDoInput(true); //允许输入流
			conn.setDoOutput(true); //允许输出流 
			conn.setUseCaches(false); //不允许使用缓存 
			conn.setRequestMethod("POST");  //请求方式 
			conn.setRequestProperty("Charset", "utf-8");  //设置编码
			conn.setRequestProperty("connection", "keep-alive"); 
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY); 
			if(file!=null){ 
				/** * 当文件不为空，把文件包装并且上传  */ 
				OutputStream outputSteam=conn.getOutputStream();  
				DataOutputStream dos = new DataOutputStream(outputSteam); 
				StringBuffer sb = new StringBuffer(); 
				// The part header is the boundary line, a Content-Disposition line carrying the
				// field name and file name, a Content-Type line, and then a blank line before the
				// raw bytes.
				sb.append(PREFIX); 
				sb.append(BOUNDARY); sb.append(LINE_END);  
				sb.append("Content-Disposition: form-data; name=\""+filed+"\"; filename=\"" + file.getName() + "\"" + LINE_END);  
				sb.append("Content-Type: application/octet-stream; charset=" + "utf-8" + LINE_END);  
				sb.append(LINE_END); dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file); 
				byte[] bytes = new byte[1024]; 
				int len = 0; 
				try {
					while ((len = is.read(bytes)) != -1) { 
						dos.write(bytes, 0, len); 
					} 
				} finally {
					is.close(); 
				}
				// The CRLF after the file bytes separates them from the closing delimiter; without
				// it the server would read the delimiter as part of the file.
				dos.write(LINE_END.getBytes());
				// The closing delimiter, with "--" after the boundary, tells the server the
				// multipart body has ended.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();  
				dos.write(end_data); 
				// The flush sends the buffered bytes. The getResponseCode call that follows
				// completes the request and waits for the status.
				dos.flush(); 
				/** * 获取响应码，200=成功
				
				 * 当响应成功，获取响应的流  */
				int res = conn.getResponseCode();
				Log.i("CommonUtil","response code:" + res); 
				if (res == 200) { 
					InputStream inputStream = conn.getInputStream(); 
					if(inputStream!=null){
						try{
							byte[] jsonData = readStream(inputStream);
							String json = new String(jsonData);
							Log.i("CommonUtil","parseJSON:" + json);	
							
							JSONObject jsonOjb = new JSONObject(json);
							String code = jsonOjb.getString("code");
							// Any code other than "1000", a missing "info" or malformed JSON
							// leaves result as "". These errors are caught here, so they do not
							// reach the outer handlers.
							if("1000".equals(code)){
							    String url2 = jsonOjb.getString("info");//返回地址
							    result = url2;
							}
						}catch (JSONException e) {
						    e.printStackTrace();
					    }catch (Exception e) {
					    	e.printStackTrace();
					    }
					}
				}
			} 
 		} catch (MalformedURLException e) { 
 			e.printStackTrace(); 
 		} catch (IOException e) { 
 			e.printStackTrace(); 
 		} finally {
 			if(conn!=null){
 				conn.disconnect();
 			}
 		}
		return result;
	}
	
	/**返回金币价格列表*/
	public static List<CoinPrice> getCoinPriceList(String path){
		// Each request* method pairs one network call with one parser. Those taking a Map go
		// through postWithSign; those taking a String send an already-built body through
		// postRequest without signing. This one returns an empty list for a null or empty reply
		// and otherwise whatever parseCoinPriceList produces.
		List<CoinPrice> result = new ArrayList<CoinPrice>();
		String json = CommonUtil.postWithSign(path, null);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseCoinPriceList(json);;
		return result;
	}
	
	 /**返回城市列表*/
	public static List<City> getCityList(String path){
		// The body is null here, so postWithSign builds an empty map and only adds auserid and
		// appsign if the city URL is one of the listed ones.
		List<City> result = new ArrayList<City>();
		String json = CommonUtil.postWithSign(path, null);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseCityList(json);;
		return result;
	}
	
	/**返回演艺列表*/
	public static List<YanYi> requestYanYiList(String path,String params){
		// Returns null, not an empty list, when no reply arrives, while a reply that fails to
		// parse gives an empty list. Callers can tell a failed request from an empty result.
		List<YanYi> result = new ArrayList<YanYi>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return null;
		}
		result = parseYanYiList(json);;
		return result;
	}
	
	/**返回礼物列表*/
	public static List<LiWu> requestGiftList(String path,Map<String, Object> params){
	  	// Empty list on a null or empty reply. The parsed gifts store unit in Desc and typeid in
	  	// Image.
	  	List<LiWu> result = new ArrayList<LiWu>();
		String json = CommonUtil.postWithSign(path,params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseGiftList(json);;
		return result;
	}
	
	/**返回用户赞列表*/
	public static List<UserZan> requestUserZanList(String path,String params){
		// The body is sent unsigned as given. An empty reply or a parse error gives an empty list.
		List<UserZan> result = new ArrayList<UserZan>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseUserZanList(json);;
		return result;
	}
	
	/**返回广告列表*/
	public static List<Ad> requestAdList(String path,Map<String, Object> params){
	  	// Signed when the path is listed in postWithSign, and an empty list when no reply arrives.
	  	List<Ad> result = new ArrayList<Ad>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseAdList(json);;
		return result;
	}
	
	/**返回酒吧详细图片*/
	public static List<Image> requestBarImgList(String path,Map<String, Object> params){
	  	// Each parsed image keeps width and height as strings, and missing sizes default to "".
	  	List<Image> result = new ArrayList<Image>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseBarImgList(json);;
		return result;
	}
	
	/**返回浏览记录*/
	public static List<YanYi> requestLookLogList(String path,Map<String, Object> params){
	  	// Each history entry is a YanYi with only id, room name, cover and state filled.
	  	List<YanYi> result = new ArrayList<YanYi>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseLookLogList(json);;
		return result;
	}
	
	/**返回地址列表*/
	public static List<Address> requestAddressList(String path,Map<String, Object> params){
	  	// Entries reuse Address fields: Province holds the id, City the name and District the
	  	// type.
	  	List<Address> result = new ArrayList<Address>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseAddressList(json);
		return result;
	}
	
	/**返回动态地址列表*/
	public static List<Address> requestDynAddressList(String path,Map<String, Object> params){
		// The parsed list starts with the user's own address entry, followed by bar entries and
		// then named places.
		List<Address> result = new ArrayList<Address>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseDynAddressList(json);
		return result;
	}
	
	/**返回动态列表*/
	public static List<Dyn> requestDynList(String path,String params){
		// Unsigned request. An empty reply or a parse error gives an empty list.
		List<Dyn> result = new ArrayList<Dyn>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseDynList(json);
		return result;
	}
	
	/**返回动态消息列表*/
	public static Map<String, Object> requestDynMsgMap(String path,String params){
		// A map that stays empty on no reply. Otherwise it holds "dyn", plus "dynlist" when the
		// reply has comments.
		Map<String, Object> result = new HashMap<String, Object>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseDynMsgMap(json);
		return result;
	}
	
	/**返回动态主题信息*/
	public static DynTheme requestDynTheme(String path,String params){
		// null when no reply arrives. Otherwise parseDynTheme returns a DynTheme even if parsing
		// fails partway.
		DynTheme result = null;
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseDynTheme(json);
		return result;
	}
	
	/**返回动态信息*/
	public static Dyn requestDyn(String path,Map<String, Object> params){
		// Parses inline instead of through a parse* helper. The "info" value is read as a string
		// and parsed again as an object. A non-success code, a missing "info" or any exception
		// gives null.
		Dyn dyn = null;
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return dyn;
		}
		try {
			JSONObject jsonOjb = new JSONObject(json);
		    String code = jsonOjb.getString("code");
		    if("1000".equals(code)){
		    	if(jsonOjb.has("info")){
		    		String jsonBarInfo = jsonOjb.getString("info");
		    		JSONObject jsonBarInfoOjb = new JSONObject(jsonBarInfo);
		    		dyn = parseDyn(jsonBarInfoOjb);
		    	}
		    }
		}catch (Exception e) {
		
		}
		return dyn;
	}
	
	/**返回动态用户map*/
	public static Map<String, Object> requestRoomDynMap(String path,Map<String, Object> params){
		// null on no reply. Otherwise the map has up to three keys: "dyn", "userList" and "yanYi".
		Map<String, Object> result = null;
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return null;
		}
		result = parseRoomDynMap(json);
		return result;
	}
	
	/**返回用户map*/
	public static Map<String, Object> requestGuestMap(String path,String params){
		// Empty map on no reply. After a reply the map always has "list", and "ncount" and
		// "wcount" only when the reply carries "rmap".
		Map<String, Object> result = new HashMap<String, Object>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseGuestMap(json);
		return result;
	}
	
	/**返回我的礼物list*/
	public static Map<String, Object> requestMyGiftMap(String path,Map<String, Object> params){
		// Empty map on no reply. A reply that is not "1000", or that fails to parse, gives
		// "allcount" and "allcoin" of "0" with an empty list.
		Map<String, Object> result = new HashMap<String, Object>();
		String json = CommonUtil.postWithSign(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseMyGiftMap(json);
		return result;
	}
	
	/**返回金币流水记录*/
	public static List<MoneyLog> requestMoneyLogList(String path,String params){
		// Unsigned request. Each entry keeps remarks, amount and time.
		List<MoneyLog> result = new ArrayList<MoneyLog>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseMoneyLogList(json);
		return result;
	}
	
	/**返回赠送或者收到礼物记录*/
	public static List<GiftLog> requestGiftLogList(String path,String params){
		// Unsigned request. The same parser handles both sent and received gift logs.
		List<GiftLog> result = new ArrayList<GiftLog>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return result;
		}
		result = parseGiftLogList(json);
		return result;
	}
	
	/**返回酒吧信息*/
	public static Bar requestBar(String path,Map<String, Object> params){
		// null on no reply, on a non-success code, or when "info" is missing or cannot be parsed.
		Bar bar = null;
		String json = CommonUtil.postWithSign(path, params);	
		if(json==null || "".equals(json)){
			return bar;
		}
		bar = parseBarInfo(json);
		return bar;
	}
	
	/**返回酒吧列表*/
	public static List<Bar> requestBarList(String path,String params){
		// Like requestYanYiList, it returns null when no reply arrives but an empty list when the
		// reply does not parse.
		List<Bar> result = new ArrayList<Bar>();
		String json = CommonUtil.postRequest(path, params);
		if(json==null || "".equals(json)){
			return null;
		}
		result = parseBarList(json);;
		return result;
	}
	
	/**返回演艺信息*/
	public static YanYi requestYanYi(String path,Map<String, Object> params){
		// null on no reply and also when parseYanYiInfo fails, for example on a non-numeric
		// "counts".
		YanYi result = null;
		String json = CommonUtil.postWithSign(path, params);	
		if(json==null || "".equals(json)){
			return null;
		}
		result = parseYanYiInfo(json);;
		return result;
	}
	
	/**返回用户信息*/
	public static User requestUser(String path,Map<String, Object> params){
		// Uses parseLoginUser, which returns a User for every reply it gets, so null here only
		// means the request got no reply.
		User user = null;
		String json = CommonUtil.postWithSign(path, params);	
		if(json==null || "".equals(json)){
			return null;
		}
		user = parseLoginUser(json);
		return user;
	}
	
	/**返回用户信息*/
	public static User requestUserInfo(String path,Map<String, Object> params){
		// Unlike requestUser, a non-success code also gives null here, because parseUserInfo
		// builds no failure object.
		User user = null;
		String json = CommonUtil.postWithSign(path, params);	
		if(json==null || "".equals(json)){
			return null;
		}
		
		user = parseUserInfo(json);
		return user;
	}	
	
	/**解析金币价格列表*/
	private static List<CoinPrice> parseCoinPriceList(String parseJSON) {
		// Each parse* method reads the same envelope: top-level "code" must be "1000" and the
		// payload sits under "info". Other codes give an empty result. Any exception stops parsing
		// and keeps the items added so far. Missing fields take the defaults given to
		// getJsonString; here goldcount goes to GoldCount and number to Volume.
		Log.i("CommonUtil","parseJsonToCoinPriceList parseJSON:" + parseJSON);
		List<CoinPrice> coinPriceList = new ArrayList<CoinPrice>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
					    JSONObject priceOjb = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(priceOjb,"id","0"); 
					    String price = getJsonString(priceOjb,"price","0");
					    String goldCount = getJsonString(priceOjb,"goldcount","0");
					    String number = getJsonString(priceOjb,"number","0");

					    CoinPrice coinPrice = new CoinPrice();//信息对象
					    coinPrice.setId(id);
					    coinPrice.setPrice(price);
					    coinPrice.setGoldCount(goldCount);
					    coinPrice.setVolume(number);
					    coinPriceList.add(coinPrice);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return coinPriceList;
	}	
	
	/**解析城市列表*/
	private static List<City> parseCityList(String parseJSON) {
		// Hot cities come first with hot=true, then every city from "allcity" with hot=false. Both
		// arrays are fetched before either loop, so if either is missing nothing is added. A city
		// listed in both appears twice, once with each flag.
		Log.i("CommonUtil","parseJsonToCityList parseJSON:" + parseJSON);
		List<City> citiesList = new ArrayList<City>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonInfos = jsonOjb.getString("info");
					JSONObject dataOjb = new JSONObject(jsonInfos);
					JSONArray jsonArray = dataOjb.getJSONArray("allcity"); 
					JSONArray jsonArray2 = dataOjb.getJSONArray("hotcity"); 
					for (int i=0; i<jsonArray2.length(); i++) { 
					    JSONObject subObj = (JSONObject) jsonArray2.get(i);
					    String id = getJsonString(subObj,"id","0"); //id
					    String name = getJsonString(subObj,"name","");//name
					    
					    City cache = new City();
					    cache.setId(id);	
					    cache.setName(name);
					    cache.setHot(true);
					    citiesList.add(cache);
					}
					for (int i=0; i<jsonArray.length(); i++) { 
					    JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); //id
					    String name = getJsonString(subObj,"name","");//name
					    
					    City cache = new City();
					    cache.setId(id);	
					    cache.setName(name);
					    cache.setHot(false);
					    citiesList.add(cache);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return citiesList;
	}
	
	/**解析演艺列表*/
	private static List<YanYi> parseYanYiList(String parseJSON) {
		// Items are built by parseYanYi, so a non-numeric "counts" in one item throws, and the
		// list ends just before that item.
		Log.i("CommonUtil","parseJsonToYanYiList parseJSON:" + parseJSON);
		List<YanYi> yanYiList = new ArrayList<YanYi>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    YanYi yanYi = parseYanYi(subObj);//信息对象
					 	yanYiList.add(yanYi);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return yanYiList;
	}
	
	/**解析演艺信息*/
	private static YanYi parseYanYiInfo(String parseJSON){
		// The "info" value is read as a string and parsed again into an object before it is handed
		// to parseYanYi.
		Log.i("CommonUtil","parseJsonToYanYiInfo parseJSON:" + parseJSON);
		YanYi yanYi = null;
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonYanYiInfo = jsonOjb.getString("info");
					JSONObject jsonYanYiInfoOjb = new JSONObject(jsonYanYiInfo);
					yanYi = parseYanYi(jsonYanYiInfoOjb);
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return yanYi;
	}
	
	/**解析演艺*/
	private static YanYi parseYanYi(JSONObject subObj){
		// Shared by the list, detail and room-map parsers. Missing numeric fields default to "0"
		// and text fields to "".
		String id = getJsonString(subObj,"id","0"); //演出id
	    String roomid = getJsonString(subObj,"roomid","0"); //直播id
	    String roomname = getJsonString(subObj,"roomname","");//直播名称
	    String name = getJsonString(subObj,"name","");//演出名称
	    String cover_url = getJsonString(subObj,"cover_url","");//封面
	    String counts = getJsonString(subObj,"counts","0");//热度
	    String subdomain = getJsonString(subObj,"subdomain","");
	    String userid = getJsonString(subObj,"userid","0");
	    String getapplause = getJsonString(subObj,"getapplause","0");
	    String address = getJsonString(subObj,"address","");//地址	   
	    String type = getJsonString(subObj,"type","0");
	    String img_url = getJsonString(subObj,"img_url","");
	    String mcid = getJsonString(subObj,"mcid","0"); //主播id	
	    String mcname = getJsonString(subObj,"mcname","");//主播名称	
	    String mcuserpic = getJsonString(subObj,"mcuserpic","");//主播头像
	    String mcplay = getJsonString(subObj,"mcplay","");
	    String city = getJsonString(subObj,"city","");
	    
	    String gethua = getJsonString(subObj,"gethua","0");
	    String getjiu = getJsonString(subObj,"getjiu","0");
        String hezuo = getJsonString(subObj,"hezuo","0");
        
	    YanYi yanYi = new YanYi();//信息对象
	    yanYi.setId(id);
	    // Popularity is the cached random number for this id plus the server's "counts". For
	    // example, counts "20" with a cached 350 gives "370", and every later parse of the same id
	    // adds the same 350. A non-numeric counts makes parseInt throw NumberFormatException out
	    // of this method.
	    int test = getCachedRandom(id);
	    int dddddd = Integer.parseInt(counts);
	    yanYi.setPopularity(String.valueOf(test+dddddd));
	    yanYi.setMucName(name);
	    yanYi.setCoverUrl(cover_url);
	    yanYi.setRoomId(roomid);
	    yanYi.setRoomName(roomname);
	    yanYi.setSubdomain(subdomain);
	    yanYi.setUserId(userid);
	    yanYi.setApplauseCount(getapplause);
	    yanYi.setFlowerCount(gethua);
	    yanYi.setDrinkCount(getjiu);
	    yanYi.setStreetAddress(address);
	    yanYi.setState(type);
	    yanYi.setPicUrl(img_url);
	    yanYi.setMcId(mcid);
	    yanYi.setMcName(mcname);
	    yanYi.setMcHeadUrl(mcuserpic);
	    yanYi.setMcStream(mcplay);
	    yanYi.setCityName(city);
	    yanYi.setPartner(hezuo);
	    
		return yanYi;
	}
	
	/**解析广告列表*/
	private static List<Ad> parseAdList(String parseJSON) {
		// The ad state is read from the key "state1", not "state".
		Log.i("CommonUtil","parseJsonToAdList parseJSON:" + parseJSON);
		List<Ad> adList = new ArrayList<Ad>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0");
					    String name = getJsonString(subObj,"name","");
					    String advertUrl = getJsonString(subObj,"adverturl","");
					    String imageUrl = getJsonString(subObj,"imgurl","");
					    String state = getJsonString(subObj,"state1","0");
					    
					    Ad ad = new Ad();
					    ad.setId(id);
					    ad.setName(name);
					    ad.setAdvertUrl(advertUrl);
					    ad.setImageUrl(imageUrl);
					    ad.setState(state);
					    adList.add(ad);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return adList;
	}
	
	 /**解析动态地址列表*/
	private static List<Address> parseDynAddressList(String parseJSON) {
		// Builds one list with three kinds of entries stored in Address fields. The user's own
		// location comes first, then bars, then named places. "barlist" and "addressList" are both
		// required; a missing one throws and keeps only the entries added so far.
		Log.i("CommonUtil","parseJsonToDynAddressList parseJSON:" + parseJSON);
		List<Address> addressList = new ArrayList<Address>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonInfos = jsonOjb.getString("info");
					JSONObject dataOjb = new JSONObject(jsonInfos);
					
				    // This first entry is always added on success, with "附近" (nearby) as the
				    // default when no address is given, and District "0".
				    String userAddress = getJsonString(dataOjb,"address","附近"); //用户地址
				    Address address1 = new Address();
				    address1.setCity(userAddress);
				    address1.setDistrict("0");
				    addressList.add(address1);
					
					JSONArray barArray = dataOjb.getJSONArray("barlist"); 
					for (int i=0; i<barArray.length(); i++) { 
						JSONObject subObj = (JSONObject) barArray.get(i);
					    String barId = getJsonString(subObj,"id","0"); //酒吧id
					    String baName = getJsonString(subObj,"roomname","");//酒吧名称
					    String cooperationScore = getJsonString(subObj,"hezuo","0");//合作
					    
					    Address address = new Address();
					    // For bar entries, Province holds the bar id, City the room name and
					    // District the cooperation value. The other entries leave Province unset
					    // and put "0" in District.
					    address.setProvince(barId);
					    address.setCity(baName);
					    address.setDistrict(cooperationScore);
					    addressList.add(address);
					 }
					
					JSONArray addArray = dataOjb.getJSONArray("addressList"); 
					for (int i=0; i<addArray.length(); i++) { 
						JSONObject subObj = (JSONObject) addArray.get(i);
					    String province = getJsonString(subObj,"name","");
					    String town = getJsonString(subObj,"address","0");//详细地点
					    Address address = new Address();
					    address.setCity(province);
					    address.setStreet(town);
					    address.setDistrict("0");
					    addressList.add(address);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return addressList;
	}
	
	/**解析地址列表*/
	private static List<Address> parseAddressList(String parseJSON) {
		// Uses the same field reuse as parseDynAddressList: id goes to Province, name to City and
		// type to District.
		Log.i("CommonUtil","parseJsonToAddressList parseJSON:" + parseJSON);
		List<Address> addressList = new ArrayList<Address>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
 						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); 
					    String name = getJsonString(subObj,"name","");
					    String type = getJsonString(subObj,"type","0");
					    
					    Address cache = new Address();
					    cache.setProvince(id);
					    cache.setCity(name);
					    cache.setDistrict(type);
					    addressList.add(cache);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return addressList;
	}
	
	
	
	/**解析用户赞列表*/
	private static List<UserZan> parseUserZanList(String parseJSON) {
		// Unlike the other parsers, this one swallows exceptions without logging, so a bad reply
		// just gives a shorter or empty list.
		Log.i("CommonUtil","parseJsonToUserZanList parseJSON:" + parseJSON);
		List<UserZan> userZanList = new ArrayList<UserZan>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String name = getJsonString(subObj,"name","");
					    String time = getJsonString(subObj,"time","");
					    String sex = getJsonString(subObj,"sex","0");
					    
					    String userid = getJsonString(subObj,"userid","0");
					    String userpic = getJsonString(subObj,"userpic","");
					    String did = getJsonString(subObj,"did","0");
					    String duserid = getJsonString(subObj,"duserid","0");
					    String dname = getJsonString(subObj,"dname","0");
					    String dcontent = getJsonString(subObj,"dcontent","");
					    String content = getJsonString(subObj,"content","");
					    String type = getJsonString(subObj,"type","");
					    String state = getJsonString(subObj,"state","");
					    String imgs = getJsonString(subObj,"imgs","");
					    String video_img = getJsonString(subObj,"video_img","");
					    
					    // Only the first image from the comma-separated "imgs" is kept. An empty
					    // string leaves the image URL unset.
					    String imgStrs[] = null;
					    if(!"".equals(imgs)){
					    	imgStrs = imgs.split(",");//切割图片
					    }
					 	UserZan userZan = new UserZan();
					 	
					 	userZan.setName(name);
					 	userZan.setTime(time);
					 	userZan.setSex(sex);					 	
					 	userZan.setUserId(userid);
					 	userZan.setHeadUrl(userpic);
					 	userZan.setDynId(did);
					 	userZan.setDynUserId(duserid);
					 	userZan.setDynUserName(dname);
					 	userZan.setDynContent(dcontent);
					 	userZan.setContent(content);
					 	userZan.setVideoImageUrl(video_img);
					 	userZan.setType(type);
					 	userZan.setState(state);
					 	if(imgStrs!=null && imgStrs.length>0){
					 		userZan.setImageUrl(imgStrs[0]);
					 	}
					 	userZanList.add(userZan);
					 }
				  }
				}
			} catch (Exception e) {
				
			}
		return userZanList;
	}
	
	
	/**解析浏览列表*/
	private static List<YanYi> parseLookLogList(String parseJSON) {
		// Fills only id, room name, cover and state. The other YanYi fields stay at their
		// defaults.
		Log.i("CommonUtil","parseJsonToLookLogList parseJSON:" + parseJSON);
		List<YanYi> yanYiList = new ArrayList<YanYi>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); //演出id
					    String cover_url = getJsonString(subObj,"cover_url","");//封面
					    String roomname = getJsonString(subObj,"roomname","");//直播名称
					    String state = getJsonString(subObj,"state","");//状态
					    YanYi yanYi = new YanYi();//信息对象
					    yanYi.setId(id);
					    yanYi.setRoomName(roomname);
					    yanYi.setCoverUrl(cover_url);
					    yanYi.setState(state);
					    yanYiList.add(yanYi);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return yanYiList;
	}
	

	/**解析酒吧详细图片列表*/
	private static List<Image> parseBarImgList(String parseJSON) {
		// Image sizes stay as strings and default to "" here, unlike parseBar and parseUser, which
		// use "0".
		Log.i("CommonUtil","parseJsonToBarImgList parseJSON:" + parseJSON);
		List<Image> barImgList = new ArrayList<Image>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); //图片id
					    String img_url = getJsonString(subObj,"img_url","");//图片地址
					    String height = getJsonString(subObj,"height","");//高
					    String width = getJsonString(subObj,"width","");//宽
					    Image barImg = new Image();//信息对象
					    barImg.setId(id);
					    barImg.setUrl(img_url);
					    barImg.setHeight(height);
					    barImg.setWidth(width);
					    barImgList.add(barImg);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return barImgList;
	}
	
	
	/**解析礼物列表*/
	private static List<LiWu> parseGiftList(String parseJSON) {
		// Missing values default to the name "礼物", price "0" and unit "个". unit is stored in Desc
		// and typeid in Image.
		Log.i("CommonUtil","parseJsonToGiftList parseJSON:" + parseJSON);
		List<LiWu> giftList = new ArrayList<LiWu>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); //礼物id
					    String name = getJsonString(subObj,"name","礼物");//名称
					    String price = getJsonString(subObj,"price","0");//价格
					    String pic_url = getJsonString(subObj,"pic_url","");//图片
					    String unit = getJsonString(subObj,"unit","个");//单位
					    String typeid = getJsonString(subObj,"typeid","0");//类别id
					
					    LiWu gift = new LiWu();//信息对象
					    gift.setId(id);
					    gift.setName(name);
					    gift.setPrice(price);
					    gift.setIcon(pic_url);
					    gift.setDesc(unit);
					    gift.setImage(typeid);
					    giftList.add(gift);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return giftList;
	}
	
	/**解析酒吧列表*/
	private static List<Bar> parseBarList(String parseJSON) {
		// Each item goes through parseBar, so bar images nested in "imglist" are parsed too.
		Log.i("CommonUtil","parseJsonToBarList parseJSON:" + parseJSON);
		List<Bar> barList = new ArrayList<Bar>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    Bar bar = parseBar(subObj);//信息对象
					    barList.add(bar);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return barList;
	}
	
	/**解析酒吧信息*/
	private static Bar parseBarInfo(String parseJSON){
		// The "info" value is read as a string and parsed again as an object for parseBar.
		Log.i("CommonUtil","parseJsonToBarInfo parseJSON:" + parseJSON);
		Bar bar = null;
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonBarInfo = jsonOjb.getString("info");
					JSONObject jsonBarInfoOjb = new JSONObject(jsonBarInfo);
					bar = parseBar(jsonBarInfoOjb);
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return bar;
	}
	
	/**解析浏览记录用户列表*/
	private static Map<String, Object> parseGuestMap(String parseJSON) {
		// guestList is put into the map after the try block, so "list" is present even when
		// parsing fails partway.
		Log.i("CommonUtil","parseJsonToGusetList parseJSON:" + parseJSON);
		Map<String, Object> map = new HashMap<String, Object>();
		List<User> guestList = new ArrayList<User>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject userOjb = (JSONObject) jsonArray.get(i);	
					    guestList.add(parseUser(userOjb));
					 }
				}
				// "rmap" is read as a string through getJsonString and then parsed again as an
				// object. Its counts default to "0".
				if(jsonOjb.has("rmap")){
					String jsonData = getJsonString(jsonOjb,"rmap","");
					JSONObject jsonDateOjb = new JSONObject(jsonData);
					String ncount = getJsonString(jsonDateOjb,"ncount","0");
					String wcount = getJsonString(jsonDateOjb,"wcount","0");
					map.put("ncount", ncount);
					map.put("wcount", wcount);
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		map.put("list", guestList);
		return map;
	}
	
	/**解析动态主题信息*/
	private static DynTheme parseDynTheme(String parseJSON) {
		// Always returns a DynTheme with a list attached, possibly empty, even when the code is
		// not "1000". Exceptions are swallowed without logging.
		Log.i("CommonUtil","parseJsonToDynTheme parseJSON:" + parseJSON);
		DynTheme dynTheme = new DynTheme();
		List<Dyn> dynList = new ArrayList<Dyn>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonInfos = jsonOjb.getString("info");
					JSONObject jsonJsonOjb = new JSONObject(jsonInfos);
				    String id = getJsonString(jsonJsonOjb,"id","0"); 
				    String name = getJsonString(jsonJsonOjb,"name","");
				    String pic_url = getJsonString(jsonJsonOjb,"pic_url","");
				    
					dynTheme.setId(id);
					dynTheme.setName(name);
					dynTheme.setCover(pic_url);
					if(jsonJsonOjb.has("dynList")){
						JSONArray jsonArray = jsonJsonOjb.getJSONArray("dynList"); 
						for (int i=0; i<jsonArray.length(); i++) {
						    JSONObject dataOjb = (JSONObject) jsonArray.get(i);
						    Dyn dyn = parseDyn(dataOjb);//信息对象
						    dynList.add(dyn);
						 }
					}
				}
			}
		} catch (Exception e) {
			
		}
		dynTheme.setDynList(dynList);
		return dynTheme;
	}
	
	/**解析动态列表*/
	private static List<Dyn> parseDynList(String parseJSON) {
		// Each element is parsed by parseDyn, which also splits "imgs" into Image objects.
		Log.i("CommonUtil","parseJsonToDynList parseJSON:" + parseJSON);
		List<Dyn> dynList = new ArrayList<Dyn>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    Dyn dyn = parseDyn(subObj);//信息对象
					    dynList.add(dyn);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return dynList;
	}
	
	/**解析动态消息列表*/
	private static Map<String, Object> parseDynMsgMap(String parseJSON) {
		// "dyn" comes from the "info" object itself, and "dynlist" is added only when that object
		// contains it. The receiver on each comment carries only id and nickname, while the sender
		// also gets a head image.
		Log.i("CommonUtil","parseJsonToDynMsgList parseJSON:" + parseJSON);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonInfo = jsonOjb.getString("info");
					JSONObject jsonInfoOjb = new JSONObject(jsonInfo);
					Dyn dyn = parseDyn(jsonInfoOjb);//信息对象
					map.put("dyn", dyn);
					if(jsonInfoOjb.has("dynlist")){
						List<DynMsg> dynMsgList =  new ArrayList<DynMsg>();
						JSONArray jsonArray = jsonInfoOjb.getJSONArray("dynlist"); 
						for (int i=0; i<jsonArray.length(); i++) { 
						    JSONObject subObj = (JSONObject) jsonArray.get(i);
						    //评论id
						    String id = getJsonString(subObj,"id","");
						    //接收信息人信息
						    String ruserid = getJsonString(subObj,"ruserid","0");
						    String rname = getJsonString(subObj,"rname","");
						    
						    String userid = getJsonString(subObj,"userid","0");
						    String name = getJsonString(subObj,"name","");
						    String userpic = getJsonString(subObj,"userpic","");
						    String time = getJsonString(subObj,"time","");//评论时间
						    String content = getJsonString(subObj,"content","");//评论内容
						    
						    DynMsg dynMsg = new DynMsg();
						    User sender = new User();
						    sender.setUserId(userid);
						    sender.setNickname(name);
						    sender.setHeadUrl(userpic);
						    User receiver = new User();
						    receiver.setUserId(ruserid);
						    receiver.setNickname(rname);
						    dynMsg.setSender(sender);
						    dynMsg.setReceiver(receiver);
						    dynMsg.setId(id);
						    dynMsg.setTime(time);
						    dynMsg.setContent(content);							    
						    dynMsgList.add(dynMsg);
						 }
						map.put("dynlist", dynMsgList);
					}
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return map;
	}
	
	/**解析动态用户map*/
	private static Map<String, Object> parseRoomDynMap(String parseJSON) {
		// Adds "dyn" from "roomNewdyn", "userList" from "joinUser" and "yanYi" from "room", each
		// only when its key is present. The order matters only for failures: an exception keeps
		// the keys already added.
		Log.i("CommonUtil","parseJsonToRoomDyn parseJSON:" + parseJSON);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonInfo = jsonOjb.getString("info");
					JSONObject jsonInfoOjb = new JSONObject(jsonInfo);
					if(jsonInfoOjb.has("roomNewdyn")){
						String yanYiInfo = jsonInfoOjb.getString("roomNewdyn");
						JSONObject yanYiInfoOjb = new JSONObject(yanYiInfo);
						Dyn dyn = null;
						dyn = parseDyn(yanYiInfoOjb);
						map.put("dyn", dyn);
					}
					if(jsonInfoOjb.has("joinUser")){
						List<User> userList = new ArrayList<User>();
						JSONArray jsonArray = jsonInfoOjb.getJSONArray("joinUser"); 
						for (int i=0; i<jsonArray.length(); i++) { 
							JSONObject jsonUserOjb = (JSONObject) jsonArray.get(i);
						    String userid = getJsonString(jsonUserOjb,"userid","0");
						    String name = getJsonString(jsonUserOjb,"name","");
						    String userpic = getJsonString(jsonUserOjb,"userpic","");
						    String sex = getJsonString(jsonUserOjb,"sex","");
						    User user = new User();
						    user.setUserId(userid);
						    user.setNickname(name);
						    user.setHeadUrl(userpic);
						    user.setSex(sex);
						    userList.add(user);
						 }
						map.put("userList", userList);
					}
					if(jsonInfoOjb.has("room")){
						String yanYiInfo = jsonInfoOjb.getString("room");
						JSONObject yanYiInfoOjb = new JSONObject(yanYiInfo);
						YanYi yanYi = parseYanYi(yanYiInfoOjb);
						map.put("yanYi", yanYi);
					}	
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return map;
	}
	
	/**解析我的礼物列表*/
	private static Map<String, Object> parseMyGiftMap(String parseJSON) {
		// "giftlist" is required inside "info"; each entry keeps the icon and puts count into
		// Desc. The totals are read after the loop, so a failure inside it falls to the catch,
		// which sets all three keys to defaults.
		Log.i("CommonUtil","parseJsonToMyGiftList parseJSON:" + parseJSON);
		Map<String, Object> map = new HashMap<String, Object>();
		List<LiWu> giftList = new ArrayList<LiWu>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonData = jsonOjb.getString("info");
					JSONObject jsonDateOjb = new JSONObject(jsonData);
					JSONArray jsonArray = jsonDateOjb.getJSONArray("giftlist"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
						String pic_url = getJsonString(subObj,"pic_url","");
						String count = getJsonString(subObj,"count","0");
						LiWu gift = new LiWu();
						gift.setIcon(pic_url);
						gift.setDesc(count);
						giftList.add(gift);
					 }
					String allcount = getJsonString(jsonDateOjb,"allcount","0");
					String allcoin = getJsonString(jsonDateOjb,"allcoin","0");
					map.put("allcount", allcount);
					map.put("allcoin", allcoin);
					map.put("list", giftList);
				}
			}else{
				map.put("allcount", "0");
				map.put("allcoin", "0");
				map.put("list", giftList);
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
			map.put("allcount", "0");
			map.put("allcoin", "0");
			map.put("list", giftList);
		}
		return map;
	}
	
	/**解析金币流水记录列表*/
	private static List<MoneyLog> parseMoneyLogList(String parseJSON) {
		// Each entry keeps remarks, goldcoin as the amount and create_time as the time.
		Log.i("CommonUtil","parseJsonToMoneyLogList parseJSON:" + parseJSON);
		List<MoneyLog> moneyLogList = new ArrayList<MoneyLog>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String id = getJsonString(subObj,"id","0"); 
					    String remarks = getJsonString(subObj,"remarks","");
					    String goldcoin = getJsonString(subObj,"goldcoin","0");
					    String create_time = getJsonString(subObj,"create_time","");
					    
					    MoneyLog moneyLog = new MoneyLog();
					    moneyLog.setRemarks(remarks);
					    moneyLog.setAmount(goldcoin);
					    moneyLog.setTime(create_time);
					    moneyLogList.add(moneyLog);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return moneyLogList;
	}
	
	/**解析赠送或者收到礼物记录列表*/
	private static List<GiftLog> parseGiftLogList(String parseJSON) {
		// The same mapping serves both directions of gift logs. Unit defaults to "个" and sex to
		// "0".
		Log.i("CommonUtil","parseJsonToGiftLogList parseJSON:" + parseJSON);
		List<GiftLog> giftLogList = new ArrayList<GiftLog>();
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					JSONArray jsonArray = jsonOjb.getJSONArray("info"); 
					for (int i=0; i<jsonArray.length(); i++) { 
						JSONObject subObj = (JSONObject) jsonArray.get(i);
					    String username = getJsonString(subObj,"username","");
					    String userid = getJsonString(subObj,"userid","0");
					    String unit = getJsonString(subObj,"unit","个");
					    String create_time = getJsonString(subObj,"create_time","");
					    String count = getJsonString(subObj,"count","0"); 
					    String giftname = getJsonString(subObj,"giftname","");
					    String userpic = getJsonString(subObj,"userpic","");
					    String pic_url = getJsonString(subObj,"pic_url","");
					    String sex = getJsonString(subObj,"sex","0");
					    
					    GiftLog giftLog = new GiftLog();
					    giftLog.setUnit(unit);
					    giftLog.setUserId(userid);
					    giftLog.setHeadUrl(userpic);
					    giftLog.setUserName(username);
					    giftLog.setTime(create_time);
					    giftLog.setGiftIcon(pic_url);
					    giftLog.setGiftName(giftname);
					    giftLog.setCount(count);
					    giftLog.setSex(sex);
					    giftLogList.add(giftLog);
					 }
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return giftLogList;
	}

	/**解析用户信息*/
	private static User parseUserInfo(String parseJSON){
		//返回内容含用户key，不记录原文
		Log.i("CommonUtil","parseJsonToUserInfo");
		// A non-success code, a missing "info" or any exception gives null. The whole user,
		// including its key, comes from parseUser.
		User user = null;
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			String code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonBarInfo = jsonOjb.getString("info");
					JSONObject jsonBarInfoOjb = new JSONObject(jsonBarInfo);
					user = parseUser(jsonBarInfoOjb);
				}
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
		}
		return user;
	}
	
	/**解析登录返回信息*/
	private static User parseLoginUser(String parseJSON){
		//返回内容含用户key，不记录原文
		Log.i("CommonUtil","parseJsonToUserInfo4Login");
		// Returns the parsed user on success. In every other case it returns a User whose userId
		// is "" and which carries the server's msg (or a fixed fallback text) and the code.
		String result = null;
		String code = null;
		try {
			JSONObject jsonOjb = new JSONObject(parseJSON);
			code = jsonOjb.getString("code");
			if("1000".equals(code)){
				if(jsonOjb.has("info")){
					String jsonBarInfo = jsonOjb.getString("info");
					JSONObject jsonBarInfoOjb = new JSONObject(jsonBarInfo);
					// The early return skips the failure object below. A success code with no
					// "info" falls through to it with a null message.
					return parseUser(jsonBarInfoOjb);
				}
			}else{
				// Uses the server's "msg" when present and otherwise the fixed fallback text.
				result = getJsonString(jsonOjb, "msg", "吧妹也不知道怎么了呢！调戏程序猿哥哥去！");
			}
		} catch (Exception e) {
			Log.e("CommonUtil",e.toString());
			result = "吧妹也不知道怎么了呢！调戏程序猿哥哥去！";
		}
		// code stays null when the reply could not be parsed far enough to read it.
		User user = new User();
		user.setUserId("");
		user.setResultMessage(result);
		user.setResultCode(code);
		return user;
	}
	
	/**解析动态*/
	private static Dyn parseDyn(JSONObject jsonOjb){
	    // Shared by every dynamic-related parser. Defaults include sex "1" and state "3", and
	    // state is stored as the media type.
	    String id = getJsonString(jsonOjb,"id","0");
	    String userpic = getJsonString(jsonOjb,"userpic","");//用户头像
	    String name = getJsonString(jsonOjb,"name","");
	    String userid = getJsonString(jsonOjb,"userid","");	    
	    String sex = getJsonString(jsonOjb,"sex","1");
	    String content = getJsonString(jsonOjb,"content","");//内容
	    String time = getJsonString(jsonOjb,"time","");//时间
	    String source = getJsonString(jsonOjb,"source","");//来源
		     
	    String roomid = getJsonString(jsonOjb,"roomid","0");
	    String isjoin = getJsonString(jsonOjb,"isjoin","0");
	    String zancount = getJsonString(jsonOjb,"zancount","0");//点赞数量	    
	    String pcount = getJsonString(jsonOjb,"pcount","0");
	    String zantype = getJsonString(jsonOjb,"zantype","0");
	    String state = getJsonString(jsonOjb,"state","3");
	    
	    //语音视频
	    String sound_length = getJsonString(jsonOjb,"sound_length","0");//语音长度
	    String sound_size = getJsonString(jsonOjb,"sound_size","0");//语音大小
	    String sound = getJsonString(jsonOjb,"sound","");//语音地址
	    
	    String video_length = getJsonString(jsonOjb,"video_length","0");//视频长度
	    String video_size = getJsonString(jsonOjb,"video_size","0");//视频大小
	    String video = getJsonString(jsonOjb,"video","");//视频
	    String video_img = getJsonString(jsonOjb,"video_img","");//视频图片
	    
	    List<Image> list_Img = new ArrayList<Image>();//图片
	    String imgs = getJsonString(jsonOjb,"imgs","");
	    // Splitting "" gives one empty string, which the loop skips, so no images gives an empty
	    // list. For example, "a.jpg,,b.jpg" gives two images.
	    String[] imgStrs = imgs.split(",");//切割用户图片

	    for(String imgStr:imgStrs){
	    	if("".equals(imgStr)){
	    		continue;
	    	}
	    	Image image = new Image();
			image.setUrl(imgStr);
			list_Img.add(image);
	    }
	    
		Dyn dyn = new Dyn();//信息对象
		dyn.setId(id);
		// The author is built as a separate User with only id, head image, nickname and sex, and
		// it is attached to the Dyn.
		User user = new User();
		user.setUserId(userid);
		user.setHeadUrl(userpic);
		user.setNickname(name);
		user.setSex(sex);
		dyn.setUser(user);
		dyn.setImages(list_Img);
		dyn.setContent(content);
		dyn.setTime(time);
		dyn.setSource(source);			
		dyn.setRoomId(roomid);
		dyn.setJoined(isjoin);
		dyn.setZanType(zantype);
		dyn.setZanCount(zancount);//点赞
		dyn.setCommentCount(pcount);
		dyn.setMediaType(state);
		dyn.setSoundLength(sound_length);//语音长度
		dyn.setSoundSize(sound_size);//语音大小
		dyn.setSoundUrl(sound);//语音地址
		dyn.setVideoLength(video_length);//视频长度
		dyn.setVideoSize(video_size);//视频大小
		dyn.setVideoUrl(video);//视频
		dyn.setVideoImageUrl(video_img);//视频图片
		return dyn;
	}
	
	/**解析酒吧*/
	private static Bar parseBar(JSONObject jsonBarInfoOjb){
	    // Reads the bar fields with defaults. "distance" is stored as the distance, and "type1" is
	    // used as the style.
	    String barId = getJsonString(jsonBarInfoOjb,"id","0");//获取酒吧id
	    String roomId = getJsonString(jsonBarInfoOjb,"roomid","0");//获取roomid
	    String distance = getJsonString(jsonBarInfoOjb,"distance","0");//目前用作距离
	    String name = getJsonString(jsonBarInfoOjb,"roomname","");//酒吧昵称
	    String avgPrice = getJsonString(jsonBarInfoOjb,"avgPrice","0");//人均消费
	    String address = getJsonString(jsonBarInfoOjb,"address","");//酒吧地址
	    String coverUrl = getJsonString(jsonBarInfoOjb,"cover_url","");//酒吧图片
	    String style = getJsonString(jsonBarInfoOjb,"type1","");
	    String phone = getJsonString(jsonBarInfoOjb,"phone","");//酒吧电话
	    
	    // "imglist" is a string holding a JSON array and is parsed separately. A JSONException
	    // keeps the images parsed before the error and still returns the bar.
	    String imglist = getJsonString(jsonBarInfoOjb,"imglist","");
	    List<Image> list_Img = new ArrayList<Image>();
	    if(!"".equals(imglist)){
		    try {
				JSONArray jsonArray = new JSONArray(imglist);
				for (int j = 0; j < jsonArray.length(); j++) { 
					JSONObject subObj = jsonArray.getJSONObject(j);
				    String id = getJsonString(subObj,"id","0"); //id
				    String img_url = getJsonString(subObj,"img_url","");//图片
				    String width = getJsonString(subObj,"width","0");//宽
				    String height = getJsonString(subObj,"height","0");//高
				    
				    Image cache = new Image();//信息对象
				    cache.setId(id);
				    cache.setUrl(img_url);
				    cache.setWidth(width);	
				    cache.setHeight(height);	
				    list_Img.add(cache);
				 }
			} catch (JSONException js) {
					
			}
	    }
	    
		Bar bar = new Bar();//信息对象
		
		bar.setId(barId);
	    bar.setRoomId(roomId);
	    bar.setDistance(distance);
	    bar.setStyle(style);
	    bar.setPhone(phone);//电话
	    bar.setName(name);
	    bar.setAvgPrice(avgPrice);
	    bar.setAddress(address);
		bar.setCoverUrl(coverUrl);
		bar.setImages(list_Img);
		return bar;
	}
	
	/**解析用户*/
	private static User parseUser(JSONObject userOjb){
		// Builds a full User, including encryptedPassword as the password and sessionKey as the
		// token. Defaults are "0" for id, sex, distance and frozen and "" elsewhere.
		User user;
	    String userid = getJsonString(userOjb,"userid","0");
	    String name = getJsonString(userOjb,"name","");
	    String sex = getJsonString(userOjb,"sex","0");
	    String encryptedPassword = getJsonString(userOjb,"encryptedPassword","");
	    String userpic = getJsonString(userOjb,"userpic","");
	    String distance = getJsonString(userOjb,"distance","0");
	    String dataBirthday = getJsonString(userOjb,"birthday","");
	    String constellation = getJsonString(userOjb,"constellation","");
	    String username = getJsonString(userOjb,"username","");
	    String address = getJsonString(userOjb,"address","");//用户地址
	    String sessionKey = getJsonString(userOjb,"sessionKey","");//用户key
	    // Parsed the same way as in parseBar: a string holding a JSON array, where an error keeps
	    // the images read so far without losing the user.
	    String imglist = getJsonString(userOjb,"imglist","");
	    
	    String sign = getJsonString(userOjb,"sign","");
	    String interest = getJsonString(userOjb,"interest","");
	    String frozen = getJsonString(userOjb,"frozen","0");
	    
	    List<Image> list_Img = new ArrayList<Image>();
	    if(!"".equals(imglist)){
		    try {
				JSONArray jsonArray = new JSONArray(imglist);
				for (int j = 0; j < jsonArray.length(); j++) { 
					JSONObject subObj = jsonArray.getJSONObject(j);
				    String id = getJsonString(subObj,"id","0"); //id
				    String img_url = getJsonString(subObj,"img_url","");//图片
				    String width = getJsonString(subObj,"width","0");//宽
				    String height = getJsonString(subObj,"height","0");//高
				    Image cache = new Image();//信息对象
				    cache.setId(id);
				    cache.setUrl(img_url);
				    cache.setWidth(width);	
				    cache.setHeight(height);	
				    list_Img.add(cache);
				 }
			} catch (JSONException js) {
					
			}
	    }
	    user = new User();
		user.setUserId(userid);
		user.setNickname(name);
		user.setSex(sex);
		user.setPassword(encryptedPassword);
		user.setHeadUrl(userpic);
		user.setDistance(distance);
		user.setBirthday(dataBirthday);//用户生日
		user.setConstellation(constellation);//用户星座
		user.setLoginName(username);
		user.setAddress(address);
		user.setToken(sessionKey);//用户key
		user.setPhotos(list_Img);
		user.setInterest(interest);//爱好
		user.setSignature(sign);//签名
		user.setFrozen(frozen);//是否冻结
		return user;
		
	}
}
