/*
 * Plain data holder for a titled list with an image, where each entry carries a sort order, name,
 * description, icon, link and type.
 */
package com.meituan.android.paycommon.lib.WebView;

import java.util.List;

public class WebInfo {
    public String title;
    public String subtitle;
    public String imageUrl;
    public List<WebInfoItem> items;

    public static final class WebInfoItem {

        public int sortOrder;

        public String name;

        public String description;

        public String icon;

        public String url;

        public String type;
    }
}
