/*
 * Loads the system build.prop file from the Android root directory into a Properties table and
 * answers key lookups against it. getInstance creates one shared reader the first time it
 * succeeds. If loading fails, the IOException propagates and no instance is kept, so a later call
 * tries again. Each method first offers the call to an installed patch redirect and runs its own
 * logic only when none claims it.
 */
package com.dianping.base.push.pushservice.util;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 读取rom手机rom版本信息
 */
public final class BuildPropReader {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Package-visible so that RomUtils can read raw values from the table directly.
	 */
	final Properties props;

	private static BuildPropReader instance;

	public static BuildPropReader getInstance() throws IOException {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11224)) {
			return (BuildPropReader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11224);
		} else {
			if (instance == null) {
				instance = new BuildPropReader();
			}
			return instance;
		}
	}

	private BuildPropReader() throws IOException {

		FileInputStream inputStream = null;
		try {
			try {
				// Any failure while opening or parsing the file, including non-IO exceptions, is
				// rethrown as IOException. The finally block closes the stream whether loading
				// succeeded or not.
				inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
				props = new Properties();
				props.load(inputStream);
			} catch (Exception e) {
				throw new IOException(e);
			}
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	public final boolean hasProperty(Object key) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { key }, this, changeQuickRedirect, false, 11225)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { key }, this, changeQuickRedirect, false, 11225);
		} else {
			// The lookup uses the table's key equality, so a key of any non-String type simply
			// reports false.
			return props.containsKey(key);
		}
	}

	public final String getProperty(String key, String defaultValue) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { key, defaultValue }, this, changeQuickRedirect, false, 11228)) {
			return (String) PatchProxy.accessDispatch(new Object[] { key, defaultValue }, this, changeQuickRedirect, false, 11228);
		} else {
			// Returns defaultValue when the key is absent.
			return props.getProperty(key, defaultValue);
		}
	}

}
