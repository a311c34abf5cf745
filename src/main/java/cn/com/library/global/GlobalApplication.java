package cn.com.library.global;

import android.app.Application;

/**
 * Base of the app's Application class; the app does its own set-up in its subclass.
 */
public class GlobalApplication extends Application {
}
