/*
 * Keeps a counter TextView in the form "length/limit" in step with the text it watches, updating
 * it on every change.
 */
package com.zenraro.app.lib.my;

import android.text.Editable;
import android.widget.TextView;

/**
 * Shows the typed length against the limit in a counter, e.g. "12/500". The EditText's
 * maxLength keeps the limit itself.
 */
public class TextWatcher implements android.text.TextWatcher {
    private TextView tvCount;
    private int maxLength;

    public TextWatcher(TextView tvCount, int maxLength) {
        this(tvCount, maxLength, 0);
    }

    /**
     * Shows the starting count at once, so prefilled text reads for example "12/500" before any
     * edit is made.
     */
    public TextWatcher(TextView tvCount, int maxLength, int length) {
        this.tvCount = tvCount;
        this.maxLength = maxLength;
        tvCount.setText(length + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole text after the change, so its length is the new total, not the size of
        // the edit.
        tvCount.setText(s.length() + "/" + maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
