package com.pelroro.voicechanger.model.obj;

/**
 * One ad network entry of a config: its id, network type (the id of getPlatformInfo), name and key.
 */
public class Ration {
	public String nid;
	public int type;
	public String name;
	public String key;
}
