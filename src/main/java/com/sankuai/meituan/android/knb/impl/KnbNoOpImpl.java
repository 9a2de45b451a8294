/*
 * An implementation of KnbManager.Host that declares no members of its own.
 */
package com.sankuai.meituan.android.knb.impl;

import com.sankuai.meituan.android.knb.KnbManager;

public final class KnbNoOpImpl implements KnbManager.Host {

}
