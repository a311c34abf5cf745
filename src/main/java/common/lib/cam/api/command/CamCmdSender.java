/*
 * Each public method picks one of three CameraApi clients, builds one request, and hands it to the
 * private send. That method runs the request on the io scheduler, delivers the reply or the error
 * to the callback on the main thread, and keeps the subscription in one shared
 * CompositeDisposable. Most methods only forward to the one method of their group that builds the
 * request, so a change to a request belongs in that method. Several names are overloaded across
 * camera families, so the argument types, not the name, choose the camera. After release clears
 * the shared set, the sender can still be used.
 */
package common.lib.cam.api.command;

import app.cam.api.CameraApi;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import core.common.base.net.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the app's commands to the connected dash cam and hands each parsed reply to its callback on the
 * main thread. Hi cameras take CGI requests under /cgi-bin/hisnet/ and answer with var lines, Nova cameras
 * take /?custom=1&cmd=N[&par=P|&str=S] and answer with XML, Mstar cameras take
 * /cgi-bin/Config.cgi?action=A&property=P[&value=V] and answer with text. The screens name one request
 * in several ways; each name below sends the request of its group.
 */
public class CamCmdSender {

    /**
     * One client for each camera family, each created once with the sender on its own base URL;
     * which camera a method talks to depends only on which of these fields builds its request.
     */
    private final CameraApi hi = ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
    private final CameraApi nova = ApiClient.create("http://192.168.1.254/", CameraApi.class);
    private final CameraApi mstar = ApiClient.create("http://192.72.1.1/cgi-bin/", CameraApi.class);
    /**
     * Holds the subscription of every request sent through this sender; finished ones are not
     * taken out, they stay until release clears the set.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Every request passes through here. subscribeOn(io) keeps the network call off the main
     * thread and observeOn(mainThread) lets callbacks touch views. A reply reaches onSuccess, and
     * a failure reaches onError, which hands it on to onFailure and onFail.
     */
    private <T> void send(Observable<T> request, CamCmdCallback<T> callback) {
        requests.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError));
    }

    /** Drops the replies still outstanding. */
    public void release() {
        // clear, unlike dispose, leaves the set open: callbacks of pending requests are never
        // called, yet requests sent after release are still tracked and delivered.
        requests.clear();
    }

    // Hi: client.cgi (register / unregister the phone for the camera's push messages)
    public void register(String operation, String ip, CamCmdCallback<String> cb) { send(hi.setClientOperation(operation, ip), cb); }
    /**
     * This and the next two names send the same client.cgi request as register.
     */
    public void sendRegistration(String operation, String ip, CamCmdCallback<String> cb) { register(operation, ip, cb); }
    public void sendHiCommand(String operation, String ip, CamCmdCallback<String> cb) { register(operation, ip, cb); }
    /**
     * sendAction with two strings and a callback is this client request; sendAction with one
     * string is the work-mode command further down.
     */
    public void sendAction(String operation, String ip, CamCmdCallback<String> cb) { register(operation, ip, cb); }

    // Hi: device and channel
    public void queryDeviceInfo(CamCmdCallback<String> cb) { send(hi.getCamChannelAll(), cb); }
    public void getSystemSet(CamCmdCallback<String> cb) { send(hi.getDeviceAttr(), cb); }
    public void getPreviewCamera(CamCmdCallback<String> cb) { send(hi.getPreviewCamId(), cb); }
    public void queryHiPreviewCamId(CamCmdCallback<String> cb) { getPreviewCamera(cb); }
    /**
     * The request comes from getCamChannel(camId), so the camera id is the only input; the reply
     * comes back as raw text.
     */
    public void setPreviewCamera(int camId, CamCmdCallback<String> cb) { send(hi.getCamChannel(camId), cb); }
    public void setHiPreviewCamera(int camId, CamCmdCallback<String> cb) { setPreviewCamera(camId, cb); }
    /**
     * getVoSwitch takes no camera id, so the camera decides which view to switch to;
     * switchHiCamera forwards here.
     */
    public void switchCamera(CamCmdCallback<String> cb) { send(hi.getVoSwitch(), cb); }
    public void switchHiCamera(CamCmdCallback<String> cb) { switchCamera(cb); }

    // Hi: work mode and recording
    public void setWorkMode(String workMode, CamCmdCallback<String> cb) { send(hi.setWorkMode(workMode), cb); }
    public void setHiWorkMode(String workMode, CamCmdCallback<String> cb) { setWorkMode(workMode, cb); }
    public void switchMode(String workMode, CamCmdCallback<String> cb) { setWorkMode(workMode, cb); }
    /**
     * A String argument picks this Hi command; the int overloads of sendCommand further down go to
     * a Nova camera instead.
     */
    public void sendCommand(String cmd, CamCmdCallback<String> cb) { send(hi.sendWorkModeCmd(cmd), cb); }
    public void sendAction(String cmd, CamCmdCallback<String> cb) { sendCommand(cmd, cb); }
    public void sendHiAction(String cmd, CamCmdCallback<String> cb) { sendCommand(cmd, cb); }
    /**
     * queryHiStatus asks for the same work state; getRecordTime sends a separate request for the
     * record time counter.
     */
    public void getRecordState(CamCmdCallback<String> cb) { send(hi.getWorkState(), cb); }
    public void queryHiStatus(CamCmdCallback<String> cb) { getRecordState(cb); }
    public void getRecordTime(CamCmdCallback<String> cb) { send(hi.getRecordTimeCounter(), cb); }

    // Hi: card and folders
    public void getSdStatus(CamCmdCallback<String> cb) { send(hi.getSdStatus(), cb); }
    public void querySdStatus(CamCmdCallback<String> cb) { getSdStatus(cb); }
    public void queryHiSdStatus(CamCmdCallback<String> cb) { getSdStatus(cb); }
    /**
     * formatCard sends the same request; nothing in this class asks for a confirmation first.
     */
    public void formatSdCard(CamCmdCallback<String> cb) { send(hi.formatSdCard(), cb); }
    public void formatCard(CamCmdCallback<String> cb) { formatSdCard(cb); }
    public void getFileCapability(CamCmdCallback<String> cb) { send(hi.getDirCapability(), cb); }
    public void queryHiCapability(CamCmdCallback<String> cb) { getFileCapability(cb); }

    // Hi: common parameters (getcommparam / setcommparam)
    public void getCommParam(String type, CamCmdCallback<String> cb) { send(hi.getCommParam(type), cb); }
    public void getSetting(String type, CamCmdCallback<String> cb) { getCommParam(type, cb); }
    /**
     * setParam, setParameter, sendParam, setHiParam and setValue all forward here with type and
     * value unchanged.
     */
    public void setCommParam(String type, String value, CamCmdCallback<String> cb) { send(hi.setCommParam(type, value), cb); }
    public void setParam(String type, String value, CamCmdCallback<String> cb) { setCommParam(type, value, cb); }
    public void setParameter(String type, String value, CamCmdCallback<String> cb) { setCommParam(type, value, cb); }
    public void sendParam(String type, String value, CamCmdCallback<String> cb) { setCommParam(type, value, cb); }
    public void setHiParam(String type, String value, CamCmdCallback<String> cb) { setCommParam(type, value, cb); }
    /**
     * setValue with two strings is this Hi request; setValue with three ints goes to a Nova
     * camera.
     */
    public void setValue(String type, String value, CamCmdCallback<String> cb) { setCommParam(type, value, cb); }

    // Hi: parameters of a work mode (getcamparam / setcamparam / getcamparamcapability)
    public void getCamParam(String workMode, String type, CamCmdCallback<String> cb) { send(hi.getCamParam(workMode, type), cb); }
    public void getParam(String workMode, String type, CamCmdCallback<String> cb) { getCamParam(workMode, type, cb); }
    public void queryHiParam(String workMode, String type, CamCmdCallback<String> cb) { getCamParam(workMode, type, cb); }
    /**
     * getValue with two strings reads a Hi work-mode parameter as text; getValue with two ints
     * reads a Nova reply as NovaCamSDBean.
     */
    public void getValue(String workMode, String type, CamCmdCallback<String> cb) { getCamParam(workMode, type, cb); }
    /**
     * Unlike setCommParam, workMode picks which mode's parameter is set; the four names below
     * forward here.
     */
    public void setCamParam(String workMode, String type, String value, CamCmdCallback<String> cb) { send(hi.setCamParam(workMode, type, value), cb); }
    public void setGroupParam(String workMode, String type, String value, CamCmdCallback<String> cb) { setCamParam(workMode, type, value, cb); }
    public void setGroupValue(String workMode, String type, String value, CamCmdCallback<String> cb) { setCamParam(workMode, type, value, cb); }
    public void setParamWithOption(String workMode, String type, String value, CamCmdCallback<String> cb) { setCamParam(workMode, type, value, cb); }
    public void setSectionValue(String workMode, String type, String value, CamCmdCallback<String> cb) { setCamParam(workMode, type, value, cb); }
    /**
     * Asks which values type accepts in workMode; getCapability forwards here.
     */
    public void getCamCapability(String workMode, String type, CamCmdCallback<String> cb) { send(hi.getCamParamCapability(workMode, type), cb); }
    public void getCapability(String workMode, String type, CamCmdCallback<String> cb) { getCamCapability(workMode, type, cb); }

    // Hi: the camera's Wi-Fi name and password (getwifi / setwifi)
    public void getWifi(CamCmdCallback<String> cb) { send(hi.getWifi(), cb); }
    /**
     * ssid and key go into the request as given; this class checks neither their length nor their
     * characters.
     */
    public void setWifi(String ssid, String key, CamCmdCallback<String> cb) { send(hi.setWifi(ssid, key), cb); }

    // Hi: time and the setting menus
    public void setSystemTime(String time, String timeZone, CamCmdCallback<String> cb) { send(hi.setSystemTime(time, timeZone), cb); }
    /**
     * setDeviceTime, setDateTime and syncTime all reach setSystemTime with time and timeZone
     * unchanged, so their format is set by the caller.
     */
    public void setDeviceTime(String time, String timeZone, CamCmdCallback<String> cb) { setSystemTime(time, timeZone, cb); }
    public void setDateTime(String time, String timeZone, CamCmdCallback<String> cb) { setSystemTime(time, timeZone, cb); }
    public void syncTime(String time, String timeZone, CamCmdCallback<String> cb) { setSystemTime(time, timeZone, cb); }
    /**
     * Unlike the other Hi calls, the reply is parsed into a HiGetSettingBean instead of being
     * passed on as text; three names forward here.
     */
    public void fetchSettings(CamCmdCallback<HiGetSettingBean> cb) { send(hi.getCameraValues(), cb); }
    public void getAllSettings(CamCmdCallback<HiGetSettingBean> cb) { fetchSettings(cb); }
    public void queryHiSettings(CamCmdCallback<HiGetSettingBean> cb) { fetchSettings(cb); }
    public void getCurrentSettings(CamCmdCallback<HiGetSettingBean> cb) { fetchSettings(cb); }
    /**
     * The capability reply is parsed into a HiSettingListBean.
     */
    public void fetchSettingList(CamCmdCallback<HiSettingListBean> cb) { send(hi.getCameraCapability(), cb); }

    // Mstar: Config.cgi
    public void query(String action, String property, CamCmdCallback<String> cb) { send(mstar.getConfigProperty(action, property), cb); }
    /**
     * mstarCommand, queryMstarStatus and sendGet all send this same action/property query.
     */
    public void mstarCommand(String action, String property, CamCmdCallback<String> cb) { query(action, property, cb); }
    public void queryMstarStatus(String action, String property, CamCmdCallback<String> cb) { query(action, property, cb); }
    public void sendGet(String action, String property, CamCmdCallback<String> cb) { query(action, property, cb); }
    /**
     * Three strings and a callback pick this Mstar set request, which carries a value; the private
     * send with an Observable is a different method.
     */
    public void send(String action, String property, String value, CamCmdCallback<String> cb) { send(mstar.setConfigProperty(action, property, value), cb); }
    public void mstarSetCommand(String action, String property, String value, CamCmdCallback<String> cb) { send(action, property, value, cb); }
    public void sendMstarCommand(String action, String property, String value, CamCmdCallback<String> cb) { send(action, property, value, cb); }

    // Nova: /?custom=1&cmd=N&par=P
    public void sendCmd(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { send(nova.sendCmdWithParam(custom, cmd, par), cb); }
    /**
     * Every three-int overload in this group forwards to sendCmd, which sends cmd with par.
     */
    public void sendCommand(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }
    public void sendNovaCommand(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }
    public void novaParamCommand(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }
    public void requestCamList(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }
    public void sendValue(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }
    /**
     * setValue with three ints sends this Nova command; with two strings it sets a Hi parameter.
     */
    public void setValue(int custom, int cmd, int par, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, par, cb); }

    // Nova: /?custom=1&cmd=N&str=S
    public void sendCmd(int custom, int cmd, String str, CamCmdCallback<CamListCmdBean> cb) { send(nova.sendCmdWithString(custom, cmd, str), cb); }
    /**
     * send with two ints and a string is this Nova string command; the int arguments set it apart
     * from the Mstar send.
     */
    public void send(int custom, int cmd, String str, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, str, cb); }
    public void sendStringCommand(int custom, int cmd, String str, CamCmdCallback<CamListCmdBean> cb) { sendCmd(custom, cmd, str, cb); }
    /**
     * The request has the same cmd/str form as sendCmd, but the reply is read as NovaCamBean.
     */
    public void getSettings(int custom, int cmd, String str, CamCmdCallback<NovaCamBean> cb) { send(nova.getNovaCamInfo(custom, cmd, str), cb); }

    // Nova: /?custom=1&cmd=N, the reply read as the bean its command answers with
    public void sendCommand(int custom, int cmd, CamCmdCallback<CamListCmdBean> cb) { send(nova.getCmdList(custom, cmd), cb); }
    /**
     * The methods from here on send only custom and cmd; the callback's type decides which bean
     * the reply is parsed into, so the caller must pick the method whose bean fits the command it
     * sends.
     */
    public void sendListCommand(int custom, int cmd, CamCmdCallback<CamListCmdBean> cb) { sendCommand(custom, cmd, cb); }
    public void novaCommand(int custom, int cmd, CamCmdCallback<CamCmdBean> cb) { send(nova.getCmdInfo(custom, cmd), cb); }
    /**
     * requestTfStatus forwards to novaCommand, so its reply is read as CamCmdBean.
     */
    public void requestTfStatus(int custom, int cmd, CamCmdCallback<CamCmdBean> cb) { novaCommand(custom, cmd, cb); }
    public void novaRtspCommand(int custom, int cmd, CamCmdCallback<CamRtspBean> cb) { send(nova.getRtspInfo(custom, cmd), cb); }
    /**
     * requestRtspLink forwards to novaRtspCommand, which reads the reply as CamRtspBean.
     */
    public void requestRtspLink(int custom, int cmd, CamCmdCallback<CamRtspBean> cb) { novaRtspCommand(custom, cmd, cb); }
    public void getValue(int custom, int cmd, CamCmdCallback<NovaCamSDBean> cb) { send(nova.getSdInfo(custom, cmd), cb); }
    /**
     * requestCmd forwards to getValue, so its reply is read as NovaCamSDBean whatever cmd it is
     * given.
     */
    public void requestCmd(int custom, int cmd, CamCmdCallback<NovaCamSDBean> cb) { getValue(custom, cmd, cb); }
    /**
     * The cmd to send comes from the caller; this method only reads the reply as NovaCamPhotoBean.
     */
    public void takePhoto(int custom, int cmd, CamCmdCallback<NovaCamPhotoBean> cb) { send(nova.getPhotoInfo(custom, cmd), cb); }
    public void sendNovaPhotoCommand(int custom, int cmd, CamCmdCallback<NovaCamPhotoBean> cb) { takePhoto(custom, cmd, cb); }
    public void getCurrentState(int custom, int cmd, CamCmdCallback<NovaCamGetBean> cb) { send(nova.getNovaSettings(custom, cmd), cb); }
    /**
     * requestRecordStatus forwards to getCurrentState, which reads the reply as NovaCamGetBean.
     */
    public void requestRecordStatus(int custom, int cmd, CamCmdCallback<NovaCamGetBean> cb) { getCurrentState(custom, cmd, cb); }
    public void getVersion(int custom, int cmd, CamCmdCallback<CamVersionBean> cb) { send(nova.getVersionInfo(custom, cmd), cb); }
    public void requestVersion(int custom, int cmd, CamCmdCallback<CamVersionBean> cb) { getVersion(custom, cmd, cb); }
    /**
     * This request has the same form as getVersion but reads a CamVersion58Bean, so the caller
     * picks whichever bean fits the reply.
     */
    public void getVersion58(int custom, int cmd, CamCmdCallback<CamVersion58Bean> cb) { send(nova.getVersion58(custom, cmd), cb); }
    /**
     * The resolution reply is read as CamResolutionBean.
     */
    public void getResolutionList(int custom, int cmd, CamCmdCallback<CamResolutionBean> cb) { send(nova.getResolutions(custom, cmd), cb); }
    /**
     * The Wi-Fi reply is read as CamWiFiCmdBean.
     */
    public void sendWifiCommand(int custom, int cmd, CamCmdCallback<CamWiFiCmdBean> cb) { send(nova.getWifiInfo(custom, cmd), cb); }
}
