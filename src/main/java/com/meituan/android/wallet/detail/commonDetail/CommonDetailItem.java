/*
 * One key and value row; highlightType selects the value color.
 */
package com.meituan.android.wallet.detail.commonDetail;

import java.io.Serializable;

public final class CommonDetailItem implements Serializable {
    String key;
    String value;
    int highlightType;
}
