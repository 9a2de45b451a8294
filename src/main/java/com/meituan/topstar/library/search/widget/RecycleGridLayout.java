/*
 * Arranges an adapter's children in a grid of columnCount columns, filled row by row, with pixel
 * spacing and optional divider lines. onMeasure gives each child a width that fits the columns and
 * adds up the rows, each as tall as its tallest child, into the layout height. onLayout walks the
 * children in the same order, placing each at a running x and starting a new row after every
 * columnCount-th child. dispatchDraw draws the children first, then lines between rows and between
 * columns, plus outer edges when drawEdge is set. Size, spacing and divider settings come from XML
 * attributes read once in the constructor.
 */
package com.meituan.topstar.library.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecycleGridLayout extends AdapterLayout {
  // Robust hotfix redirect for this class
  public static ChangeQuickRedirect quickRedirect;
  private static final String TAG = RecycleGridLayout.class.getSimpleName();
  /**
   * At zero or below, rows never break in measure or layout and no dividers are drawn.
   */
  private int columnCount = 1;
  /**
   * When positive, each child's width or height is forced to exactly this many pixels; the width
   * is still capped to fit the columns. Zero leaves the child's own params in charge.
   */
  protected int childWidth = 0;
  protected int childHeight = 0;
  protected int horizontalSpacing = 0;
  protected int verticalSpacing = 0;
  /**
   * A color of 0 (fully transparent) or a non-positive size turns all dividers off.
   */
  private int dividerColor;
  private int dividerSize;
  private Paint dividerPaint = new Paint();
  /**
   * Adds a line above the first row, below the last row and left of the first column.
   */
  private boolean drawEdge = false;

  public RecycleGridLayout(Context context) {
    this(context, null);
  }

  public RecycleGridLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecycleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout, defStyleAttr, 0);
    columnCount = array.getInt(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_columns_num, 1);
    childWidth = array.getDimensionPixelSize(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_child_width, 0);
    childHeight = array.getDimensionPixelSize(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_child_height, 0);
    horizontalSpacing = array.getDimensionPixelSize(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_horizontal_spacing, 0);
    verticalSpacing = array.getDimensionPixelSize(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_vertical_spacing, 0);
    dividerColor = array.getColor(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_dividerColor, 0);
    dividerSize = array.getDimensionPixelSize(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_dividerSize, 0);
    drawEdge = array.getBoolean(com.meituan.topstar.library.AppResources.styleable.RecycleGridLayout_drawEdge, false);
    array.recycle();

    // Lines are stroked dividerSize wide, centered on the coordinates computed in dispatchDraw.
    dividerPaint.setColor(dividerColor);
    dividerPaint.setStrokeWidth(dividerSize);
  }

  /**
   * Only re-measures and re-lays out; the children are not rebuilt.
   */
  public void setColumnCount(int columnCount) {
    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{columnCount}, this, quickRedirect, false, 12885)) {
      PatchProxy.accessDispatchVoid(new Object[]{columnCount}, this, quickRedirect, false, 12885);
      return;
    }
    this.columnCount = columnCount;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12886)) {
      PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 12886);
      return;
    }

    // The measured width is always this spec size, whatever the spec mode.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int childCount = getChildCount();

    int parentPadding = getPaddingLeft() + getPaddingRight();
    int parentPaddingTop = getPaddingTop() + getPaddingBottom();
    int h = parentPaddingTop;

    int rowHeight = 0;
    for (int i = 0; i < childCount; i++) {
      // At the first child of each new row, the finished row's height plus verticalSpacing is
      // added.
      if (columnCount > 0 && i != 0 && i % columnCount == 0) {
        h += rowHeight + verticalSpacing;
        rowHeight = 0;
      }
      View child = getChildAt(i);
      AdapterLayoutParams lp = (AdapterLayoutParams) child.getLayoutParams();

      int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, parentPadding, lp.width);
      if (childWidth > 0) {
        childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
      }
      // Caps the width so columnCount children and the gaps between them fit inside the padding.
      // Example: width 1000, padding 20, spacing 10 and 3 columns leave 960, so a 400px child is
      // cut to 320 and keeps its spec mode.
      int totalHorizontalSpacing = horizontalSpacing * (columnCount - 1);
      int totalChildWidth = widthSize - parentPadding - totalHorizontalSpacing;
      int childWidthSize = MeasureSpec.getSize(childWidthSpec);
      if (columnCount > 0 && (childWidthSize * columnCount) > totalChildWidth) {
        childWidthSpec = MeasureSpec.makeMeasureSpec(totalChildWidth / columnCount, MeasureSpec.getMode(childWidthSpec));
      }

      int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, parentPaddingTop, lp.height);
      if (childHeight > 0) {
        childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
      }
      // measure
      child.measure(childWidthSpec, childHeightSpec);

      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    // Example: five children 40px tall in 2 columns, spacing 10 and vertical padding 8 give h = 8
    // + 50 + 50 = 108, plus the last row's 40, for 148.
    setMeasuredDimension(widthSize, rowHeight + h);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{changed, l, t, r, b}, this, quickRedirect, false, 12887)) {
      PatchProxy.accessDispatchVoid(new Object[]{changed, l, t, r, b}, this, quickRedirect, false, 12887);
      return;
    }

    // paddingTop is reused as the running top edge of the current row.
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int left = paddingLeft;
    int childCount = getChildCount();
    int rowHeight = 0;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      // GONE children take no space, but row breaks still count by child index.
      if (child.getVisibility() != GONE) {
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();

        rowHeight = Math.max(rowHeight, height);

        int right = left + width;
        int bottom = paddingTop + height;
        child.layout(left, paddingTop, right, bottom);
        // Example: 2 columns, widths 100, spacing 10 and left padding 5 put child 0 at 5–105 and
        // child 1 at 115–215, and child 2 starts the next row at 5.
        if (columnCount > 0 && (i + 1) % columnCount == 0) {
          paddingTop = paddingTop + rowHeight + verticalSpacing;
          rowHeight = 0;
          left = paddingLeft;
        } else {
          left += width + horizontalSpacing;
        }
      }
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12888)) {
      PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, quickRedirect, false, 12888);
      return;
    }

    // Children are drawn first so that dividers appear over them.
    super.dispatchDraw(canvas);

    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12889)) {
      PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, quickRedirect, false, 12889);
      return;
    }
    // Three patch checkpoints let a patch replace the whole method, everything after drawing the
    // children, or either divider pass alone.
    if (dividerSize <= 0 || dividerColor == 0) {
      return;
    }

    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12890)) {
      PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, quickRedirect, false, 12890);
    } else {
      // A line sits halfway into the vertical gap below a row. It extends past the row's ends by
      // half the horizontal gap plus half the stroke width, so it also covers the crossing
      // vertical lines.
      int offsetX = (horizontalSpacing + dividerSize) / 2;
      int offsetY = verticalSpacing / 2;

      int childCount = getChildCount();
      // Rounds up: 7 children in 3 columns give 2 + 1 = 3 rows.
      int rowCount = columnCount > 0 ? childCount / columnCount + (((childCount % columnCount) > 0) ? 1 : 0) : 0;
      // Draws a line under every row but the last; drawEdge adds the last row's line.
      for (int i = 0; i < rowCount - 1 || (drawEdge && i == rowCount - 1); i++) {
        View head = getChildAt(i * columnCount);
        // The tail is the last child in the row, which in a short final row is the last child
        // overall. Example: 7 children in 3 columns, row 2 gives min(1, 3) - 1 = 0, so child 6.
        View tail = getChildAt(i * columnCount + Math.min(childCount - i * columnCount, columnCount) - 1);

        int startX = head.getLeft() - offsetX;
        int endX = tail.getRight() + offsetX;

        // The line goes below the lowest child bottom in the row, so a taller child is not
        // crossed.
        int rowBottom = head.getBottom();
        for (int j = i * columnCount + 1; j < i * columnCount + Math.min(childCount - i * columnCount, columnCount); j++) {
          rowBottom = Math.max(rowBottom, getChildAt(j).getBottom());
        }
        int y = rowBottom + offsetY;
        if (drawEdge && i == 0) {
          canvas.drawLine(startX, head.getTop() - offsetY, endX, head.getTop() - offsetY, dividerPaint);
        }
        canvas.drawLine(startX, y, endX, y, dividerPaint);
      }
    }

    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 12891)) {
      PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, quickRedirect, false, 12891);
    } else {
      // Vertical lines sit halfway into the horizontal gap and are extended vertically by half the
      // gap plus half the stroke width.
      int offsetX = horizontalSpacing / 2;
      int offsetY = (verticalSpacing + dividerSize) / 2;

      int childCount = getChildCount();
      // The local value shadows the field and is capped by the child count, so only columns that
      // have a child get a line.
      int columnCount = Math.min(this.columnCount, childCount);

      // Draws a line right of every column but the last; drawEdge also draws one right of the last
      // column and a left edge.
      for (int i = 0; i < columnCount && (drawEdge || i < this.columnCount - 1); i++) {
        View head = getChildAt(i);
        View tail = head;

        // Rows in column i: 7 children in 3 columns give column 0 three rows (2 + 1) and column 1
        // two rows, so their tails are children 6 and 4.
        int rowCount = childCount / columnCount + (((childCount % columnCount) > i) ? 1 : 0);
        if (rowCount > 0) {
          tail = getChildAt(i + columnCount * (rowCount - 1));
        }
        // The x position follows the first child in the column.
        int x = head.getRight() + offsetX;
        int startY = head.getTop() - offsetY;
        int endY = tail.getBottom() + offsetY;

        if (drawEdge && i == 0) {
          canvas.drawLine(head.getLeft() - offsetX, startY, head.getLeft() - offsetX, endY, dividerPaint);
        }
        canvas.drawLine(x, startY, x, endY, dividerPaint);
      }
    }
  }

  /**
   * Takes effect at the next measure and layout; this setter does not request one.
   */
  public void setHorizontalSpacing(int horizontalSpacing) {
    this.horizontalSpacing = horizontalSpacing;
  }
}
