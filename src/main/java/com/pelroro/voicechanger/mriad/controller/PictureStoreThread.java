/*
 * Downloads an image from a URL on its own thread, decodes it into a bitmap, inserts it into the
 * device's image media store, and then broadcasts a media-scan request for the new entry. The
 * controller supplies the Context that provides both the content resolver and the broadcast.
 * Failures are only logged, and the HTTP client is shut down whether the run succeeds or throws.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelroro.voicechanger.util.L;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class PictureStoreThread extends Thread {
    private String uri;
    private VoicechangerUtilityController controller;

    PictureStoreThread(VoicechangerUtilityController controller, String uri) {
        super();
    	this.controller = controller;
        this.uri = uri;
    }

    /**
     * A non-200 response leaves the stream null, so the thread ends without saving or logging
     * anything.
     */
    public final void run() {
    	DefaultHttpClient defaultHttpClient=new DefaultHttpClient();
        try {
        	HttpGet get=new HttpGet(uri);
        	// Asks the server to close the connection after this one request, because the client
        	// is shut down once the run ends.
        	get.addHeader("Connection", "close");
        	
        	HttpResponse response=defaultHttpClient.execute(get) ;
            
            //获取该网络的状态码。
            int code = response.getStatusLine().getStatusCode();
            
            InputStream is = null;
            if (code == HttpURLConnection.HTTP_OK) {
                is = response.getEntity().getContent();
            }
            
            //通过获取到的返回流来构建bitmap
            if (is != null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                // Decodes the full image at four bytes per pixel, so a 1000x800 image takes about
                // 3.2 MB of heap.
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bm = BitmapFactory.decodeStream(is, null, opt);

                // Save the image
                long mediaId = System.currentTimeMillis();
                // The title is "picture-" plus the current millisecond count with a .jpg suffix,
                // and the description is empty.
                String filePath = MediaStore.Images.Media.insertImage
                	(controller.context.getContentResolver(), bm, "picture-" + mediaId + ".jpg", "");

                // Media scan the file so it appears in the gallery
                if (filePath == null) {
                	String err = "MOGORM storePicture filePath is null";                
                    L.e("AdsMOGO SDK", err);
                } else {
                    Intent mediaScanIntent = new Intent
                    	(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse(filePath);
                    mediaScanIntent.setData(contentUri);
                    controller.context.sendBroadcast(mediaScanIntent);
                 
                }
            }
        } catch (Exception e) {
        	String err = "Exception addPicture event: " + e.getMessage();                
            L.e("AdsMOGO SDK", "MOGORM storePicture err:" + err);
        } finally {
        	// Runs after success and after any caught exception, releasing the client's
        	// connections.
        	defaultHttpClient.getConnectionManager().shutdown();
        }
    }
}
