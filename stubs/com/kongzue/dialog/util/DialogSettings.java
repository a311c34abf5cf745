// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves under this package:
// the global dialog settings the app sets. These stand-ins draw every style as an AndroidX alert dialog.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {
        STYLE_IOS
    }

    public static STYLE style;
}
