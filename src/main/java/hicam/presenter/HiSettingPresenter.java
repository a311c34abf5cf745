package hicam.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import app.ui.camera2.CameraPresenter;
import app.util.UrlParser;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;

/**
 * The live view's presenter: reads the camera's record and audio states for the screen, and sends the
 * Nova live-view commands whose replies move the screen on (snapshot, album mode, photo/video mode).
 */
public class HiSettingPresenter extends CameraPresenter {

    /** The camera's Wi-Fi as a Wi-Fi page last read or set it. */
    public static final WifiInfo wifiInfo = new WifiInfo();
    /** The same, as the Hi settings pages reach it. */
    public static final Settings settings = new Settings();
    /** The SD row's text of the Nova settings while no Nova camera is connected. */
    public static String lastKey;

    private final CamCmdSender sender = new CamCmdSender();

    public static class WifiInfo {
        private String wifissid;
        private String wifiPassword;
        private String wifichannel;

        public String getWifissid() {
            return wifissid;
        }

        public void setWifissid(String wifissid) {
            this.wifissid = wifissid;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public void setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public void setWifichannel(String wifichannel) {
            this.wifichannel = wifichannel;
        }
    }

    public static class Settings {
        public final WifiInfo wifiInfo = HiSettingPresenter.wifiInfo;
    }

    public static HiSettingPresenter create() {
        return new HiSettingPresenter();
    }

    /** Hands the Nova camera's record state (2001 in the 3014 reply) to the view: "1" recording. */
    @Override
    public void init(Context context) {
        sender.getCurrentState(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean state) {
                int i = state.getCmd().indexOf(2001);
                if (i >= 0 && i < state.getStatus().size()) {
                    view.showToast(state.getStatus().get(i));
                }
            }
        });
    }

    /** The view model follows the camera's audio recording (Hi AUDIO, "1" on). */
    @Override
    public void bindViewModel(HiViewModel viewModel) {
        sender.getCommParam("AUDIO", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                viewModel.getCurrent().setValue("1".equals(value(reply, "value")));
            }
        });
    }

    /** A Nova command without parameter (the snapshot); its reply lets the view take the next one. */
    @Override
    public void setPage(int custom, int cmd) {
        sender.sendCommand(custom, cmd, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean reply) {
                view.hideProgress();
            }
        });
    }

    /** A Nova mode change to the album: the view opens it once the camera took it, else stays live. */
    @Override
    public void loadCamList(int custom, int cmd, int par) {
        sender.sendCmd(custom, cmd, par, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean reply) {
                view.showProgress();
            }

            @Override
            protected void onFailure(Throwable e) {
                view.showEmpty();
            }
        });
    }

    /** A Nova setting, sent without waiting for the reply. */
    @Override
    public void sendSetting(int custom, int cmd, int par) {
        sender.sendCmd(custom, cmd, par, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean reply) {
            }
        });
    }

    /** A Nova photo/video mode change: the view plays the live stream again once the camera answered. */
    @Override
    public void sendCommand(int custom, int cmd, int par) {
        sender.sendCmd(custom, cmd, par, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean reply) {
                view.showEmpty();
            }

            @Override
            protected void onFailure(Throwable e) {
                view.showEmpty();
            }
        });
    }

    @Override
    public void onDestroy() {
        sender.release();
        super.onDestroy();
    }

    private static String value(String reply, String name) {
        Map<String, String> vars = new TreeMap<>();
        UrlParser.parseVarMap(reply, vars);
        return vars.get(name);
    }
}
