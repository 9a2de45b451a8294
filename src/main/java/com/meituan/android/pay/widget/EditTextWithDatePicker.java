/*
 * Turns the text field into a read-only month-and-year chooser. Typing is disabled, and a tap or a
 * gain of focus opens a DatePickerDialog with its day column hidden. handleTouchEvent and
 * onFocusChange both route to showDatePicker, which builds the dialog once through
 * createDatePickerDialog and then caches it. onDateSet writes the choice back as a two-digit
 * month, a slash and the year modulo 100. onTouch stores each event in lastTouchEvent so that
 * onFocusChange can tell whether the focusing tap landed on the help icon, and onFocusChange
 * clears it after use.
 */
package com.meituan.android.pay.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.Calendar;

public class EditTextWithDatePicker extends EditTextWithClearAndHelpButton implements DatePickerDialog.OnDateSetListener {
    /**
     * Static redirect checked at the top of each patched method; while it is null, every method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last event passed to onTouch, read and then nulled by onFocusChange; null means focus
     * arrived without a recorded touch.
     */
    protected MotionEvent lastTouchEvent;
    /**
     * Built lazily on the first showDatePicker call and reused afterwards, so the range and
     * day-hiding setup runs once per view.
     */
    private DatePickerDialog datePickerDialog;

    public EditTextWithDatePicker(Context context) {
        super(context);
        setupReadOnlyMode();
    }

