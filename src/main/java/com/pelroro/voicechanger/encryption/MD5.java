package com.pelroro.voicechanger.encryption;

import com.pelroro.voicechanger.util.VoicechangerUtilTool;

public class MD5 {

	/**
	 * The lowercase hex MD5 of the UTF-8 bytes, as VoicechangerUtilTool.md5 gives it.
	 */
	public static String MD5Encode(String origin) {
		return VoicechangerUtilTool.md5(origin);
	}
}
