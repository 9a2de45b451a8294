/*
 * Keeps a public flag that is true only between onResume and the next onPause, so other code can
 * check whether the activity is in the foreground.
 */
package com.meituan.topstar.library.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TopStarBaseActivity extends AppCompatActivity {
    public boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause, and false before the first resume.
        resumed = false;
    }
}
