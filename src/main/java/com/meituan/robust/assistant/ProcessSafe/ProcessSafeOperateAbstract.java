/*
 * Subclasses supply the lock path and three outcome methods, and execute decides which of the
 * three answers.
 */
package com.meituan.robust.assistant.ProcessSafe;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Runs operate() while holding an exclusive file lock on getLockPath(), so that only one process
 * works on the same files at a time.
 */
public abstract class ProcessSafeOperateAbstract<T> {

    protected abstract T operate();

    protected abstract T lockFailure();

    protected abstract T failure();

    protected abstract String getLockPath();

    /**
     * lock() blocks until no other process holds the file; inside one JVM an overlapping lock
     * throws OverlappingFileLockException instead, which ends in lockFailure. An exception from
     * operate becomes failure(), and the lock is released on every path.
     */
    public T execute() {
        RandomAccessFile lockFile = null;
        FileLock lock = null;
        try {
            File file = new File(getLockPath());
            file.getParentFile().mkdirs();
            lockFile = new RandomAccessFile(file, "rw");
            lock = lockFile.getChannel().lock();
        } catch (Throwable e) {
            close(lockFile, lock);
            return lockFailure();
        }
        try {
            return operate();
        } catch (Throwable e) {
            return failure();
        } finally {
            close(lockFile, lock);
        }
    }

    /**
     * Errors while releasing are swallowed, so cleanup never replaces the result already chosen.
     */
    private static void close(RandomAccessFile lockFile, FileLock lock) {
        try {
            if (lock != null) {
                lock.release();
            }
            if (lockFile != null) {
                lockFile.close();
            }
        } catch (Throwable ignore) {
        }
    }
}
