/*
 * Builds edit-target groups and writes them, or JS widget records, into a byte array.
 * groupTargetsByChar makes each character of a widget's editNum1 a group key holding one
 * position-and-index pair per widget. writeTargets serializes those groups, or writes one record
 * per JS widget when JS definitions exist. The LinkedHashMap keeps keys in first-seen order, which
 * is also the order in which they are written.
 */
package widget;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.TargetPair;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import bytes.ByteWriter;
import imageindex.IndexResolver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class WidgetTargetWriter  extends ElementUtils {
    public static LinkedHashMap<String, List<TargetPair>> groupTargetsByChar(List<WfWidgeDefPojo> list, List<ImageWriterDefPojo> allImages) {
        LinkedHashMap<String, List<TargetPair>> mapTarget = new LinkedHashMap<>();
        // Plain widgets are indexed by their position in this filtered list, the same list whose
        // size the header counts.
        ArrayList<WfWidgeDefPojo> widgetsOnly = WidgetFilter.filterWidgets(list);
        if (ElementUtils.hasEditNums(list)) {
            for (WfWidgeDefPojo widget : list) {
                if (ElementUtils.isNotEmpty(widget.editNum1)) {
                    for (int i = 0; i < widget.editNum1.length(); i++) {
                        // Each character is its own key: editNum1 ab adds one pair under a and one
                        // under b, while aa adds two pairs under a.
                        String key = "" + widget.editNum1.charAt(i);
                        if (!mapTarget.containsKey(key)) {
                            mapTarget.put(key, new ArrayList<>());
                        }
                        TargetPair pair = new TargetPair();
                        if (widget.type.startsWith("widge")) {
                            pair.groupid = 7;
                            pair.groupindex = widgetsOnly.indexOf(widget);
                        } else {
                            pair.groupid = 2;
                            pair.groupindex = IndexResolver.resolveIndex(
                                    widget.elIndex,
                                    widget.image,
                                    allImages
                            );
                        }
                        pair.x = widget.x;
                        pair.y = widget.y;
                        mapTarget.get(key).add(pair);
                    }
                }
            }
        }
        return mapTarget;
    }

    public static void writeTargets(byte[] data, List<WfWidgeDefPojo> list, ArrayList<ImageWriterDefPojo> allImages, ArrayList allJs, int offset) {
        if (allJs.isEmpty()) {
            LinkedHashMap<String, List<TargetPair>> mapTarget = groupTargetsByChar(list, allImages);
            for (String key : mapTarget.keySet()) {
                List<TargetPair> listTarget = mapTarget.get(key);
                // Each group starts with 40 bytes left untouched, then a four-byte count; with
                // offset 0 and two pairs, the count lands at 40, the pairs at 44 and 52, and the
                // next group starts at 60.
                offset += 40;
                ByteWriter.writeInt(data, offset, listTarget.size());
                offset += 4;
                for (TargetPair pair : listTarget) {
                    ByteWriter.writeShort(data, offset, pair.x);
                    ByteWriter.writeShort(data, offset + 2, pair.y);
                    ByteWriter.writeShort(data, offset + 4, pair.groupindex);
                    // Byte 6 of each 8-byte record is not written; only the low byte of groupid
                    // goes into byte 7.
                    data[offset + 7] = (byte) (pair.groupid & 255);
                    offset += 8;
                }
            }
            return;
        }
        // JS mode writes 48 bytes per JS widget: the image index at 32 with 2 at 35, four fixed
        // bytes at 40, then the JS file index at 44 with 5 at 47; other widgets add nothing.
        int sizeWrited = offset;
        for (WfWidgeDefPojo widget : list) {
            if ("type_element_js".equals(widget.type)) {
                int imageIndexPos = sizeWrited + 32;
                ByteWriter.writeShort(data, imageIndexPos,
                        IndexResolver.resolveIndex(widget.elIndex, widget.image, allImages));
                data[imageIndexPos + 3] = 2;
                ByteWriter.writeBytes(sizeWrited + 40, data, new byte[]{0, 20, 114, 35});
                sizeWrited += 44;
                ByteWriter.writeShort(data, sizeWrited,
                        IndexResolver.resolveIndex(widget.elIndex, widget.jsFileName, allJs));
                data[sizeWrited + 3] = 5;
                sizeWrited += 4;
            }
        }
    }
}
