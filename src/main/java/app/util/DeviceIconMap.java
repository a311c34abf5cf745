/*
 * Resolves camera model names to device icon drawables and offers static helpers for parsing
 * camera replies and checking model names. The constructor maps the entries of the
 * cam_calverel_connection string array, by position, to mipmap icons, and getIconRes reads that
 * map back with an upper-cased key. parseValue and lookupVar run a reply through
 * UrlParser.parseVarMap and return one variable. isSupportedModel and isNumeric are independent
 * checks that share no state with the map.
 */
package app.util;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Maps calverel model names from the cam_calverel_connection array to device icon resources, and
 * holds static helpers for camera replies.
 */
public class DeviceIconMap {
    /**
     * Keyed by model name and valued by a mipmap resource id; filled once per instance in the
     * constructor and only read afterwards.
     */
    private androidx.collection.SimpleArrayMap<String, Integer> modelIcons = new androidx.collection.SimpleArrayMap<String, Integer>();

    public DeviceIconMap() {
        // The array must hold at least 54 entries, because indexes 0 to 53 are read directly;
        // fewer throws ArrayIndexOutOfBoundsException. The mapping follows array order, so
        // reordering or inserting entries shifts which icon each model gets.
        String[] models = CalveRelApplication.getContext().getResources().getStringArray(R.array.cam_calverel_connection);
        // If two array entries produce the same key, put replaces the earlier icon with the later
        // one. Many models share one icon, such as device_ls01.
        modelIcons.put(models[0], R.mipmap.device_ls03);
        modelIcons.put(models[1], R.mipmap.device_ls03);
        modelIcons.put(models[2], R.mipmap.device_ls01);
        modelIcons.put(models[3], R.mipmap.device_ls01);
        modelIcons.put(models[4], R.mipmap.device_kpt);
        modelIcons.put(models[5], R.mipmap.device_gs63s);
        // Keys stored with toUpperCase are found by getIconRes whatever the case of the queried
        // name, because that method upper-cases its argument too.
        modelIcons.put(models[6].toUpperCase(), R.mipmap.device_gs63s);
        modelIcons.put(models[7], R.mipmap.device_gs63s);
        modelIcons.put(models[8], R.mipmap.device_ls01);
        modelIcons.put(models[9], R.mipmap.device_s04);
        modelIcons.put(models[10].toUpperCase(), R.mipmap.device_g71a);
        modelIcons.put(models[11], R.mipmap.device_s04);
        modelIcons.put(models[12], R.mipmap.device_s04);
        modelIcons.put(models[13], R.mipmap.device_ls01);
        modelIcons.put(models[14].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[15].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[16], R.mipmap.device_ls01);
        modelIcons.put(models[17], R.mipmap.device_gs63s);
        modelIcons.put(models[18], R.mipmap.device_g55h);
        modelIcons.put(models[19], R.mipmap.device_g71a);
        modelIcons.put(models[20], R.mipmap.device_ls02);
        modelIcons.put(models[21], R.mipmap.device_ls03);
        modelIcons.put(models[22], R.mipmap.device_gs63t);
        modelIcons.put(models[23], R.mipmap.device_gs63s);
        modelIcons.put(models[24], R.mipmap.device_gs63s);
        modelIcons.put(models[25], R.mipmap.device_s08);
        modelIcons.put(models[26], R.mipmap.device_ls01);
        modelIcons.put(models[27], R.mipmap.device_m10);
        modelIcons.put(models[28], R.mipmap.device_ls01);
        modelIcons.put(models[29], R.mipmap.device_ls02);
        modelIcons.put(models[30].toUpperCase(), R.mipmap.device_bl990);
        modelIcons.put(models[31], R.mipmap.device_s6);
        modelIcons.put(models[32], R.mipmap.device_s04);
        modelIcons.put(models[33], R.mipmap.device_s04);
        modelIcons.put(models[34], R.mipmap.device_y600);
        modelIcons.put(models[35], R.mipmap.device_ls03);
        modelIcons.put(models[36], R.mipmap.device_s04);
        modelIcons.put(models[37].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[38].toUpperCase(), R.mipmap.device_gs63t);
        modelIcons.put(models[39].toUpperCase(), R.mipmap.device_ls02);
        modelIcons.put(models[40].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[41].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[42].toUpperCase(), R.mipmap.device_a68w);
        modelIcons.put(models[43].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[44].toUpperCase(), R.mipmap.device_gt65);
        modelIcons.put(models[45].toUpperCase(), R.mipmap.device_m10);
        modelIcons.put(models[46].toUpperCase(), R.mipmap.device_ls05);
        modelIcons.put(models[47].toUpperCase(), R.mipmap.device_gs63b);
        modelIcons.put(models[48].toUpperCase(), R.mipmap.device_ls06);
        modelIcons.put(models[49].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[50].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[51].toUpperCase(), R.mipmap.device_ls06);
        modelIcons.put(models[52].toUpperCase(), R.mipmap.device_ls01);
        modelIcons.put(models[53].toUpperCase(), R.mipmap.device_ls01);
    }

    /**
     * Returns the text of the variable named value, or null when the reply has none. Parsing
     * follows UrlParser.parseVarMap, so each declaration must end with a quote, a semicolon and
     * CRLF.
     */
    public static String parseValue(String str) {
        Map<String, String> paramMap = new TreeMap<>();
        UrlParser.parseVarMap(str, paramMap);
        return paramMap.get("value");
    }

    /**
     * Prefix match against every entry of the cam_calverel_model array, stopping at the first hit;
     * a name longer than an entry still passes if it begins with it. An empty array gives false.
     */
    public static boolean isSupportedModel(String str) {
        boolean isSupported = false;
        String[] models = CalveRelApplication.getContext().getResources().getStringArray(R.array.cam_calverel_model);
        for (String modelStr : models) {
            if (str.startsWith(modelStr)) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    /**
     * The * quantifier lets the empty string match, so isNumeric("") is true. Only ASCII digits
     * count, so "-1" and "1.5" are false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * A name with no entry makes get return null, and unboxing that null to int throws
     * NullPointerException.
     */
    public int getIconRes(String str) {
        return modelIcons.get(str.toUpperCase());
    }

    /**
     * General form of parseValue: builds the whole variable map on every call and returns
     * varName's value, or null when it is absent.
     */
    public static String lookupVar(String xmlStr, String varName) {
        Map<String, String> paramMap = new TreeMap<>();
        UrlParser.parseVarMap(xmlStr, paramMap);
        return paramMap.get(varName);
    }
}
