/*
 * Serializes a list of parts, each with its own headers and body, into a multipart/form-data
 * stream framed by a boundary string. A Builder gathers the parts and fixes the boundary, and
 * Part's factories build Content-Disposition headers for form fields. One private routine serves
 * both writeTo and contentLength: in counting mode it adds up the framing bytes and the parts'
 * declared lengths without writing anything. contentLength gives up with -1 as soon as any part's
 * length is unknown.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body: parts, each with its own headers and body, between boundary lines.
 */
public final class MultipartBody implements RequestBody {
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHDASH = {'-', '-'};

    private final String boundary;
    private final List<Part> parts;

    MultipartBody(String boundary, List<Part> parts) {
        this.boundary = boundary;
        // The builder passes its own mutable list, so copying it keeps later addPart calls on that
        // builder from changing a body already built.
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    public final String boundary() {
        return this.boundary;
    }

    public final List<Part> parts() {
        return this.parts;
    }

    @Override
    public final String contentType() {
        // The receiver splits the stream on this boundary; the no-argument Builder uses a random
        // UUID string for it.
        return "multipart/form-data; boundary=" + this.boundary;
    }

    @Override
    public final long contentLength() {
        // One unknown part length makes the whole length unknown; this check must come first
        // because counting would add that -1 into the total.
        for (Part part : this.parts) {
            if (part.body.contentLength() == -1) {
                return -1;
            }
        }
        try {
            // Counting writes nothing, so passing a null stream is fine; the IOException can only
            // come from the UTF-8 conversions, and is reported as an unknown length.
            return writeOrCountBytes(null, true);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        writeOrCountBytes(outputStream, false);
    }

    /** Writes the parts to {@code out}, or, when counting, returns the size without the part bodies' bytes written. */
    private long writeOrCountBytes(OutputStream out, boolean countBytes) throws IOException {
        // frame holds the boundary and header lines. When writing, it is flushed before each part
        // body and then emptied. When counting, it keeps every framing byte, so its final size
        // plus the summed body lengths is the total. Example: boundary "b" and one part with no
        // headers, no content type and a 3-byte body gives "--b\r\n" (5), "Content-Length: 3\r\n"
        // (19), "\r\n" (2), the body (3), "\r\n" (2) and "--b--\r\n" (7), which is 38 bytes.
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        long bodyBytes = 0;
        byte[] boundaryBytes = this.boundary.getBytes("UTF-8");
        for (Part part : this.parts) {
            frame.write(DASHDASH);
            frame.write(boundaryBytes);
            frame.write(CRLF);
            if (part.headers != null) {
                for (Header header : part.headers) {
                    frame.write((header.getName() + ": " + header.getValue()).getBytes("UTF-8"));
                    frame.write(CRLF);
                }
            }
            String contentType = part.body.contentType();
            if (contentType != null) {
                frame.write(("Content-Type: " + contentType).getBytes("UTF-8"));
                frame.write(CRLF);
            }
            long length = part.body.contentLength();
            if (length != -1) {
                frame.write(("Content-Length: " + length).getBytes("UTF-8"));
                frame.write(CRLF);
            }
            // The blank line ends this part's header block; the body comes right after it.
            frame.write(CRLF);
            if (countBytes) {
                bodyBytes += length;
            } else {
                // Flushing and then resetting keeps these header bytes from being written a second
                // time along with the next part's framing.
                frame.writeTo(out);
                frame.reset();
                part.body.writeTo(out);
            }
            // When writing, this line break lands in the emptied buffer and goes out with the next
            // boundary or with the closing delimiter.
            frame.write(CRLF);
        }
        // The closing delimiter is the boundary with "--" on both sides, which marks the end of
        // the last part.
        frame.write(DASHDASH);
        frame.write(boundaryBytes);
        frame.write(DASHDASH);
        frame.write(CRLF);
        if (countBytes) {
            return frame.size() + bodyBytes;
        }
        frame.writeTo(out);
        // writeTo ignores this value; only counting mode returns a size.
        return 0;
    }

    public static final class Part {
        final List<Header> headers;
        final RequestBody body;

        private Part(List<Header> headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part create(RequestBody body) {
            return create(null, body);
        }

        public static Part create(List<Header> headers, RequestBody body) {
            if (body == null) {
                throw new NullPointerException("body == null");
            }
            // Content-Type and Content-Length are always taken from the body when the part is
            // written, so headers that already carry either would be sent twice.
            if (headers != null && (Headers.of(headers).get("Content-Type") != null
                    || Headers.of(headers).get("Content-Length") != null)) {
                throw new IllegalArgumentException("Unexpected header: Content-Type or Content-Length");
            }
            return new Part(headers, body);
        }

        public static Part createFormData(String name, String value) {
            // The value is sent as UTF-8 bytes with a null media type, so the part gets no
            // Content-Type line; a null value fails in getBytes.
            return createFormData(name, null, RequestBodyBuilder.build(value.getBytes(java.nio.charset.StandardCharsets.UTF_8), null));
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            // Example: name a"b with no filename gives the header value form-data; name="a%22b".
            StringBuilder disposition = new StringBuilder("form-data; name=");
            appendQuotedString(disposition, name);
            if (filename != null) {
                disposition.append("; filename=");
                appendQuotedString(disposition, filename);
            }
            List<Header> headers = new ArrayList<>(1);
            headers.add(new Header("Content-Disposition", disposition.toString()));
            return create(headers, body);
        }

        /**
         * Percent-encodes CR, LF and the double quote, so a name or filename cannot close the
         * quoted string or end the header line early; all other characters are copied unchanged.
         */
        private static void appendQuotedString(StringBuilder target, String key) {
            target.append('"');
            for (int i = 0, len = key.length(); i < len; i++) {
                char ch = key.charAt(i);
                switch (ch) {
                    case '\n':
                        target.append("%0A");
                        break;
                    case '\r':
                        target.append("%0D");
                        break;
                    case '"':
                        target.append("%22");
                        break;
                    default:
                        target.append(ch);
                        break;
                }
            }
            target.append('"');
        }
    }

    public static final class Builder {
        private final String boundary;
        private final List<Part> parts = new ArrayList<>();

        public Builder() {
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            this.boundary = boundary;
        }

        public final Builder addPart(Part part) {
            if (part == null) {
                throw new NullPointerException("part == null");
            }
            this.parts.add(part);
            return this;
        }

        public final MultipartBody build() {
            // A multipart body with no parts has nothing between its boundaries, so build refuses
            // it.
            if (this.parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new MultipartBody(this.boundary, this.parts);
        }
    }
}
