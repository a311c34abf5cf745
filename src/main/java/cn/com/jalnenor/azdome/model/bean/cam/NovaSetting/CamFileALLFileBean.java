package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

/**
 * One ALLFile entry of the Nova file list; see CamFileBean.
 */
public class CamFileALLFileBean {

    private CalveRelFileBean File;

    public CamFileALLFileBean(CalveRelFileBean file) {
        File = file;
    }

    public CalveRelFileBean getFile() {
        return File;
    }
}
