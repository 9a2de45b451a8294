package com.dianping.widget.view;

/**
 * The statistics info that a tracked item or view reports about itself.
 */
public class UserInfo {
}
