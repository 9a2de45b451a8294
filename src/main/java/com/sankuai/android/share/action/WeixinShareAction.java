/*
 * Sends share content to the WeChat app through its open SDK and reports the outcome to a
 * ShareResultListener. The constructor builds the API client from the OAuth settings for "weixin"
 * and registers a broadcast receiver. onShare then picks a path: a local image file is loaded and
 * sent whole by shareImage, a remote image is loaded as a thumbnail for sendWebpage, and no image
 * sends the webpage with a fallback thumbnail. Image loads finish asynchronously in Picasso
 * targets, so the content and listener are kept in fields for them. The receiver later turns a
 * "weixinshare" broadcast into a COMPLETE or FAILED callback.
 */
package com.sankuai.android.share.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareCallback.ShareChannel;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.interfaces.ShareResultListener.ShareStatus;
import com.sankuai.android.share.util.DownloadImageHelper;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.meituan.oauth.OAuthManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class WeixinShareAction extends BaseShareAction {

    /**
     * When a static quickRedirect is set and accepts a call, that method runs through PatchProxy
     * instead of its own body, and every guarded method returns right after the dispatch.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set by onShare or shareImage and read later by the receiver, so a later share replaces the
     * listener that an earlier one would report to.
     */
    ShareResultListener listener;
    ShareChannel scene;
    IWXAPI wxApi;
    private ShareContent shareData;
    private Bitmap thumbnail;
    /**
     * Created and registered once in the constructor; the receiver unregisters it on its first
     * broadcast.
     */
    WeixinResultReceiver resultReceiver;

    public WeixinShareAction(final Context context, final ShareChannel scene) {
        super(context);
        // Replaces the caller's context with the application context, which the receiver
        // registration, Picasso loads, toasts and resources below then use.
        this.context = context.getApplicationContext();
        this.scene = scene;
        OAuthManager oAuthManager = OAuthManager.getInstance(context.getApplicationContext());
        // The app id comes from the OAuth manager's "weixin" platform entry.
        wxApi = WXAPIFactory
                .createWXAPI(context.getApplicationContext(), oAuthManager.getPlatform("weixin").appId);
        registReceiver();
    }

    @Override
    public final void onShare(final ShareContent shareData,
            final ShareResultListener shareResultListener) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{shareData, shareResultListener}, this, quickRedirect, false, 10489)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareData, shareResultListener}, this, quickRedirect, false, 10489);   // share to weixin
            return;
        }
        // Both fields are stored before the null check, so a null share still replaces the earlier
        // content and listener, yet returns without any callback.
        this.shareData = shareData;
        this.listener = shareResultListener;
        if (shareData == null) {
            return;
        }

        // A second guard lets a redirect replace only the branch choice below, after the fields
        // have been stored.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10490)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10490);
        } else if (wxApi.isWXAppInstalled()) {
            // With notify set, imageUrl is a local file path, and the picture is sent as a full
            // image through localImageTarget and shareImage.
            if (!TextUtils.isEmpty(this.shareData.imageUrl) && this.shareData.notify) {
                File file = new File(this.shareData.imageUrl);
                Uri uri = Uri.fromFile(file);
                Picasso.with(context).load(uri).into(localImageTarget);
            } else if (!TextUtils.isEmpty(this.shareData.imageUrl)) {
                // Otherwise imageUrl is a remote address rewritten by DownloadImageHelper, and the
                // loaded bitmap becomes the webpage thumbnail; a failed load still sends the
                // webpage without it.
                Picasso.with(context).load(DownloadImageHelper.changeDownImageRedirect(this.shareData.imageUrl)).into(thumbnailTarget);
            } else {
                sendWebpage(null);
            }
        } else {
            // When WeChat is missing, no request is sent and the listener is not called.
            ToastUtils.showToast(context, R.string.share_no_weixin_client, true);
        }
    }

    private void sendWebpage(Bitmap bitmap) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, 10491)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, quickRedirect, false, 10491);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = buildMessage(bitmap);
        // WEIXIN_FRIEDN maps to a chat session and WEIXIN_CIRCLE to the timeline; any other
        // channel leaves req.scene at its default.
        if (ShareChannel.WEIXIN_FRIEDN == scene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (ShareChannel.WEIXIN_CIRCLE == scene) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    private WXMediaMessage buildMessage(final Bitmap bitmap) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, 10492)) {  // build share message
            return (WXMediaMessage) PatchProxy.accessDispatch(new Object[]{bitmap}, this, quickRedirect, false, 10492);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = shareData.title;
        msg.description = shareData.link;
        WXMediaMessage.IMediaObject mediaObject;
        // An empty text gives a plain text message carrying link; any non-empty text is used as
        // the webpage URL, with link as the description.
        if (TextUtils.isEmpty(shareData.text)) {
            mediaObject = new WXTextObject(shareData.link);
        } else {
            // Thumbnail sources are tried in order: the loaded bitmap, then the stored thumbnail,
            // which is recycled and cleared once used, then the bundled logo; if the logo cannot
            // be decoded, the message has no thumbnail.
            if (bitmap != null) {
                msg.setThumbImage(createThumbnail(bitmap));
            } else if (thumbnail != null) {
                msg.setThumbImage(createThumbnail(thumbnail));
                thumbnail.recycle();
                thumbnail = null;
            } else {
                Bitmap bmp = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.ic_share_meituan_logo);
                if (bmp != null) {
                    msg.setThumbImage(createThumbnail(bmp));
                }
            }
            mediaObject = new WXWebpageObject(shareData.text);
        }
        msg.mediaObject = mediaObject;
        return msg;
    }

    private Bitmap createThumbnail(final Bitmap origin) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{origin}, this, quickRedirect, false, 10493)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{origin}, this, quickRedirect, false, 10493);
        }
        final int dimen = 150;
        // Scales so the longer side becomes 150 while keeping the aspect ratio. For 600x300 the
        // scale is min(0.25, 0.5) = 0.25, giving 150x75, and a 100x50 image is enlarged by 1.5 to
        // the same 150x75.
        float scale = Math.min(((float) dimen / origin.getWidth()), ((float) dimen / origin.getHeight()));
        Bitmap bitmap = Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * scale), (int) (origin.getHeight() * scale), false);
        return bitmap;
    }

    /**
     * Picasso keeps targets only weakly, so each target is held in a field to stay alive until its
     * load finishes.
     */
    private Target thumbnailTarget = new Target() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, loadedFrom}, this, quickRedirect, false, 10497)) {
                PatchProxy.accessDispatchVoid(new Object[]{bitmap, loadedFrom}, this, quickRedirect, false, 10497);
                return;
            }
            sendWebpage(bitmap);
        }

        @Override
        public final void onBitmapFailed(Drawable errorDrawable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{errorDrawable}, this, quickRedirect, false, 10498)) {
                PatchProxy.accessDispatchVoid(new Object[]{errorDrawable}, this, quickRedirect, false, 10498);
                return;
            }
            // A failed thumbnail load still shares the webpage, falling back to the stored or
            // bundled thumbnail.
            sendWebpage(null);
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private Target localImageTarget = new Target() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, loadedFrom}, this, quickRedirect, false, 10500)) {
                PatchProxy.accessDispatchVoid(new Object[]{bitmap, loadedFrom}, this, quickRedirect, false, 10500);
                return;
            }
            // Passes the full local image to shareImage along with the listener that onShare
            // stored.
            shareImage(bitmap, listener);
        }

        @Override
        public final void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public final void shareImage(final Bitmap bitmap, final ShareResultListener shareResultListener) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, shareResultListener}, this, quickRedirect, false, 10496)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap, shareResultListener}, this, quickRedirect, false, 10496);  // share weixin
            return;
        }
        // Can also be called directly; it stores the listener so that the receiver reports this
        // share, and a null bitmap then does nothing.
        this.listener = shareResultListener;
        if (bitmap != null) {
            if (wxApi.isWXAppInstalled()) {
                // Only WeChat versions that report at least the timeline-support API level get a
                // request; older ones get neither a request nor a toast.
                if (wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // Halves both sides until the area is at most 62500 pixels: 1000x800 (800000)
                    // becomes 500x400 (200000), then 250x200 (50000), which ends the loop.
                    while (true) {
                        if (height * width <= 62500) {
                            break;
                        }
                        height /= 2;
                        width /= 2;
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The thumbnail is sent as JPEG bytes at quality 85; if compression
                        // throws, thumbData stays unset and the message still goes out.
                        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        msg.thumbData = baos.toByteArray();
                        baos.close();
                    } catch (Exception e) {
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    if (ShareChannel.WEIXIN_FRIEDN == scene) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if (ShareChannel.WEIXIN_CIRCLE == scene) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wxApi.sendReq(req);
                }
            } else {
                ToastUtils.showToast(context, R.string.share_no_weixin_client, true);
            }
        }
    }

    private void registReceiver() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10494)) {   // regist receiver
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10494);
            return;
        }
        // Only broadcasts with the "weixinshare" action reach this receiver.
        resultReceiver = new WeixinResultReceiver();
        IntentFilter filer = new IntentFilter();
        filer.addAction("weixinshare");
        context.registerReceiver(resultReceiver, filer);
    }

    /**
     * Unregist receiver.
     */
    private void unregistReceiver() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10495)) {   // unregist receiver
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10495);
            return;
        }
        // Skips the call when no receiver was ever created, for example when registReceiver was
        // taken over by a redirect.
        if (null != context && null != resultReceiver) {
            context.unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Weixin share result receiver.
     */
    private final class WeixinResultReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 10513)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, quickRedirect, false, 10513);
                return;
            }
            // Unregistering before reading the result makes the first matching broadcast the only
            // one this instance handles, because registration happens only in the constructor.
            unregistReceiver();
            // A broadcast without a "result" extra is consumed silently, since the receiver is
            // already unregistered.
            if (intent.hasExtra("result")) {
                int shareResult = intent.getIntExtra("result", -2);
                // Only result 0 counts as success; any other value reports FAILED and shows the
                // failure toast.
                boolean success = shareResult == 0 ? true : false;
                // send callback
                if (success) {
                    if (null != listener) {
                        listener.onShareResult(scene, ShareStatus.COMPLETE);
                    }
                    ToastUtils.showToast(context, R.string.share_success, true);
                } else {
                    if (null != listener) {
                        listener.onShareResult(scene, ShareStatus.FAILED);
                    }
                    ToastUtils.showToast(context, R.string.share_failed, true);
                }
            }
        }
    }
}
