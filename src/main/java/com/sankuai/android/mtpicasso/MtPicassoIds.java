/*
 * Holds one int view-target identifier, which the nested class assigns once in its static
 * initializer.
 */
package com.sankuai.android.mtpicasso;

final public class MtPicassoIds {
    final static public class ViewTargetIds {
        final static public int mtpicasso_view_target;

        static {
            mtpicasso_view_target = 2131492871;
        }
    }
}
