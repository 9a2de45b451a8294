/*
 * A concrete title bar whose item is a clickable column, with an HTML-capable title line above a
 * smaller subtitle line. createItem builds that item for the base bar. The item takes its text
 * either through setTitleText or from a JSON object, reports the pixel width of its title, and on
 * click sends a small JSON event to the enclosing bar's titleClickListener. Each method first
 * offers its call to a registered patch under its own id and runs its body only when no patch
 * claims it.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBar extends BaseTitleBar {
    public static ChangeQuickRedirect quickRedirect;

    public TitleBar(Context context) {
        super(context);
    }

    @Override
    public final BaseTitleBar.TitleItem createItem() {
        // Each call builds a new item bound to this bar's context; a patch may return any
        // TitleItem instead.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6134)) ? new TitleItemView(getContext()) : (TitleItem) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6134);
    }

    /**
     * An inner class rather than a static one, so clicks can reach the enclosing bar's listener.
     */
    private final class TitleItemView extends LinearLayout implements View.OnClickListener, BaseTitleBar.TitleItem {
        public static ChangeQuickRedirect quickRedirect;
        private TextView subtitleView;
        private TextView titleView;

        public TitleItemView(Context context) {
            this(context, null);
        }

        private TitleItemView(Context context, AttributeSet attributeSet) {
            // The attribute set is ignored because super always receives null.
            super(context, null);
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 6149)) {
                setOrientation(VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL);
                this.titleView = new TextView(context);
                // setTextSize(float) takes sp units, so the title is 15sp and the subtitle 11sp.
                // Both lines wrap their content and cut long text with a trailing ellipsis,
                // keeping each on one line.
                this.titleView.setTextSize(15.0f);
                this.titleView.setSingleLine();
                this.titleView.setEllipsize(TextUtils.TruncateAt.END);
                this.titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                this.subtitleView = new TextView(context);
                this.subtitleView.setTextSize(11.0f);
                this.subtitleView.setSingleLine();
                this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
                this.subtitleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                addView(this.titleView);
                addView(this.subtitleView);
                // The whole item is the click target, not just the title text.
                setOnClickListener(this);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, quickRedirect, false, 6149);
        }

        @Override // com.dianping.titans.widget.BaseTitleBar.TitleItem
        public final void setTitleText(String str) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, 6150)) {
                // Null or empty text leaves the previous title in place. Otherwise the string is
                // parsed as HTML, so "<b>Hi</b>" shows a bold "Hi", and getTitleText later returns
                // "Hi" without the tags.
                if (!TextUtils.isEmpty(str)) {
                    this.titleView.setText(Html.fromHtml(str));
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{str}, this, quickRedirect, false, 6150);
        }

        @Override // com.dianping.titans.widget.BaseTitleBar.TitleItem
        public final String getTitleText() {
            return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6151)) ? this.titleView.getText().toString() : (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6151);
        }

        @Override // com.dianping.titans.widget.BaseTitleBar.TitleItem
        public final int getCalculatedWidth() {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6152)) {
                // Measures the title's displayed text with the title view's paint and truncates
                // the result, so 123.7 px becomes 123. The subtitle, padding and any ellipsis are
                // not counted.
                return (int) Layout.getDesiredWidth(getTitleText().toString(), this.titleView.getPaint());
            }
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6152)).intValue();
        }

        @Override // com.dianping.titans.widget.BaseTitleBar.TitleItem
        public final void setTitleContentParams(JSONObject jSONObject) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{jSONObject}, this, quickRedirect, false, 6153)) {
                // Expects a non-null object. Missing keys become empty strings, which clear the
                // line, unlike setTitleText. Values are set as plain text, so HTML tags appear
                // literally.
                String optString = jSONObject.optString("subtitle", "");
                String optString2 = jSONObject.optString("title", "");
                this.subtitleView.setText(optString);
                this.titleView.setText(optString2);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{jSONObject}, this, quickRedirect, false, 6153);
        }

        @Override
        public final void onClick(View view) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 6154)) {
                // Without a listener a click does nothing. The event is always
                // {"status":"action"}, and the listener is called even if the put fails, in which
                // case it receives an empty object.
                if (TitleBar.this.titleClickListener != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("status", "action");
                    } catch (JSONException e) {
                    }
                    TitleBar.this.titleClickListener.onEvent(jSONObject);
                    return;
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 6154);
        }
    }
}
