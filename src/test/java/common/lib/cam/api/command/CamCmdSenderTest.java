package common.lib.cam.api.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.util.UrlParser;
import calverel.core.base.util.FileUtils;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;
import core.common.app.cam.data.json.JsonUtils;
import core.common.base.net.CameraGlideModule;
import core.module.base.download.DownloadListener;
import core.module.base.download.Downloader;
import dashcam.DashCamServer;

/** The app's camera commands, downloads and push messages against the dash-cam stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CamCmdSenderTest {

    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    private final String hostBefore = System.getProperty("cam.host");
    private DashCamServer camera;
    private final CamCmdSender sender = new CamCmdSender();

    public static class Pushes {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 9002)
        public void rxBusEvent(String message) {
            got.add(message);
        }
    }

    private void camera(String family) throws IOException {
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
    }

    @After
    public void stopCamera() throws IOException {
        if (hostBefore == null) System.clearProperty("cam.host");
        else System.setProperty("cam.host", hostBefore); // the suite's closed port
        camera.stop();
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** What the command's callback got: the parsed reply, or the failure. */
    private static <T> Object reply(Consumer<CamCmdCallback<T>> command) {
        AtomicReference<Object> got = new AtomicReference<>();
        command.accept(new CamCmdCallback<T>() {
            @Override
            protected void onSuccess(T reply) {
                got.set(reply);
            }

            @Override
            protected void onError(Throwable e) {
                got.set(e);
            }
        });
        idleUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void hiCommandsReachTheHiCameraOnly() throws IOException {
        camera("hi");
        assertTrue(((String) reply((CamCmdCallback<String> cb) -> sender.register("register", "127.0.0.1", cb))).contains("Success"));
        assertTrue(((String) reply((CamCmdCallback<String> cb) -> sender.setParam("AUDIO", "0", cb))).contains("Success"));
        assertEquals("0", camera.settings.get("AUDIO"));
        reply((CamCmdCallback<String> cb) -> sender.setGroupParam("NORM_REC", "MEDIAMODE", "2160P30", cb));
        Map<String, String> vars = new TreeMap<>();
        UrlParser.parseVarMap((String) reply((CamCmdCallback<String> cb) -> sender.getParam("NORM_REC", "MEDIAMODE", cb)), vars);
        assertEquals("2160P30", vars.get("value"));
        HiGetSettingBean values = (HiGetSettingBean) reply((CamCmdCallback<HiGetSettingBean> cb) -> sender.fetchSettings(cb));
        assertTrue(values.getCurrentValues().stream().anyMatch(v -> v.getCmd() == 1002 && "2160P30".equals(v.getId())));

        // The connect screen probes all three families at once: only the camera's own may answer.
        assertTrue(reply((CamCmdCallback<CamRtspBean> cb) -> sender.novaRtspCommand(1, 2019, cb)) instanceof Throwable);
        assertTrue(reply((CamCmdCallback<String> cb) -> sender.mstarCommand("get", "Camera.Preview.RTSP.av", cb)) instanceof Throwable);
    }

    @Test
    public void novaCommandsAreReadFromTheirXmlAndDeleteOnTheCamera() throws IOException {
        camera("nova");
        File clip = new File(card.newFolder("CARDV", "MOVIE"), "2024_0101_120000_001.MP4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});

        assertEquals(0, ((CamListCmdBean) reply((CamCmdCallback<CamListCmdBean> cb) -> sender.sendCmd(1, 2002, 1, cb))).getStatus());
        assertEquals("1", camera.settings.get("2002"));
        NovaCamGetBean state = (NovaCamGetBean) reply((CamCmdCallback<NovaCamGetBean> cb) -> sender.getCurrentState(1, 3014, cb));
        assertEquals("1", state.getStatus().get(state.getCmd().indexOf(2002)));

        reply((CamCmdCallback<CamListCmdBean> cb) -> sender.sendCmd(1, 4003, "A:\\CARDV\\MOVIE\\2024_0101_120000_001.MP4", cb));
        assertFalse(clip.exists());
    }

    @Test
    public void mstarSettingIsKeptByTheCamera() throws IOException {
        camera("mstar");
        assertTrue(((String) reply((CamCmdCallback<String> cb) -> sender.send("set", "Videores", "720P30", cb))).contains("OK"));
        assertTrue(((String) reply((CamCmdCallback<String> cb) -> sender.query("get", "Camera.Menu.*", cb)))
                .contains("Camera.Menu.VideoRes=720P30"));
    }

    @Test
    public void downloadWritesTheCamerasPhotoIntoTheAlbum() throws IOException {
        camera("hi");
        byte[] photo = {9, 8, 7, 6};
        Files.write(new File(card.newFolder("photo"), "2024_01_01_120000.JPG").toPath(), photo);

        AtomicReference<Object> got = new AtomicReference<>();
        Downloader.download("http://192.168.0.1/sd//photo/2024_01_01_120000.JPG", FileUtils.rootDir + "/Photo/",
                "2024_01_01_120000.JPG", new DownloadListener() {
                    @Override
                    public void onProgress(int progress, long total, long done) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        got.set(e);
                    }

                    @Override
                    public void onComplete(File file) {
                        got.set(file);
                    }
                });
        idleUntil(() -> got.get() != null);
        assertEquals(new File(FileUtils.rootDir + "/Photo/2024_01_01_120000.JPG"), got.get());
        assertArrayEquals(photo, Files.readAllBytes(((File) got.get()).toPath()));
    }

    /** Glide finds {@link CameraGlideModule} through the manifest. */
    @Test
    public void glideTakesTheCamerasThumbnailFromWhereTheSettingPoints() throws IOException {
        camera("hi");
        byte[] photo = {5, 4, 3};
        Files.write(new File(card.newFolder("photo"), "2024_01_01_120000.JPG").toPath(), photo);

        FutureTarget<File> thumbnail = Glide.with(RuntimeEnvironment.getApplication()).downloadOnly()
                .load("http://192.168.0.1/sd//photo/2024_01_01_120000.THM").submit();
        AtomicReference<Object> got = new AtomicReference<>();
        new Thread(() -> {
            try {
                got.set(thumbnail.get());
            } catch (Exception e) {
                got.set(e);
            }
        }).start();
        idleUntil(() -> got.get() != null);
        assertArrayEquals(photo, Files.readAllBytes(((File) got.get()).toPath()));
    }

    @Test
    public void hiCameraEventReachesRxBus() throws IOException {
        camera("hi");
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        idleUntil(() -> {
            try (Socket listening = new Socket("127.0.0.1", MessageService.PORT)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        Pushes pushes = new Pushes();
        RxBus.getDefault().register(pushes);
        reply((CamCmdCallback<String> cb) -> sender.register("register", "127.0.0.1", cb));
        reply((CamCmdCallback<String> cb) -> sender.sendCommand("start", cb));
        idleUntil(() -> !pushes.got.isEmpty());
        // Each Hi live view reopens the port (CamFragment clears enabled); the new listener takes it over.
        MessageService.enabled = false;
        service.startCommand(0, 2);
        for (int i = 0; pushes.got.size() < 3 && i < 20; i++) {
            String command = i % 2 == 0 ? "stop" : "start";
            reply((CamCmdCallback<String> cb) -> sender.sendCommand(command, cb));
        }
        RxBus.getDefault().unregister(pushes);
        service.destroy();

        assertEquals("STATEMNG_START", new Gson().fromJson(pushes.got.get(0), HiSocketMessage.class).getEventid());
        assertTrue(pushes.got.toString(), pushes.got.size() == 3 && pushes.got.stream().allMatch(m -> m.contains("STATEMNG_")));
    }

    @Test
    public void novaNotificationReachesRxBusAsJson() throws IOException {
        camera("nova");
        ServiceController<NovaMessageService> service = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        idleUntil(() -> !camera.notified.isEmpty());
        Pushes pushes = new Pushes();
        RxBus.getDefault().register(pushes);
        reply((CamCmdCallback<CamListCmdBean> cb) -> sender.sendCmd(1, 2001, 1, cb));
        idleUntil(() -> !pushes.got.isEmpty());
        RxBus.getDefault().unregister(pushes);
        service.destroy();

        CamListCmdBean event = JsonUtils.fromJson(pushes.got.get(0), CamListCmdBean.class);
        assertEquals("3020", event.getCmd());
        assertEquals(1, event.getStatus());
    }
}
