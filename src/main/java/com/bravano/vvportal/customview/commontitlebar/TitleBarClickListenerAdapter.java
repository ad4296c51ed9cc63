package com.bravano.vvportal.customview.commontitlebar;

/**
 * The title bar's listener; it does nothing until overridden.
 */
public class TitleBarClickListenerAdapter {
    /**
     * This runs on the main thread for each tap on the return button.
     */
    public void titleReturnClick() {
    }
}
