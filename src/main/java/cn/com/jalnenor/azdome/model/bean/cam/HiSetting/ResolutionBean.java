/*
 * Represents one choice in a settings option list: the raw device value, whether it is currently
 * selected, and its localized display text. Both value constructors store the value and the flag
 * and then call initText. initText looks the value up in a fixed table and falls back to the raw
 * value. The boolean-only constructor skips this and leaves resolution, resolutionText and context
 * null. setResolution does not recompute resolutionText.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * 用 途:   分辨率等参数选项
 */
public class ResolutionBean
{
    private String resolution;
    /**
     * Starts false, so a bean built by a constructor that does not pass the flag counts as
     * unselected.
     */
    private boolean isSelected = false;
    //调整语言
    private String resolutionText;
    /**
     * This is set by both value constructors (the two-argument one uses the application
     * context), and initText uses it for the audio-level, off and interval labels.
     */
    private Context context;

    /**
     * resolution and resolutionText stay null here. The class has no setter for resolutionText, so
     * getResolutionText returns null for this bean.
     */
    public ResolutionBean(boolean isSelected )
    {
        this.isSelected = isSelected;
    }

    public ResolutionBean(Context context,String resolution , boolean isSelected )
    {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        // context is assigned before initText runs because the audio-level, off and interval
        // labels are read through it. A null context throws only for those values.
        initText( resolution );
    }

    public ResolutionBean(String resolution, boolean isSelected )
    {
        // Uses the application context, so these labels resolve through the same context as the
        // other table entries.
        this.context = CalveRelApplication.getContext();
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText( resolution );
    }

    public String getResolution()
    {
        return resolution;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * resolutionText is not refreshed, so after this call getResolutionText still shows the text
     * for the value given at construction.
     */
    public void setResolution(String resolution )
    {
        this.resolution = resolution;
    }

    public void setSelected(boolean selected )
    {
        isSelected = selected;
    }

    public String getResolutionText()
    {
        return resolutionText;
    }

    /**
     * 将参数值转换为当前语言的显示文字,
     * 未知的值原样使用
     */
    private void initText(String resolution )
    {
        // There is no null check before this string switch, so a null resolution throws
        // NullPointerException.
        switch( resolution )
        {
            case "BEEP":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_e_dog_beep);
                break;
            case "VOICE":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_e_dog_voice);
                break;
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "OFF":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3MINS":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "NORMAL":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_timelapse);
                break;
            case "en":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "pl":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "de":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "sk":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "cz":
                resolutionText = CalveRelApplication.getContext().getString(R.string.settings_language_cz);
                break;
            // A value not in the table, such as a plain resolution string, is shown exactly as
            // received.
            default:
                resolutionText = resolution;
                break;
        }
    }

    @Override
    public String toString()
    {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
