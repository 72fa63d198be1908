/*
 * Base for the app's screens: onCreate configures ImmersionBar with dark status-bar text and
 * keyboard handling, and destroys it on onDestroy. It also gives subclasses a toast helper that
 * keeps one Toast object and cancels it on pause and destroy.
 */
package com.zenraro.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 基类
 */
public class BaseActivity extends AppCompatActivity {

    private ImmersionBar mImmersionBar;
    /**
     * One Toast is reused for all messages, so a new message replaces the showing text instead of
     * queuing behind it.
     */
    public Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    public void toast(final String msg) {
        // Posting to the UI thread lets network callbacks call toast from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast == null) {
                        // Application context is used so the cached Toast does not hold on to this
                        // activity; any exception while showing is swallowed.
                        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                    toast.setText(msg);
                    toast.show();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy hides a message still on screen when the activity goes
        // away, as onPause does too.
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }

}
