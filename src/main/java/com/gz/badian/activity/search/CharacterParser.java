/*
 * Converts a string to pinyin one char at a time through pinyin4j, using a single shared format:
 * lowercase, no tones, and ü written as v. Each char with a reading contributes its first reading,
 * either whole or as its first letter. Chars with no reading, such as digits or Latin letters, are
 * copied unchanged.
 */
package com.gz.badian.activity.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（pinyin4j），非汉字原样保留
 */
public class CharacterParser {
	/**
	 * This is an eager singleton whose format is set once in the constructor and only read after
	 * that.
	 */
	private static CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static CharacterParser getInstance() {
		return instance;
	}

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** 全拼，如"北京"得"beijing" */
	public String getPinyin(String str) {
		return convert(str, false);
	}

	/** 首字母，如"北京"得"bj" */
	public String getShortPinyin(String str) {
		return convert(str, true);
	}

	private String convert(String str, boolean initials) {
		StringBuilder sb = new StringBuilder();
		// str must not be null, and an empty string gives an empty result.
		for (char c : str.toCharArray()) {
			String[] py = null;
			// Exceptions from pinyin4j are swallowed, and the char falls through to the copy
			// branch.
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (py == null || py.length == 0) {
				sb.append(c);
			} else {
				// Only the first of several readings is used, so a char with readings {x, y}
				// always gives x, or its first letter.
				sb.append(initials ? py[0].substring(0, 1) : py[0]);
			}
		}
		return sb.toString();
	}
}
