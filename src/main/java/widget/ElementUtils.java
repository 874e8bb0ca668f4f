package widget;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import java.util.List;

/**
 * Null-safe checks shared by the watch-face writers.
 */
public class ElementUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * True when any widget has a non-empty editNum1.
     */
    public static boolean hasEditNums(List<WfWidgeDefPojo> widgets) {
        for (WfWidgeDefPojo widget : widgets) {
            if (isNotEmpty(widget.editNum1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two lower-case hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
