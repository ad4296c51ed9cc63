package com.bravano.vvportal.customview.commontitlebar;

/**
 * A title-bar listener that does nothing; override what is needed.
 */
public class TitleBarClickListenerAdapter implements TitleBarClickListener {
    @Override
    public void titleReturnClick() {
    }
}
