/*
 * Declares Retrofit endpoints, each returning an RxJava Observable that sends nothing until
 * subscribed, for talking to a camera over HTTP and to an account service. Three camera styles
 * appear. ".cgi" pages take dash-prefixed query names and return the raw body as a String.
 * Config.cgi calls are driven by action and property pairs. Root-path requests pick an operation
 * with the custom and cmd numbers and decode the reply into a typed bean. String results and bean
 * results both need a matching converter on the Retrofit instance that creates this interface.
 */
package app.cam.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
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
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CameraApi {

    @GET("getpreviewcamid.cgi?")
    Observable<String> getPreviewCamId();

    /**
     * "get" is a fixed query part with no value; getCamChannel below asks for one camera id
     * instead.
     */
    @GET("getcamchnl.cgi?get")
    Observable<String> getCamChannelAll();

    /**
     * Sends the id as -camid=<camid>, e.g. -camid=1.
     */
    @GET("getcamchnl.cgi?")
    Observable<String> getCamChannel(@Query("-camid") int camid);

    @GET("getcommparam.cgi?")
    Observable<String> getCommParam(@Query("-type") String type);

    /**
     * Requests one slice of a directory listing bounded by the start and end indices; the reply is
     * the raw text body.
     */
    @GET("getdirfilelist.cgi")
    Observable<String> listDirFiles(@Query("-dir") String dir,
                              @Query("-start") int start,
                              @Query("-end") int end);

    /**
     * Reads through the same Config.cgi page that the setter methods below write to; only the
     * parameters differ.
     */
    @GET("Config.cgi")
    Observable<String> getConfigProperty(
            @Query("action") String action,
            @Query("property") String property);

    /**
     * Same Config.cgi page, but the reply is decoded into MStarCamBean; count, from and backward
     * are passed through unchanged.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getMStarFileList(
            @Query("action") String action,
            @Query("property") String property,
            @Query("format") String format,
            @Query("count") int count,
            @Query("from") int from,
            @Query("backward") int backward);

    @GET("getdircapability.cgi?")
    Observable<String> getDirCapability();

    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);

    @GET("getcamparam.cgi?")
    Observable<String> getCamParam(@Query("-workmode") String workmode,
                          @Query("-type") String type);

    @GET("setcamparam.cgi")
    Observable<String> setCamParam(@Query("-workmode") String workmode,
                          @Query("-type") String type,
                          @Query("-value") String value);

    /**
     * Same page as getConfigProperty with a value parameter added.
     */
    @GET("Config.cgi")
    Observable<String> setConfigProperty(
            @Query("action") String action,
            @Query("property") String property,
            @Query("value") String value);

    /**
     * Repeated names are sent in argument order, e.g.
     * action=a&property=p1&value=v1&property=p2&value=v2, so each value follows its own property.
     */
    @GET("Config.cgi")
    Observable<String> setConfigProperties(
            @Query("action") String action,
            @Query("property") String property,
            @Query("value") String value,
            @Query("property") String property2,
            @Query("value") String value2);

    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("workmodecmd.cgi")
    Observable<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    /**
     * SSID and key are sent as query parameters of a GET; encoding keeps characters such as spaces
     * or "&" intact.
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String ssid,
                      @Query("-wifikey") String key);

    @GET("voswitch.cgi")
    Observable<String> getVoSwitch();

    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    /**
     * The "-format" flag is part of the fixed path, so the call takes no arguments and acts as
     * soon as it is subscribed.
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String> formatSdCard();

    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTimeCounter();

    @GET("setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    @GET("client.cgi")
    Observable<String> setClientOperation(@Query("-operation") String op, @Query("-ip") String ip);

    @GET("deletefile.cgi")
    Observable<String> deleteFile(@Query("-name") String name);

    @GET("getdeviceattr.cgi?")
    Observable<String> getDeviceAttr();

    /**
     * Time and time zone are sent exactly as the caller formats them; nothing here checks or
     * converts them.
     */
    @GET("setsystime.cgi?")
    Observable<String> setSystemTime(@Query("-time") String time,
                            @Query("-timezone") String tz);

    // HiCamera 列表
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameraCapability();

    /**
     * Unlike most .cgi calls, this one and getCameraCapability decode into beans instead of
     * returning the raw text.
     */
    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameraValues();

    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamParamCapability(@Query("-workmode") String workmode,
                                    @Query("-type") String type);

    /**
     * "/" is an absolute path, so this and the requests below go to the host root even if the base
     * URL has a path. Each selects its operation with custom and cmd, and the declared bean must
     * match what that cmd returns. Here str is sent as an extra parameter.
     */
    @GET("/") 
    Observable<NovaCamBean> getNovaCamInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("str") String str);

    @GET("/")
    Observable<NovaCamSDBean> getSdInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionBean> getVersionInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersion58Bean> getVersion58(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    Observable<CamRtspBean> getRtspInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    Observable<CamWiFiCmdBean> getWifiInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    Observable<CamCmdBean> getCmdInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 获取文件信息
    @GET("/")
    Observable<CamFileBean> getFileInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 获取照片信息
    @GET("/")
    Observable<NovaCamPhotoBean> getPhotoInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 发送命令
    @GET("/")
    Observable<CamListCmdBean> getCmdList(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 发送带整数参数的命令
    @GET("/")
    Observable<CamListCmdBean> sendCmdWithParam(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("par") int value);

    // 发送带字符串参数的命令
    @GET("/")
    Observable<CamListCmdBean> sendCmdWithString(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("str") String value);

    //设置
    @GET("/")
    Observable<NovaCamGetBean> getNovaSettings(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    /**
     * Same custom and cmd pattern, decoded into CamResolutionBean.
     */
    @GET("/")
    Observable<CamResolutionBean> getResolutions(
            @Query("custom") int custom,
            @Query("cmd") int cmd);


    
    // 请求短信验证码
    @GET("captcha/sms-captcha?")
    Observable<ApiModel> sendVerifyCode(@Query("phoneNumber") String phoneNumber);

    // 根据手机号登陆
    @GET("security/login-by-phone?")
    Observable<ApiModel> login(@Query("phoneNumber") String phoneNumber,
                                @Query("password") String password);

    // 根据手机注册
    @POST("user/register-by-phone?")
    Observable<ApiPhoneModel> register(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String smsCaptcha);

    // 重置密码
    @PUT("user/forget-password?")
    Observable<ApiPhoneModel> resetPassword(@Query("source") String phoneNumber,
                                   @Query("captcha") String smsCaptcha,
                                   @Query("password") String password,
                                   @Query("surePassword") String surePassword);

}
