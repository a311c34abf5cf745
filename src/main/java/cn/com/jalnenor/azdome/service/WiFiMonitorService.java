package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the live screens for as long as they talk to the camera. The changes of the phone's Wi-Fi are
 * reported by the application's ConnectionChangeReceiver (RxBus code 10006), so the service itself only
 * marks that time and has nothing else to do.
 */
public class WiFiMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
