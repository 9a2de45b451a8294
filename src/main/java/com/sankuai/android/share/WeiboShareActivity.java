/*
 * Lets the user add a comment to a piece of share content and post it to Sina Weibo, then return
 * an outcome code to the caller. onCreate reads the ShareContent from the intent extra
 * "extra_share_data" and finishes at once when it is absent. Otherwise initView binds the views,
 * and setPicasso starts loading the preview image and attaches CommentLengthWatcher. Pressing
 * share posts through ShareDispatcher when the "sina" token is valid; otherwise it opens
 * OauthLoginActivity and posts from onActivityResult once login returns RESULT_OK. Each exit here
 * goes through finishWithResult, which puts the outcome in "extra_call_back": 0 for a completed
 * share, 1 for any other share status, 2 for back.
 */
package com.sankuai.android.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareCallback;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.ShareDispatcher;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.meituan.oauth.OAuthManager;
import com.sankuai.meituan.oauth.OauthLoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Serves as the click listener for its own back and share buttons and as the ShareResultListener
 * handed to ShareDispatcher, so the dispatch outcome comes back to onShareResult here.
 */
public class WeiboShareActivity extends FragmentActivity implements
        View.OnClickListener, ShareResultListener {
    /**
     * Label that CommentLengthWatcher shows or hides as the comment changes; it is bound in
     * initView.
     */
    TextView limitText;
    private EditText commentEdit;
    private OAuthManager accountManager;
    private ImageView shareImage;
    /**
     * Content from the launch intent. getShareContent overwrites its link with comment plus
     * current link before each dispatch, so getShareText returns that combined value afterwards.
     */
    private ShareContent shareData;
    /**
     * Kept in a field so the Target stays strongly referenced for the whole load, because Picasso
     * holds targets only weakly.
     */
    private Target imageTarget = new Target() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, loadedFrom}, this, changeQuickRedirect, false, 10479)) {
                PatchProxy.accessDispatchVoid(new Object[]{bitmap, loadedFrom}, this, changeQuickRedirect, false, 10479);
                return;
            }
            // The load is asynchronous and can finish after the activity has begun finishing, so
            // late or empty results are dropped.
            if (isFinishing() || bitmap == null || shareImage == null) {
                return;
            }
            shareImage.setImageBitmap(bitmap);
        }

        @Override
        public final void onBitmapFailed(Drawable errorDrawable) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 10480)) {
                PatchProxy.accessDispatchVoid(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 10480);
                return;
            }
            if (isFinishing()) {
                return;
            }
            if (shareImage != null) {
                // A failed load shows the bundled default image instead of leaving the view blank.
                shareImage.setImageResource(ShareResources.ShareDrawables.share_default_image);
            }
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * When a patch object is assigned here, each guarded method below hands its call to PatchProxy
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inverted form of the patch guard: the body runs only when no patch takes the call.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10561)) {
            super.onCreate(savedInstanceState);
            setContentView(ShareResources.ShareLayouts.share_activity_share_edit);
            // The caller must pass a ShareContent parcelable under this key. Without it the toast
            // is shown and the activity finishes before any view is bound.
            shareData = (ShareContent) getIntent().getParcelableExtra("extra_share_data");
            if (shareData == null) {
                ToastUtils.showToast(this, getString(ShareResources.ShareStrings.share_data_none), true);
                finish();
                return;
            }
            // Uses the application context for the shared OAuth manager, so the manager does not
            // hold on to this activity.
            accountManager = OAuthManager.getInstance(getApplicationContext());
            initView();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10561);
        }
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10562)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10562);
            return;
        }
        TextView titleView = (TextView) findViewById(ShareResources.ShareViewIds.title_text);
        titleView.setText(ShareResources.ShareStrings.share_sina_weibo_acitivity_title);

        View backButton = findViewById(ShareResources.ShareViewIds.title_back);
        backButton.setOnClickListener(this);

        commentEdit = (EditText) findViewById(ShareResources.ShareViewIds.share_comment);
        shareImage = (ImageView) findViewById(ShareResources.ShareViewIds.share_share_image);
        TextView shareTextView = (TextView) findViewById(ShareResources.ShareViewIds.share_share_content);
        // The preview text is the content's link, the same value the length counter subtracts from
        // the limit.
        shareTextView.setText(getShareText());
        limitText = (TextView) findViewById(ShareResources.ShareViewIds.share_limit);

        View shareButton = findViewById(ShareResources.ShareViewIds.share_btn_share);
        shareButton.setOnClickListener(this);
        // Must run after the views are bound, because setPicasso uses commentEdit and the image
        // target writes to shareImage.
        setPicasso();
    }

    protected final String getShareText() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10563)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10563);
        }
        // Returns an empty string rather than null when there is no content, so callers can
        // concatenate and measure it directly.
        return shareData != null ? shareData.link : "";

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10566)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10566);
        }
        // The toolbar home item is handled like back, which finishes with result code 2.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10567)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 10567);
            return;
        }
        int id = v.getId();
        if (id == ShareResources.ShareViewIds.share_btn_share) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10568)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10568);
                return;
            }
            // A valid stored "sina" token lets the share go straight out; otherwise the login
            // screen is shown first.
            if (accountManager.isTokenValid("sina")) {
                shareWeibo();
            } else {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{"sina", new Integer(32973)}, this, changeQuickRedirect, false, 10572)) {
                    PatchProxy.accessDispatchVoid(new Object[]{"sina", new Integer(32973)}, this, changeQuickRedirect, false, 10572);
                    return;
                }
                // The extras "type" and "needlogin" are passed to the login screen as they stand.
                // 32973 is the request code that onActivityResult matches to retry the share.
                Intent intent = new Intent(this, OauthLoginActivity.class);
                intent.putExtra("type", "sina");
                intent.putExtra("needlogin", false);
                startActivityForResult(intent, 32973);
            }
        } else if (id == ShareResources.ShareViewIds.title_back) {
            onBackPressed();
        }
    }

    private void shareWeibo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10569)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10569);
            return;
        }
        ShareCallback.ShareChannel channel = ShareCallback.ShareChannel.SINA_WEIBO;
        ShareContent content = getShareContent();
        // Passes this activity as the listener, so the dispatch outcome arrives in onShareResult
        // and finishes the activity.
        ShareDispatcher.dispatch(this, channel, content, this);
    }

    // Prepends the user's comment to the share text before sending
    private ShareContent getShareContent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10570)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10570);
        }
        if (shareData != null) {
            // Example: a comment of " nice " trims to "nice", and with link "L" the new link is
            // "niceL". No separator is inserted, and the change is made in place on shareData.
            shareData.link = getWeiboText() + getShareText();
        }
        return shareData;
    }

    private void setPicasso() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10564)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10564);
            return;
        }
        Picasso picasso = Picasso.with(this);
        // Loads into the field-held target rather than straight into the ImageView, so
        // onBitmapLoaded and onBitmapFailed decide what is shown.
        picasso.load(getImageUrl()).into(imageTarget);
        commentEdit.setCursorVisible(true);
        // The watcher reacts only to edits, so the limit label keeps its layout state until the
        // user first types.
        commentEdit.addTextChangedListener(new CommentLengthWatcher(this));
    }

    private String getImageUrl() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10565)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10565);
        }
        String result = "";
        if (shareData != null) {
            result = shareData.imageUrl;
        }
        // A null or empty image URL in the content falls back to a fixed default image URL.
        if (TextUtils.isEmpty(result)) {
            result = "http://img.example/mmc/__32063339__5800600.png";
        }
        return result;
    }

    private String getWeiboText() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10571)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10571);
        }
        // TextUtils.isEmpty covers both null and zero-length text. Surrounding whitespace is
        // trimmed, so a comment of only spaces becomes "".
        String text = TextUtils.isEmpty(commentEdit.getText()) ? "" : commentEdit.getText().toString().trim();
        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10573)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10573);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login retries the share. A cancelled login leaves the activity open on
        // the edit screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 32973:
                    shareWeibo();
                    break;
            }
        }

    }

    @Override
    public final void onShareResult(ShareCallback.ShareChannel channel, ShareStatus status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{channel, status}, this, changeQuickRedirect, false, 10574)) {
            PatchProxy.accessDispatchVoid(new Object[]{channel, status}, this, changeQuickRedirect, false, 10574);
            return;
        }
        // Any status other than COMPLETE is reported as 1, so the caller cannot tell failure from
        // cancel by this code alone.
        if (status == ShareStatus.COMPLETE) {
            finishWithResult(0);
        } else {
            finishWithResult(1);
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10575)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10575);
        } else {
            // Back does not finish through the default path; it reports code 2 so the caller sees
            // an explicit outcome.
            finishWithResult(2);
        }
    }

    private void finishWithResult(int callBack) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(callBack)}, this, changeQuickRedirect, false, 10576)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(callBack)}, this, changeQuickRedirect, false, 10576);
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra_call_back", callBack);
        // The result code is RESULT_OK in every case, so the caller must read "extra_call_back" to
        // learn what happened.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Keeps the remaining-character label in step with the comment length, measured against a
     * 140-character budget.
     */
    public static final class CommentLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        final WeiboShareActivity activity;

        CommentLengthWatcher(WeiboShareActivity share) {
            activity = share;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 10471)) {
                PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 10471);
                return;
            }
            // Remaining = 140 minus link length minus comment length. Example: a 100-character
            // link and a 25-character comment leave 15. A 50-character comment gives -10.
            int limit = 140 - (TextUtils.isEmpty(activity.getShareText()) ? 0 : activity.getShareText().length()) - (editable == null ? 0 : editable.length());
            // Above 20 remaining the label is hidden. From 0 to 20 it shows the count left, and
            // below 0 it shows how far over the budget the text is (10 for -10).
            if (limit > 20) {
                activity.limitText.setVisibility(View.GONE);
            } else if (limit >= 0) {
                activity.limitText.setText(activity.getString(ShareResources.ShareStrings.share_show_limit, limit));
                activity.limitText.setVisibility(View.VISIBLE);
            } else {
                activity.limitText.setText(activity.getString(ShareResources.ShareStrings.share_show_exceed, 0 - limit));
                activity.limitText.setVisibility(View.VISIBLE);
            }
        }
    }
}
