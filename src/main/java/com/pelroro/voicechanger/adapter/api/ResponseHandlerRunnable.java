/*
 * Runnable that calls AnMobAPIAdapter.requestAd with the ration key and, when the parsed status is
 * "0" and the owner's view has a handler, posts AdResultRunnable to that view's thread.
 */
package com.pelroro.voicechanger.adapter.api;

import android.os.Handler;

import com.pelroro.voicechanger.model.obj.Ration;

final class ResponseHandlerRunnable implements Runnable{
	
	private AnMobAPIAdapter owner;
	private AnMobAPIAdapter target;
	private Ration ration;
	
	public ResponseHandlerRunnable(AnMobAPIAdapter owner, AnMobAPIAdapter target, Ration ration) {
		this.owner = owner;
		this.target = target;
		this.ration = ration;
	}
	
	@Override
	public final void run() {
		AnMobAPIAdapter.requestAd(this.owner, this.ration.key);
		
		if (this.owner.adData.status.equals("0") && this.owner.adView != null) {
            Handler handler = this.owner.adView.getHandler();
            if (handler != null) handler.post(new AdResultRunnable(this.owner, this.target));
		}
	}
	
}
