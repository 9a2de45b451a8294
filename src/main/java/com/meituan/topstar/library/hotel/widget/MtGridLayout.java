/*
 * Builds a fixed grid of views from an adapter. fillAdapter creates one horizontal LinearLayout
 * per row inside this layout, asks the adapter for each cell's view and pads a short last row with
 * blank views. An optional showCount cuts the grid short and overlays the total item count on the
 * final shown cell. Each real cell is tagged with its index, and onClick turns that tag into a
 * callback to OnItemClickListener.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.base.BaseListAdapter;

/**
 * 网格布局，用于展示是适合用grid的数据，每行列数可控制
 */
public class MtGridLayout extends LinearLayout implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private BaseAdapter adapter;
	private int columnCount = 1; // 列数
	private int rowCount = 1; // 行数
	/**
	 * Converted to pixels with the screen density in fillAdapter and used as the gap below every
	 * row except the last.
	 */
	private int rowSpace = 1; // dp

	/**
	 * Limit on the cells built; only values above 0 take effect, so the default -1 shows every
	 * item.
	 */
	private int showCount = -1;

	private OnItemClickListener onItemClickListener;

	public MtGridLayout(Context context) {
		super(context);
	}

	public MtGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setRowSpace(int row) {
		this.rowSpace = row;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Set the column count, showCount and click listener before calling this: the click handler is
	 * attached only if a listener is already set when the cells are built.
	 */
	public final void fillAdapter(BaseListAdapter adapter, int columnSpace, int itemWidth, int itemHeight) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{adapter, new Integer(columnSpace), new Integer(itemWidth), new Integer(itemHeight)}, this, changeQuickRedirect, false, 11867)) {
			PatchProxy.accessDispatchVoid(new Object[]{adapter, new Integer(columnSpace), new Integer(itemWidth), new Integer(itemHeight)}, this, changeQuickRedirect, false, 11867);
			return;
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		this.adapter = adapter;
		int count = adapter.getCount();
		// Ceiling division: 7 items in 3 columns give 3 rows.
		rowCount = count % columnCount == 0 ? (count / columnCount) : (count / columnCount + 1);
		// With rowSpace 1 and density 2 this gives 2 pixels.
		int rowSpaceD = (int) (rowSpace * metrics.density);
		// An empty adapter leaves the existing children in place, since views are removed only
		// when there is something to build.
		if (count > 0) {
			removeAllViews();
			for (int row = 0; row < rowCount; row++) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, rowSpaceD);
				if (row == rowCount - 1) {
					params.setMargins(0, 0, 0, 0);
				}
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setLayoutParams(params);
				for (int col = 0; col < columnCount; col++) {
					int index = row * columnCount + col;
					// Stops filling this row once the showCount limit is reached.
					if (showCount > 0 && index >= showCount) {
						break;
					}
					View itemView;
					// A blank filler keeps columns aligned in a short last row; it gets itemWidth
					// by itemHeight params below.
					if (index >= count) {
						itemView = new View(getContext());
					} else {
						itemView = adapter.createItemView(index, rowLayout);
						itemView.setTag(index);
						if (onItemClickListener != null) {
							itemView.setOnClickListener(this);
						}
						// The last shown cell is wrapped in a RelativeLayout with a white 14dp
						// text overlay sized like the cell and aligned bottom-right, showing the
						// full adapter count.
						if (showCount > 0 && index == showCount - 1) {
							RelativeLayout totalLayout = new RelativeLayout(getContext());
							totalLayout.addView(itemView);
							TextView total = new TextView(getContext());
							total.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							total.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), com.meituan.topstar.library.AppResources.color.hotel_topstar_white));
							total.setWidth(itemWidth);
							total.setHeight(itemHeight);
							total.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							total.setText(String.format(getResources().getString(com.meituan.topstar.library.AppResources.string.hotel_topstar_total_count_desc), count));
							totalLayout.addView(total);
							itemView = totalLayout;
						}

					}
					// A view that already has LinearLayout params keeps them and only gets its
					// right margin set; any other view gets itemWidth by itemHeight params.
					if (itemView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
						if (col < columnCount - 1) {
							((LinearLayout.LayoutParams) itemView.getLayoutParams()).setMargins(0, 0, columnSpace, 0);
						} else {
							((LinearLayout.LayoutParams) itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
						}
						rowLayout.addView(itemView);
					} else {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
						if (col < columnCount - 1) {
							lp.setMargins(0, 0, columnSpace, 0);
						} else {
							lp.setMargins(0, 0, 0, 0);
						}
						rowLayout.addView(itemView, lp);
					}

				}
				addView(rowLayout);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11868)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11868);
			return;
		}

		// Only views tagged with an Integer index in fillAdapter reach the listener; blank fillers
		// carry no tag.
		if (v.getTag() instanceof Integer && onItemClickListener != null) {
			onItemClickListener.onItemClick((Integer) v.getTag(), v);
		}

	}

	public interface OnItemClickListener {
		void onItemClick(int position, View itemView);
	}
}
