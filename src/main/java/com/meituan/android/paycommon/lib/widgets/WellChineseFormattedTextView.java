/*
 * Draws its own text in place of TextView's drawing. On the first draw after a text or size
 * change, it splits the text into at most maxLines lines with Paint.breakText and caches each
 * line's end offset and start x. It then draws each line at a fixed vertical step of text size
 * times the spacing multiplier. Text changes, through the TextWatcher, and setMYTextSize clear
 * that cache so the next onDraw splits the text again. When ellipsize is END and text is left over
 * after the last allowed line, that line ends in "...".
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 换行优化文本控件
// 主要优化细节：
//      文本如果以【开头的，首行会向左偏移三分之一字宽
// 强制行数，默认两行，距离顶部保持一致
// 因为要换行，使用了TextWatcher监听文字变化
public class WellChineseFormattedTextView extends TextView
{
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Read from android:lines with a default of 2; it limits the split and sets the fixed height.
     */
    private int maxLines;
    private float textSize;
    private int textColor;
    /**
     * Total padding, including compound drawables, read once in the constructor; later padding
     * changes are not picked up.
     */
    private float paddingLeft;
    private float paddingRight;
    /**
     * Both stay 0 in the code shown; they only reduce the wrapping width in onDraw.
     */
    private float leftIndent;
    private float rightIndent;
    private float lineSpacingMult = 1.3F;
    /**
     * Start x of each line; only the first line can differ, shifted left when the text begins with
     * 【.
     */
    private float[] lineStartX;

    final private String androidNamespace = "http://schemas.android.com/apk/res/android";

    private Paint paint = new Paint();

    /**
     * Running character offsets: lineOffsets[0] is 0 and line i spans lineOffsets[i] to
     * lineOffsets[i+1]. The array length is maxLines + 1, and null means the text has not been
     * split yet.
     */
    private int[] lineOffsets;

    TextWatcher textWatcher = new TextWatcher()
    {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public final void afterTextChanged(Editable s)
        {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 1836)) {
                PatchProxy.accessDispatchVoid(new Object[]{s}, this, patchRedirect, false, 1836);
            } else {
                // Only clears the cached split; the next onDraw computes it again.
                resetLayout();
            }
        }
    };

    public WellChineseFormattedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        maxLines = attrs.getAttributeIntValue(androidNamespace, "lines", 2);
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getTotalPaddingLeft();
        paddingRight = getTotalPaddingRight();
        leftIndent = 0.0f;
        rightIndent = 0.0f;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        // Height is maxLines × text size truncated to whole pixels × spacing + 10, e.g. 2 lines at
        // 30 px with 1.3 gives 2×30×1.3+10 = 88.
        Integer line = (int) (maxLines * (int) textSize * lineSpacingMult + 10);
        this.setHeight(line);
        addTextChangedListener(textWatcher);
    }

    // text变化了，清除分行结果
    private void resetLayout()
    {
        lineOffsets = null;
        lineStartX = null;
    }

    // 以【开头的首行向左偏移三分之一字宽
    private float getLineStartX(int lineCount, String text)
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{lineCount, text}, this, patchRedirect, false, 1823)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{lineCount, text}, this, patchRedirect, false, 1823);
        }
        return lineCount == 1 && !TextUtils.isEmpty(text) && "\u3010".equals(text.substring(0, 1))
                ? paddingLeft - textSize / 3 : paddingLeft;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 1822)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 1822);
        } else {
            String text = null;
            float maxWidth = 0;
            //计算行数
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1821)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1821);
            } else if (lineOffsets == null) {
                text = this.getText().toString();
                // Empty text, whitespace-only text or maxLines 0 draws nothing and leaves
                // lineOffsets null, so this check repeats on every draw.
                if (text.length() != 0 && !text.trim().equals("") && maxLines > 0) {
                    //最大宽度，
                    maxWidth = this.getWidth() - paddingLeft - paddingRight - leftIndent - rightIndent;
                    if (maxWidth <= 0) //没有可用宽度时不绘制
                    {
                        return;
                    }

                    // 获取一行文字展示的个数
                    int countInLine = paint.breakText(text, 0, text.length(), true, maxWidth, null);
                    if (countInLine <= 0) {
                        return;
                    }
                    lineOffsets = new int[maxLines + 1]; //行偏移
                    lineStartX = new float[maxLines]; //行起始X坐标
                    int lineCount = 1;
                    int breakCount = 0;
                    for (; ; ) {
                        // 获取一行文本够个数
                        breakCount = countInLine = paint.breakText(text, 0, text.length(), true, maxWidth, null);
                        if (countInLine > text.length()) {
                            countInLine = text.length();
                        }
                        //循环中累积行偏移索引
                        lineOffsets[lineCount] = lineOffsets[lineCount - 1] + countInLine;
                        lineStartX[lineCount - 1] = getLineStartX(lineCount, text);
                        //如果长度相等就结束分行，否则再去掉
                        if (breakCount == text.length()) {
                            // The whole remainder fits on this line, so this is the last line.
                            break;
                        }
                        lineCount++;
                        //超过最大行数也结束分行
                        if (lineCount > maxLines) {
                            // Stops after maxLines lines even if text remains; the drawing loop
                            // detects the leftover through endOffset < text.length().
                            break;
                        }
                        //取余下的
                        text = text.substring(breakCount);
                    }
                } else {
                    return;
                }
            }
            // 注意是lineOffsets，不是lineStartX
            if (lineOffsets != null) {
                // Re-reads the full text because the offsets are positions in the full string and
                // the split loop shortened its own copy.
                text = this.getText().toString();
                int startOffset = 0;
                int endOffset = 0;
                int count = 1;
                for (int i = 0; i < lineOffsets.length - 1; i++) {
                    startOffset = lineOffsets[i];
                    endOffset = lineOffsets[i + 1];
                    //非首行的偏移为0说明该行没有计算，停止绘制
                    if (i != 0 && (startOffset == 0 || endOffset == 0))
                        return;
                    //如果字符超过了最大行数，就截断
                    if (count == maxLines && endOffset > 0
                            && this.getEllipsize() == TextUtils.TruncateAt.END
                            && endOffset < text.length()) {
                        // Drops the line's last character and appends "...", then points the
                        // offsets into this short string: offsets 10 to 20 become 0 to 12, that is
                        // 9 characters plus "...".
                        text = text.substring(startOffset, endOffset - 1) + "...";
                        endOffset = endOffset - startOffset + 2;
                        startOffset = 0;
                    }
                    float startX = lineStartX[i];
                    final float startY = count * textSize;
                    canvas.drawText(text, startOffset, endOffset, startX, lineSpacingMult * startY, paint);
                    count++;
                }
            }
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1824)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1824);
        } else {
            super.drawableStateChanged();
            // The custom paint does not follow TextView's colour state list by itself, so the
            // colour for the current drawable state is copied into it, with 0 when no state
            // matches.
            int color = this.getTextColors().getColorForState(getDrawableState(), 0);
            paint.setColor(color);
            this.invalidate();
        }
    }

    public float getMYmLineSpacing()
    {
        return lineSpacingMult;
    }

    /**
     * Changes only the vertical step between lines; the height fixed in the constructor stays as
     * it is, and no redraw is requested.
     */
    public void setMYmLineSpacing(final float mYmLineSpacing)
    {
        this.lineSpacingMult = mYmLineSpacing;
    }

    public float getMYTextSize()
    {
        return textSize;
    }

    /**
     * Updates the paint and clears the cached split so the lines are measured again at the new
     * size; the view height is not changed and no redraw is requested.
     */
    public void setMYTextSize(final float f)
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, 1825)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(f)}, this, patchRedirect, false, 1825);
        } else {
            this.textSize = f;
            paint.setTextSize(f);
            resetLayout();
        }
    }
}
