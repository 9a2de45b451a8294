/*
 * Extends LinearLayout with its own dividers, read from the standard divider, showDividers,
 * dividerPadding and measureWithLargestChild attributes. measureChildWithMargins makes room for
 * them. It sets a child's leading margin (top when vertical, left when horizontal) to the divider
 * size when shouldDrawDividerAt places a divider before that child, and sets the last child's
 * trailing margin for an end divider. onDraw finds each divider by stepping back from the child's
 * edge by that margin, so drawing depends on the margins set during measuring. With
 * measureWithLargestChild on, onMeasure follows the normal pass by re-measuring weighted children
 * at the largest child's size.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IcsLinearLayout extends LinearLayout {
	/**
	 * When this is set and PatchProxy.isSupport accepts a call, each guarded method hands its
	 * arguments to PatchProxy and skips its own body; otherwise the body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The constructor reads values by position in this array: index 0 is the divider, 1 is
	 * measureWithLargestChild, 2 is showDividers and 3 is dividerPadding.
	 */
	private static final int[] dividerAttrs = {android.R.attr.divider,
			android.R.attr.measureWithLargestChild,
			android.R.attr.showDividers, android.R.attr.dividerPadding};

	/**
	 * Picks between clip-based and bounds-based ColorDrawable painting in the two divider draw
	 * methods.
	 */
	private static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/**
	 * Intrinsic size of the divider, or 0 when there is none; it serves both as the reserved child
	 * margin and as the painted thickness.
	 */
	protected int dividerWidth;
	protected int dividerHeight;
	private Drawable divider;
	private int dividerPadding;
	private int showDividers;
	/**
	 * Cached in setDividerDrawable so the draw methods need no type test per divider.
	 */
	private boolean dividerIsColorDrawable;
	private boolean measureWithLargestChild;

	public IcsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, dividerAttrs);
		// Goes through the setter so the width, the height, the ColorDrawable flag and the
		// will-not-draw state are all derived together.
		setDividerDrawable(a.getDrawable(0));
		// The default 0 sets none of the beginning, middle or end flags, so no dividers are placed
		// unless the attribute is given.
		showDividers = a.getInt(2, 0);
		dividerPadding = a.getDimensionPixelSize(3, 0);
		measureWithLargestChild = a.getBoolean(1, false);
		a.recycle();
	}

	@Override
	public void setShowDividers(int showDividers) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{showDividers}, this, changeQuickRedirect, false, 11918)) {
			PatchProxy.accessDispatchVoid(new Object[]{showDividers}, this, changeQuickRedirect, false, 11918);
		} else {
			// Layout is redone only on a real change, because these flags decide which children
			// get divider margins.
			if (showDividers != this.showDividers) {
				requestLayout();
				invalidate();
			}
			this.showDividers = showDividers;
		}
	}

	@Override
	public int getShowDividers() {
		return showDividers;
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{divider}, this, changeQuickRedirect, false, 11919)) {
			PatchProxy.accessDispatchVoid(new Object[]{divider}, this, changeQuickRedirect, false, 11919);
		} else if (divider != this.divider) {
			this.divider = divider;
			dividerIsColorDrawable = divider instanceof ColorDrawable;
			if (divider != null) {
				dividerWidth = divider.getIntrinsicWidth();
				dividerHeight = divider.getIntrinsicHeight();
			} else {
				dividerWidth = 0;
				dividerHeight = 0;
			}
			// Lets the view system skip onDraw while there is no divider to paint.
			setWillNotDraw(divider == null);
			requestLayout();
		}
	}

	@Override
	public void setDividerPadding(int padding) {
		this.dividerPadding = padding;
	}

	@Override
	public int getDividerPadding() {
		return dividerPadding;
	}

	@Override
	public int getDividerWidth() {
		return dividerWidth;
	}



	@Override
	protected void measureChildWithMargins(android.view.View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, changeQuickRedirect, false, 11920)) {
			PatchProxy.accessDispatchVoid(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(widthUsed), new Integer(parentHeightMeasureSpec), new Integer(heightUsed)}, this, changeQuickRedirect, false, 11920);
		} else {
			// LayoutParams here resolves to LinearLayout.LayoutParams, which carries the margins
			// changed below.
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			final int orientation = getOrientation();
			final int index = indexOfChild(child);
			// The assignment replaces any margin the child already had on that side; the divider
			// draw code subtracts this same margin to find where to paint.
			if (shouldDrawDividerAt(index)) {
				if (orientation == VERTICAL) {
					lp.topMargin = dividerHeight;
				} else {
					lp.leftMargin = dividerWidth;
				}
			}
			final int count = getChildCount();
			// Only the child at the last index also reserves room for the end divider, which is
			// queried with an index equal to the child count.
			if (index == count - 1) {
				if (shouldDrawDividerAt(count)) {
					if (orientation == VERTICAL) {
						lp.bottomMargin = dividerHeight;
					} else {
						lp.rightMargin = dividerWidth;
					}
				}
			}
			// Runs after the margins are set, so the base measurement includes the divider space.
			super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11921)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11921);
		} else {
			// Dividers are painted before super.onDraw, so anything the base class draws lands on
			// top of them.
			if (divider != null) {
				if (getOrientation() == VERTICAL) {
					drawDividersVertical(canvas);
				} else {
					drawDividersHorizontal(canvas);
				}
			}
			super.onDraw(canvas);
		}
	}

	private void drawDividersVertical(Canvas canvas) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11922)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11922);
		} else {
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				// Gone and null children get no divider before them.
				if (child != null && child.getVisibility() != GONE) {
					if (shouldDrawDividerAt(i)) {
						final LayoutParams lp =
							(LayoutParams) child.getLayoutParams();
						// The top margin equals dividerHeight, so the divider fills the reserved
						// gap: for a child top of 50 and a height of 2 it covers y 48 to 50.
						final int top = child.getTop() - lp.topMargin;
						drawHorizontalDivider(canvas, top);
					}
				}
			}
			// With no children the count is 0, so shouldDrawDividerAt takes its index-0 branch and
			// the beginning flag decides this end divider.
			if (shouldDrawDividerAt(count)) {
				final View child = getChildAt(count - 1);
				int top;
				// A missing last child means the count was 0; the divider is then placed just
				// above the bottom padding.
				if (child == null) {
					top = getHeight() - getPaddingBottom() - dividerHeight;
				} else {
					// The last child's bottom margin holds the end divider, so the divider starts
					// right at the child's bottom edge.
					top = child.getBottom();
				}
				drawHorizontalDivider(canvas, top);
			}
		}
	}

	private void drawDividersHorizontal(Canvas canvas) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11923)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11923);
		} else {
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child != null && child.getVisibility() != GONE) {
					if (shouldDrawDividerAt(i)) {
						final LayoutParams lp =
							(LayoutParams) child.getLayoutParams();
						// Mirror of the vertical case along x: the left margin equals
						// dividerWidth, so the gap starts that far left of the child.
						final int left = child.getLeft() - lp.leftMargin;
						drawVerticalDivider(canvas, left);
					}
				}
			}
			// Same rules as the vertical end divider, using the width, the right padding and the
			// child's right edge.
			if (shouldDrawDividerAt(count)) {
				final View child = getChildAt(count - 1);
				int left;
				if (child == null) {
					left = getWidth() - getPaddingRight() - dividerWidth;
				} else {
					left = child.getRight();
				}
				drawVerticalDivider(canvas, left);
			}
		}
	}

	private void drawHorizontalDivider(Canvas canvas, int top) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, new Integer(top)}, this, changeQuickRedirect, false, 11924)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(top)}, this, changeQuickRedirect, false, 11924);
		} else {
			if (dividerIsColorDrawable && !isHoneycombOrLater) {
				// before Honeycomb a ColorDrawable is drawn through a clip instead of its bounds
				canvas.save();
				canvas.clipRect(
					getPaddingLeft() + dividerPadding,
					top,
					getWidth() - getPaddingRight() - dividerPadding,
					top + dividerHeight);
				divider.draw(canvas);
				canvas.restore();
			} else {
				// Spans the inner width less dividerPadding on both sides: for a width of 300,
				// side paddings of 10 and a dividerPadding of 5, the bounds run from x 15 to 285,
				// from top to top + dividerHeight.
				divider.setBounds(
					getPaddingLeft() + dividerPadding,
					top,
					getWidth() - getPaddingRight() - dividerPadding,
					top + dividerHeight);
				divider.draw(canvas);

			}
		}
	}

	private void drawVerticalDivider(Canvas canvas, int left) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, new Integer(left)}, this, changeQuickRedirect, false, 11925)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas, new Integer(left)}, this, changeQuickRedirect, false, 11925);
		} else {
			// Same clip-versus-bounds choice as drawHorizontalDivider, turned sideways.
			if (dividerIsColorDrawable && !isHoneycombOrLater) {
				canvas.save();
				canvas.clipRect(
					left,
					getPaddingTop() + dividerPadding,
					left + dividerWidth,
					getHeight() - getPaddingBottom() - dividerPadding);
				divider.draw(canvas);
				canvas.restore();
			} else {
				// A column from left to left + dividerWidth, inset at top and bottom by the
				// padding plus dividerPadding.
				divider.setBounds(
					left,
					getPaddingTop() + dividerPadding,
					left + dividerWidth,
					getHeight() - getPaddingBottom() - dividerPadding);
				divider.draw(canvas);
			}
		}
	}

	// a middle divider is drawn only when some earlier child is visible
	private boolean shouldDrawDividerAt(int index) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11926)) {
				return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11926);
		} else {
			// Indices run from 0 to the child count: 0 is before the first child and the count is
			// after the last.
			if (index == 0) {
				return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
			} else if (index == getChildCount()) {
				return (showDividers & SHOW_DIVIDER_END) != 0;
			} else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
				// Searches backwards for any non-gone child: with children A (gone), B and C and
				// the middle flag set, index 1 gives false and index 2 gives true.
				for (int i = index - 1; i >= 0; i--) {
					if (getChildAt(i).getVisibility() != GONE) {
						return true;
					}
				}
			}
			return false;
		}
	}

	@Override
	public boolean isMeasureWithLargestChildEnabled() {
		return measureWithLargestChild;
	}

	@Override
	public void setMeasureWithLargestChildEnabled(boolean enabled) {
		measureWithLargestChild = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11927)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11927);
		} else {
			// The base pass runs first so every child has a measured size to compare.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (measureWithLargestChild) {
				switch (getOrientation()) {
					case HORIZONTAL:
						measureHorizontalWithLargestChild();
						break;
					case VERTICAL:
						measureVerticalWithLargestChild();
						break;
				}
			}
		}
	}

	private void measureHorizontalWithLargestChild() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11928)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11928);
		} else {
			int elementCount = getChildCount();
			int largestChild = 0;
			for (int i = 0;  i < elementCount; i++) {
				final View child = getChildAt(i);
				// Widest measured width among the children.
				largestChild = Math.max(child.getMeasuredWidth(), largestChild);
			}

			int since = 0;
			for (int i = 0; i < elementCount; i++) {
				final View child = getChildAt(i);
				if (child != null && child.getVisibility() != GONE) {
					final LayoutParams lp = (LayoutParams) child.getLayoutParams();
					// Weighted children are forced to exactly the largest width at their current
					// height, while others keep their width; widths 40 (weighted), 60 (unweighted)
					// and 50 (weighted) sum to 60 + 60 + 60 = 180 before margins and padding.
					if (lp.weight > 0) {
						since += largestChild;
						child.measure(MeasureSpec.makeMeasureSpec(largestChild, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
					} else {
						since += child.getMeasuredWidth();
					}
					// These margins include any divider space set in measureChildWithMargins, so
					// dividers are counted in the total.
					since += lp.leftMargin + lp.rightMargin;
				}
			}

			// Only the width changes; the height from the base pass is kept.
			setMeasuredDimension(getPaddingLeft() + getPaddingRight() + since, getMeasuredHeight());
		}

	}

	private void measureVerticalWithLargestChild() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11929)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11929);
		} else {
			int elementCount = getChildCount();
			int largestChild = 0;
			for (int i = 0;  i < elementCount; i++) {
				final View child = getChildAt(i);
				largestChild = Math.max(child.getMeasuredHeight(), largestChild);
			}

			int since = 0;
			for (int i = 0; i < elementCount; i++) {
				final View child = getChildAt(i);
				if (child != null && child.getVisibility() != GONE) {
					final LayoutParams lp = (LayoutParams) child.getLayoutParams();
					// Same as the horizontal pass but with heights: weighted children take exactly
					// the tallest height at their current width.
					if (lp.weight > 0) {
						since += largestChild;
						child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(largestChild, MeasureSpec.EXACTLY));
					} else {
						since += child.getMeasuredHeight();
					}
					since += lp.topMargin + lp.bottomMargin;
				}
			}

			since += getPaddingTop() + getPaddingBottom();
			// Only the height changes; the width from the base pass is kept.
			setMeasuredDimension(getMeasuredWidth(), since);
		}
	}
}
