// Part of the stand-in for the app's backend server: reads a multipart/form-data body into text fields and files.
package backend;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"?)([^\";]+)\\1");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Text parts go to fields (name → text); parts with a filename go to files (filename → bytes). */
    static void parse(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        byte[] delimiter = ("--" + bm.group(2)).getBytes(Backend.UTF8);
        byte[] blank = "\r\n\r\n".getBytes(Backend.UTF8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" right after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, Backend.UTF8);
            int contentEnd = next;
            if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
                contentEnd -= 2;
            }
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(contentEnd, headersEnd + blank.length));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                files.put(filename.group(1), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, Backend.UTF8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
