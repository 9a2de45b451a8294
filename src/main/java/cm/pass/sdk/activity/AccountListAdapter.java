/*
 * Backs a list of AccountInfo rows, reusing inflated row views through a ViewHolder stored as each
 * view's tag. Each row is styled by whether LoginNavigator.isFlagSet reports the account's
 * defaultFlag. The row at selectedPosition shows a loading animation, or a completion image once
 * loadComplete is true. Tapping a row's button while clickEnabled is true marks that row as
 * selected, which redraws the list, and then passes the position to the ItemSelectListener.
 */
package cm.pass.sdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.pass.sdk.account.AccountInfo;
import cm.pass.sdk.utils.LoginNavigator;
import cm.pass.sdk.utils.ResourceUtils;
import cm.pass.sdk.widget.LoadingImageVIew;

import java.util.List;

public final class AccountListAdapter extends BaseAdapter {
	private Context context;
	List<AccountInfo> accounts;
	/**
	 * -1 means no row is selected, so every row stops its loader until setSelectedPosition is
	 * called.
	 */
	int selectedPosition = -1;
	AccountListAdapter.ItemSelectListener itemSelectListener;
	/**
	 * These flags have no setter here. clickEnabled gates ItemClickListener, and loadComplete
	 * switches the selected row from the loader to the completion image on the next redraw.
	 */
	boolean clickEnabled = true;
	boolean loadComplete = false;

	public AccountListAdapter(Context context, List<AccountInfo> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot, not the account.
		return position;
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// A full redraw makes the old selected row stop its loader and the new one start.
		this.notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflation happens only when there is no recycled view, and the layout and view ids
			// are resolved by name at runtime through ResourceUtils.
			convertView = LayoutInflater.from(this.context)
					.inflate(ResourceUtils.getLayoutId(this.context, "umcsdk_account_item"), null);
			holder.nameText = (TextView) convertView
					.findViewById(ResourceUtils.getId(this.context, "umcsdk_account_item_text"));
			holder.buttonView = (RelativeLayout) convertView
					.findViewById(ResourceUtils.getId(context, "umcsdk_account_item_btn"));
			holder.mobileText = (TextView) convertView
					.findViewById(ResourceUtils.getId(context, "umcsdk_account_mobile_text"));
			holder.loadingView = (LoadingImageVIew) convertView
					.findViewById(ResourceUtils.getId(context, "umcsdk_account_item_waitbar"));
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder set when it was created, so the findViewById
			// lookups are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		AccountInfo account = this.accounts.get(position);
		// Flagged accounts use the pressed button background and the white-dot and _w resources.
		// Other accounts use the item background and the blue-dot and _b resources.
		if (LoginNavigator.isFlagSet(account.defaultFlag)) {
			holder.nameText.setTextColor(Color.parseColor("#ffffff"));
			holder.mobileText.setTextColor(Color.parseColor("#ffffff"));
			holder.buttonView.setBackgroundResource(
					ResourceUtils.getDrawableId(this.context, "umcsdk_login_btn_p"));
			holder.nameText.setText(LoginNavigator.formatAccount(account.accountName));
			holder.mobileText.setVisibility(View.VISIBLE);
			holder.loadingView.setBackgroundResource(
					ResourceUtils.getDrawableId(this.context, "umcsdk_load_dot_white"));
			// Views are recycled, so each branch sets the loader state explicitly. Otherwise a
			// reused view could keep the animation of the row it showed before.
			if (this.selectedPosition == position) {
				if (loadComplete) {
					holder.loadingView.showComplete(
							ResourceUtils.getDrawableId(this.context, "umcsdk_load_complete_w"));
				} else {
					holder.loadingView.startLoading();
				}
			} else {
				holder.loadingView.stopLoading();
			}
		} else {
			holder.nameText.setText(LoginNavigator.formatAccount(account.accountName));
			holder.nameText.setTextColor(Color.parseColor("#0086d0"));
			holder.mobileText.setTextColor(Color.parseColor("#0086d0"));
			holder.buttonView.setBackgroundResource(
					ResourceUtils.getDrawableId(this.context, "umcsdk_account_item_bg"));
			holder.mobileText.setVisibility(
					LoginNavigator.isFlagSet(account.defaultFlag) ? View.VISIBLE : View.GONE);
			holder.loadingView.setBackgroundResource(
					ResourceUtils.getDrawableId(this.context, "umcsdk_load_dot_blue"));
			if (this.selectedPosition == position) {
				if (this.loadComplete) {
					holder.loadingView.showComplete(
							ResourceUtils.getDrawableId(this.context, "umcsdk_load_complete_b"));
				} else {
					holder.loadingView.startLoading();
				}
			} else {
				holder.loadingView.stopLoading();
			}
		}
		// A new listener is set on each bind so that it captures this row's position, not the
		// position the recycled view had before.
		holder.buttonView.setOnClickListener(new ItemClickListener(convertView, position));
		return convertView;
	}

	final class ViewHolder {
		RelativeLayout buttonView;
		TextView nameText;
		TextView mobileText;
		LoadingImageVIew loadingView;
		ViewHolder() {
		}
	}

	final class ItemClickListener implements View.OnClickListener {
		private View itemView;
		private int position;

		public ItemClickListener(View itemView, int position) {
			this.itemView = itemView;
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			// The selection is applied before the callback. Any exception thrown by either call is
			// caught and dropped.
			if (clickEnabled) {
				try {
					setSelectedPosition(this.position);
					itemSelectListener.onItemSelected(this.position);
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Callback for a row tap. It receives the adapter position of the tapped row.
	 */
	interface ItemSelectListener {
		void onItemSelected(int position);
	}
}
