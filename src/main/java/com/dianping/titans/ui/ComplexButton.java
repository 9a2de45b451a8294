/*
 * Title-bar button that shows either a text label or an image inside a FrameLayout. The
 * constructor reads text color and size from styled attributes with resource defaults, then builds
 * and adds the TextView and ImageView. setContent and setImageContent choose which child is
 * visible and set the click listener. Images from http(s) URLs are fetched by loadBitmap on a new
 * thread and set on the UI thread through imageView.post. Both bitmap paths scale images to fit a
 * 44-unit square from DisplayUtils.dip2px. Touches tint the image darker while pressed. Each
 * method first offers the call to a patch held in quickRedirect.
 */
package com.dianping.titans.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.titans.TitansResources.ColorResources;
import com.dianping.titans.TitansResources.ComplexButtonStyleable;
import com.dianping.titans.TitansResources.DimenResources;
import com.dianping.titans.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ComplexButton extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    public TextView textView;
    private int textColor;
    private float textSize;
    public ImageView imageView;
    PerformClickListener performClickListener;
    /**
     * Whether the image, rather than the text, is the visible child. setContent keeps the old
     * value when both text and imageUrl are empty.
     */
    private boolean imageShown;

    public interface PerformClickListener {
    }

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read and the TypedArray recycled before the patch check, so textColor and
        // textSize are set on every path.
        TypedArray a = context.obtainStyledAttributes(attrs, ComplexButtonStyleable.ComplexButton);
        textColor = a.getColor(ComplexButtonStyleable.ComplexButton_textColor,
                getContext().getResources().getColor(ColorResources.titlebar_action_hint_text_color));
        textSize = a.getDimension(ComplexButtonStyleable.ComplexButton_textSize,
                getContext().getResources().getDimension(DimenResources.text_size_15));
        a.recycle();
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6293)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6293);
        } else {
            textView = new TextView(getContext());
            imageView = new ImageView(getContext());
            // Both children share this one params object: wrap-content width and full parent
            // height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            textView.setLayoutParams(layoutParams);
            imageView.setLayoutParams(layoutParams);
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX rather than
            // in the default scaled unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Both children are added with the image first, so the text is drawn above it until
            // setContent hides one of them.
            addView(imageView);
            addView(textView);
        }
    }

    public final void setContent(final String text, final String imageUrl, boolean hidden, final OnClickListener clickListener) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{text, imageUrl, new Boolean(hidden), clickListener}, this, quickRedirect, false, 6294)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, imageUrl, new Boolean(hidden), clickListener}, this, quickRedirect, false, 6294);
        } else if (hidden) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // An image URL takes precedence over text, and text is used only when imageUrl is null
            // or empty. If both are empty, neither child's content changes and visibility follows
            // the previous imageShown.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageShown = true;
                // The prefix test matches both http and https. Any other URI string is loaded
                // synchronously by setImageURI on the calling thread.
                if (imageUrl.startsWith("http")) {
                    // loadBitmap does blocking network I/O, so it runs on a new thread. The view
                    // is touched only on the UI thread through imageView.post, and a null result
                    // leaves the current image in place.
                    Thread thread = new Thread(new Runnable() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public final void run() {
                            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6301)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6301);
                            } else {
                                final Bitmap bitmap = loadBitmap(getContext(), imageUrl);
                                if (bitmap != null) {
                                    imageView.post(new Runnable() {
                                        public static ChangeQuickRedirect quickRedirect;

                                        @Override
                                        public final void run() {
                                            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6302)) {
                                                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6302);
                                            } else {
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    thread.start();
                } else {
                    imageView.setImageURI(Uri.parse(imageUrl));
                }
            } else if (!TextUtils.isEmpty(text)) {
                imageShown = false;
                textView.setText(text);
            }
            // Visibility is set after the branches so exactly one child shows. The listener is
            // replaced only when non-null, so any earlier listener is kept otherwise.
            textView.setVisibility(imageShown ? View.GONE : View.VISIBLE);
            imageView.setVisibility(imageShown ? View.VISIBLE : View.GONE);
            if (clickListener != null) {
                setOnClickListener(clickListener);
            }
        }
    }

    public final void setImageContent(Bitmap bitmap, final OnClickListener clickListener) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, clickListener}, this, quickRedirect, false, 6295)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap, clickListener}, this, quickRedirect, false, 6295);
        } else {
            setVisibility(View.VISIBLE);
            imageShown = true;
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Unlike setContent, the listener is set even when null, which clears an earlier one.
            // A null bitmap leaves the current image unchanged.
            setOnClickListener(clickListener);
            if (bitmap != null) {
                // Scales down to fit a baseSize square, keeping the aspect ratio and never scaling
                // up; width is capped first, then height. With baseSize 132, a 200x100 bitmap
                // becomes 132x66. A 50x300 bitmap keeps width 50, then its height of 300 exceeds
                // 132, giving width 50*132/300 = 22 and height 132.
                float oldWidth = bitmap.getWidth();
                float oldHeight = bitmap.getHeight();
                float baseSize = DisplayUtils.dip2px(getContext(), 44.0F);
                float newWidth = oldWidth;
                float newHeight = oldHeight;
                if (oldWidth > baseSize) {
                    newHeight = oldHeight * baseSize / oldWidth;
                    newWidth = baseSize;
                }
                if (newHeight > baseSize) {
                    newWidth = newWidth * baseSize / newHeight;
                    newHeight = baseSize;
                }
                Bitmap reSizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
                imageView.setImageBitmap(reSizedBitmap);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 6296)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 6296);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While pressed, the image is multiplied by a mid-grey filter so it looks darker;
                // up or cancel removes the filter.
                imageView.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                imageView.setColorFilter(null);
            }
            // The event is still passed to FrameLayout so click handling keeps working, and its
            // result is returned.
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6297)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6297);
        } else if (super.performClick()) {
            return true;
        } else {
            return false;
        }
    }

    public void setPerformClickListener(PerformClickListener listener) {
        performClickListener = listener;
    }

    public void setTextSize(int sizeDp) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{sizeDp}, this, quickRedirect, false, 6298)) {
            PatchProxy.accessDispatchVoid(new Object[]{sizeDp}, this, quickRedirect, false, 6298);
        } else {
            // TextView.setTextSize(float) treats the value as scaled pixels, unlike the pixel size
            // applied in the constructor.
            textView.setTextSize(sizeDp);
        }
    }

    public void setTextColor(int colorValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{colorValue}, this, quickRedirect, false, 6299)) {
            PatchProxy.accessDispatchVoid(new Object[]{colorValue}, this, quickRedirect, false, 6299);
        } else {
            textView.setTextColor(colorValue);
        }
    }

    /**
     * Downloads the image with a 60-second connect timeout and decodes it. Any exception, or a
     * stream that cannot be decoded, leaves originalBitmap null, and the method then returns null.
     * It blocks the calling thread, which is why setContent calls it from a new thread.
     */
    public static Bitmap loadBitmap(Context context, String imageUri) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, imageUri}, null, quickRedirect, true, 6300)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, imageUri}, null, quickRedirect, true, 6300);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        Bitmap originalBitmap = null;
        Bitmap resizedBitmap = null;
        try {
            URL url = new URL(imageUri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(60000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            in = conn.getInputStream();
            originalBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
        } finally {
            // The finally block closes the stream and disconnects on every path, including when an
            // exception skipped the close inside the try.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Applies the same fit-within-baseSize scaling as setImageContent, only when decoding
        // produced a bitmap.
        if (originalBitmap != null) {
            float oldWidth = originalBitmap.getWidth();
            float oldHeight = originalBitmap.getHeight();
            float baseSize = DisplayUtils.dip2px(context, 44.0F);
            float newWidth = oldWidth;
            float newHeight = oldHeight;
            if (oldWidth > baseSize) {
                newHeight = oldHeight * baseSize / oldWidth;
                newWidth = baseSize;
            }
            if (newHeight > baseSize) {
                newWidth = newWidth * baseSize / newHeight;
                newHeight = baseSize;
            }
            resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) newWidth, (int) newHeight, true);
        }
        return resizedBitmap;
    }
}
