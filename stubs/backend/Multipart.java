/*
 * Splits a multipart body on the boundary named in the Content-Type and returns each part's
 * lower-cased headers and raw bytes, which Part then reads for the name, filename and UTF-8 text;
 * a non-multipart type, a missing boundary or a part with no following CRLF delimiter raises
 * Wire.Fail with HANDLING_ERROR.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a multipart/form-data body into its parts (part of the backend stand-in, not the real
 * service), as okhttp's MultipartBody writes them for Retrofit's @Multipart calls.
 */
final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");

    static final class Part {
        final Map<String, String> headers;
        final byte[] content;

        Part(Map<String, String> headers, byte[] content) {
            this.headers = headers;
            this.content = content;
        }

        String header(String name) {
            String value = headers.get(name.toLowerCase(Locale.ROOT));
            return value == null ? "" : value;
        }

        String name() {
            Matcher m = NAME.matcher(header("Content-Disposition"));
            return m.find() ? m.group(1) : "";
        }

        /** Null for a part that is no file. */
        String filename() {
            Matcher m = FILENAME.matcher(header("Content-Disposition"));
            return m.find() ? m.group(1) : null;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    static List<Part> parse(String contentType, byte[] body) {
        Matcher m = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find()) {
            throw new Wire.Fail(Wire.HANDLING_ERROR, "Expected a multipart/form-data request");
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int end = indexOf(body, nextDelimiter, start);
            if (end < 0) throw new Wire.Fail(Wire.HANDLING_ERROR, "Unterminated multipart body");
            int headersEnd = indexOf(body, headerEnd, start);
            Map<String, String> headers = new LinkedHashMap<>();
            int contentStart = start;
            if (headersEnd >= 0 && headersEnd <= end) {
                String block = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                for (String line : block.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                    }
                }
                contentStart = headersEnd + headerEnd.length;
            }
            parts.add(new Part(headers, Arrays.copyOfRange(body, contentStart, end)));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
