package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.library.rxbus.RxBus;
import core.common.base.net.ApiClient;

/**
 * Receives the notifications of a Nova camera: while started it keeps a connection to the camera's
 * notification port (3333), which sends {@code <Function><Cmd>3020</Cmd><Status>1</Status></Function>}
 * when its state changes, and posts each one on RxBus code 9002 as the JSON the screens read,
 * {"cmd":"3020","status":1}.
 */
public class NovaMessageService extends Service {

    private static final int PORT = 3333;
    private static final String END = "</Function>";

    private Thread listener;
    private Socket socket;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (listener == null) {
            listener = new Thread(this::listen, "NovaMessageService");
            listener.start();
        }
        return START_STICKY;
    }

    private void listen() {
        InetSocketAddress camera = ApiClient.address("192.168.1.254", PORT);
        try (Socket s = new Socket(camera.getHostString(), camera.getPort());
             Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)) {
            socket = s;
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[512];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
                for (int end; (end = text.indexOf(END)) >= 0; text.delete(0, end + END.length())) {
                    String xml = text.substring(Math.max(0, text.indexOf("<Function")), end + END.length());
                    RxBus.getDefault().post(9002, new Gson().toJson(CamListCmdBean.parse(xml)));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // the camera is gone or sent something else; the next start connects again
        }
        listener = null;
    }

    @Override
    public void onDestroy() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
