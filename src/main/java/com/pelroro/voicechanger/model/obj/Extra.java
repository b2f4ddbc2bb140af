/*
 * Holds a config's timestamp, filled in by VoicechangerConfigData.parse.
 */
package com.pelroro.voicechanger.model.obj;

public class Extra {
	public String timestamp;
}
