/*
 * Fires a raw HTTP GET at a camera's CGI path over a plain socket and never reads a reply; errors
 * are logged and swallowed.
 */
package app.util;

import android.util.Log;

import core.common.base.net.ApiClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class NoReplySocketSender {
    private static String TAG = "SocketNoReplyUtil";

    /**
     * key is the camera host; strUrl is appended directly after /cgi-bin/hisnet with no separator
     * added.
     */
    public static void sendHttpGet(String strUrl, String key) {
        String host = key;
        Socket socket = null;
        OutputStream outputStream = null;
        try {
            // Port 80 is fixed; the socket connects to the host string and port of the address
            // that ApiClient.address returns.
            InetSocketAddress camera = ApiClient.address(host, 80);
            socket = new Socket(camera.getHostString(), camera.getPort());
            socket.setSoTimeout(6000);
            outputStream = socket.getOutputStream();
            StringBuilder stringBuilder = new StringBuilder();
            // The request is built by hand: request line, Host, keep-alive and user-agent headers,
            // then the blank line that ends the headers. It is written in the platform default
            // charset.
            stringBuilder.append("GET ").append("/cgi-bin/hisnet").append(strUrl).append(" HTTP/1.1\r\n");
            stringBuilder.append("Host: " + host + "\r\n");
            stringBuilder.append("Connection: Keep-Alive\r\n");
            stringBuilder.append("User-Agent: HiCamera\r\n\r\n");
            Log.d("socket", stringBuilder.toString());
            outputStream.write(stringBuilder.toString().getBytes(Charset.defaultCharset()));
        } catch (UnknownHostException e) {
            Log.d(TAG, "strUrl:UnknownHostException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "strUrl:IOException");
            e.printStackTrace();
        } finally {
            // Closing runs whether or not the write succeeded; the socket is closed before its
            // output stream.
            if (socket != null) {
                try {
                    socket.close();
                    if (outputStream != null) {
                        outputStream.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
