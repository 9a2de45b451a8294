/*
 * Gives PageStateFragment pages a shared title bar and shared loading, error and empty views.
 * getEmptyView inflates the bar, makes the back button trigger the activity's back press, passes
 * the bar to setContentView and returns the subclass's content view. The state views come from one
 * StatusViewFactory, and tapping the error view calls onRetry. The title and right-text helpers
 * use views looked up in getEmptyView, so that method must run before them.
 */
package com.meituan.topstar.library.base.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.hplus.template.base.PageStateFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotellist.common.StatusViewFactory;
import com.meituan.topstar.library.tools.DensityUtils;

public abstract class TitleBarFragment extends PageStateFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StatusViewFactory stateViewFactory = new StatusViewFactory();

    private TextView titleView;
    public TextView rightTextView;
    public ImageView backButton;
    private ViewGroup titleBar;
    @Override
    public final View getEmptyView() {
        // Inflated with no parent, so the layout params are set explicitly: full width and 50dp
        // high, converted to pixels for the device density.
        titleBar = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hotel_topstar_title_bar, null);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 50f));
        titleBar.setLayoutParams(contentLp);
        titleView = (TextView) titleBar.findViewById(R.id.hotel_title);
        backButton = (ImageView) titleBar.findViewById(R.id.hotel_back);
        rightTextView = (TextView) titleBar.findViewById(R.id.hotel_topstar_title_right_text);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setContentView(titleBar);
        return createContentView();
    }

    /**
     * Null or empty titles are ignored, and the previous text stays.
     */
    public final void setTitle2(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * New text always appears dimmed and not clickable, so callers must call
     * setRightTextEnabled(true) to make it tappable. Null or empty text leaves visibility and
     * state unchanged.
     */
    public final void showRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightTextView.setVisibility(View.VISIBLE);
            setRightTextEnabled(false);
            rightTextView.setText(text);
        }
    }

    /**
     * Enabled means fully opaque and clickable. Disabled dims the text to 30% opacity and turns
     * off clicks.
     */
    public final void setRightTextEnabled(boolean enabled) {
        if (enabled) {
            rightTextView.setAlpha(1f);
            rightTextView.setClickable(true);
        } else {
            rightTextView.setAlpha(0.3f);
            rightTextView.setClickable(false);
        }
    }


    @Override
    public final View createErrorView() {
        View failureView = stateViewFactory.createFailureView(getContext());
        failureView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                }
        );
        return failureView;
    }

    @Override
    public final View createProgressView(Context context) {
        // The context argument is not used; the fragment's own getContext() is passed to the
        // factory.
        return stateViewFactory.createLoadingView(getContext());
    }

    @Override
    public View createEmptyView() {
        return stateViewFactory.createEmptyView(getContext());
    }

    /**
     * 设置内容状态
     */
    @Override
    public final void showState(int state) {
        // Requests made when the fragment has no view, whether before it is created or after it is
        // destroyed, are dropped, and the state is not changed.
        if (getView() == null) {
            return;
        }
        super.showState(state);
    }

    public abstract View createContentView();
}
