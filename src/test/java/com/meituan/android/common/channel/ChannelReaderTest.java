/*
 * Writes a small zip to the cache directory and points the application's sourceDir at it so
 * ChannelReader reads that file. It then overwrites the same file with a zip that has no channel
 * entry and expects null. The second read shows that nothing from the first read carries over.
 */
package com.meituan.android.common.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel comes from the APK's channel entry; an APK without one gives none. */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    @Test
    public void readsTheChannelEntryOfTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.closeEntry();
        // The entry name after "META-INF/mtchannel_" is the channel, so this entry yields
        // "store42".
        zip.putNextEntry(new ZipEntry("META-INF/mtchannel_store42"));
        zip.closeEntry();
        zip.close();
        // sourceDir stays pointed at this path, so the second zip, written to the same file, is
        // what the next call reads.
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("store42", ChannelReader.getChannel(app));

        // FileOutputStream truncates the file, so the old channel entry is gone.
        ZipOutputStream plain = new ZipOutputStream(new FileOutputStream(apk));
        plain.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        plain.closeEntry();
        plain.close();
        assertNull(ChannelReader.getChannel(app));
    }
}
