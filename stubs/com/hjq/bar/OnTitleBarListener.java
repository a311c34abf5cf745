// Stand-in for hjq TitleBar (com.hjq.bar), which no registry serves under this package: told which
// part of a TitleBar was clicked.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
