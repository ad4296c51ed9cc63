package com.bravano.vvportal.customview.commontitlebar;

public interface TitleBarClickListener {
    void titleReturnClick();
}
