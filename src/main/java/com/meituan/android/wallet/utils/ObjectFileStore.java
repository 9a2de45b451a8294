/*
 * Writes one object to a file path with Java serialization and reads it back. saveObject
 * overwrites whatever the file held, and loadObject returns the stored object or null. Neither
 * method throws: file, I/O and class-lookup errors are printed and swallowed. Callers therefore
 * cannot tell a failed write from a successful one, and must treat null from loadObject as either
 * missing or unreadable data.
 */
package com.meituan.android.wallet.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class ObjectFileStore {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * The object and everything it references must be Serializable. Otherwise writeObject throws
     * NotSerializableException, an IOException that is caught below after the file has already
     * been truncated.
     */
    public static final void saveObject(String path, Object object) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{path, object}, null, quickRedirect, true, 5795)) {
            PatchProxy.accessDispatchVoid(new Object[]{path, object}, null, quickRedirect, true, 5795);
            return;
        }
        File file = new File(path);
        OutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(object);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed because the ObjectOutputStream constructor can fail after
            // the FileOutputStream is already open. When both exist, closing the outer stream also
            // closes the inner one.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final Object loadObject(String path) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{path}, null, quickRedirect, true, 5796)) {
            return PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, 5796);
        }
        Object result = null;
        File file = new File(path);
        FileInputStream inputStream = null;
        ObjectInputStream objectInputStream = null;
        // A missing file returns null without opening any stream, the same value any read failure
        // produces.
        if (!file.exists()) {
            return result;
        }
        try {
            inputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(inputStream);
            result = objectInputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