    public EditTextWithDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupReadOnlyMode();
    }

    public EditTextWithDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupReadOnlyMode();
    }

    /**
     * Shared by all three constructors so that every instance rejects keyboard input and takes its
     * text only from onDateSet or from setText callers.
     */
    private void setupReadOnlyMode() {
        // When the redirect is set and PatchProxy reports support for this method id, the call is
        // forwarded and the body below is skipped; the same guard opens the other methods.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4515)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4515);
            return;
        }
        setFocusable(false);
        setRawInputType(InputType.TYPE_NULL);
    }

    /**
     * Left empty and final, so the inherited clear-icon toggling cannot show an icon on this
     * field.
     */
    @Override
    public final void setClearIconVisible(boolean visible) {
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 4516)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 4516)).booleanValue();
        }
        // Only the finger-up action acts, and false is always returned, so the superclass touch
        // handling still runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!clearIconShown) {
                // The help zone is the strip of helpIcon's width inside the right padding. With
                // width 600, padding 20 and an icon 48 wide, the edge is 532: a tap at x=550 opens
                // help, while x=500 opens the picker. Without helpInfo, every tap opens the
                // picker.
                if (helpInfo == null || event.getX() <= ((float) ((getWidth() - getPaddingRight()) - helpIcon.getIntrinsicWidth()))) {
                    showDatePicker();
                } else {
                    DialogUtils.showHelpDialog(getContext(), helpInfo.title, helpInfo.message, helpInfo.detail);
                }
            } else if (event.getX() > ((float) ((getWidth() - getPaddingRight()) - clearIcon.getIntrinsicWidth()))) {
                setText("");
                onTextCleared();
            } else {
                showDatePicker();
            }
        }
        return false;
    }

    private void showDatePicker() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4517)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4517);
        } else if (this.datePickerDialog != null) {
            this.datePickerDialog.show();
        } else {
            this.datePickerDialog = createDatePickerDialog();
            if (this.datePickerDialog != null) {
                this.datePickerDialog.show();
            }
        }
    }

    private DatePickerDialog createDatePickerDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4518)) {
            return (DatePickerDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4518);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the dialog
        // opens on today.
        int currentYear = calendar.get(1);
        int currentMonth = calendar.get(2);
        int currentDay = calendar.get(5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), 3, this, currentYear, currentMonth, currentDay);
        try {
            // The dialog's DatePicker is reached through its declared field, which is read by
            // reflection; getDeclaredFields covers only the runtime class itself.
            Field f[] = datePickerDialog.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDatePicker")) {
                    field.setAccessible(true);
                    DatePicker datePicker = (DatePicker) field.get(datePickerDialog);
                    datePicker.setDescendantFocusability(393216);
                    // The range keeps today's day-of-month and time. On day 15 of any month in
                    // year Y, the minimum becomes 15 January Y and, after adding ten years and
                    // setting month 11, the maximum becomes 15 December Y+10.
                    calendar.set(2, 0);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                    calendar.set(1, calendar.get(1) + 10);
                    calendar.set(2, 11);
                    datePicker.setMaxDate(calendar.getTimeInMillis());
                    // Below API 21 the day column is found through DatePicker's own fields under
                    // either name; from API 21 it is looked up by the platform view id "day".
                    // Visibility 8 is View.GONE, which leaves only month and year.
                    if (Build.VERSION.SDK_INT < 21) {
                        for (Field f_sub : field.getType().getDeclaredFields()) {
                            if ("mDaySpinner".equals(f_sub.getName()) || "mDayPicker".equals(f_sub.getName())) {
                                f_sub.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = f_sub.get(datePicker);
                                ((View) dayPicker).setVisibility(8);
                            }
                        }
                    } else {
                        int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                        // getIdentifier returns 0 when no such id exists, and a picker layout
                        // without that view returns null, so both cases leave the day column
                        // visible rather than failing.
                        if (daySpinnerId != 0) {
                            View daySpinner = datePicker.findViewById(daySpinnerId);
                            if (daySpinner != null) {
                                daySpinner.setVisibility(8);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(dayOfMonth)}, this, changeQuickRedirect, false, 4519)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(dayOfMonth)}, this, changeQuickRedirect, false, 4519);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the year is compared with the current year, so a year before the current one shows
        // a toast and leaves the text unchanged.
        if (year < calendar.get(1)) {
            ToastUtils.showToast(getContext(), Integer.valueOf(PayResourceIds.StringRes.mpay__date_wrong), false);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // DatePicker months are zero-based. Month 2 becomes "03", and a year ending in 31 produces
        // "03/31".
        int displayMonth = month + 1;
        if (displayMonth < 10) {
            sb.append("0" + displayMonth);
        } else {
            sb.append(displayMonth);
        }
        setText(sb.append("/").append(year % 100).toString());
    }

    /**
     * Keeps the inherited logic from ever deciding to show the clear icon on this field.
     */
    @Override
    protected final boolean shouldShowClearIcon() {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 4520)) {
            PatchProxy.accessDispatchVoid(new Object[]{v, Boolean.valueOf(hasFocus)}, this, changeQuickRedirect, false, 4520);
            return;
        }
        super.onFocusChange(v, hasFocus);
        // On gaining focus the soft keyboard is hidden, the same way the KeyboardUtils helper does
        // it, skipping the hide when the view has no context or window token.
        if (hasFocus) {
            // Hide the soft keyboard
            if (KeyboardUtils.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, null, KeyboardUtils.changeQuickRedirect, true, 4374)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, null, KeyboardUtils.changeQuickRedirect, true, 4374);
            } else {
                Context context = v.getContext();
                IBinder windowToken = v.getWindowToken();
                if (context != null && windowToken != null) {
                    KeyboardUtils.hideSoftInput(v.getContext(), windowToken);
                }
            }
            // The picker opens when the focus came without a recorded touch, or when the touch lay
            // left of the help-icon strip; a touch on the icon is left to handleTouchEvent's help
            // dialog.
            if (this.lastTouchEvent == null) {
                ((EditTextWithDatePicker) v).showDatePicker();
            } else if (this.lastTouchEvent.getX() < ((float) ((getWidth() - getPaddingRight()) - helpIcon.getIntrinsicWidth()))) {
                ((EditTextWithDatePicker) v).showDatePicker();
            }
            // Cleared so that a later focus gain, such as one from keyboard navigation, is not
            // judged by an old touch position.
            this.lastTouchEvent = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 4521)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 4521)).booleanValue();
        }
        // Recorded before delegating so that a focus change triggered by this touch can read its
        // position.
        this.lastTouchEvent = event;
        return super.onTouch(v, event);
    }
}
