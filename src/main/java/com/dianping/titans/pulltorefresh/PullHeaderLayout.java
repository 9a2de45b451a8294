/*
 * Header view for pull-to-refresh. It inflates a layout with an inner RelativeLayout, a text label
 * and an image, and pins the inner layout to the top for PULL_FROM_END and to the bottom
 * otherwise. The full constructor shows either the label or the image, and wraps the image in a
 * PullHeaderImage that provides pull feedback. onPullProgress resizes that image with the pull and
 * switches to the animated pull drawable once full height is reached. startLoading shows the
 * animated loading drawable, and resetLoading hands control back to the PullHeaderImage.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.titans.TitansResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullHeaderLayout extends FrameLayout implements LastUpdatedLabelSetter {

	public static ChangeQuickRedirect patchRedirect;
	
	/**
	 * Chooses which of the label and the image the full constructor makes visible.
	 */
	public enum HeaderContentType {
		IMAGE(0x0), TEXT(0x1);

		private int value;
		public static ChangeQuickRedirect patchRedirect;
		
		private HeaderContentType(int value) {
			this.value = value;
		}
	}

	/** 控件方向 */
	protected final PullToRefreshBase.Mode mode;

	private RelativeLayout contentLayout;
	private final ImageView imageView;
	private final TextView labelView;
	/**
	 * Stays null when only the two-argument constructor is used, which is why every loading method
	 * checks it first.
	 */
	private PullHeaderImage loadingLayout;

	public PullHeaderLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);
		this.mode = mode;
		// Inflating with this view as root attaches the inflated views as children, so the
		// findViewById lookups below resolve inside this header.
		LayoutInflater.from(context).inflate(getDefaultVerticalLayout(), this);

		contentLayout = (RelativeLayout) findViewById(TitansResources.IdResources.fl_inner);
		labelView = (TextView) findViewById(TitansResources.IdResources.tv_text);
		imageView = (ImageView) findViewById(TitansResources.IdResources.pull_to_refresh_image);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout
				.getLayoutParams();

		// PULL_FROM_END pins the inner layout to the top of this frame; every other mode pins it
		// to the bottom.
		switch (mode) {
		case PULL_FROM_END:
			lp.gravity = Gravity.TOP;
			break;
		default:
			lp.gravity = Gravity.BOTTOM;
			break;
		}
	}

	public PullHeaderLayout(Context context, PullToRefreshBase.Mode mode,
			HeaderContentType headerContentType, Drawable pullImage,
			Drawable refreshImage,int maxHeight) {
		this(context, mode);
		switch (headerContentType) {
		case TEXT:
			labelView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			break;
		case IMAGE:
			labelView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// maxHeight is passed to PullHeaderImage along with both drawables. The TEXT case also
		// builds it, so after this constructor the loading methods always have a target.
		loadingLayout = new PullHeaderImage(imageView, pullImage,
				refreshImage, maxHeight);
	}

	@Override
	public final void setBackground(Drawable background) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{background}, this,
						patchRedirect, false, 6205)) {
			PatchProxy.accessDispatchVoid(new Object[]{background}, this, patchRedirect, false, 6205);
		} else {
			// Only the inner content layout receives the background, not this frame, so any area
			// of the frame outside the content is unchanged.
			contentLayout.setBackgroundDrawable(background);
		}
	}

	@Override
	public final void setBackgroundColor(int color) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{new Integer(color)}, this,
						patchRedirect, false, 6206)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(color)}, this, patchRedirect, false, 6206);
		} else {
			contentLayout.setBackgroundColor(color);
		}
	}

	public final void setPullTextColor(int textColorId) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{new Integer(textColorId)}, this,
						patchRedirect, false, 6207)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(textColorId)}, this, patchRedirect, false, 6207);
		} else {
			// The value is passed directly to TextView.setTextColor, so it must be a color value.
			labelView.setTextColor(textColorId);
		}
	}

	protected final int getDefaultVerticalLayout() {
		return TitansResources.LayoutResources.titans_pull_to_refresh_header;
	}

	public final void setHeight(int height) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{new Integer(height)}, this,
						patchRedirect, false, 6208)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(height)}, this, patchRedirect, false, 6208);
		} else {
			// Layout params must already be set, which happens once this view has been added to a
			// parent.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = height;
			requestLayout();
		}
	}

	public final void setWidth(int width) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{new Integer(width)}, this,
						patchRedirect, false, 6209)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(width)}, this, patchRedirect, false, 6209);
		} else {
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = width;
			requestLayout();
		}
	}

	public final int getContentSize() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6210)) {
			return (Integer) PatchProxy.accessDispatch(
					new Object[0], this, patchRedirect, false, 6210);
		}
		// Reports the inner content layout's height, not the whole frame's, so a header stretched
		// by setHeight still returns the content's own height; the value is 0 before layout.
		return contentLayout.getHeight();
	}

	@Override
	public final void setLastUpdatedLabel(CharSequence label) {
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{imageDrawable}, this,
						patchRedirect, false, 6211)) {
			PatchProxy.accessDispatchVoid(new Object[]{imageDrawable}, this, patchRedirect, false, 6211);
		} else {
			// Stores the drawable that startLoading will show; this does nothing without the
			// PullHeaderImage created by the full constructor.
			if (loadingLayout != null) {
				loadingLayout.loadingDrawable = imageDrawable;
			}
		}
	}

	public final void setLoadingLayoutBackground(Drawable backgroundDrawable) {
	}

	public final void setPullLabel(CharSequence pullText) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{pullText}, this,
						patchRedirect, false, 6212)) {
			PatchProxy.accessDispatchVoid(new Object[]{pullText}, this, patchRedirect, false, 6212);
		} else {
			labelView.setText(pullText);
		}
	}

	public final void setRefreshingLabel(CharSequence refreshingLabel) {

	}

	public final void setReleaseLabel(CharSequence releaseLabel) {

	}

	public final void setTextTypeface(Typeface tf) {
	}

	public final void setLoadingVisible(boolean isVisible) {
	}

	public final void startLoading() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6213)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6213);
		} else {
			// Performs the image's start-loading step inline: it resets the image to wrap content,
			// shows the loading drawable and starts its animation.
			if (loadingLayout != null) {
				PullHeaderImage image = loadingLayout;
				if (PullHeaderImage.quickRedirect != null
						&& PatchProxy.isSupport(
								new Object[0], image,
								PullHeaderImage.quickRedirect, false, 6285)) {
					PatchProxy.accessDispatchVoid(new Object[0], image, PullHeaderImage.quickRedirect, false, 6285);
				} else {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					image.imageView.setLayoutParams(params);
					image.imageView.setImageDrawable(image.loadingDrawable);
					image.setAnimating(true);
				}
			}
		}
	}

	public final void resetLoading() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6214)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6214);
		} else {
			if (loadingLayout != null) {
				loadingLayout.reset();
			}
		}
	}

	public final void onPullProgress(float progress) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{new Float(progress)}, this,
						patchRedirect, false, 6215)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Float(progress)}, this, patchRedirect, false, 6215);
		} else {
			if (loadingLayout != null) {
				PullHeaderImage image = loadingLayout;
				if (PullHeaderImage.quickRedirect != null
						&& PatchProxy.isSupport(
								new Object[]{new Float(progress)}, image,
								PullHeaderImage.quickRedirect, false, 6283)) {
					PatchProxy.accessDispatchVoid(new Object[]{new Float(progress)}, image,
							PullHeaderImage.quickRedirect, false, 6283);
				} else {
					// The target height scales linearly with pull progress. With measuredHeight
					// 120, progress 0.5 gives 60 and progress 1.2 gives 144.
					float height = image.measuredHeight * progress;
					// state 1: below the max height, state 2: max height reached
					switch (image.state) {
					case 1: {
						if (height < image.measuredHeight) {
							image.setImageHeight((int) height);
							break;
						}
						// At or past full height, the image goes back to wrap content and switches
						// to the animated pull drawable. Moving to state 2 stops this switch from
						// repeating on later progress calls.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						image.imageView.setLayoutParams(params);
						image.imageView.setImageDrawable(image.pullDrawable);
						image.setAnimating(true);
						image.state = 2;
						break;
					}
					case 2:
						// Pulling back to full height or less restores the static image resource
						// and resumes resizing, so the two states alternate as progress crosses
						// 1.0.
						if (height <= image.measuredHeight) {
							image.imageView.setImageResource(image.imageResId);
							image.setImageHeight((int) height);
							image.state = 1;
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	public final void setPullEndDrawable(Drawable imageDrawable) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{imageDrawable}, this,
						patchRedirect, false, 6216)) {
			PatchProxy.accessDispatchVoid(new Object[]{imageDrawable}, this, patchRedirect, false, 6216);
		} else {
			if (loadingLayout != null) {
				// Sets the drawable that onPullProgress shows once the pull reaches full height.
				loadingLayout.pullDrawable = imageDrawable;
			}
		}
	}
}
