/*
 * Utility controller for a rich-media web view. It builds five sub-controllers over the same view
 * and context, exposes them to page script as named bridges on API 17 and later, and delegates
 * asset, display and listener work to them. Page requests such as a calendar event, a call, mail,
 * SMS, a picture download or the app download service become Intents or background work. init and
 * onShowFull report state back by injecting fireChangeEvent calls into the view.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;
import com.pelroro.voicechanger.util.L;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import android.net.Uri;

public class VoicechangerUtilityController extends VoicechangerController {

	
	/**
	 * Created once in the constructor and not reassigned in this class; every delegating method
	 * below relies on them being non-null.
	 */
	private VoicechangerAssetController assetController;
	private VoicechangerDisplayController displayController;
	private VoicechangerLocationController locationController;
	private VoicechangerNetworkController networkController;
	private VoicechangerSensorController sensorController;
	

	public VoicechangerUtilityController(VoicechangerRMWebView publisher, Context context) {
		
		super(publisher, context);
		
		assetController=new VoicechangerAssetController(publisher,context);
		displayController=new VoicechangerDisplayController(publisher,context);
		locationController=new VoicechangerLocationController(publisher,context);
		networkController=new VoicechangerNetworkController(publisher,context);
		sensorController=new VoicechangerSensorController(publisher,context);
		
		// Before Android 4.2 a page can reach any Java method through a bridge by reflection.
		if (Build.VERSION.SDK_INT >= 17) {
			// Page script reaches each sub-controller by these names. Below API 17 none is
			// registered, but this class still calls them directly.
			publisher.addJavascriptInterface(assetController, "ADSMOGOAssetsControllerBridge");
			publisher.addJavascriptInterface(displayController, "ADSMOGODisplayControllerBridge");
			publisher.addJavascriptInterface(locationController, "ADSMOGOLocationControllerBridge");
			publisher.addJavascriptInterface(networkController, "ADSMOGONetworkControllerBridge");
			publisher.addJavascriptInterface(sensorController, "ADSMOGOSensorControllerBridge");
		}
		
	}

	public void activate(String component) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController activate: " + component);
		// The component name is only logged; it does not select what gets notified.
		rmView.onRmAndAdRead(false);

	}

	public String copyTextFromJarIntoAssetDir(String jarFile, String assetDir) {
		return assetController.copyTextFromJarIntoAssetDir(jarFile, assetDir);
	}
	

	@SuppressWarnings("deprecation")
	public void createEvent(String start, String end, String title,
			String body, String location) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController createEvent: start: " + start
				+ " end: " + end + " title: " + title + " body: "
				+ body + " location: " + location);
		try {
			Intent intent;
			// API 14 and later use ACTION_INSERT, and older versions fall back to ACTION_EDIT, for
			// the same event item type.
			if (Build.VERSION.SDK_INT >= 14)
				intent = new Intent(Intent.ACTION_INSERT);
			else
				intent = new Intent(Intent.ACTION_EDIT);


			long startTime=new Date().getTime();
			long endTime=new Date().getTime();
			
			try {

				// Expects twelve digits: four for the year, then two each for month, day, hour and
				// minute, read in the device's default time zone.
				SimpleDateFormat  sdf=new SimpleDateFormat("yyyyMMddHHmm");
			    Date   startDate=sdf.parse(start);
			    Date   endDate=sdf.parse(end);
			    
			    L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startDate:" + startDate);
			    
			    // Both strings are parsed before either time is assigned, so a failure in either
			    // one leaves start and end at the current time.
			    GregorianCalendar startGC=new GregorianCalendar();
			    startGC.setTime(startDate);
			    startTime=startGC.getTimeInMillis();
			    
			    GregorianCalendar endGC=new GregorianCalendar();
			    endGC.setTime(endDate);
			    endTime=endGC.getTimeInMillis();
			    
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		
			Calendar startTime1 = Calendar.getInstance();
			startTime1.set(2012, 9, 14, 7, 30);
			long startMillis1 = startTime1.getTimeInMillis();
			

			L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startMillis:" + startMillis1);

			
			// The item type and these extra keys match the calendar provider's event fields, which
			// lets a calendar app prefill its insert or edit screen.
			intent.setType("vnd.android.cursor.item/event");

			intent.putExtra("dtstart", startTime);
			intent.putExtra("dtend", endTime);
			intent.putExtra("title", title);
			intent.putExtra("eventLocation", location);
			intent.putExtra("description", body);

			context.startActivity(intent);
		} catch (Exception e) {
			// Also catches the exception thrown when no installed app handles the calendar intent;
			// the page gets no error callback, only a log line.
			String err = "Error creating calendar: " + e.getMessage();

			L.e("AdsMOGO SDK", "MOGORM createEvent err:" + err);
		}
	}

	
	public void deactivate(String component) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController deactivate: " + component);
	}


	public void deleteOldAds() {
		assetController.deleteOldAds();
	}

	/**
	 * Sends the initial state to the page as one fireChangeEvent object. It carries network,
	 * sizes, position, orientation, viewability, placement type and a capability list.
	 */
	public void init(float scale, String placementType, boolean supportsSensors) {
		String viewable = supportsSensors ? "true" : "false";
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("window.mogoview.fireChangeEvent({ ");
		buffer.append("state: 'default', network: '"
				+ networkController.getNetwork() + "', ");
		
		buffer.append("size: " + displayController.getSize() + ", ");
		buffer.append("maxSize: " + displayController.getMaxSize() + ", ");
		buffer.append("screenSize: " + displayController.getScreenSize() + ", ");
		// Pixel bounds are divided by scale and truncated. For example, a left of 481 at scale 1.5
		// gives 320.67, which is reported as x 320.
		buffer.append("defaultPosition: " + "{ x:" + (int)(rmView.getLeft() / scale)
				+ ", y: " + (int)(rmView.getTop() / scale) + ", width: "
				+ (int)(rmView.getWidth() / scale) + ", height: "
				+ (int)(rmView.getHeight() / scale) + " }" + ", ");
		
		buffer.append("orientation:" + displayController.getOrientation() + ",");
		buffer.append("viewable: " + viewable + ",placementType: '"
				+ placementType + "',");
		
		// Location is advertised only if the location controller allows it and the app holds
		// coarse or fine location permission.
		boolean locationSupport = locationController.allowLocationServices()
				&& ((context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (context
						.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
		
		String support="supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network'";
		if (locationSupport) {
			support+=", 'location'";
		}
		// sms and phone are reported only when some activity can handle a send intent
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "111" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "222");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "333");
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
		
		// The probe intent is only resolved, never started; a null result means no activity
		// matches.
		ResolveInfo ri = context.getPackageManager().resolveActivity(
				emailIntent, 0);

		if (ri != null)
		{
			support+=", 'sms', 'phone','tel'";
		}
	
			// These capabilities and email are appended in every case, after the conditional ones,
			// and the closing bracket ends the array.
			support=support+", 'storePicture'";
		
			support+=", 'video'";

			support+=", 'audio'";

			support+=", 'map'";
		support+=", 'email' ]";
		
		L.d("AdsMOGO SDK", "VoicechangerUtilityController getSupports: " + support);
		
		buffer.append(support+" });");

		final String injection = buffer.toString();
		L.d("AdsMOGO SDK","VoicechangerUtilityController init: injection: " + injection);
		rmView.injectJavaScript(injection);
	}

	public void makeCall(String phone) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController makeCall: number: " + phone);

		final String uri;
		// A null or empty number goes to raiseError instead of launching anything.
		if (TextUtils.isEmpty(phone))
			uri = null;
		else {
			uri = "tel:" + phone;
		}
		
		if (uri == null)
			rmView.raiseError("Bad Phone Number", "makeCall");
		else {
			// ACTION_VIEW on a tel: URI hands the number to a dialer. NEW_TASK is required when
			// the context is not an Activity.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void monitorDownloadInstallRun(String app, String packageName,
			String action, String appTitle, String appLink) {
		 // Does nothing unless app and packageName are set and at least one of action, appTitle or
		 // appLink is non-empty.
		 if(TextUtils.isEmpty(app) || TextUtils.isEmpty(packageName) || (TextUtils.isEmpty(action) 
	                && TextUtils.isEmpty(appTitle) && TextUtils.isEmpty(appLink)))
	        {
	            return;
	        }
	        try
	        {
	            Intent intent = new Intent(context,com.pelroro.voicechanger.controller.service.UpdateService.class);
	            // Extras are filled from shifted parameters: packageName goes to mogo_link, action
	            // to durl, appTitle to iurl, appLink to rurl and app to pkg.
	            intent.putExtra("mogo_title", "APK");
	            intent.putExtra("mogo_link", packageName);
	            intent.putExtra("durl", action);
	            intent.putExtra("iurl", appTitle);
	            intent.putExtra("rurl", appLink);
	            intent.putExtra("pkg", app);
	            context.startService(intent);
	        }
	        catch(Exception exception)
	        {
	            // A failure to start the service is swallowed, so callers cannot tell whether it
	            // ran.
	            return;
	        }

	}

	public void onShowFull() {
		
		final StringBuilder buffer = new StringBuilder();
		buffer.append("window.mogoview.fireChangeEvent({ viewable: true");
		buffer.append("});");
		
		final String injection = buffer.toString();
		
		L.d("AdsMOGO SDK","VoicechangerUtilityController onShowFull: injection: " + injection);
		
		rmView.injectJavaScript(injection);
	}

	public void sendMail(String mailAddress, String subject, String body) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController sendMail: recipient: " + mailAddress
				+ " subject: " + subject + " body: " + body);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		// The address is wrapped as the single recipient. There is no exception handling here, so
		// a startActivity failure reaches the caller.
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] {mailAddress });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void sendSMS(String mdn, String sms) {
		L.d("AdsMOGO SDK","VoicechangerUtilityController sendSMS: recipient: " + mdn + " body: "
				+ sms);
		// Uses ACTION_VIEW with the SMS/MMS directory type and passes recipient and body as
		// extras. As in sendMail, startActivity failures propagate to the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", mdn);
		intent.putExtra("sms_body", sms);
		intent.setType("vnd.android-dir/mms-sms");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void setMaxSize(int width, int height) {

		displayController.setMaxSize(width, height);
		
	}

	public void showAlert(String message) {
		L.e("AdsMOGO SDK","VoicechangerUtilityController showAlert"+message);
	}

	@Override
	public void stopAllListeners() {
		// One try wraps all five calls. An exception from one sub-controller skips every later one
		// in this order and is discarded.
		try{

		assetController.stopAllListeners();
		displayController.stopAllListeners();
		locationController.stopAllListeners();
		networkController.stopAllListeners();
		sensorController.stopAllListeners();
		
		}catch(Exception e){
			
		}

	}

	public void storePicture(String url) {
		// The lock covers only creating and starting the thread. The download runs concurrently
		// and this method returns at once, with each call starting its own thread.
		synchronized (this) {
			PictureStoreThread storeThread = new PictureStoreThread(this,url);
			storeThread.setName("[JavascriptInterface] storePicture");
			storeThread.start();
		}		
	}
	

}
