/*
 * Pulls the last path segment out of a URL after dropping any fragment and query. It returns that
 * segment only when it consists of letters, digits and . _ - ( ) %, and returns "" otherwise or
 * for empty input.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FileNameUtil {
    public static String extractFileName(String urlString) {
        String fileName = "";
        if (!TextUtils.isEmpty(urlString)) {
            int pos = urlString.lastIndexOf('#');
            if (pos > 0) {
                //去除锚点
                urlString = urlString.substring(0, pos);
            }
            pos = urlString.lastIndexOf('?');
            if (pos > 0) {
                //去除参数
                urlString = urlString.substring(0, pos);
            }

            pos = urlString.lastIndexOf('/');
            if (pos >= 0) {
                //只取/之后的文件名字符串
                urlString = urlString.substring(pos + 1);
            }
            System.out.println("fileName " + urlString);

            if (urlString.isEmpty()) {
                fileName = "";
            } else {
                //检查文件名是否对
                String pattern = "[a-zA-Z_0-9\\.\\-\\(\\)\\%]+";
                // Names with spaces or non-ASCII characters fail the pattern and yield "".
                if (Pattern.matches(pattern, urlString)) {
                    fileName = urlString;
                }
            }
        }
        return fileName;
    }

    /**
     * Delegates unchanged to extractFileName.
     */
    public static String getFileName(String urlString) {
        return extractFileName(urlString);
    }
}
