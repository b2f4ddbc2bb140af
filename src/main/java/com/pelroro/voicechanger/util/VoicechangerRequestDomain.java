package com.pelroro.voicechanger.util;

import java.util.Arrays;
import java.util.List;

/**
 * Host name parts of the count servers: "http://imp." + second domain + third domain + path.
 */
public class VoicechangerRequestDomain {

	/**
	 * Twelve placeholders: appid, country, nid, type, adtype, download, action tag, position,
	 * device id, imei, android id, mac.
	 */
	public static String urlClick = "/exclick.ashx?appid=%s&country=%s&nid=%s&type=%s&adtype=%s&download=%s&actiontag=%s&pos=%s&uuid=%s&imei=%s&androidid=%s&mac=%s";

	public static String getSecondDomain() {
		return "adsmogo";
	}

	public static List<String> getThirdDomains() {
		return Arrays.asList(".net", ".com");
	}

	public static String getThirdDomain() {
		return getThirdDomains().get(0);
	}
}
