/*
 * Immutable name and value pair whose equality follows header rules: names compare
 * case-insensitively and values exactly. For example, Header("Accept", "x") equals
 * Header("accept", "x").
 */
package com.sankuai.meituan.retrofit2;

/**
 * One header field of a request or response: a name and its value.
 */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Header)) {
            return false;
        }
        Header other = (Header) o;
        return (name == null ? other.name == null : name.equalsIgnoreCase(other.name))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public final int hashCode() {
        // Lowercasing the name mirrors equalsIgnoreCase, so equal headers hash alike; a null part
        // contributes 0.
        return (name == null ? 0 : name.toLowerCase().hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return name + ": " + value;
    }
}
