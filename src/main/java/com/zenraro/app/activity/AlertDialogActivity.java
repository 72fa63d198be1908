/*
 * Full-screen, title-less notice screen that shows the message extra from its Intent and plays the
 * default notification sound with one vibration on creation. Tapping OK finishes with result code
 * 999, which callers such as the report screen check in onActivityResult.
 */
package com.zenraro.app.activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraro.app.R;

public class AlertDialogActivity extends Activity implements View.OnClickListener{
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_tip_ok)
    TextView tvTipOk;

    private Ringtone rt;
    private Vibrator vibrator;

    /**
     * Resolves the default notification tone, plays it and vibrates for 1000 ms.
     */
    private void RingAndVib() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
        rt.play();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alertdialog);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        ButterKnife.bind(this);
        initViews();

        RingAndVib();
    }

    private void initViews() {
        tvTipOk.setOnClickListener(this);
        // A missing message extra yields null, which leaves the text view empty.
        tvMessage.setText(getIntent().getStringExtra("message"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tip_ok:
                setResult(999);
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling the superclass, so the default back handling
        // does not start here and OK is the expected way out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
