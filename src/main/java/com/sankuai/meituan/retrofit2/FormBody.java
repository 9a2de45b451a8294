/*
 * Builds an application/x-www-form-urlencoded request body from name/value pairs. Builder.add and
 * addEncoded pass each pair through HttpUrl.canonicalize into two parallel lists, and build()
 * freezes copies of those lists into a FormBody. The FormBody then offers indexed accessors and
 * one serializer that is used both to measure and to write the body. Each add call appends to both
 * lists, so index i of the names pairs with index i of the values. Most methods hand the call to
 * PatchProxy when changeQuickRedirect is set and it reports support, and run their own body
 * otherwise.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * form表单形式提交
 */

public final class FormBody implements RequestBody {

    /**
     * Shared by every instance; while it is null, each guarded method skips PatchProxy and runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by contentType, which, unlike the other methods, has no PatchProxy check.
     */
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final List<String> encodedNames;
    private final List<String> encodedValues;

    private FormBody(List<String> encodedNames, List<String> encodedValues) {
        // Copying before wrapping means later calls on the Builder cannot change a body that is
        // already built.
        this.encodedNames = Collections.unmodifiableList(
                new ArrayList<String>(encodedNames));
        this.encodedValues = Collections.unmodifiableList(new ArrayList<String>(encodedValues));
    }

    public final int size() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629)).intValue();
        } else {
            // Pair count, taken from the names list; the values list always has the same length.
            return encodedNames.size();
        }
    }

    public final String encodedName(int i) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10630)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10630);
        } else {
            // List.get throws IndexOutOfBoundsException for any i outside 0 to size()-1, and the
            // same holds for every indexed accessor.
            return encodedNames.get(i);
        }
    }

    public final String name(int i) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10631)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10631);
        } else {
            // The name is decoded again on each call and never cached.
            return HttpUrl.percentDecode(encodedName(i), true);
        }
    }

    public final String encodedValue(int i) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10632)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10632);
        } else {
            return encodedValues.get(i);
        }
    }

    public final String value(int i) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10633)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10633);
        } else {
            return HttpUrl.percentDecode(encodedValue(i), true);
        }
    }

    @Override
    public final String contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public final long contentLength() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10634)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10634);
        } else {
            try {
                // Counting serializes the whole body into memory, so each call costs as much as
                // writing it.
                return writeOrCountBytes(null, true);
            } catch (Throwable e) {
                // Any failure becomes a length of -1 instead of an exception.
                return -1;
            }
        }
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{outputStream}, this, changeQuickRedirect, false, 10635)) {
            PatchProxy.accessDispatchVoid(new Object[]{outputStream}, this, changeQuickRedirect, false, 10635);
        } else {
            // The returned count is discarded in write mode, and the stream is neither flushed nor
            // closed here, so the caller owns it.
            writeOrCountBytes(outputStream, false);
        }
    }

    /**
     * Either writes this request to {@code out} or measures its content length. One method does
     * both so that the counted length and the written content stay consistent.
     */
    private long writeOrCountBytes(OutputStream out, boolean countBytes) throws IOException {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{out, new Boolean(countBytes)}, this, changeQuickRedirect, false, 10636)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{out, new Boolean(countBytes)}, this, changeQuickRedirect, false, 10636);
        } else {
            // Stays 0 in write mode, so only counting mode returns a meaningful number.
            long byteCount = 0L;

            OutputStream output = null;
            // Counting mode ignores out, so a null out is acceptable there; write mode uses out
            // directly, and with zero pairs nothing is written to it at all.
            if (countBytes) {
                //ByteArrayOutputStream used for counting
                output = new ByteArrayOutputStream();
            } else {
                output = out;
            }

            for (int i = 0, size = encodedNames.size(); i < size; i++) {
                // The separator goes before every pair but the first, e.g. names a, b with values
                // 1, x%20y give "a=1&b=x%20y", which is 11 bytes.
                if(i > 0) {
                    output.write('&');
                }
                // Names and values are joined exactly as stored; no further encoding happens at
                // this step.
                output.write(new StringBuilder().
                        append(encodedNames.get(i)).
                        append('=').
                        append(encodedValues.get(i)).toString().getBytes("UTF-8"));
            }

            if (countBytes) {
                // The buffer's size is the number of bytes that write mode would send for the same
                // pairs.
                byteCount = ((ByteArrayOutputStream) output).size();
                output.close();
            }

            return byteCount;
        }

    }


    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Paired by index with values; both grow only through add and addEncoded.
         */
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public final Builder add(String name, String value) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10626)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10626);
            } else {
                // The encode set is the same for add and addEncoded; the two methods differ only
                // in the third argument passed to canonicalize.
                names.add(HttpUrl.canonicalize(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
                values.add(HttpUrl.canonicalize(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
                return this;
            }
        }

        public final Builder addEncoded(String name, String value) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10627)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10627);
            } else {
                names.add(HttpUrl.canonicalize(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true));
                values.add(HttpUrl.canonicalize(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, true));
                return this;
            }
        }

        public final FormBody build() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10628)) {
                return (FormBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10628);
            } else {
                // The constructor copies the lists, so the Builder can keep taking pairs and each
                // build() returns an independent body.
                return new FormBody(names, values);
            }
        }
    }


}
