/*
 * Screen that hosts SetPasswordFragment under the set-password title. onCreate sets the action bar
 * title once the base class is created. createContentFragment builds the fragment and copies
 * verifycode, scene, type and page_text from the launching Intent into the fragment's arguments. A
 * hot patch that claims either method replaces that whole method.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.os.Bundle;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetPasswordActivity extends PayBaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2082)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2082);
            // Returning here also skips super.onCreate, so a patch must do that work itself.
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.paycommon__password_set_password_title);
    }

    @Override
    public final BasePayFragment createContentFragment() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2083)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2083);
        }
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("verifycode", getIntent().getStringExtra("verifycode"));
        // When an extra is missing, scene falls back to 101 and type to 2, while verifycode and
        // page_text become null.
        args.putInt("scene", getIntent().getIntExtra("scene", 101));
        args.putInt("type", getIntent().getIntExtra("type", 2));
        args.putSerializable("page_text", getIntent().getSerializableExtra("page_text"));
        // Arguments must be attached before the fragment is returned so it can read them when it
        // starts.
        fragment.setArguments(args);
        return fragment;
    }
}
