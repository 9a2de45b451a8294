// Stand-in for the maker's closed OAuth library: the platform login screen. Nobody can log in to a
// share platform here, so it ends at once as a cancelled login.
package com.sankuai.meituan.oauth;

import android.app.Activity;
import android.os.Bundle;

public class OauthLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
