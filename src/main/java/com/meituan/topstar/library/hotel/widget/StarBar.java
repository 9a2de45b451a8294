/*
 * Draws a row of rating stars. Empty and filled drawables from the RatingBar attributes are
 * pre-rendered into square bitmaps of starSize pixels. onDraw paints every empty star, then a
 * filled star for each whole unit of starMark, then a clipped slice of one more for the decimal
 * part. onMeasure sets the star size actually drawn and shrinks it when the row does not fit. When
 * touching is enabled, the touch x position becomes a new mark through setStarMark.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 星级打分，例如（星星，评价等级等）
 */
public class StarBar extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int starDistance = 0;
	/**
	 * Side of the pre-rendered bitmaps and the preferred drawn size; the size actually drawn is
	 * starHeight.
	 */
	private int starSize; // 缩放大小
	/**
	 * Drawn size of each star, set in onMeasure to starSize or a smaller fitted value.
	 */
	private int starHeight;
	private int starCount = 5;
	private float starMark = 0; // 评分
	private boolean integerMark = false; // 是否是整数值
	private boolean deflateIfNeed = true;
	private boolean canTouch;

	private Bitmap starEmptyBitmap;
	private Bitmap starFillBitmap;

	private OnStarChangeListener onStarChangeListener;

	private Rect srcRect = new Rect();
	private Rect destRect = new Rect();

	public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StarBar(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11878)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11878);
		} else {
			// Clickable, so super.onTouchEvent returns true on ACTION_DOWN and the view keeps
			// getting the MOVE events that update the mark.
			setClickable(true);
			TypedArray a = context.obtainStyledAttributes(attrs, com.meituan.topstar.library.AppResources.styleable.RatingBar);
			starDistance = (int) a.getDimension(com.meituan.topstar.library.AppResources.styleable.RatingBar_starDistance, 0);
			// Must be read before the bitmaps are created, because createStarBitmap renders at
			// starSize; the fallback 20 is in pixels.
			starSize = (int) a.getDimension(com.meituan.topstar.library.AppResources.styleable.RatingBar_starSize, 20);
			starCount = a.getInteger(com.meituan.topstar.library.AppResources.styleable.RatingBar_starCount, 5); // 默认五颗星
			Drawable starEmpty = a.getDrawable(com.meituan.topstar.library.AppResources.styleable.RatingBar_starEmpty);
			Drawable starFill = a.getDrawable(com.meituan.topstar.library.AppResources.styleable.RatingBar_starFill);
			starEmptyBitmap = createStarBitmap(starEmpty);
			starFillBitmap = createStarBitmap(starFill);
			canTouch = a.getBoolean(com.meituan.topstar.library.AppResources.styleable.RatingBar_starCanTouch, false);
			a.recycle();

		}

    }

	public void setIntegerMark(boolean integerMark) {
		this.integerMark = integerMark;
	}

    public void setStarMark(float starMark) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(starMark)}, this, changeQuickRedirect, false, 11879)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Float(starMark)}, this, changeQuickRedirect, false, 11879);
			return;
		}

        if (integerMark) {
            // Always rounds up: 2.1 becomes 3.
            this.starMark = (int)Math.ceil(starMark);
        } else {
            // 保留一位小数
            float temp = Math.round(starMark * 10) * 1f / 10;
            // For example, 3.46 gives Math.round(34.6) = 35, so the mark becomes 3.5.
            this.starMark = temp;
        }
        // Only triggers a redraw; no listener is notified.
        invalidate();
    }

		public float getStarMark() {
			return starMark;
	}

	public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
		this.onStarChangeListener = onStarChangeListener;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11880)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11880);
		} else {
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				int lastWidth = MeasureSpec.getSize(widthMeasureSpec);
				// Natural width: 5 stars of 20 with gaps of 4 give 116.
				int width = starSize * starCount + starDistance * (starCount - 1);
				int height = starSize;
				starHeight = starSize;
				// With 96 pixels available, the fitted size is (96 - 16) / 5 = 16, and that also
				// becomes the height; otherwise the view takes the full available width at
				// starSize height.
				if (deflateIfNeed && width > lastWidth) {//在可变更的情况下，压缩
					starHeight = (lastWidth - starDistance * (starCount - 1)) / starCount;
					height = starHeight;
				} else {
					width = lastWidth;
				}
				setMeasuredDimension(width, height);//可以伸缩


			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11881)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11881);
			return;
		}

		super.onDraw(canvas);
		// Nothing is drawn unless both drawables were given.
		if (starFillBitmap == null || starEmptyBitmap == null) {
			return;
		}

		drawEmptyStars(canvas, starHeight);
	}

	/**
	 * 画空的星星，然后画实的星星
	 */
	private void drawEmptyStars(final Canvas canvas, final int h) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, new Integer(h)}, this, changeQuickRedirect, false, 11882)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(h)}, this, changeQuickRedirect, false, 11882);
			return;
		}

		// Centres the row vertically when the view is taller than a star.
		final int top = (getHeight() - h) / 2;
		drawStars(canvas, h, top, srcRect, destRect, starEmptyBitmap, starCount);
		// Filled stars are drawn second so they cover the empty ones.
		drawFillStars(canvas, h, top, srcRect, destRect);
	}

	/**
	 * 画实的星星
	 */
	private void drawFillStars(final Canvas canvas, final int h, final int top, Rect srcRect, Rect destRect) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, new Integer(h), new Integer(top), srcRect, destRect}, this, changeQuickRedirect, false, 11883)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(h), new Integer(top), srcRect, destRect}, this, changeQuickRedirect, false, 11883);
			return;
		}

		drawStars(canvas, h, top, srcRect, destRect, starFillBitmap, (int) starMark);

		// 最后一颗星按小数部分裁剪
		int right = (int) (starFillBitmap.getWidth() * (starMark - (int) starMark));
		int left  = (int) (h * (starMark - (int) starMark));
		srcRect.set(0, 0, right, starFillBitmap.getHeight());
		destRect.set((h + starDistance) * (int) starMark, top,
				(h + starDistance) * (int) starMark + left, h + top);
		canvas.drawBitmap(starFillBitmap, srcRect, destRect, null);
	}

	private void drawStars(final Canvas canvas, int h, int top, Rect srcRect, Rect destRect, Bitmap starBitmap,
			final int fillCount) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, new Integer(h), new Integer(top), srcRect, destRect, starBitmap, new Integer(fillCount)}, this, changeQuickRedirect, false, 11884)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(h), new Integer(top), srcRect, destRect, starBitmap, new Integer(fillCount)}, this, changeQuickRedirect, false, 11884);
			return;
		}

		// The whole bitmap is scaled into each h by h square, and each star is then shifted right
		// by h plus starDistance.
		srcRect.set(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
		destRect.set(0, top, h, h + top);
		for (int i = 0; i < fillCount; i++) {
			canvas.drawBitmap(starBitmap, srcRect, destRect, null);
			destRect.offset(h + starDistance, 0);
		}
	}



    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// The condition is inverted compared with the other methods: the body runs when PatchProxy
		// does not take the call.
		if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11885))) {
			if (canTouch) {
				// Clamped to the measured width so the mark stays between 0 and starCount.
				int x = (int) event.getX();
				if (x < 0) {
					x = 0;
				}
				if (x > getMeasuredWidth()) {
					x = getMeasuredWidth();
				}

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Each star is treated as width / starCount wide, gaps included: a width
						// of 100, 5 stars and x 47 give 2.35, which setStarMark rounds to 2.4.
						setStarMark(x * 1.0f / (getMeasuredWidth() * 1.0f / starCount));
						break;
					case MotionEvent.ACTION_MOVE:
						setStarMark(x * 1.0f / (getMeasuredWidth() * 1.0f / starCount));
						break;
				}
				invalidate();
			}
			return super.onTouchEvent(event);
		}
		return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 11885);
    }

    private Bitmap createStarBitmap(Drawable drawable) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, 11886)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, 11886);
		} else if (drawable == null) {
			return null;
        } else {
			// Renders the drawable once at starSize by starSize; drawing later scales these
			// bitmaps to starHeight.
			Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, starSize, starSize);
            drawable.draw(canvas);
            return bitmap;
        }

    }

	/**
	 * Takes effect at the next measure; when false, the stars keep starSize even if the row is
	 * wider than the space.
	 */
	public void setDeflateIfNeed(boolean deflateIfNeed) {
		this.deflateIfNeed = deflateIfNeed;
	}

	public interface OnStarChangeListener {

    }
}
