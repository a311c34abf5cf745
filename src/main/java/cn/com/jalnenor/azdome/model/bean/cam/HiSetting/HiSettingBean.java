/*
 * Holds one row of a camera settings list, which is either a section heading or a single setting.
 * The one-string constructor turns a known section key into a category id and a localized heading.
 * The other two constructors store id, item, cmd and switch, and turn a known setting key into a
 * localized name through a fixed table. They take the displayed value either from the caller or by
 * looking up cmd in CalveRelApplication.hiCurrentValues. Raw device values such as "MUTE" or
 * "3MINS" become localized text in initText, and unknown keys and values pass through unchanged.
 * The setters change fields without running any of these translations again.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import app.util.UrlParser;
import lib.base.ui.resource.ResourceUtil;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * 用 途:   功能选项配置,通过Cmd区分功能类型
 */
public class HiSettingBean
{
    //参数分类  0视频,1语音,2停车监控,3系统设置
    private int id;
    //分类
    private String SubTopic;
    private int item;
    /**
     * Device command number; in the five-argument constructor it is matched against
     * CalveRelApplication.hiCurrentValues to find the current value.
     */
    private int cmd;
    //名称
    private String Name;
    //开关类
    private String Switch;
    //参数值
    private String Item_title;

    //子标题
    public HiSettingBean(String item_topic )
    {
        // Only id and SubTopic are set here. item, cmd, Name, Switch and Item_title keep their
        // defaults of 0 or null.
        TopText( item_topic );
    }


