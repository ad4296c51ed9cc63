package com.bravano.vvportal.activity;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bravano.vvportal.entity.Book;

public abstract class VVPTokenActivity extends FragmentActivity {

    public void errToastNetwork() {
    }

    public void showToast(@StringRes int resId) {
    }

    public void showPayFragment(Book book, String from) {
    }

    public void showLoginDialog() {
    }
}
