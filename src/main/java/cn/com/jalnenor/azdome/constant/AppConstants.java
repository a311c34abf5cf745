package cn.com.jalnenor.azdome.constant;

import java.util.List;

/**
 * State shared by the screens: what the connected camera is and what it last reported.
 */
public class AppConstants {

    /** Camera family of the live connection: 1 Hi, 2 Nova, 3 Mstar. */
    public static int deviceType;
    /** Camera model, from the Wi-Fi name or the camera (e.g. "GS63S-ZX", "LAMAX_S9D"). */
    public static String cameraModel;

    /** The phone is on a camera's Wi-Fi (by SSID). */
    public static boolean isCameraConnected;
    public static boolean novaConnected;
    /** Started through the domestic home screen ("Domestic" preference 1 or 2). */
    public static boolean isDomestic;
    public static boolean nonA305Device = true;
    public static boolean a305Enabled = true;
    public static boolean directMode;
    public static boolean liveReady;
    public static int camListState;

    /** The phone's address on the camera Wi-Fi; the Hi camera registers it as its client. */
    public static String hostIp = "0.0.0.0";
    public static String gatewayIp;
    /** Nova live-view link as the camera gave it (2019). */
    public static String liveViewUrl;

    public static List<String> dateTags;
    public static List<String> dateCounts;
    /** Hi file folders from getdircapability: front_emr, front_norm, back_emr, back_norm, ... */
    public static String[] fileListTypes;

    /** The camera's card can record. */
    public static boolean sdCardReady;
    public static boolean sdCardInserted;
    /** Hi card state "0" (no card) to "4"; "1" is ready. */
    public static String sdStatus;

    /** The camera is in movie (video) mode; the connect chains leave it there. */
    public static boolean videoMode = true;
    public static boolean rearCamera;
    public static boolean fixedResolution;
    public static boolean parkingMode;
    public static boolean snapshotSupported;
    public static boolean snapshotWhileRecording;
    public static boolean useTResolutions;
    public static boolean supports1080P30;
    public static boolean app_lang;
    public static String appName;

    public static boolean darkMode;
    public static boolean darkTheme;
    public static boolean isDarkTheme;
    public static boolean darkStyle;
    public static boolean isNightMode;
    public static boolean lightStatusBar;

    public static class StreamUrls {
        /** Hi live stream: prefix + the camera's channel (getcamchnl). */
        public static final String prefix = "rtsp://192.168.0.1/";
        public static String hiLiveUrl;
    }

    /** The Hi album folders being listed, and the list kinds of the Hi file grid. */
    public static class ListMode {
        public static final String VIDEO = "video";
        public static String dir;
        public static String fileDir;
        public static String primary;
        public static String secondary;
    }

    /**
     * The camera's settings as last read or set; the indices select labels in the settings
     * pages' string arrays.
     */
    public static class CameraSettings {
        public static boolean audioEnabled;
        public static boolean ldcEnabled;
        public static boolean osdEnabled;
        public static boolean bootSoundEnabled;
        /** MEDIAMODE as the camera gave it, e.g. "1080P30". */
        public static String resolution;
        /** The camera's MEDIAMODE choices. */
        public static String[] resolutionList;
        public static int resolutionIndex;
        /** 0 H264, 1 H265. */
        public static int encodeType;
        public static int gsrSensitivityIndex;
        public static int parkingIndex;
        public static int timeLapseIndex;
        public static int loopDurationIndex;
        public static int sleepIndex;
        public static String firmwareVersion;
    }
}