    /**
     * 实体类构造函数
     * @param id 分类id
     * @param item 项
     * @param cmd 指令
     * @param Name 名称
     * @param aSwitch 开,关
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String aSwitch )
    {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        HiItemName( Name );
        // Item_title comes from CalveRelApplication.hiCurrentValues, so that list must be filled
        // before this constructor runs. A null list makes the loop throw NullPointerException; a
        // list with no matching cmd leaves Item_title null.
        HiItemCmd( cmd );
    }


    //开关类
    public HiSettingBean(int id, int item, int cmd, String Name, String aSwitch, String item_title )
    {
        // Unlike the five-argument constructor, this one does not consult hiCurrentValues. The
        // caller's item_title is stored as given, without being translated by initText.
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        Item_title = item_title;

        // Name is translated here just as in the five-argument constructor, so a caller passing a
        // raw device key such as "WDR" gets the localized label.
        HiItemName( Name );
    }

    /**
     * 设置配置的名称
     */
    private void HiItemName(String name)
    {
        //设置参数名称
        switch( name )
        {
            // Keys are matched exactly and case-sensitively, so "EdgSound" is translated but
            // "edgsound" falls through to the default and is shown raw. A null name throws
            // NullPointerException from the string switch.
            case "EdgSound":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_edgSound);//录像时操作声音;
                break;
            case "SPEEDOSD":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_speedosd);//车速水印;
                break;
            case "BackRec":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_back_rec);//熄火后录像;
                break;

            case "TIMEOSD":
                Name = ResourceUtil.getString(R.string.settings_time_stamp);
                break;
            case "CARNUMOSD":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_car_osd);//车牌水印;
                break;
            case "BITMAPOSD":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_bitmap_osd);//图像水印;
                break;
            case "GPSOSD":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_gps_osd);//gps水印;
                break;


            case "WorkMode":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_work_mode);//工作模式;
                break;
            case "Resolution":
                Name = ResourceUtil.getString(R.string.settings_resolution);//分辨率;
                break;
            case "VideoEncode":
                Name = ResourceUtil.getString(R.string.settings_encoding_format);//录像编码格式;
                break;
            case "DistortionCorrection":
                Name = ResourceUtil.getString(R.string.settings_distortion_correction);//畸变矫正;
                break;

            case "WDR":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_wdr);//高动态范围;
                break;
            case "WaterMark":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_water_mark);//视频水印;
                break;
            case "LuminaireFrequency":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_luminaire_frequency);//光源频率;
                break;
            case "PictureInPicture":
                Name = ResourceUtil.getString(R.string.live_pip);//画中画;
                break;

            case "Audio":
                Name = ResourceUtil.getString(R.string.settings_mic);//录音;
                break;
            case "Volume":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_volume);//音量;
                break;
            case "KeyTone":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_key_tone);//按键音;
                break;
            case "BootSound":
                Name = ResourceUtil.getString(R.string.settings_boot_up_tone);//开机音;
                break;

            // Two device keys share one label, so both spellings of the G-sensor setting show the
            // same localized name.
            case "G-Sensor sensitivity":
            case "G-Sensor":
                Name = ResourceUtil.getString(R.string.settings_g_sensor_sensitivity);//Gsensor灵敏度;
                break;
            case "ParkingMonitor":
                Name = ResourceUtil.getString(R.string.settings_parking_mode);//停车监控;
                break;
            case "MotionDetection":
                Name = ResourceUtil.getString(R.string.cam_settings_detection);//移动侦测;
                break;

            case "RecordType":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_record_type);                       //录像类型;
                break;
            case "LapseInterval":
                Name = ResourceUtil.getString(R.string.settings_time_lapse);                               //延时摄影间隔;
                break;
            case "LoopRecord":
                Name = ResourceUtil.getString(R.string.settings_loop_recording);                           //循环录像;
                break;

            case "UsbMode":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_usb_mode);                          //usb模式;
                break;
            case "SpeedUnit":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_speed_unit);                        //速度单位;
                break;
            case "ScreenDormant":
                Name = ResourceUtil.getString(R.string.settings_auto_sleep);                               //自动休眠;
                break;

            case "AutoPowerOff":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_auto_power_off);              //自动关机
                break;

            case "DateTimeSetting":
                Name = ResourceUtil.getString(R.string.settings_date_time);                                    //时间设置;
                break;
            case "TimeZoneSetting":
                Name = ResourceUtil.getString(R.string.hi_setting_bean_timezone_setting);                //时区;
                break;
            case "Language":
                Name = ResourceUtil.getString(R.string.dash_language);                                     //语言;
                break;
            case "GpsInfo":
                Name = ResourceUtil.getString(R.string.settings_gps_info);                                 //卫星信息;
                break;
            // "Drivers Name" and "PlateNumber" both show the plate label, so these two rows cannot
            // be told apart by Name alone.
            case "Drivers Name":
            case "PlateNumber":
                Name = ResourceUtil.getString(R.string.dash_plate_car);                                    //车牌;
                break;
            case "StorageSpace":
                Name = ResourceUtil.getString(R.string.settings_tf_card_storage);
                break;
            case "Format SD":
                Name = ResourceUtil.getString(R.string.settings_format_tf_card);
                break;
            case "ResetSystem":
                Name = ResourceUtil.getString(R.string.settings_reset_device);                                     //重置相机
                break;
            case "Wifi":
                Name = ResourceUtil.getString(R.string.settings_wifi);                                     //wifi;
                break;
            case "About":
                Name = ResourceUtil.getString(R.string.main_about);                                      //关于;
                break;
            case "Daylight Saving Time":
                Name = ResourceUtil.getString(R.string.main_daylight_saving_time);                     //夏令时;
                break;
            case "WifiAutoOpen":
                Name = ResourceUtil.getString(R.string.setting_wifi_auto_open);//自动开启Wifi;
                break;
            // An unrecognized key becomes the display name as it is, so a new device setting shows
            // untranslated rather than blank.
            default:
                Name = name;
                break;
        }
    }

    /**
     * 根据cmd指令从当前参数列表中设置参数值
     */
    private void HiItemCmd(int cmd )
    {
        // The loop has no break, so when several entries share the same cmd, the last matching
        // entry decides Item_title. Each entry's getId() holds the raw value reported for that
        // command.
        for(HiGetSettingBean.CurrentValuesBean currentValuesBean:CalveRelApplication.hiCurrentValues)
        {
            if( currentValuesBean.getCmd() == cmd )
            {
                if (currentValuesBean.getCmd()==1027) {
                    Item_title = initText(UrlParser.urlEncode( currentValuesBean.getId()));
                }
                // The matched raw value goes through initText, so an entry whose id is "3MIN"
                // gives the localized three-minute label, and one whose id is "1080P" is stored as
                // "1080P".
                Item_title = (initText( currentValuesBean.getId() ));
            }
        }
    }

    /**
     * 设置标题
     */
    private void TopText(String item_topic )
    {
        //设置标题 video 或者 Voice
    switch( item_topic )
    {
        case "Parking monitoring":
            id = 2;
            SubTopic = ResourceUtil.getString(R.string.settings_parking_mode);
            break;
        case "Voice":
            id = 1;
            SubTopic = ResourceUtil.getString(R.string.settings_audio_settings);
            break;
        case "Video":
            id = 0;
            SubTopic = ResourceUtil.getString(R.string.settings_video_settings);
            break;
        case "Administration":
            id = 3;
            SubTopic = ResourceUtil.getString(R.string.settings_system_settings);
            break;
        // Each known topic sets both id and heading. Here id is left alone, so a bean built from
        // an unknown topic keeps id 0, the same id as "Video", with the raw topic as its heading.
        default:
            SubTopic = item_topic;
            break;
    }
    }

    /**
     * 将参数值转换为当前语言的显示文字,
     * 未知的值原样返回
     */
    private String initText(String text )
    {
        // A null value returns null instead of reaching the string switch, where it would throw. A
        // matching entry with a null id therefore leaves Item_title null.
        if( text == null )
            return null;
        switch( text )
        {
            case "BEEP":
                text = CalveRelApplication.getContext().getString(R.string.settings_e_dog_beep);
                break;
            case "VOICE":
                text = CalveRelApplication.getContext().getString(R.string.settings_e_dog_voice);
                break;
            case "MUTE":
                text = CalveRelApplication.getContext().getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                text = CalveRelApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                text = CalveRelApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                text = CalveRelApplication.getContext().getString(R.string.settings_audio_high);
                break;
            case "OFF":
                text = CalveRelApplication.getContext().getString(R.string.settings_off);
                break;
            // Fractional intervals map to resources named after their decimal value: "1/5S" maps
            // to settings_second_0_2 and "1/2S" to settings_second_0_5.
            case "1/5S":
                text = CalveRelApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "1/2S":
                text = CalveRelApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1S":
                text = CalveRelApplication.getContext().getString(R.string.settings_second_1);
                break;
            case "1MIN":
                text = CalveRelApplication.getContext().getString(R.string.settings_minute_1);
                break;
            // The device may report a minute value with or without the trailing S, so "3MIN" and
            // "3MINS" give the same label, and "5MIN" and "5MINS" likewise.
            case "3MIN":
            case "3MINS":
                text = CalveRelApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                text = CalveRelApplication.getContext().getString(R.string.settings_minute_5);
                break;
            case "NORMAL":
                text = CalveRelApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                text = CalveRelApplication.getContext().getString(R.string.settings_timelapse);
                break;
            // Only these six codes become language names. Any other code, such as "fr", is
            // returned unchanged by the default branch.
            case "en":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "pl":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "de":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "sk":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "cz":
                text = CalveRelApplication.getContext().getString(R.string.settings_language_cz);
                break;
            // The default branch returns the input unchanged, so resolutions, numbers and other
            // unlisted values display exactly as the device sent them.
            default:

                break;
        }
        return text;
    }

    public int getItem()
    {
        return item;
    }

    public String getName()
    {
        return Name;
    }

    public String getSwitch()
    {
        return Switch;
    }

    public String getItem_title()
    {
        return Item_title;
    }

    public String getSubTopic()
    {
        return SubTopic;
    }

    public int getId()
    {
        return id;
    }

    /**
     * The setters store values exactly as given. setName and setItem_title skip the translation
     * tables, so callers must pass display text. setId does not change SubTopic.
     */
    public void setItem(int item )
    {
        this.item = item;
    }

    public void setName(String name )
    {
        Name = name;
    }

    public void setSwitch(String aSwitch )
    {
        Switch = aSwitch;
    }

    public void setItem_title(String item_title )
    {
        Item_title = item_title;
    }

    public void setSubTopic(String subTopic )
    {
        SubTopic = subTopic;
    }

    public void setId(int id )
    {
        this.id = id;
    }

    public int getCmd()
    {
        return cmd;
    }

    public void setCmd(int cmd )
    {
        this.cmd = cmd;
    }


    /**
     * All seven fields are printed, including the translated Name and Item_title, not the raw
     * keys.
     */
    @Override
    public String toString()
    {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }
}
