/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the SDK's loading indicator (a plain image view).
 */
package cm.pass.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingImageVIew extends ImageView {
    public LoadingImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    public void showComplete(int drawableId) {
        setImageResource(drawableId);
        setVisibility(VISIBLE);
    }
}
