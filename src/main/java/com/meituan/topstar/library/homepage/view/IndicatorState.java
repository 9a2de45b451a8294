/*
 * Mutable holder for a selected page index, written by PagerIndicatorView on page selection.
 */
package com.meituan.topstar.library.homepage.view;

public final class IndicatorState {
    int currentPosition = 0;
}
