package cn.com.jalnenor.azdome.constant;

/**
 * The kind of camera the app serves; the application sets it at start.
 */
public class DeviceType {

    public enum Devices {
        DRIVING_RECORD
    }

    private static Devices device;

    public static void setDevice(Devices device) {
        DeviceType.device = device;
    }
}
