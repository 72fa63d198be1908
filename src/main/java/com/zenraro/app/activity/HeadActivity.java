/*
 * An Activity subclass with a header image and two buttons, login and test, looked up by layout
 * id; it defines no lifecycle methods or listeners.
 */
package com.zenraro.app.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenraro.app.R;

/**
 * Target of HeadActivity_ViewBinding. Nothing starts this screen; it holds only the bound fields.
 */
public class HeadActivity extends Activity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_test)
    Button btnTest;
}
