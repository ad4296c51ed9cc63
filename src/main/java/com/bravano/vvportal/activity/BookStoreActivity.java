package com.bravano.vvportal.activity;

public class BookStoreActivity extends VVPTokenActivity {

    public void pressBackBtn() {
    }
}
