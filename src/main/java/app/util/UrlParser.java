/*
 * Text helpers for camera replies and request strings: splitting on semicolons, collecting var
 * name="value" declarations into a map, and percent-encoding in GBK. Both parsers return how many
 * items they stored and return 0 for a null output container.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class UrlParser {
    //1. 根据分隔符";"把字符串str分成多个部分，返回每部分的值
    //   如果列表listRet为NULL，则无保存
    public static int splitSemicolon(String str, List<String> listRet) {
        // Only segments followed by a ';' are collected, and text after the last ';' is dropped.
        // Example: "a; b;;c" yields [a, b] and returns 2, because blanks are trimmed, the empty
        // segment is skipped and c has no terminator.
        int pos = 0;
        int len = 0;
        int count = 0; //函数返回此变量

        if (null == listRet) {
            return 0;
        }

        //1. 根据分隔符";"来分隔
        int split = str.indexOf(";", 0);

        //2. 检验是否找到参数
        while ((split >= 0) && (pos <= split)) {
            String param = str.substring(pos, split);

            //3. 分隔符号前后没有空格和其他字符
            param = param.trim();
            len = param.length();

            //4. 参数字符存入列表
            if (len != 0) {
                listRet.add(param);
                ++count;
            }

            //5. 处理下一个
            pos = split + 1;
            split = str.indexOf(";", pos);
        }
        return count;
    }

    //2. 把xml中的变量字符集放到映射表中
    //   如果映射表mapRet为NULL，则无保存
    public static int parseVarMap(String str, Map<String, String> mapRet) {
        // Example: var a="1"; CRLF var b ="x"; CRLF gives {a=1, b=x} and returns 2. A later
        // declaration with the same name overwrites the value but still adds to the count.
        int pos = 0;
        String varMarker = "var ";
        int startBracket = 0;
        int endBracket = 0;
        int count = 0; //函数返回此变量

        if (null == mapRet) {
            return 0;
        }

        //1. 根据变量标识“var”来找
        int posVar = str.indexOf(varMarker, 0);

        //2. 检验是否找到参数
        while (posVar >= 0) {
            startBracket = str.indexOf("=\"", posVar);
            endBracket = str.indexOf("\";\r\n", posVar);

            // When no quote-equals or no terminator follows, indexOf returns -1, the test fails
            // and the scan ends, so later declarations are not read.
            if (posVar < startBracket && startBracket < endBracket) {
                String varName = str.substring(posVar + varMarker.length(), startBracket);
                varName = varName.trim();

                String varValue = str.substring(startBracket + "=\"".length(), endBracket);
                varValue = varValue.trim();

                //存入map表
                mapRet.put(varName, varValue);
                ++count;
            } else {
                break;
            }

            //5. 处理下一个
            pos = endBracket + "\";\r\n".length();
            // The search restarts after the terminator, so any text between declarations is
            // skipped.
            posVar = str.indexOf(varMarker, pos);
        }
        return count;
    }

    /**
     * URLEncoder.encode with GBK turns non-ASCII characters into percent-escapes of their GBK
     * bytes and spaces into '+'. Returns "" if the charset is unsupported.
     */
    public static String urlEncode(String str) {
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        String result = "";
        try {
            result = URLEncoder.encode(new String(sb.toString().getBytes(StandardCharsets.UTF_8)), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
