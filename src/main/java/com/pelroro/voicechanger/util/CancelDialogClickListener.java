/*
 * Dialog button listener that cancels its own dialog on any button, ignoring which button fired.
 */
package com.pelroro.voicechanger.util;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
    }
}
