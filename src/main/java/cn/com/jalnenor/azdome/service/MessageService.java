package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.com.library.rxbus.RxBus;

/**
 * Receives the push messages of a Hi camera. The camera connects to the phone that registered with it
 * (client.cgi) on PORT and writes one JSON event per line, {"eventid":"STATEMNG_START","arg1":"0"}; each
 * line is posted as it is on RxBus code 9002, where the live screens read it. When the port can't be
 * bound, the BindException's text is posted there instead.
 */
public class MessageService extends Service {

    public static final int PORT = 9000;

    /** True while the listener runs; cleared, the next start opens the port anew. */
    public static boolean enabled;
    /** Set by the live screens once they were told that the port could not be bound. */
    public static boolean portBindFailed;

    private ServerSocket server;
    private volatile Socket client;
    private Thread listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!enabled) {
            enabled = true;
            Thread previous = listener;
            listener = new Thread(() -> listen(previous), "MessageService");
            listener.start();
        }
        return START_STICKY;
    }

    private void listen(Thread previous) {
        ServerSocket own;
        try {
            synchronized (this) {
                close();
                if (previous != null) {
                    previous.join(1000); // a closed port is let go only once its listener has left accept()
                }
                own = server = new ServerSocket();
                own.setReuseAddress(true);
                own.bind(new InetSocketAddress(PORT));
            }
        } catch (BindException e) {
            RxBus.getDefault().post(9002, String.valueOf(e));
            return;
        } catch (IOException | InterruptedException e) {
            return;
        }
        while (!own.isClosed()) {
            try (Socket camera = client = own.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(camera.getInputStream(), StandardCharsets.UTF_8))) {
                if (own.isClosed()) {
                    break;
                }
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        RxBus.getDefault().post(9002, line.trim());
                    }
                }
            } catch (IOException e) {
                // the camera dropped the connection, or the service closed the port
            }
        }
    }

    private synchronized void close() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        try {
            Socket camera = client;
            if (camera != null) {
                camera.close();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        enabled = false;
        close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
