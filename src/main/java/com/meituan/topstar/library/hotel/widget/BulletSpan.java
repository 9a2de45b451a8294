/*
 * Leading-margin span that indents each line of the paragraph it covers and draws a filled circle
 * bullet in that margin. Android text layout asks getLeadingMargin for the indent width and calls
 * drawLeadingMargin for each line. The bullet is drawn only on the line where the span starts.
 * Afterwards the paint's style, and its color when coloring is on, are put back so later drawing
 * with the same Paint is unaffected.
 */
package com.meituan.topstar.library.hotel.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BulletSpan implements LeadingMarginSpan {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Both constructors set colored to false and color to 0, so the bullet is drawn in whatever
     * color the paint already has.
     */
    private final boolean colored;
    private final int color;
    private final int margin;
    private final int radius;

    public BulletSpan() {
        this.margin = 8;
        this.colored = false;
        this.color = 0;
        this.radius = 6;
    }

    /**
     * Gives a gap of 30, compared with 8 from the no-argument constructor; the radius is 6 in
     * both.
     */
    public BulletSpan(int mgap) {
        this.margin = 30;
        this.colored = false;
        this.color = 0;
        this.radius = 6;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        // The indent is the gap plus the bullet's diameter: 8 + 2*6 = 20 with the default
        // constructor, 30 + 12 = 42 with the other.
        return this.margin + (this.radius * 2);
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{c, p, Integer.valueOf(x), Integer.valueOf(dir), Integer.valueOf(top), Integer.valueOf(baseline), Integer.valueOf(bottom), text, Integer.valueOf(start), Integer.valueOf(end), Boolean.valueOf(first), layout}, this, quickRedirect, false, 11887)) {
            PatchProxy.accessDispatchVoid(new Object[]{c, p, Integer.valueOf(x), Integer.valueOf(dir), Integer.valueOf(top), Integer.valueOf(baseline), Integer.valueOf(bottom), text, Integer.valueOf(start), Integer.valueOf(end), Boolean.valueOf(first), layout}, this, quickRedirect, false, 11887);
        } else if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldcolor = 0;
            if (this.colored) {
                oldcolor = p.getColor();
                p.setColor(this.color);
            }
            p.setStyle(Paint.Style.FILL);
            // The centre sits one radius from the margin edge x in the paragraph direction dir, so
            // for right-to-left text (dir -1) it lies left of x. The vertical centre is the middle
            // of the line, e.g. top 10 and bottom 40 give 25.
            c.drawCircle(this.radius * dir + x, (bottom + top) / 2.0f, this.radius, p);
            if (this.colored) {
                p.setColor(oldcolor);
            }
            p.setStyle(style);
        }
    }
}
