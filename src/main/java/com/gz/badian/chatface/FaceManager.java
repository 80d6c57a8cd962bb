/*
 * Loads the emoticon set once into a shared singleton and turns emoticon codes inside text into
 * image spans. init fills the ordered code list and a code-to-bitmap map from assets. The span
 * methods then scan the text for bracketed codes, look each one up in that map, and can swap the
 * gift code for a bitmap the caller supplies. If init has not run, face codes stay plain text.
 */
package com.gz.badian.chatface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理: 从 assets/face 读入表情图(face.txt 每行 "表情码 图片名"), 把文本中的表情码换成图片
 */
public final class FaceManager {
	private static final FaceManager instance = new FaceManager();
	/**
	 * Matches one bracketed run with no brackets inside it. For example, it finds "[smile]" in
	 * "hi[smile]!", and in "[[a]]" only "[a]" matches.
	 */
	private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static final String GIFT_CODE = "[送礼物]";

	/** 表情码, 按表情面板的顺序 */
	public final List<String> faceList = new ArrayList<String>();
	public final List<String> faces = faceList;
	private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	public static FaceManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		// Loading runs once. If the file gave no entries, a later call tries again, but after a
		// partial load it does not.
		if (faceList.size() > 0)
			return;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("face/face.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Each line splits on whitespace into a code and an image file name. Lines with
				// fewer than two parts, such as blank lines, are skipped, and any extra parts are
				// ignored.
				String[] parts = line.trim().split("\\s+");
				if (parts.length < 2)
					continue;
				InputStream in = context.getAssets().open("face/" + parts[1]);
				// A file that fails to decode stores null, yet its code is still listed. Lookups
				// for that code then return null, and the spans leave it as text.
				images.put(parts[0], BitmapFactory.decodeStream(in));
				in.close();
				faceList.add(parts[0]);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFaces(Context context) {
		init(context);
	}

	public Bitmap getFaceImage(String code) {
		return images.get(code);
	}

	/** 把文本中的表情码换成表情图; size 为图的边长, 0 用图本身的大小 */
	public SpannableString getFaceSpannable(Context context, String text, int size) {
		return getFaceSpannableWithImage(context, text, size, null);
	}

	public SpannableString getFaceText(Context context, String text, int size) {
		return getFaceSpannable(context, text, size);
	}

	public SpannableString parseFaceText(Context context, String text, int size) {
		return getFaceSpannable(context, text, size);
	}

	/** 同 getFaceSpannable, 另把 "[送礼物]" 换成礼物图 image(为 null 时留文字) */
	public SpannableString getFaceSpannableWithImage(Context context, String text, int size, Bitmap image) {
		SpannableString ss = new SpannableString(text);
		Matcher m = FACE_CODE.matcher(text);
		while (m.find()) {
			// The gift code is tested before the map, so it uses the image passed in, even if
			// face.txt also lists it. When image is null, the code stays as text.
			Bitmap bm = GIFT_CODE.equals(m.group()) ? image : images.get(m.group());
			if (bm == null)
				continue;
			// Scales to a size-by-size square without keeping the aspect ratio, and makes a new
			// bitmap for each match.
			if (size > 0)
				bm = Bitmap.createScaledBitmap(bm, size, size, true);
			// The span covers the whole code, so the underlying text still reads as the code while
			// the image is drawn over it.
			ss.setSpan(new ImageSpan(context, bm), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public SpannableString getGiftText(Context context, String text, int size, Bitmap image) {
		return getFaceSpannableWithImage(context, text, size, image);
	}
}
