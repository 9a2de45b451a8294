/*
 * Contract for creating a view from Bundle data and a parent, then binding data into that view.
 */
package com.meituan.android.hplus.ripper.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface BlockViewFactory {
    void bindView(View view, Bundle data, ViewGroup parent);

    View createView(Bundle data, ViewGroup parent);
}
