package com.fenrenix.push.richmedia;

import android.content.DialogInterface;

/**
 * The only button of MPushWebView's certificate warning: the page is not loaded and the screen
 * closes.
 */
class SslCancelListener implements DialogInterface.OnClickListener {
    final MPushWebViewClient client;

    SslCancelListener(MPushWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        client.activity.finish();
    }
}
