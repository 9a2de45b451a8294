/*
 * Renders the hotel detail page's comment section from the comment result held in its view model.
 * createView inflates the section and caches its views, and setPresenter stores the presenter that
 * the click listeners call. onUpdate rebuilds one row per comment, so createView must run before
 * onUpdate. Each row gets a posted ellipsis check, an expand listener and a picture grid that
 * opens the presenter's album. Most methods first offer the call to the static patch hook, which
 * may run a replacement instead of the body.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.FontApplier;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.adapter.HotelPhotoAdapter;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelComment;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;
import com.meituan.topstar.library.hotel.widget.MtGridLayout;

import java.util.Arrays;

public final class HotelCommentBlock2 extends RipperView {
    public static ChangeQuickRedirect patchRedirect;
    private TextView seeAllText;
    private LinearLayout commentContent;
    HotelCommentPresenter pictureViewer;
    /**
     * Created once in the constructor and reused to style the score text of every row.
     */
    private FontApplier scoreStyler;
    private View rootView;

    /**
     * Creates the state on first use and stores it in the inherited viewModel field, so later
     * calls get that same instance.
     */
    private HotelCommentState getState() {
        return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12035) ? (HotelCommentState) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12035) : ((HotelCommentState) this.viewModel == null ? (HotelCommentState) (this.viewModel = new HotelCommentState()) : (HotelCommentState) this.viewModel);
    }

    @Override
    public final View createView(Bundle state, ViewGroup parent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{null, parent}, this, patchRedirect, false, 12036)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, parent}, this, patchRedirect, false, 12036);
        }
        // The container, the see-all text and the root are kept in fields because onUpdate reads
        // them; attachToRoot is false, so the caller attaches the returned view.
        this.rootView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_detail_comment_layout, parent, false);
        this.commentContent = (LinearLayout) this.rootView.findViewById(AppResources.IdRes.comment_content);
        this.seeAllText = (TextView) this.rootView.findViewById(AppResources.IdRes.see_all_text);
        TextView title = (TextView) this.rootView.findViewById(AppResources.IdRes.item_title);
        title.setText(this.context.getString(AppResources.StringRes.hotel_topstar_essential_comment));
        return this.rootView;
    }

    @Override
    protected final void onUpdate(View state, Bundle localVarMap, ViewGroup parent) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{state, localVarMap, parent}, this, patchRedirect, false, 12037)) {
            // getState creates the state if it is missing, so only commentResult itself can be
            // null here.
            final HotelCommentResult commentResult = getState().commentResult;
            long requestId = getState().requestId;
            // A null result or an empty comment list hides the whole section (8 is View.GONE);
            // otherwise the section is shown (0 is View.VISIBLE).
            if (commentResult != null && com.dianping.util.CollectionUtils.isNotEmpty(commentResult.getHotelComments())) {
                this.rootView.setVisibility(0);
                // Clears rows from any earlier update so repeated calls don't stack duplicate
                // comments.
                this.commentContent.removeAllViews();
                // Without paging info, the see-all text keeps whatever text and listener it had
                // before. With paging, the count fills the format string's placeholder, and the
                // state's requestId is handed to the listener as its hotelId.
                if (commentResult.getPaging() != null) {
                    this.seeAllText.setText(String.format(this.context.getString(AppResources.StringRes.hotel_topstar_read_all_comment_tip), commentResult.getPaging().getCount()));
                    this.seeAllText.setOnClickListener(UsefulCommentClickListener.create(this, requestId));
                }
                for (HotelComment hotelComment : commentResult.getHotelComments()) {
                    this.commentContent.addView(createCommentView(hotelComment));
                }
                return;
            }
            this.rootView.setVisibility(8);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{state, localVarMap, parent}, this, patchRedirect, false, 12037);
        }
    }

    public HotelCommentBlock2(Context context) {
        super(context);
        this.scoreStyler = new FontApplier();
    }

    @Override
    public final RipperViewModel getViewModel() {
        return getState();
    }

    @Override
    public final void setPresenter(RipperPresenter presenter) {
        // The cast means the presenter must be a HotelCommentPresenter, or a ClassCastException is
        // thrown.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{presenter}, this, patchRedirect, false, 12034)) {
            this.pictureViewer = (HotelCommentPresenter) presenter;
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{presenter}, this, patchRedirect, false, 12034);
        }
    }

    /**
     * Builds one comment row, inflated without a parent so that onUpdate can add it to the
     * container.
     */
    private View createCommentView(final HotelComment comment) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 12038)) {
            return (View) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 12038);
        }
        View commentView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_detail_comment_item, null);
        DPNetworkImageView avatar = (DPNetworkImageView) commentView.findViewById(AppResources.IdRes.user_avatar);
        avatar.setImage(comment.getAvatar());
        avatar.setCornerRadius(1, 20.0f);
        TextView userName = (TextView) commentView.findViewById(AppResources.IdRes.user_name);
        userName.setText(comment.getNickname());
        TextView commentDate = (TextView) commentView.findViewById(AppResources.IdRes.comment_date);
        commentDate.setText(comment.getCommentTime());
        TextView commentScore = (TextView) commentView.findViewById(AppResources.IdRes.comment_score);
        commentScore.setText(String.valueOf(comment.getScore()));
        this.scoreStyler.applyFont(commentScore);
        TextView commentScoreDesc = (TextView) commentView.findViewById(AppResources.IdRes.comment_score_desc);
        commentScoreDesc.setText(comment.getScoreDesc());
        TextView commentText = (TextView) commentView.findViewById(AppResources.IdRes.comment_text);
        TextView showAllText = (TextView) commentView.findViewById(AppResources.IdRes.comment_show_all);
        commentText.setText(comment.getContent());
        // Show the "show all" button only once the text has been laid out and turns out to be ellipsized
        commentText.post(EllipsisVisibilityRunnable.create(showAllText, commentText));
        // The expand listener captures both views so a tap can lift the content's line limit and
        // hide this same button.
        showAllText.setOnClickListener(new ExpandCommentClickListener(this, commentText, showAllText));
        // A comment without pictures still gets this call, which hides its grid.
        setPictures((MtGridLayout) commentView.findViewById(AppResources.IdRes.comment_picture_layout), comment.getPicUrls());
        return commentView;
    }

    /**
     * Lays out a comment's pictures in a three-column grid sized from the screen width, removing
     * old cells first.
     */
    private void setPictures(MtGridLayout pictureLayout, String[] picUrls) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pictureLayout, picUrls}, this, patchRedirect, false, 12039)) {
            PatchProxy.accessDispatchVoid(new Object[]{pictureLayout, picUrls}, this, patchRedirect, false, 12039);
            return;
        }
        pictureLayout.removeAllViews();
        // A null or empty URL array hides the grid (8 is View.GONE) and returns; otherwise the
        // grid is shown (0 is View.VISIBLE).
        if (picUrls == null || picUrls.length <= 0) {
            pictureLayout.setVisibility(8);
            return;
        }
        pictureLayout.setVisibility(0);
        int pictureLeftRightMargin = DeviceInfo.toPx(27);
        int columnSpace = DeviceInfo.toPx(17);
        int columnCount = 3;
        // Cell width is the screen width minus both side margins and the two gaps, split over
        // three columns. For example, with a 1080 px screen, toPx(27)=81 and toPx(17)=51 give
        // (1080 - 162 - 102) / 3 = 272. Integer division drops any remainder.
        int width = ((DeviceInfo.screenWidth - (pictureLeftRightMargin * 2)) - (columnSpace * (columnCount - 1))) / columnCount;
        // Height keeps a 3:2 ratio: for example, 272 / 1.5 = 181.33, which the cast cuts down to
        // 181.
        int height = (int) (((float) width) / 1.5f);
        pictureLayout.setOrientation(1);
        pictureLayout.setRowSpace(17);
        pictureLayout.setColumnCount(columnCount);
        pictureLayout.setShowCount(9);
        HotelPhotoAdapter photoAdapter = new HotelPhotoAdapter(this.context, Arrays.asList(picUrls), width, height);
        // The listener keeps the whole URL array, so a tap hands the album every URL along with
        // the tapped index.
        pictureLayout.setOnItemClickListener(new CommentPictureClickListener(this, picUrls));
        pictureLayout.fillAdapter(photoAdapter, DeviceInfo.toPx(17), width, height);
        pictureLayout.setClickable(true);
    }
}
