package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

/**
 * An http or https URL, with the percent-encoding helpers that forms, paths and queries use.
 */
public final class HttpUrl {
    /**
     * Escapes for one path segment: the URL set plus '/', '?' and '#', so a value cannot add
     * segments or start a query.
     */
    static final String PATH_SEGMENT_ENCODE_SET = " \"<>^`{}|/\\?#";
    /**
     * Escapes for a query name or value, including '&' and '=', so a value cannot split into extra
     * parameters.
     */
    static final String QUERY_COMPONENT_ENCODE_SET = " !\"#$&'(),/:;<=>?@[]\\^`{|}~";
    /** Characters that may not stand unencoded anywhere in a URI; '%' escapes already present are kept. */
    private static final String URL_ENCODE_SET = " \"<>^`{|}\\";
    /**
     * Uppercase digits, so escapes are written as "%2F", never "%2f".
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
    }

    /**
     * Returns the URL for {@code url}, or null if it is not a well-formed http or https URL.
     * Characters that a URI does not allow (spaces, quotes, non-ASCII) are percent-encoded.
     */
    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            // Trimmed, then spaces, quotes, braces, control characters and non-ASCII are escaped,
            // while tab, CR, LF and FF are dropped. Existing "%XX" escapes stay, and a lone '%'
            // also stays, which makes URI throw, so parse returns null.
            URI uri = new URI(canonicalize(url.trim(), URL_ENCODE_SET, true, false, false, true));
            String scheme = uri.getScheme();
            // Rejects relative URLs, other schemes such as ftp, and URIs without a parsable host,
            // e.g. "http:foo".
            if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    || uri.getHost() == null) {
                return null;
            }
            if (uri.getRawPath() == null || uri.getRawPath().isEmpty()) {
                uri = new URI(uri.getScheme() + "://" + uri.getRawAuthority() + "/"
                        + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                        + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment()));
            }
            return new HttpUrl(uri);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * Returns the URL that {@code link} names relative to this one ("a/b", "/a", "?q", "" or an
     * absolute URL), or null if the result is not a well-formed http or https URL.
     */
    public final HttpUrl resolve(String link) {
        if (link == null) {
            return null;
        }
        if (link.isEmpty()) {
            // An empty link names this URL itself, so the same instance is returned.
            return this;
        }
        try {
            // Escaped like in parse, except that non-ASCII is kept here and encoded only when
            // parse runs on the resolved string.
            URI linkUri = new URI(canonicalize(link.trim(), URL_ENCODE_SET, true, false, false, false));
            // A link with its own scheme is parsed on its own, so a non-http scheme such as
            // "mailto:x" gives null.
            if (linkUri.getScheme() != null) {
                return parse(linkUri.toString());
            }
            return parse(this.uri.resolve(linkUri).toString());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public final String scheme() {
        return this.uri.getScheme().toLowerCase(Locale.US);
    }

    public final String host() {
        return this.uri.getHost();
    }

    public final int port() {
        int port = this.uri.getPort();
        if (port != -1) {
            return port;
        }
        return "https".equals(scheme()) ? 443 : 80;
    }

    public final String encodedPath() {
        return this.uri.getRawPath();
    }

    public final String encodedQuery() {
        return this.uri.getRawQuery();
    }

    public final URI uri() {
        return this.uri;
    }

    public final URL url() {
        try {
            // toURL's checked exceptions are rethrown as IllegalStateException, so callers handle
            // no exception.
            return this.uri.toURL();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the stored URIs, which java.net.URI compares case-insensitively for scheme and
        // host; hashCode agrees with this.
        return o instanceof HttpUrl && ((HttpUrl) o).uri.equals(this.uri);
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return this.uri.toString();
    }

    /**
     * Decodes "%XX" escapes as UTF-8, and '+' as a space when {@code plusIsSpace}. A '%' that is
     * not followed by two hex digits stays as it is.
     */
    public static String percentDecode(String encoded, boolean plusIsSpace) {
        if (encoded == null) {
            return null;
        }
        // Nothing to decode, so the same string is returned without copying.
        if (encoded.indexOf('%') == -1 && !(plusIsSpace && encoded.indexOf('+') != -1)) {
            return encoded;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length());
        for (int i = 0, limit = encoded.length(); i < limit; ) {
            int codePoint = encoded.codePointAt(i);
            // A '%' needs two hex digits after it, e.g. "a%2Fb" becomes "a/b", while "%zz" or a
            // trailing "%4" is copied as it is.
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = decodeHexDigit(encoded.charAt(i + 1));
                int d2 = decodeHexDigit(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // Bytes are collected and decoded together at the end, so a multi-byte escape
                    // such as "%C3%A9" becomes the single character é.
                    out.write((d1 << 4) + d2);
                    i += 3;
                    continue;
                }
            } else if (codePoint == '+' && plusIsSpace) {
                out.write(' ');
                i++;
                continue;
            }
            // Other characters are written back as their UTF-8 bytes so that they share one buffer
            // with the decoded bytes.
            writeUtf8(out, codePoint);
            i += Character.charCount(codePoint);
        }
        try {
            // Decoding the buffer replaces invalid UTF-8 sequences, e.g. a stray "%FF", with
            // replacement characters instead of failing.
            return out.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    static boolean percentEncoded(String encoded, int pos, int limit) {
        // The bound check comes first, so a '%' in one of the last two positions never counts as
        // an escape.
        return pos + 2 < limit
                && encoded.charAt(pos) == '%'
                && decodeHexDigit(encoded.charAt(pos + 1)) != -1
                && decodeHexDigit(encoded.charAt(pos + 2)) != -1;
    }

    /**
     * Returns a value from 0 to 15, or -1 for a non-hex character; both cases of a to f are
     * accepted.
     */
    static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /**
     * Percent-encodes {@code input}: control characters, characters in {@code encodeSet}, non-ASCII
     * characters when {@code asciiOnly}, and '%' unless {@code alreadyEncoded} (with {@code strict},
     * only a '%' that starts a valid escape is kept). With {@code plusIsSpace}, '+' is written as
     * "%2B", or kept when {@code alreadyEncoded}. Non-ASCII text is encoded as UTF-8 bytes.
     */
    public static String canonicalize(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
            boolean plusIsSpace, boolean asciiOnly) {
        if (input == null) {
            return null;
        }
        // Stays null while nothing needs changing, so input that needs no change is returned as
        // the same string.
        StringBuilder out = null;
        int limit = input.length();
        for (int i = 0; i < limit; ) {
            int codePoint = input.codePointAt(i);
            int count = Character.charCount(codePoint);
            boolean encode;
            String literal = null;
            if (alreadyEncoded && (codePoint == '\t' || codePoint == '\n' || codePoint == '\f' || codePoint == '\r')) {
                encode = false;
                literal = "";
            } else if (codePoint == '+' && plusIsSpace) {
                encode = false;
                // In already-encoded text '+' stays as it is; otherwise it is written as "%2B" so
                // that a decoder treating '+' as a space keeps the plus.
                literal = alreadyEncoded ? "+" : "%2B";
            } else {
                // A '%' is escaped unless it may stay: with strict set, "50%" becomes "50%25"
                // while "%41" is kept.
                encode = codePoint < 0x20
                        || codePoint == 0x7f
                        || (codePoint >= 0x80 && asciiOnly)
                        || encodeSet.indexOf(codePoint) != -1
                        || (codePoint == '%' && (!alreadyEncoded || (strict && !percentEncoded(input, i, limit))));
            }
            if (encode || literal != null) {
                if (out == null) {
                    out = new StringBuilder(limit + 16);
                    // On the first change, everything before i is copied unchanged, and the
                    // builder then takes over.
                    out.append(input, 0, i);
                }
                if (literal != null) {
                    out.append(literal);
                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream(4);
                    writeUtf8(bytes, codePoint);
                    // One %XX is written per UTF-8 byte, e.g. 'é' becomes "%C3%A9"; the & 0xf
                    // masks undo the sign extension of negative bytes.
                    for (byte b : bytes.toByteArray()) {
                        out.append('%').append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
                    }
                }
            } else if (out != null) {
                out.appendCodePoint(codePoint);
            }
            i += count;
        }
        return out == null ? input : out.toString();
    }

    private static void writeUtf8(ByteArrayOutputStream out, int codePoint) {
        // toChars gives one or two chars for the code point, so characters outside the BMP, such
        // as emoji, yield their full four UTF-8 bytes.
        byte[] bytes = new String(Character.toChars(codePoint)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
