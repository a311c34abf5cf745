/*
 * Handles an uncaught exception by showing a toast, waiting briefly, reopening a main screen
 * chosen by a stored preference, and then ending the process. The constructor records whichever
 * handler was the default at that moment. That earlier handler receives the exception only when
 * the exception is null.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    CalveRelApplication app;
    private PreferenceStore preferences;//缓存对象

    public CrashHandler(CalveRelApplication app) {
        //获取系统默认的未捕获异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.app = app;
    }

    /**
     * 处理该异常
     * @param e Throwable
     * @return true代表处理该异常，不再向上抛异常，
     *      | false代表不处理该异常，然后交给上层(这里就是默认异常处理器)去处理
     */
    private boolean showCrashToast(Throwable e) {
        if (e == null) {
            return false;
        }

        //显示报错Toast
        new Thread() {
            @Override
            public void run() {
                // The new thread prepares and runs its own Looper so the toast has a message loop
                // to post to; loop blocks until the process exits.
                Looper.prepare();
                ToastUtils.showText("很抱歉,程序出现异常,即将退出.");
                Looper.loop();
            }
        }.start();

        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //如果用户没有处理则让系统默认的异常处理器来处理
        if (!showCrashToast(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
        }

        try {
            // The half-second pause gives the toast thread time to show its message before the
            // process is killed.
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            Log.e("CatchExcep", "error : --> " + ex);
        }

        int type = 0;
        preferences = new PreferenceStore(app, true);
        // The stored "Domestic" value picks the screen: 1 and 2 open DomesticMainActivity, 3 opens
        // MainActivity, and any other value, including the default 0, restarts nothing.
        type = preferences.getInt("Domestic",0);
        switch (type){
            case 1:
                //重新打开主界面
                Intent intent = new Intent(app, DomesticMainActivity.class);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
                break;
            case 3:
                //重新打开主界面
                Intent intent2 = new Intent(app, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent2);
                break;
            case 2:
                //重新打开主界面
                Intent intent3 = new Intent(app, DomesticMainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent3);
                break;
            default:break;
        }
        System.exit(0);//杀死该进程
    }
}
