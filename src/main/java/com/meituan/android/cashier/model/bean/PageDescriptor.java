/*
 * Describes one guide page: title, subtitle, description, an int page type and an array of
 * options.
 */
package com.meituan.android.cashier.model.bean;

import java.io.Serializable;

public final class PageDescriptor implements Serializable {

    public String title;

    public String subtitle;

    public String description;

    public int pageType;

    public String[] options;
}
