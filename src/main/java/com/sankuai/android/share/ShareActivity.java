/*
 * Shows a grid of share channels and hands the chosen one to the matching sender. onCreate reads
 * the share payload from the launching intent, either one ShareContent for all channels or a
 * SparseArray keyed by channel flag, along with a bit mask of channels to show. It builds the
 * channel list from those flags, the installed apps and the payloads on hand, then binds the list
 * to a GridView through the inner adapter. A click maps the item's type to a shareTo method, and
 * each of these fetches its payload through getShareData. Weibo goes through a separate activity
 * whose outcome comes back in onActivityResult, which reports it through onShareResult and then
 * finishes. When PatchProxy reports support through the static redirect field, a method's call
 * goes there instead of running its body.
 */
package com.sankuai.android.share;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources.ShareDrawables;
import com.sankuai.android.share.ShareResources.ShareLayouts;
import com.sankuai.android.share.ShareResources.ShareStrings;
import com.sankuai.android.share.ShareResources.ShareViewIds;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.bean.ShareMedia;
import com.sankuai.android.share.interfaces.ShareCallback.ShareChannel;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.PackageUtils;
import com.sankuai.android.share.util.ShareDispatcher;
import com.sankuai.android.share.util.ToastUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends FragmentActivity implements AdapterView.OnItemClickListener, ShareResultListener {
    /**
     * Static redirect shared by all instances; while it is null, every method runs its own body.
     * The inner adapter has its own separate field.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Read from the extra_from intent extra, defaulting to 0 when the extra is missing.
     */
    protected int fromType;
    /**
     * Channels shown in the grid, in display order; built in onCreate and read by position in both
     * the adapter and the click handler.
     */
    private List<ShareMedia> shareChannels;
    /**
     * After onCreate passes its checks, exactly one of shareData and shareDataMap is non-null,
     * because a payload object cannot be both a ShareContent and a SparseArray.
     */
    public ShareContent shareData;
    /**
     * Per-channel payloads keyed by the same flag values as showChannelFlags; for example, key 512
     * holds the QQ payload.
     */
    protected SparseArray<ShareContent> shareDataMap;
    /**
     * Bit mask of channels to show, read from extra_show_channel; the default of -1 has every bit
     * set, so every channel passes the mask test.
     */
    protected int showChannelFlags;

    @Override
    public void onCreate(Bundle bundle) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 10451)) {
            super.onCreate(bundle);
            setContentView(ShareLayouts.share_activity_share_dialog);
            // Without an intent there are no extras to read, so the activity closes at once.
            if (getIntent() == null) {
                finish();
                return;
            }
            Object obj;
            // With the key present, a Bundle stored under it is searched for the payload under the
            // same key, and that result is final even if null. Only when there is no such Bundle
            // does the code try a Serializable extra and then a Parcelable one. Without the key,
            // it falls back to the intent's data Uri.
            if (getIntent().hasExtra("extra_share_data")) {
                Bundle bundleExtra = getIntent().getBundleExtra("extra_share_data");
                if (bundleExtra != null) {
                    obj = bundleExtra.get("extra_share_data");
                } else {
                    obj = getIntent().getSerializableExtra("extra_share_data");
                    if (obj == null) {
                        obj = getIntent().getParcelableExtra("extra_share_data");
                    }
                }
            } else {
                // A Uri is neither a ShareContent nor a SparseArray, so this path passes the null
                // check but is rejected by the type check below, showing the share_data_none toast
                // and finishing.
                obj = getIntent().getData();
            }
            if (obj == null) {
                ToastUtils.showToast(this, getString(ShareStrings.share_data_none), true);
                finish();
                return;
            }
            // The fromType read and the showChannelFlags read are separate redirect points, so
            // each can be replaced on its own.
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10452)) {
                this.fromType = getIntent().getIntExtra("extra_from", 0);
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10452);
            }
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10453)) {
                // For example, a mask of 384, which is 128 | 256, shows only the two WeChat
                // entries.
                this.showChannelFlags = getIntent().getIntExtra("extra_show_channel", -1);
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10453);
            }
            // Any other payload type clears both fields, so the emptiness check below rejects it
            // with a toast.
            if (obj instanceof ShareContent) {
                this.shareData = (ShareContent) obj;
            } else if (obj instanceof SparseArray) {
                // The cast does not check the element type; getShareData later casts each
                // looked-up value to ShareContent.
                this.shareDataMap = (SparseArray) obj;
            } else {
                this.shareData = null;
                this.shareDataMap = null;
            }
            if (this.shareData == null && this.shareDataMap == null) {
                ToastUtils.showToast(this, getString(ShareStrings.share_data_none), true);
                finish();
                return;
            }
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10455)) {
                // Channels are added in a fixed order: WeChat friend, WeChat circle, Weibo, QQ,
                // Qzone, more. Each one needs its bit set in showChannelFlags and, when a
                // per-channel map is in use, an entry for that flag.
                this.shareChannels = new ArrayList();
                if (PackageUtils.isWeChatInstalled(this)) {
                    // With showChannelFlags 384, 384 & 128 is 128, so the friend entry is added,
                    // while 384 & 1 is 0, so Weibo is skipped further down.
                    if ((this.showChannelFlags & 128) > 0 && isChannelAvailable(128)) {
                        this.shareChannels.add(new ShareMedia(128, ShareDrawables.share_ic_base_share_weixin, getString(ShareStrings.share_channel_weixin_friend)));
                    }
                    if ((this.showChannelFlags & 256) > 0 && isChannelAvailable(256)) {
                        this.shareChannels.add(new ShareMedia(256, ShareDrawables.share_ic_base_share_weixin_friends, getString(ShareStrings.share_channel_weixin_circle)));
                    }
                }
                if ((this.showChannelFlags & 1) > 0 && isChannelAvailable(1)) {
                    this.shareChannels.add(new ShareMedia(1, ShareDrawables.share_ic_base_share_sina_weibo, getString(ShareStrings.share_channel_sina_weibo)));
                }
                // Goes through PackageUtils' own redirect inline and otherwise checks whether the
                // QQ package is installed; both the QQ and the Qzone entries depend on this
                // result.
                if (PackageUtils.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, PackageUtils.changeQuickRedirect, true, 10542)
                        ? ((Boolean) PatchProxy.accessDispatch(new Object[]{this}, null, PackageUtils.changeQuickRedirect, true, 10542)).booleanValue()
                        : PackageUtils.isPackageInstalled(this, "com.tencent.mobileqq")) {
                    if ((this.showChannelFlags & 512) > 0 && isChannelAvailable(512)) {
                        this.shareChannels.add(new ShareMedia(512, ShareDrawables.share_ic_base_share_qq, getString(ShareStrings.share_channel_qq)));
                    }
                    if ((this.showChannelFlags & 2) > 0 && isChannelAvailable(2)) {
                        this.shareChannels.add(new ShareMedia(2, ShareDrawables.share_ic_base_share_qzone, getString(ShareStrings.share_channel_qzone)));
                    }
                }
                if ((this.showChannelFlags & 1024) > 0 && isChannelAvailable(1024)) {
                    this.shareChannels.add(new ShareMedia(1024, ShareDrawables.share_ic_base_share_more, getString(ShareStrings.share_channel_more)));
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10455);
            }
            // Only a mask of exactly 384, meaning WeChat friend and circle alone, shows the
            // missing-WeChat toast; in that case the list is empty, so the activity finishes next.
            if (this.showChannelFlags == 384) {
                if (!PackageUtils.isWeChatInstalled(this)) {
                    Toast.makeText(this, getString(ShareStrings.share_no_weixin_tips), 0).show();
                }
            }
            // shareChannels stays null if the redirected list-building step did not set it. An
            // empty list also closes the activity, since there is nothing to pick.
            if (this.shareChannels == null || this.shareChannels.isEmpty()) {
                finish();
            } else if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10454)) {
                ListAdapter shareChannelAdapter = new ShareChannelAdapter();
                GridView gridView = (GridView) findViewById(ShareViewIds.share_grid);
                // Attaches the performance library's scroll listener to the grid before the
                // adapter is set.
                new ListViewOnScrollerListener().setOnScrollerListener(gridView);
                gridView.setAdapter(shareChannelAdapter);
                // The activity is its own click listener; onItemClick reads the ShareMedia back
                // through the adapter by position.
                gridView.setOnItemClickListener(this);
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10454);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, quickRedirect, false, 10451);
        }
    }

    /**
     * Returns true when there is no per-channel map, since one shared payload then serves every
     * channel, or when the map holds an entry for this flag. For example, a map holding only key
     * 128 makes 256 unavailable.
     */
    private boolean isChannelAvailable(int i) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 10456)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 10456)).booleanValue();
        } else if (this.shareDataMap == null || this.shareDataMap.get(i) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, quickRedirect, false, 10457)) {
            // The unpatched adapter's getItem returns shareChannels.get(i), so this cast matches
            // what onCreate stored.
            ShareMedia shareMedia = (ShareMedia) adapterView.getAdapter().getItem(i);
            if (shareMedia != null) {
                int type = shareMedia.type;
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, 10458)) {
                    // Unknown types dispatch nothing, and because they are not 1, 512 or 2, the
                    // activity still finishes below.
                    switch (type) {
                        case 1:
                            shareToWeibo();
                            break;
                        case 2:
                            shareToQzone();
                            break;
                        case 128:
                            shareToWeixinFriend();
                            break;
                        case 256:
                            shareToWeixinCircle();
                            break;
                        case 512:
                            shareToQq();
                            break;
                        case 1024:
                            shareToMore();
                            break;
                        default:
                            break;
                    }
                    // Weibo, QQ and Qzone finish the activity from onActivityResult
                    if (type != 1 && type != 512 && type != 2) {
                        finish();
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(type)}, this, quickRedirect, false, 10458);
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, quickRedirect, false, 10457);
        }
    }

    /**
     * The QQ, Qzone and WeChat senders pass this activity to ShareDispatcher as the result
     * listener.
     */
    protected void shareToQq() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10459)) {
            ShareDispatcher.dispatch(this, ShareChannel.QQ, getShareData(512), this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10459);
        }
    }

    protected void shareToQzone() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10460)) {
            ShareDispatcher.dispatch(this, ShareChannel.QZONE, getShareData(2), this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10460);
        }
    }

    protected void shareToWeixinFriend() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10461)) {
            ShareDispatcher.dispatch(this, ShareChannel.WEIXIN_FRIEDN, getShareData(128), this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10461);
        }
    }

    protected void shareToWeixinCircle() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10462)) {
            ShareDispatcher.dispatch(this, ShareChannel.WEIXIN_CIRCLE, getShareData(256), this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10462);
        }
    }

    protected void shareToWeibo() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10463)) {
            // Weibo is handled by WeiboShareActivity instead of ShareDispatcher; request code 1 is
            // the one onActivityResult checks before reading its callback code.
            Intent intent = new Intent(this, WeiboShareActivity.class);
            intent.putExtra("extra_share_data", getShareData(1));
            startActivityForResult(intent, 1);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10463);
    }

    public void shareToMore() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10464)) {
            // No result listener is passed for this channel, unlike the other ShareDispatcher
            // calls.
            ShareDispatcher.dispatch(this, ShareChannel.MORE_SHARE, getShareData(1024), null);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10464);
        }
    }

    /**
     * Returns the single shareData for every channel when it is set; otherwise returns the map
     * entry for the flag, which is null if that flag has no entry. Returns null when neither field
     * is set.
     */
    private ShareContent getShareData(int i) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 10465)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 10465);
        } else if (this.shareData != null) {
            return this.shareData;
        } else {
            if (this.shareDataMap != null) {
                return (ShareContent) this.shareDataMap.get(i);
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, 10466)) {
            super.onActivityResult(i, i2, intent);
            // Any result without data, or with a request code other than 1, goes to Tencent.onActivityResultData instead.
            if (intent == null || i != 1) {
                Tencent.onActivityResultData(i, i2, intent, null);
            } else if (i2 == -1) {
                switch (intent.getIntExtra("extra_call_back", -1)) {
                    case 0:
                        onShareResult(ShareChannel.SINA_WEIBO, ShareStatus.COMPLETE);
                        break;
                    case 1:
                        onShareResult(ShareChannel.SINA_WEIBO, ShareStatus.FAILED);
                        break;
                    case 2:
                        onShareResult(ShareChannel.SINA_WEIBO, ShareStatus.CANCEL);
                        break;
                    default:
                        break;
                }
            }
            // Finishing after every result closes the dialog for the channels that onItemClick
            // left open.
            finish();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), new Integer(i2), intent}, this, quickRedirect, false, 10466);
    }

    // Does nothing by default; subclasses react to share results
    @Override
    public void onShareResult(ShareChannel shareChannel, ShareStatus shareStatus) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int y;
        boolean z;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{motionEvent}, this, quickRedirect, false, 10467)) {
            // The outside-touch check runs only on API levels below 11 and only for ACTION_DOWN
            // (0); all other events go straight to the superclass.
            if (Build.VERSION.SDK_INT < 11 && motionEvent.getAction() == 0) {
                boolean z2;
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{this, motionEvent}, this, quickRedirect, false, 10468)) {
                    int x = (int) motionEvent.getX();
                    y = (int) motionEvent.getY();
                    // A touch counts as outside when it lies more than the window touch slop
                    // beyond any edge of the decor view. For example, with a slop of 16 and a
                    // width of 480, x = 497 is outside but x = 496 is not.
                    int scaledWindowTouchSlop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
                    View decorView = getWindow().getDecorView();
                    if (x < (-scaledWindowTouchSlop) || y < (-scaledWindowTouchSlop) || x > decorView.getWidth() + scaledWindowTouchSlop || y > decorView.getHeight() + scaledWindowTouchSlop) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                } else {
                    z2 = ((Boolean) PatchProxy.accessDispatch(new Object[]{this, motionEvent}, this, quickRedirect, false, 10468)).booleanValue();
                }
                // An outside tap closes the activity and reports the event as consumed.
                if (z2) {
                    finish();
                    z = true;
                    return z;
                }
            }
            z = super.onTouchEvent(motionEvent);
            return z;
        }
        z = ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, quickRedirect, false, 10467)).booleanValue();
        return z;
    }

    /**
     * Reads the enclosing activity's shareChannels directly, so it shows the list built in
     * onCreate without holding its own copy.
     */
    private final class ShareChannelAdapter extends BaseAdapter {
        /**
         * Redirect for the adapter's methods, independent of the activity's quickRedirect.
         */
        public static ChangeQuickRedirect adapterQuickRedirect;

        @Override
        public final int getCount() {
            int count = 0;
            if (adapterQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, adapterQuickRedirect, false, 10532)) {
                count = (Integer) PatchProxy.accessDispatch(new Object[0], this, adapterQuickRedirect, false, 10532);
            } else if (ShareActivity.this.shareChannels != null) {
                count = ShareActivity.this.shareChannels.size();
            }
            return count;
        }

        @Override
        public final Object getItem(int i) {
            return adapterQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, adapterQuickRedirect, false, 10533)
                    ? (Object) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, adapterQuickRedirect, false, 10533)
                    : ShareActivity.this.shareChannels.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup group) {
            View itemView;
            if (adapterQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), view, group}, this, adapterQuickRedirect, false, 10534)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, group}, this, adapterQuickRedirect, false, 10534);
            } else {
                // Reuses the recycled item view when the grid passes one and inflates only when
                // none is given; with attachToRoot false, the GridView adds the view itself.
                if (view == null) {
                    view = ShareActivity.this.getLayoutInflater()
                            .inflate(ShareLayouts.share_griditem_base_share, group, false);
                }
                ((TextView) view.findViewById(ShareViewIds.share_name))
                        .setText(ShareActivity.this.shareChannels.get(i).label);
                ((ImageView) view.findViewById(ShareViewIds.share_image))
                        .setImageResource(ShareActivity.this.shareChannels.get(i).count);
                itemView = view;
            }
            return itemView;
        }
    }
}
