/*
 * A single question-and-answer page. The constructor inflates the Q&A layout and caches the
 * question and answer text views, and setData copies a QaData's question and answer into them.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

/**
 * QA widget
 */
public final class QaView extends LinearLayout {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView questionView;
    private TextView answerView;

    public QaView(Context context) {
        super(context);
        // This check wraps the whole constructor body after super; when it dispatches, nothing is
        // inflated and both text views stay null.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12507)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12507);
        } else {
            inflate(getContext(), AppResources.LayoutRes.hotel_topstar_indicator_q_and_a_page, this);

            questionView = (TextView) findViewById(AppResources.IdRes.q_a_question);
            answerView = (TextView) findViewById(AppResources.IdRes.q_a_answer);
        }
    }

    public final void setData(QaData data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12508)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12508);
        } else {
            // Null data is ignored; only question and answer are shown, and the other QaData
            // fields are not read here.
            if (data != null) {
                setText(questionView, data.question);
                setText(answerView, data.answer);
            }
        }
    }

    private void setText(TextView view, String text) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, text}, this, patchRedirect, false, 12509)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, text}, this, patchRedirect, false, 12509);
        } else {
            // The null check covers a layout without one of the ids and the dispatched constructor
            // path where neither view was looked up.
            if (view != null) {
                // Unlike PhotoWidget, empty text does not hide the view; null simply clears it.
                view.setText(text);
            }
        }
    }

    public static final class QaData {
        public String question;
        public String answer;
        public String link;
        public int position;
        public long timestamp;
    }
}
