/*
 * Fixed, read-only list of the log type names under which switches are stored and queried.
 */
package com.dianping.logreportswitcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LogTypes {
    public static final List<String> types = Collections
            .unmodifiableList(new ArrayList<>(Arrays.asList("base", "crash",
            "codelog", "anr", "jni")));
}
