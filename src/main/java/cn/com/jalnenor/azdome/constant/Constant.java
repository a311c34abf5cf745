package cn.com.jalnenor.azdome.constant;

/**
 * Settings of the personal pages.
 */
public class Constant {

    /** Dark page style; nothing in the app turns it on. */
    public static boolean isDarkTheme;
}
