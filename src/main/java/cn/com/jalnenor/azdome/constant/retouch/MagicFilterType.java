package cn.com.jalnenor.azdome.constant.retouch;

/**
 * The photo filters of the image editor.
 */
public enum MagicFilterType {
    NONE,
    FAIRYTALE,
    SUNRISE,
    SUNSET,
    HEALTHY,
    SWEETS,
    ROMANCE,
    SAKURA,
    WARM,
    ANTIQUE
}
