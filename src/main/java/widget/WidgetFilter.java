/*
 * Assembles the 88-byte header of a packed file and the widget lists it counts. Three filters pick
 * widgets by type, and insertEditableWidget collapses the widgets that have edit characters into
 * one synthetic editable entry. buildHeader runs these, writes a count and offset pair for each
 * entry table, each starting where the one before it ends, and finally describes either the JS
 * widgets or the edit groups from WidgetTargetWriter.
 */
package widget;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.TargetPair;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import bytes.ByteWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class WidgetFilter extends ElementUtils{
    /**
     * Replaces the widgets that have edit characters with one element_editable entry at the place
     * of the first of them, and keeps the others in order: [A, B(edit), C, D(edit)] becomes [A, E,
     * C]. An empty image list suffices here because only whether any group exists is read.
     */
    public static ArrayList insertEditableWidget(List<WfWidgeDefPojo> allWidgets) {
        ArrayList<WfWidgeDefPojo> filteredWidgets = new ArrayList<>();
        LinkedHashMap<String, List<TargetPair>> mapTarget = WidgetTargetWriter.groupTargetsByChar(allWidgets, new ArrayList<>());
        final WfWidgeDefPojo editableWidget = mapTarget.isEmpty() ? null : new WfWidgeDefPojo();
        if (editableWidget != null) {
            editableWidget.type = "element_editable";
        }
        boolean editableAdded = false;
        for (WfWidgeDefPojo widget : allWidgets) {
            if (editableWidget != null && ElementUtils.isNotEmpty(widget.editNum1)) {
                if (!editableAdded) {
                    filteredWidgets.add(editableWidget);
                    editableAdded = true;
                }
            } else {
                filteredWidgets.add(widget);
            }
        }
        // Reached when groups exist but no widget matched in the loop, so the synthetic entry is
        // appended last.
        if (editableWidget != null && !editableAdded) {
            filteredWidgets.add(editableWidget);
        }
        return filteredWidgets;
    }

    public static ArrayList filterAnimWidgets(List<WfWidgeDefPojo> allWidgets) {
        ArrayList<WfWidgeDefPojo> animWidgets = new ArrayList<>();
        for (WfWidgeDefPojo widget : allWidgets) {
            // Exact type matches only; calling equals on the literal also tolerates a null type.
            if ("element_anim".equals(widget.type)) {
                animWidgets.add(widget);
            }
        }
        return animWidgets;
    }

    public static ArrayList filterJsWidgets(List<WfWidgeDefPojo> allWidgets) {
        ArrayList<WfWidgeDefPojo> jsWidgets = new ArrayList<>();
        for (WfWidgeDefPojo widget : allWidgets) {
            if ("type_element_js".equals(widget.type)) {
                jsWidgets.add(widget);
            }
        }
        return jsWidgets;
    }

    public static ArrayList filterWidgets(List<WfWidgeDefPojo> allWidgets) {
        ArrayList<WfWidgeDefPojo> widgetsOnly = new ArrayList<>();
        for (WfWidgeDefPojo widget : allWidgets) {
            // Prefix match, so any type beginning with widge counts; unlike the other filters, a
            // null type throws here.
            if (widget.type.startsWith("widge")) {
                widgetsOnly.add(widget);
            }
        }
        return widgetsOnly;
    }

    public static byte[] buildHeader(int baseOffset, List<WfWidgeDefPojo> allWidgets, ArrayList<ImageWriterDefPojo> allImages, ArrayList allJsDefs, ArrayList allImagesType) {
        // filteredWidgets has the editable collapse applied, while widgetsOnly and animWidgets
        // come from the full list.
        ArrayList<WfWidgeDefPojo> filteredWidgets = insertEditableWidget(allWidgets);
        ArrayList<WfWidgeDefPojo> widgetsOnly = filterWidgets(allWidgets);
        ArrayList<WfWidgeDefPojo> animWidgets = filterAnimWidgets(allWidgets);
        byte[] headerData = new byte[88];
        // Among the first eight bytes only byte 3 is set; the rest stay zero.
        headerData[3] = 2;

        // Each section: entry count, then offset of its entries (16 bytes per entry)
        ByteWriter.writeShort(headerData, 8, filteredWidgets.size());
        ByteWriter.writeInt(headerData, 12, baseOffset);
        // Example with baseOffset 100, three filtered widgets, two images, one JS definition, no
        // animations or image types and two plain widgets: the offsets come out as 148, 148, 180,
        // 196, 196, 196 and 196, and widgetTableEnd is 228.
        int sizeEditableWidget = filteredWidgets.size() * 16 + baseOffset;
        // This section and the one at 56 always have count zero, so their offset equals the start
        // of the next table.
        ByteWriter.writeShort(headerData, 16, 0);
        ByteWriter.writeInt(headerData, 20, sizeEditableWidget);
        ByteWriter.writeShort(headerData, 24, allImages.size());
        ByteWriter.writeInt(headerData, 28, sizeEditableWidget);
        int sizeEditableWidgetAndImages = allImages.size() * 16 + sizeEditableWidget;
        ByteWriter.writeShort(headerData, 32, allJsDefs.size());
        ByteWriter.writeInt(headerData, 36, sizeEditableWidgetAndImages);

        int sizeEditableWidgetAndImagesAndJs = allJsDefs.size() * 16 + sizeEditableWidgetAndImages;
        ByteWriter.writeShort(headerData, 40, animWidgets.size());
        ByteWriter.writeInt(headerData, 44, sizeEditableWidgetAndImagesAndJs);

        int sizeEvery = animWidgets.size() * 16 + sizeEditableWidgetAndImagesAndJs;
        ByteWriter.writeShort(headerData, 48, allImagesType.size());
        ByteWriter.writeInt(headerData, 52, sizeEvery);
        int sizeEveryAndAllImagesType = allImagesType.size() * 16 + sizeEvery;
        ByteWriter.writeShort(headerData, 56, 0);
        ByteWriter.writeInt(headerData, 60, sizeEveryAndAllImagesType);
        ByteWriter.writeShort(headerData, 64, widgetsOnly.size());
        ByteWriter.writeInt(headerData, 68, sizeEveryAndAllImagesType);
        int widgetTableEnd = widgetsOnly.size() * 16 + sizeEveryAndAllImagesType;

        // Uses the real image list so group indices resolve, though only the group count is read
        // here.
        LinkedHashMap<String, List<TargetPair>> groupList = WidgetTargetWriter.groupTargetsByChar(allWidgets, allImages);
        // With image types, the count at 80 is the number of JS widgets and the offset at 84 is
        // widgetTableEnd.
        if (allImagesType.size() > 0) {
            ByteWriter.writeShort(headerData, 72, 0);
            ByteWriter.writeInt(headerData, 76, widgetTableEnd);
            ByteWriter.writeShort(headerData, 80, filterJsWidgets(allWidgets).size());
        } else {
            // With edit groups, 1 goes at 72 and the group count at 80. Their data starts one
            // 16-byte entry past widgetTableEnd. Returning here keeps the final write from
            // overwriting byte 84.
            if (!groupList.isEmpty()) {
                ByteWriter.writeShort(headerData, 72, 1);
                ByteWriter.writeInt(headerData, 76, widgetTableEnd);
                ByteWriter.writeShort(headerData, 80, groupList.size());
                ByteWriter.writeInt(headerData, 84, widgetTableEnd + 16);
                return headerData;
            }
            // With neither image types nor edit groups, the last section is empty and byte 84
            // still gets widgetTableEnd below.
            ByteWriter.writeShort(headerData, 72, 0);
            ByteWriter.writeInt(headerData, 76, widgetTableEnd);
            ByteWriter.writeShort(headerData, 80, 0);
        }
        ByteWriter.writeInt(headerData, 84, widgetTableEnd + 0);
        return headerData;
    }

}
