/*
 * Builds one share intent per app able to receive a plain-text ACTION_SEND, each aimed at that
 * app's package and carrying a message naming the app. Apps in the share_no_pic_apps resource get
 * text only; the others also get the picture file as an image stream. The single instance caches
 * the package manager and that list when first created, which needs Constant.appContext set.
 */
package com.pelroro.voicechanger.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelroro.voicechanger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareTools {

	private PackageManager pm;
	private List<ResolveInfo> resInfo;
	private Map<String,Boolean> noPicApps;
	private static ShareTools mShareUtil;
			
	/**
	 * Lazily created on first call; later calls reuse the same instance and its cached list.
	 */
	public static ShareTools getInstance() {
		if (mShareUtil == null) {
			mShareUtil = new ShareTools();
		}
		return mShareUtil;
	}
	private ShareTools(){
		pm = Constant.appContext.getPackageManager();
		getShareNoPicApps();
	}
	
	// 获取发送意图
	public List<Intent> getTargetedShareIntents(String pictureUrl) {
		try{
			File pictureFile = new File(pictureUrl);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// 得到启动shareIntent的所有程序
			// Queried on every call, so apps installed or removed since the last share count.
			resInfo = pm.queryIntentActivities(shareIntent, 0);
			// An empty result returns null rather than an empty list, as does any exception thrown
			// below, so callers must check for null.
			if (!resInfo.isEmpty()) {
				List<Intent> newResInfo = new ArrayList<Intent>();
				for (ResolveInfo res : resInfo) {
					Intent targetedProgram = new Intent(Intent.ACTION_SEND);
					String packName = res.activityInfo.packageName;
					PackageInfo pinfo;
					try {
						pinfo = pm.getPackageInfo(packName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						continue;	// removed since the query
					}
					String applicationName = pinfo.applicationInfo.loadLabel(pm).toString();
					if(noPicApps!=null&&noPicApps.size()>0){
						// Matched by upper-cased label, so a resource entry of "Mail" matches an
						// app labelled "mail".
						if(noPicApps.containsKey(applicationName.toUpperCase())){
							targetedProgram.setType("text/plain");
						}else{
							targetedProgram.setType("image/*");
							targetedProgram.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
						}
					}else{
						// Fallback when the resource array is empty: labels containing either of
						// two fixed substrings get text only.
						if (applicationName.contains("微信") || applicationName.contains("UC")) {
							targetedProgram.setType("text/plain");
						}else{
							targetedProgram.setType("image/*");
							targetedProgram.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
						}
					}
					
					targetedProgram.putExtra(Intent.EXTRA_TEXT, reconfigurationShareMessage(applicationName));
					targetedProgram.setPackage(packName);
					newResInfo.add(targetedProgram);
				}
				return newResInfo;
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}
	private void getShareNoPicApps(){
		noPicApps = new HashMap<String,Boolean>();
		for (String app : Constant.appContext.getResources().getStringArray(R.array.share_no_pic_apps)) {
			noPicApps.put(app.toUpperCase(), true);
		}
	}

	private String reconfigurationShareMessage(String applicationName){
		String shareMessage = Constant.appContext.getString(R.string.share_message, applicationName);
		return shareMessage;
	}
	
}
