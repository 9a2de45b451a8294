/*
 * Turns a long press on an image inside a WebView into a two-item dialog whose first item saves
 * that image. onLongClick asks the WebView what was pressed, and for image hits shows a dialog
 * whose SaveImageDialogListener keeps this listener (for its fragment) and the image URL; picking
 * the first item then calls TitansWebFragment.downloadImage.
 */
package com.sankuai.meituan.android.knb;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongClickListener implements View.OnLongClickListener {

    /**
     * When a patch redirect is set and PatchProxy reports support for the method, the call is
     * forwarded and its result returned instead of running the body below; every class here uses
     * the same guard.
     */
    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    LongClickListener(TitansWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8986)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { v }, this, patchRedirect, false, 8986);
        }
        if (v instanceof WebView) {
            WebView.HitTestResult result = null;
            // getHitTestResult can throw in some WebView states; any exception is treated as "no
            // result", so the press falls through to returning false.
            try {
                result = ((WebView) v).getHitTestResult();
            } catch (Exception e) {
                result = null;
            }
            if (result != null) {
                int type = result.getType();
                // Plain images and images inside links both qualify; for both, getExtra() carries
                // the image source URL.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imageUrl = result.getExtra();
                    // Order matters: SaveImageDialogListener treats index 0 as save and index 1 as
                    // cancel.
                    String[] optionLabels = {"保存图片到相册", "取消"};
                    new AlertDialog.Builder(fragment.getContext()).setItems(optionLabels,
                            new SaveImageDialogListener(this, imageUrl)).show();
                    // Returning true consumes the long press so the WebView does no handling of
                    // its own; every other case returns false.
                    return true;
                }
            }
        }
        return false;
    }

}
