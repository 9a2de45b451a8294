/*
 * Routes calls into a group of native methods. There is one public static wrapper for each return
 * type: boolean, byte, char, short, int, long, double, float, Object and void. A further wrapper
 * turns a Base64 string into text through MTGuard.decryptAES. Every wrapper follows the same
 * order: if the static changeQuickRedirect is set and PatchProxy.isSupport accepts the call,
 * PatchProxy handles it and its result is returned; otherwise MTGuard.loadLibrary(null) runs and
 * then the native method of the matching return type is called with the arguments unchanged. The
 * only shared state is changeQuickRedirect, which is read on every call and never written in this
 * class.
 */
package com.meituan.android.common.mtenhance;

import android.util.Base64;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Has only static members, so callers use the wrappers without an instance, and nothing here keeps
 * per-call state between calls.
 */
public class MTEnhance {
    /**
     * This is the patch hook read first by every wrapper. While it is null, the isSupport check
     * short-circuits and each call goes straight to its native method. Once it is assigned from
     * outside, any call that PatchProxy.isSupport accepts is served by PatchProxy instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The ten native declarations take the same fifteen parameters in the same order and differ
     * only in return type. Each is package-private, and in this class each is reached through the
     * public wrapper named with its letter plus 4j, for example z through z4j.
     */
    static native boolean z(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native byte b(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native char c(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native short s(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native int i(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native long j(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native double d(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native float f(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native Object l(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    static native void v(String className, String methodName, String methodSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz);

    /**
     * The argument list is forwarded unchanged to either PatchProxy or z. Callers must therefore
     * fill the per-type arrays exactly as the receiving side reads them, because nothing here
     * checks lengths or nulls.
     */
    public static boolean z4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        // The arguments are boxed into one Object array, with newType wrapped as an Integer
        // because the array holds only objects. Null stands where an instance would go and true
        // marks the call as static. Each wrapper passes its own number, 7530 here up to 7540 in
        // e4j, and the same number must appear in both PatchProxy calls of a wrapper.
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7530);
        if (isPatch) {
            // The dispatch result is cast to Boolean and unboxed, so a patched implementation must
            // return a Boolean. Any other type raises ClassCastException, and a null result raises
            // NullPointerException at the unboxing.
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7530)).booleanValue();
        }
        // Runs on every unpatched call, not only the first, and always ahead of the native call,
        // so whatever it sets up is in place before z runs. A native method with no linked
        // implementation throws UnsatisfiedLinkError when invoked.
        MTGuard.loadLibrary(null);
        // The native result is returned directly with no conversion or fallback, and any exception
        // from the native side propagates to the caller.
        return z(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence as z4j, with byte as the return type and 7531 as the number; only the cast and
     * the native target change.
     */
    public static byte b4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7531);
        if (isPatch) {
            // The result is unboxed via Byte, so a patch must return a Byte. An Integer holding 3
            // fails the cast even though 3 fits in a byte.
            return ((Byte) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7531)).byteValue();
        }
        MTGuard.loadLibrary(null);
        return b(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with char and number 7532.
     */
    public static char c4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7532);
        if (isPatch) {
            // The cast is to Character, so a patch returning the code point as an Integer would
            // throw here instead of being converted.
            return ((Character) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7532)).charValue();
        }
        MTGuard.loadLibrary(null);
        return c(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with short and number 7533.
     */
    public static short s4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7533);
        if (isPatch) {
            // Boxed types do not widen or narrow, so a patch must return a Short; an Integer
            // holding 5 fails this cast.
            return ((Short) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7533)).shortValue();
        }
        MTGuard.loadLibrary(null);
        return s(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with int and number 7534.
     */
    public static int i4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7534);
        if (isPatch) {
            // Only an Integer result passes this cast; a Long or Short from a patch raises
            // ClassCastException.
            return ((Integer) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7534)).intValue();
        }
        MTGuard.loadLibrary(null);
        return i(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with long and number 7535.
     */
    public static long j4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7535);
        if (isPatch) {
            // An Integer result fails the Long cast, because no widening applies to boxed values.
            return ((Long) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7535)).longValue();
        }
        MTGuard.loadLibrary(null);
        return j(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with double and number 7536. The numbers follow source order, which is why
     * double takes 7536 before float takes 7537.
     */
    public static double d4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7536);
        if (isPatch) {
            // A patch must return a Double; a Float holding the same value fails the cast.
            return ((Double) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7536)).doubleValue();
        }
        MTGuard.loadLibrary(null);
        return d(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with float and number 7537.
     */
    public static float f4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7537);
        if (isPatch) {
            // Only a Float result passes this cast; returning a Double from the patch throws.
            return ((Float) PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7537)).floatValue();
        }
        MTGuard.loadLibrary(null);
        return f(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with Object and number 7538, and it is the one non-void wrapper whose result
     * is not unboxed.
     */
    public static Object l4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7538);
        if (isPatch) {
            // The dispatch result is returned without a cast, so any object, or null, from the
            // patch passes straight to the caller.
            return PatchProxy.accessDispatch(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7538);
        }
        MTGuard.loadLibrary(null);
        return l(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Same sequence with no result and number 7539.
     */
    public static void v4j(String orginClass, String orginMethod, String orginSign, boolean[] insBoolean, byte[] insByte, char[] insChar, short[] insShort, int[] insInt, long[] insLong, float[] insFloat, double[] insDouble, Object[] objectVector, int[] locationInfo, int newType, Object thiz) {
        boolean isPatch = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7539);
        if (isPatch) {
            // accessDispatchVoid is used because there is nothing to return.
            PatchProxy.accessDispatchVoid(new Object[]{orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, new Integer(newType), thiz}, null, changeQuickRedirect, true, 7539);
            // This early return keeps the native v from also running after the patch has handled
            // the call.
            return;
        }
        MTGuard.loadLibrary(null);
        // Only reached when no patch took the call, so the native v runs at most once per wrapper
        // call.
        v(orginClass, orginMethod, orginSign, insBoolean, insByte, insChar, insShort, insInt, insLong, insFloat, insDouble, objectVector, locationInfo, newType, thiz);
    }

    /**
     * Decodes s from Base64 with flag 0, which is Base64.DEFAULT. It then decrypts those bytes
     * with MTGuard.decryptAES, using the bytes of the literal key string and the algorithm name
     * AES, and builds a String from the result.
     */
    public static String e4j(String s) {
        // Uses number 7540 and boxes only s, since this wrapper takes a single argument; the same
        // one-element array is rebuilt for accessDispatch.
        boolean isSupport = changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 7540);
        if (isSupport) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 7540);
        }
        // Runs before decryptAES, in the same place the other wrappers put it before their native
        // calls.
        MTGuard.loadLibrary(null);
        // getBytes() uses the platform default charset for the key, as new String(b) does for the
        // result below. Malformed Base64 in s makes Base64.decode throw IllegalArgumentException
        // before any decryption happens.
        byte[] b = MTGuard.decryptAES(null, Base64.decode(s, 0), "enhanceKey".getBytes(), "AES");
        // A non-null result from decryptAES is turned into text. An empty array gives an empty
        // string rather than null.
        if (b != null) {
            return new String(b);
        }
        // A null from decryptAES is passed on as null, so callers must check for null before using
        // the text.
        return null;
    }
}
