/*
 * Package-visible holder for a copy-on-write list of untyped block objects, so it can be iterated
 * while it is being changed.
 */
package com.meituan.android.hplus.ripper.backup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BlockBackup {

    List<Object> blocks = new CopyOnWriteArrayList<>();
}
