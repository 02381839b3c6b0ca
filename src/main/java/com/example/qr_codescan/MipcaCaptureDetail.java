/*
 * Shows a decoded result on its own screen by reading the result string extra from the launching
 * intent into the result text view.
 */
package com.example.qr_codescan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MipcaCaptureDetail extends Activity {
   private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.detailLayout);
        resultView = (TextView) findViewById(ResourceIds.ViewIds.resultText);
        resultView.setText(getIntent().getStringExtra("result"));
    }
}
