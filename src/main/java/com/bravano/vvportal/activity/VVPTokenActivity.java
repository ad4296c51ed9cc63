package com.bravano.vvportal.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bravano.vvportal.R;
import com.bravano.vvportal.entity.Book;

public abstract class VVPTokenActivity extends FragmentActivity {

    public void errToastNetwork() {
        // Every failed request or unusable answer shows this one short message.
        showToast(R.string.network_error);
    }

    /**
     * Toasts on the main thread; callable from any thread.
     */
    public void showToast(@StringRes int resId) {
        // runOnUiThread shows the toast at once on the main thread and posts it from any other
        // thread, so network and worker callbacks can call this.
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    /**
     * Stand-in for the pay screen (billing is not rebuilt): a plain dialog saying that purchase is
     * not available; the book stays unpaid.
     */
    public void showPayFragment(Book book, String from) {
        // The OK button has no listener, so the dialog only closes and nothing about the book
        // changes.
        new AlertDialog.Builder(this)
                .setTitle(book.name)
                .setMessage(R.string.pay_not_available)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Stand-in for the login dialog (sign-in is not rebuilt): a plain dialog that cannot sign in.
     */
    public void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sts_12006)
                .setMessage(R.string.login_not_available)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
