/*
 * Converts a List to a Base64 string through Java object serialization and back, so the list and
 * its elements must be Serializable for writeObject to work. A null list becomes "", and null or
 * empty text reads back as null. Both directions pass the flag 0 to Base64Util.
 */
package cm.pass.sdk.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public final class ListSerializer {
  public static <E> String serializeToString(List<E> list) throws IOException {
    if (list == null) {
      return "";
    }
    
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(bos);
    oos.writeObject(list);
    try {
      // oos is closed in the finally block even when encoding throws.
      return new String(Base64Util.encode(bos.toByteArray(), 0));
    } finally {
      oos.close();
    }
  }

  public static <E> List<E> deserializeList(String valueString) throws StreamCorruptedException, IOException {
    if (!TextUtils.isEmpty(valueString)) {
      byte[] base64Bytes = Base64Util.decode(valueString.getBytes(), 0);
      
      ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
      ObjectInputStream ois = new ObjectInputStream(bais);
      try {
        // The cast is unchecked, so a wrong element type shows up only when the elements are used;
        // a class that is missing at read time returns null.
        return (List<E>) ois.readObject();
      } catch (ClassNotFoundException e) {
        return null;
      }
    }
	return null;
  }
}
