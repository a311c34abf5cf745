package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import dashcam.DashCamServer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The start command: mvn test -Dtest=StartApp [-Dchannel=Domestic|KaCam] [-Dcam.family=hi|nova|mstar]
 * Runs the program under Robolectric from its launcher activity, with the dash-cam stand-in on loopback and
 * the camera address setting (cam.host) pointing at it; the splash counts down on Robolectric's clock. Prints
 * the visible texts of the screen it reaches and writes a picture of it to target/start-screen.png (-Dpng=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the launcher activity, lets its countdown run out and sets up the screen it opens. */
    public static Activity openFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash's timer and its subscription go to the main looper, whose clock Robolectric advances.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        try {
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        } finally {
            RxJavaPlugins.reset();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void start() throws Exception {
        File card = Files.createTempDirectory("card").toFile();
        DashCamServer camera = new DashCamServer(System.getProperty("cam.family", "hi"), card, 0).start();
        String hostBefore = System.getProperty("cam.host");
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
        try {
            Activity screen = openFromLauncher();
            View root = screen.getWindow().getDecorView();
            System.out.println(screen.getClass().getSimpleName() + " shows:");
            printTexts(root);
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File png = new File(System.getProperty("png", "target/start-screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            camera.stop();
            if (hostBefore == null) System.clearProperty("cam.host");
            else System.setProperty("cam.host", hostBefore); // the suite's closed port
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
