/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.pelroro.voicechanger.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
    }
}
