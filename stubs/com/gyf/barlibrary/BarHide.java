// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves under this package:
// which system bars ImmersionBar.hideBar hides.
package com.gyf.barlibrary;

public enum BarHide {
    /** The status bar. */
    FLAG_HIDE_STATUS_BAR,
    /** The status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
