/*
 * Decides what happens when Back or Escape is released while a dialog has focus.
 */
package com.obnoto.sdklibs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyListener implements DialogInterface.OnKeyListener{

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the key to the dialog's default handling. Only a Back or Escape
        // release with no login notifier returns true and consumes the key; with a notifier,
        // LoginCancel is called instead.
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if(NTGService.mLoginNotifier!=null){
                    NTGService.mLoginNotifier.LoginCancel();
                }else{
                    result = true;
                }
            }
        }
        return result;
    }
}
