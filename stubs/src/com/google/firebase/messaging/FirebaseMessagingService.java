// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging (replaced here: push
// is not rebuilt). A stand-in, not the SDK: a plain Service that receives nothing by itself; a test can call
// onMessageReceived / onNewToken on it directly. It cannot be bound.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
