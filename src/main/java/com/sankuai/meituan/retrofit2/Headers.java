/*
 * Holds an ordered list of Header name/value pairs with case-insensitive lookup, a Builder for
 * validated construction, and two static factories. A Headers made by build() takes the Builder's
 * own list rather than a copy, while of(List) copies its argument and newBuilder copies this
 * instance's list into a fresh Builder. Validation depends on the entry point: Builder.add and set
 * reject control and non-ASCII characters, of(Map) trims entries and rejects only empty names and
 * NUL characters, and of(List) checks nothing. Guarded methods hand the call to PatchProxy when
 * changeQuickRedirect is set and it reports support.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public final class Headers {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not copied on the way out, so the same list object is reachable through get() and, for built
     * instances, through the Builder.
     */
    private List<Header> headerList;

    private Headers(Builder builder) {
        // The Builder's list is shared, not copied, so headers added to that Builder after build()
        // also show up in this instance.
        this.headerList = builder.headerList;
    }

    private Headers(List<Header> headerList) {
        this.headerList = headerList;
    }

    //returns the header list
    public final List<Header> get() {
        // Returns the live list; any change a caller makes to it is seen by later lookups.
        return this.headerList;
    }


    //returns the value of the first header with this name, ignoring case, or null
    public final String get(String name) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10642)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10642);
        } else {
            // The first match in list order wins; with a non-empty list, a null name throws
            // NullPointerException from equalsIgnoreCase.
            for (int i = 0, size = headerList.size(); i < size; i++) {
                final Header header = headerList.get(i);
                if (name.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
            return null;
        }
    }


    public final Headers.Builder newBuilder() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10643)) {
            return (Headers.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10643);
        } else {
            Headers.Builder builder = new Headers.Builder();
            // Only the references are copied into the new Builder's list, so edits through the
            // Builder do not change this instance.
            builder.headerList.addAll(this.headerList);
            return builder;
        }
    }


    /**
     * Returns headers built from the entries of the map, with names and values trimmed.
     */
    public static Headers of(Map<String, String> headers) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, 10644)) {
            return (Headers) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, 10644);
        } else {
            if (headers == null) {
                throw new NullPointerException("headers == null");
            }

            // Entries keep the map's entrySet iteration order, e.g. insertion order for a
            // LinkedHashMap.
            List<Header> headerList = new ArrayList<>(headers.size());

            String name;
            String value;
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Nulls are rejected before trim, which would otherwise throw
                // NullPointerException.
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }

                name = entry.getKey().trim();
                value = entry.getValue().trim();

                // The check runs on trimmed text, e.g. key " Accept " and value " text/html " are
                // stored as "Accept" and "text/html", and a key of only spaces trims to empty and
                // is rejected; indexOf(0) looks for a NUL character.
                if (name.length() == 0 || name.indexOf(0) != -1 || value.indexOf(0) != -1) {
                    throw new IllegalArgumentException("Unexpected header: " + name + ": " + value);
                }

                headerList.add(new Header(name, value));
            }

            return new Headers(headerList);
        }
    }

    public static Headers of(List<Header> headerList) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headerList}, null, changeQuickRedirect, true, 10645)) {
            return (Headers) PatchProxy.accessDispatch(new Object[]{headerList}, null, changeQuickRedirect, true, 10645);
        } else {
            if (headerList == null) {
                throw new NullPointerException("headerList == null");
            }
            // The caller's list is copied, so later changes to it do not reach this Headers;
            // entries are neither trimmed nor validated.
            List<Header> headers = new ArrayList<>(headerList.size());
            headers.addAll(headerList);
            return new Headers(headers);
        }
    }

    //builder for Headers
    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Initial capacity only; the list grows past 20 as needed.
         */
        private final List<Header> headerList = new ArrayList<>(20);

        //Adds a header after validating its name and value; the value is trimmed.
        public final Builder add(String name, String value) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10637)) {
                return (Headers.Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10637);
            } else {
                // Validation sees the untrimmed value and trim runs afterwards, so only spaces can
                // be stripped, e.g. "  gzip " is stored as "gzip"; the name is stored as given.
                this.checkNameAndValue(name, value);
                this.headerList.add(new Header(name, value.trim()));
                return this;
            }
        }

        //Removes all headers with this name.
        public final Headers.Builder removeAll(String name) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10638)) {
                return (Headers.Builder) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10638);
            } else {
                Iterator<Header> iterator = this.headerList.iterator();

                while (iterator.hasNext()) {
                    Header header = iterator.next();
                    // Names are compared ignoring case, so removeAll("accept") also drops
                    // "Accept"; a null name matches nothing.
                    if (header.getName().equalsIgnoreCase(name)) {
                        iterator.remove();
                    }
                }

                return this;
            }
        }

        //Set a field with the specified value.  If the field is not found, it is added.
        public final Headers.Builder set(String name, String value) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10639)) {
                return (Headers.Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10639);
            } else {
                // Checking before removal means a bad argument throws and leaves the existing
                // headers untouched; on success the header moves to the end of the list.
                this.checkNameAndValue(name, value);
                this.removeAll(name);
                this.headerList.add(new Header(name, value.trim()));
                return this;
            }
        }

        private void checkNameAndValue(String name, String value) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10640)) {
                PatchProxy.accessDispatchVoid(new Object[]{name, value}, this, changeQuickRedirect, false, 10640);
            } else {
                // Checks run in a fixed order (null name, empty name, name characters, null value,
                // value characters), so when both arguments are bad the name error is the one
                // thrown.
                if (name == null) {
                    throw new NullPointerException("name == null");
                } else if (name.isEmpty()) {
                    throw new IllegalArgumentException("name is empty");
                } else {
                    int length = name.length();

                    int i;
                    char c;
                    for (i = 0; i < length; ++i) {
                        c = name.charAt(i);
                        // Only 32 through 126 pass, so a space is allowed in names but a tab (9)
                        // or 'é' (233) is rejected in either name or value.
                        if (c <= 31 || c >= 127) {
                            throw new IllegalArgumentException(CharacterUtil.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(c), Integer.valueOf(i), name));
                        }
                    }

                    if (value == null) {
                        throw new NullPointerException("value == null");
                    } else {
                        length = value.length();

                        for (i = 0; i < length; ++i) {
                            c = value.charAt(i);
                            if (c <= 31 || c >= 127) {
                                throw new IllegalArgumentException(CharacterUtil.format("Unexpected char %#04x at %d in %s value: %s", Integer.valueOf(c), Integer.valueOf(i), name, value));
                            }
                        }

                    }
                }
            }
        }

        public final Headers build() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10641)) {
                return (Headers) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10641);
            } else {
                // Every build() on the same Builder returns a Headers sharing one list.
                return new Headers(this);
            }
        }
    }
}
