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

import io.reactivex.m;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CameraApi {

    @GET("getpreviewcamid.cgi?")
    m<String> getPreviewCamId();

    @GET("getcamchnl.cgi?get")
    m<String> getCamChannelAll();

    @GET("getcamchnl.cgi?")
    m<String> getCamChannel(@Query("-camid") int camid);

    @GET("getcommparam.cgi?")
    m<String> getCommParam(@Query("-type") String type);

    @GET("getdirfilelist.cgi")
    m<String> listDirFiles(@Query("-dir") String dir,
                              @Query("-start") int start,
                              @Query("-end") int end);

    @GET("Config.cgi")
    m<String> getConfigProperty(
            @Query("action") String action,
            @Query("property") String property);

    @GET("Config.cgi")
    m<MStarCamBean> getMStarFileList(
            @Query("action") String action,
            @Query("property") String property,
            @Query("format") String format,
            @Query("count") int count,
            @Query("from") int from,
            @Query("backward") int backward);

    @GET("getdircapability.cgi?")
    m<String> getDirCapability();

    @GET("getdirfilecount.cgi")
    m<String> getDirFileCount(@Query("-dir") String dir);

    @GET("getcamparam.cgi?")
    m<String> getCamParam(@Query("-workmode") String workmode,
                          @Query("-type") String type);

    @GET("setcamparam.cgi")
    m<String> setCamParam(@Query("-workmode") String workmode,
                          @Query("-type") String type,
                          @Query("-value") String value);

    @GET("Config.cgi")
    m<String> setConfigProperty(
            @Query("action") String action,
            @Query("property") String property,
            @Query("value") String value);

    @GET("Config.cgi")
    m<String> setConfigProperties(
            @Query("action") String action,
            @Query("property") String property,
            @Query("value") String value,
            @Query("property") String property2,
            @Query("value") String value2);

    @GET("getworkstate.cgi")
    m<String> getWorkState();

    @GET("setworkmode.cgi?")
    m<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("workmodecmd.cgi")
    m<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    @GET("getwifi.cgi?")
    m<String> getWifi();

    @GET("setwifi.cgi?")
    m<String> setWifi(@Query("-wifissid") String ssid,
                      @Query("-wifikey") String key);

    @GET("voswitch.cgi")
    m<String> getVoSwitch();

    @GET("getsdstatus.cgi")
    m<String> getSdStatus();

    @GET("sdcommand.cgi?&-format")
    m<String> formatSdCard();

    @GET("getrecordtimecounter.cgi")
    m<String> getRecordTimeCounter();

    @GET("setcommparam.cgi")
    m<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    @GET("client.cgi")
    m<String> setClientOperation(@Query("-operation") String op, @Query("-ip") String ip);

    @GET("deletefile.cgi")
    m<String> deleteFile(@Query("-name") String name);

    @GET("getdeviceattr.cgi?")
    m<String> getDeviceAttr();

    @GET("setsystime.cgi?")
    m<String> setSystemTime(@Query("-time") String time,
                            @Query("-timezone") String tz);

    // HiCamera 列表
    @GET("getcameracapability.cgi")
    m<HiSettingListBean> getCameraCapability();

    @GET("getcameravalues.cgi")
    m<HiGetSettingBean> getCameraValues();

    @GET("getcamparamcapability.cgi?")
    m<String> getCamParamCapability(@Query("-workmode") String workmode,
                                    @Query("-type") String type);

    @GET("/") 
    m<NovaCamBean> getNovaCamInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("str") String str);

    @GET("/")
    m<NovaCamSDBean> getSdInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamVersionBean> getVersionInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamVersion58Bean> getVersion58(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamRtspBean> getRtspInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamWiFiCmdBean> getWifiInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamCmdBean> getCmdInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 获取文件信息
    @GET("/")
    m<CamFileBean> getFileInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 获取照片信息
    @GET("/")
    m<NovaCamPhotoBean> getPhotoInfo(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 发送命令
    @GET("/")
    m<CamListCmdBean> getCmdList(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    // 发送带整数参数的命令
    @GET("/")
    m<CamListCmdBean> sendCmdWithParam(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("par") int value);

    // 发送带字符串参数的命令
    @GET("/")
    m<CamListCmdBean> sendCmdWithString(
            @Query("custom") int custom,
            @Query("cmd") int cmd,
            @Query("str") String value);

    //设置
    @GET("/")
    m<NovaCamGetBean> getNovaSettings(
            @Query("custom") int custom,
            @Query("cmd") int cmd);

    @GET("/")
    m<CamResolutionBean> getResolutions(
            @Query("custom") int custom,
            @Query("cmd") int cmd);


    
    // 请求短信验证码
    @GET("captcha/sms-captcha?")
    m<ApiModel> requestSmsCaptcha(@Query("phoneNumber") String phoneNumber);

    // 根据手机号登陆
    @GET("security/login-by-phone?")
    m<ApiModel> loginByPhone(@Query("phoneNumber") String phoneNumber,
                                @Query("password") String password);

    // 根据手机注册
    @POST("user/register-by-phone?")
    m<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String smsCaptcha);

    // 重置密码
    @PUT("user/forget-password?")
    m<ApiPhoneModel> resetPassword(@Query("source") String phoneNumber,
                                   @Query("captcha") String smsCaptcha,
                                   @Query("password") String password,
                                   @Query("surePassword") String surePassword);

}
