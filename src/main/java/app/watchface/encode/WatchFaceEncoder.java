/*
 * Builds the binary element block of a watch face and encodes bitmaps into run-length compressed
 * pixel data. The size methods run first so encodeElements can allocate the exact block: a table
 * of 16-byte entries for editable widgets, images, big images, animations, image writers, numeric
 * widgets and JS or per-character targets, followed by the records those entries point to. Each
 * entry's offset is tracked from the caller's elementOffset plus the table size, so records must
 * be written in the same order and with the same sizes the table declared. encodeBitmap picks
 * ARGB8888 or RGB565 by transparency and prepends a 12-byte header.
 */
package app.watchface.encode;

import android.graphics.Bitmap;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.TargetPair;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import bytes.ByteWriter;
import imageindex.IndexResolver;
import widget.ComplicationNames;
import widget.ElementUtils;
import widget.WidgetFilter;
import widget.WidgetTargetWriter;

/**
 * Holds only static helpers; every size, offset and record layout is computed from the lists
 * passed in, with no state kept between calls.
 */
public final class WatchFaceEncoder extends ElementUtils {
  /**
   * Returns the size of the entry table alone, at 16 bytes per entry. Example: 2 editable, 3
   * images, no big images, 1 animation, no writers, 2 numeric widgets and targets for 2 characters
   * give 8 entries plus 1 index and 2 character entries, 11 × 16 = 176.
   */
  public static int calcHeaderSize(
      List widgetDefs,
      ArrayList imageDefs,
      ArrayList bigImageDefs,
      ArrayList imageWriterDefPojoArrayList) {
    int headerSize = 0;

    int editableElements = WidgetFilter.insertEditableWidget(widgetDefs).size();
    int editableHeaderSize = editableElements * 16;
    headerSize += editableHeaderSize;

    int regularImages = imageDefs.size();
    int regularImageHeaderSize = regularImages * 16;
    headerSize += regularImageHeaderSize;

    int bigImages = bigImageDefs.size();
    int bigImageHeaderSize = bigImages * 16;
    headerSize += bigImageHeaderSize;

    int animatedWidgets = WidgetFilter.filterAnimWidgets(widgetDefs).size();
    int animatedWidgetHeaderSize = animatedWidgets * 16;
    headerSize += animatedWidgetHeaderSize;

    int imageWriters = imageWriterDefPojoArrayList.size();
    int imageWriterHeaderSize = imageWriters * 16;
    headerSize += imageWriterHeaderSize;

    int numericWidgets = WidgetFilter.filterWidgets(widgetDefs).size();
    int numericWidgetHeaderSize = numericWidgets * 16;
    headerSize += numericWidgetHeaderSize;

    // JS widget entries are counted only when image writers exist; otherwise the character targets
    // take their place, matching the branch encodeElements writes.
    if (!imageWriterDefPojoArrayList.isEmpty()) {
      int jsWidgetHeaderSize = WidgetFilter.filterJsWidgets(widgetDefs).size() * 16;
      headerSize += jsWidgetHeaderSize;
    } else {
      // One extra entry points to the target index block, present only when at least one character
      // has targets.
      boolean hasTargets =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs).isEmpty() ? false : true;
      int targetHeaderSize = hasTargets ? 16 : 0;
      headerSize += targetHeaderSize;

      LinkedHashMap<String, List<TargetPair>> targetsByChar =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);
      // Then one entry per character key; an empty grouping adds nothing.
      int numCharactersWithTargets = !targetsByChar.isEmpty() ? targetsByChar.size() : 0;
      headerSize += numCharactersWithTargets * 16;
    }

    return headerSize;
  }

  /**
   * Returns the full byte length encodeElements allocates: the table, 16 bytes per editable
   * record, 12 per animation record, each numeric widget body from widgetEntrySize, and either 48
   * per JS widget or the target index plus per-character target blocks.
   */
  public static int calcTotalSize(
      List widgetDefs,
      ArrayList imageDefs,
      ArrayList bigImageDefs,
      ArrayList imageWriterDefPojoArrayList) {
    int totalSize = 0;

    // Calculate the size of the widget definitions section
    List<WfWidgeDefPojo> numericWidgets = WidgetFilter.filterWidgets(widgetDefs);
    // Numeric bodies vary in size, so each is sized with the same widgetEntrySize call that
    // encodeElements uses to advance its offsets.
    for (WfWidgeDefPojo widgetDef : numericWidgets) {
      totalSize += widgetEntrySize(widgetDef);
    }
    int calcHeaderSize =
        calcHeaderSize(
            widgetDefs, imageDefs, bigImageDefs, imageWriterDefPojoArrayList);

    // Calculate the size of the element definitions section
    calcHeaderSize +=
        WidgetFilter.insertEditableWidget(widgetDefs).size() * 16
            + 12 * WidgetFilter.filterAnimWidgets(widgetDefs).size();
    // The target index block holds a 4-byte count word plus 4 bytes per character, e.g. 3
    // characters need 16 bytes; it exists only without image writers.
    if (imageWriterDefPojoArrayList.isEmpty()) {
      LinkedHashMap<String, List<TargetPair>> targetsPerChar =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);
      if (!targetsPerChar.isEmpty()) {
        calcHeaderSize += 4 + 4 * targetsPerChar.size();
      }
    }
    totalSize += calcHeaderSize;
    // Exactly one of the two target layouts is counted, chosen by whether any image writers exist,
    // as in calcHeaderSize.
    if (!imageWriterDefPojoArrayList.isEmpty()) {
      // If image writers are present, each JS widget entry takes 48 bytes
      totalSize += 48 * WidgetFilter.filterJsWidgets(widgetDefs).size();
    } else {
      LinkedHashMap<String, List<TargetPair>> targetsPerChar =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);
      if (!targetsPerChar.isEmpty()) {
        for (String c : targetsPerChar.keySet()) {
          List<TargetPair> targets = targetsPerChar.get(c);
          if (ElementUtils.isNotEmpty(targets)) {
            // Each character block is 44 bytes plus 8 per target pair, e.g. 2 pairs give 60; a
            // character whose list is empty adds nothing, and encodeElements gives it a
            // zero-length entry.
            totalSize += 44 + 8 * targets.size();
          }
        }
      }
    }
    return totalSize;
  }

  /**
   * Returns a numeric widget's body size: 20 by default, 32 for widge_pointer, 40 for
   * widge_process, and for image lists 16 bytes plus 4 per image index, e.g. 5 indices give 36. An
   * image list without indices falls back to 20.
   */
  public static int widgetEntrySize(WfWidgeDefPojo wfWidgeDefPojo) {
    int entrySize = 20;
    // Calculate the size of the widget definition
    if ("widge_pointer".equals(wfWidgeDefPojo.type)) {
      entrySize = 32;
    } else if ("widge_process".equals(wfWidgeDefPojo.type)) {
      entrySize = 40;
    } else if ("widge_imagelist".equals(wfWidgeDefPojo.type)
        && ElementUtils.isNotEmpty(wfWidgeDefPojo.imageIndexList)) {
      entrySize = 16 + (wfWidgeDefPojo.imageIndexList.size() * 4);
    }
    return entrySize;
  }

  /**
   * Returns a 12-byte header followed by the compressed pixels, or null after printing the message
   * if anything throws, including for a null bitmap. Header byte 0 is 3 for an opaque bitmap and 0
   * otherwise, byte 1 is always 4, width and height are shorts at 4 and 6, and the compressed
   * length is an int at 8.
   */
  public static byte[] encodeBitmap(Bitmap bitmap) {

    try {
      // Transparency decides both the header flag and whether compressPixels stores 4 or 2 bytes
      // per pixel, so it is computed once and used for both.
      boolean hasTransparency = hasTransparency(bitmap);
      byte[] elementBytesHead = new byte[12];
      // 添加头信息
      elementBytesHead[1] = 4;
      if (!hasTransparency) {
        elementBytesHead[0] = 3;
      }
      // 添加图片数据
      byte[] bitmapBytes = compressPixels(bitmap, hasTransparency);
      ByteWriter.writeShort(elementBytesHead, 4, bitmap.getWidth());
      ByteWriter.writeShort(elementBytesHead, 6, bitmap.getHeight());
      // This length counts the compressed data including its own 8-byte header, not the raw pixel
      // bytes.
      ByteWriter.writeInt(elementBytesHead, 8, bitmapBytes.length);
      byte[] lastBytes = ByteWriter.concat(elementBytesHead, bitmapBytes);
      return lastBytes;
    } catch (Exception e) {

      System.out.println(e.getMessage());
    }

    return null;
  }

  /**
   * Scans row by row and stops at the first pixel whose alpha is not 255, so a fully opaque bitmap
   * costs a full scan. Any exception, such as from a null bitmap, is rethrown unchecked with its
   * message.
   */
  public static boolean hasTransparency(Bitmap bitmap) {
    try {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
          int pixel = bitmap.getPixel(x, y);
          // Alpha is the top byte of the packed ARGB int; masking after the signed shift keeps it
          // in 0 to 255.
          int alpha = (pixel >> 24) & 0xFF;
          if (alpha != 255) {
            return true;
          }
        }
      }
      return false;
    } catch (Exception e) {
      throw new RuntimeException("bitmap is null" + " - " + e.getMessage());
    }
  }

  /**
   * Fills the element block in passes: the entry table at the start, then editable and animation
   * records, then numeric widget bodies and targets. elementOffset must be the block's absolute
   * position, since table offsets are elementOffset plus header size while records sit at the
   * header size inside the returned array. Every key of imageDefs, bigImageDefs and the image
   * writers must be in regularImageOffsets, or unboxing the null lookup throws.
   */
  public static byte[] encodeElements(
      HashMap regularImageOffsets,
      List widgetDefs,
      ArrayList imageDefs,
      ArrayList bigImageDefs,
      ArrayList imageWriterDefPojoArrayList,
      int elementOffset) {

    // 总的文件头大小(含总的数据大小)
    int calcElementsHeaderSize =
        calcHeaderSize(
            widgetDefs, imageDefs, bigImageDefs, imageWriterDefPojoArrayList);
    // 当前元素数据的结构大小
    int calcElementsSize =
        calcTotalSize(
            widgetDefs, imageDefs, bigImageDefs, imageWriterDefPojoArrayList);
    // The array is fixed at calcTotalSize bytes, so every later write must stay within the sizes
    // that method counted.
    byte[] elementBytes = new byte[calcElementsSize];
    // 下一个元素的数据得偏移位置
    int elementOffsetTrack = elementOffset + calcElementsHeaderSize;

    // 开始遍历可编辑组件数据
    ArrayList insertEditableWidget = WidgetFilter.insertEditableWidget(widgetDefs);
    // 写入的数据起始变了
    int dataWrtPoint = 0;
    // 开始写入可编辑元素的结构数据
    for (int i = 0; i < insertEditableWidget.size(); i++) {
      WfWidgeDefPojo wfWidgeDefPojo = (WfWidgeDefPojo) insertEditableWidget.get(i);
      ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
      elementBytes[dataWrtPoint + 3] = 0;
      int dataLength = 16;
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, dataLength);
      dataWrtPoint = dataWrtPoint + 16;
      elementOffsetTrack = elementOffsetTrack + dataLength;
    }

    // 写入图片元素
    for (int i = 0; i < imageDefs.size(); i++) {
      // Image entries use type 2 and point at the offset already assigned to the image's key, so
      // they do not advance elementOffsetTrack.
      ImageWriterDefPojo imageWritterDefPojo = (ImageWriterDefPojo) imageDefs.get(i);
      ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
      elementBytes[dataWrtPoint + 3] = 2;
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, (int) regularImageOffsets.get(
          imageWritterDefPojo.key));
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, imageWritterDefPojo.byteLength);
      dataWrtPoint = dataWrtPoint + 16;
    }

    // Writing big image elements
    for (int i = 0; i < bigImageDefs.size(); i++) {
      // Big images use type 3 and are looked up in the same regularImageOffsets map as regular
      // images.
      ImageWriterDefPojo imageWritterDefPojo = (ImageWriterDefPojo) bigImageDefs.get(i);
      ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
      elementBytes[dataWrtPoint + 3] = 3;
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, (int) regularImageOffsets.get(
          imageWritterDefPojo.key));
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, imageWritterDefPojo.byteLength);
      dataWrtPoint = dataWrtPoint + 16;
    }

    // Writing animation element widgets
    List<WfWidgeDefPojo> animWidgets = WidgetFilter.filterAnimWidgets(widgetDefs);
    // Animation entries use type 4, each pointing to a 12-byte record placed after all editable
    // records.
    if (ElementUtils.isNotEmpty(animWidgets)) {
      for (int i = 0; i < animWidgets.size(); i++) {
        WfWidgeDefPojo wfWidgeDefPojo = animWidgets.get(i);
        ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
        elementBytes[dataWrtPoint + 3] = 4;
        int dataLength = 12;
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, dataLength);
        dataWrtPoint = dataWrtPoint + 16;
        elementOffsetTrack = elementOffsetTrack + dataLength;
      }
    }
    // Writing image writers if they exist
    if (ElementUtils.isNotEmpty(imageWriterDefPojoArrayList)) {
      // Image writer entries use type 5 and, like images, point at offsets assigned outside this
      // method.
      for (int i = 0; i < imageWriterDefPojoArrayList.size(); i++) {
        ImageWriterDefPojo imageWritterDefPojo = (ImageWriterDefPojo) imageWriterDefPojoArrayList.get(
            i);
        ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
        elementBytes[dataWrtPoint + 3] = 5;
          ByteWriter.writeInt(elementBytes, dataWrtPoint + 8,
                  (int) regularImageOffsets.get(
              imageWritterDefPojo.key));
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, imageWritterDefPojo.byteLength);
        dataWrtPoint = dataWrtPoint + 16;
      }
    }
    // Filtering and writing widget definitions
    List<WfWidgeDefPojo> numericWidgets = WidgetFilter.filterWidgets(widgetDefs);
    // Numeric widget entries use type 7; their lengths come from widgetEntrySize, so these offsets
    // line up with the bodies written later at bodyPos.
    for (int i = 0; i < numericWidgets.size(); i++) {
      WfWidgeDefPojo wfWidgeDefPojo = numericWidgets.get(i);
      int widgetEntrySize = widgetEntrySize(wfWidgeDefPojo);
      ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
      elementBytes[dataWrtPoint + 3] = 7;
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
      ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, widgetEntrySize);
      dataWrtPoint = dataWrtPoint + 16;
      elementOffsetTrack = elementOffsetTrack + widgetEntrySize;
    }

    // Writing JS widget definitions if image writers are present, else the char targets
    if (ElementUtils.isNotEmpty(imageWriterDefPojoArrayList)) {
      // With image writers, each JS widget gets a type 9 entry for a 48-byte block, filled by
      // WidgetTargetWriter.writeTargets at the end.
      List<WfWidgeDefPojo> textWidgets = WidgetFilter.filterJsWidgets(widgetDefs);

      for (int i = 0; i < textWidgets.size(); i++) {

        ByteWriter.writeShort(elementBytes, dataWrtPoint, i);
        elementBytes[dataWrtPoint + 3] = 9;
        int dataLength = 48;
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, dataLength);
        elementOffsetTrack = elementOffsetTrack + dataLength;
        dataWrtPoint = dataWrtPoint + 16;
      }
    } else {

      LinkedHashMap<String, List<TargetPair>> charTargets =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);
      // Without image writers, one type 8 entry points to the target index block and each
      // character gets a type 9 entry numbered from 0 in the map's iteration order.
      if (!charTargets.isEmpty()) {
        int elementsHeaderSize = 0;
        // When the writer list is empty this regroups the targets and sizes the index block as 4
        // bytes plus 4 per character, e.g. 16 bytes for 3 characters.
        LinkedHashMap<String, List<TargetPair>> indexTargets =
            imageWriterDefPojoArrayList.isEmpty()
                ? WidgetTargetWriter.groupTargetsByChar(
                    widgetDefs, imageDefs)
                : null;
        if (indexTargets != null && !indexTargets.isEmpty()) {
          elementsHeaderSize = 4 + 4 * indexTargets.size();
        }
        ByteWriter.writeShort(elementBytes, dataWrtPoint, 0);
        elementBytes[dataWrtPoint + 3] = 8;
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
        ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, elementsHeaderSize);
        dataWrtPoint = dataWrtPoint + 16;
        elementOffsetTrack = elementOffsetTrack + elementsHeaderSize;
        int targetCounter = 0;
        for (String charKey : charTargets.keySet()) {
          List<TargetPair> targets = charTargets.get(charKey);

          int targetSize = 0;
          // A character with no targets still gets an entry, with length 0, so entry numbering
          // matches the index block written later.
          if (ElementUtils.isNotEmpty(targets)) {
            targetSize = 44 + 8 * targets.size();
          }

          ByteWriter.writeShort(elementBytes, dataWrtPoint, targetCounter);
          elementBytes[dataWrtPoint + 3] = 9;
          ByteWriter.writeInt(elementBytes, dataWrtPoint + 8, elementOffsetTrack);
          ByteWriter.writeInt(elementBytes, dataWrtPoint + 12, targetSize);
          targetCounter++;
          dataWrtPoint = dataWrtPoint + 16;
          elementOffsetTrack = elementOffsetTrack + targetSize;
        }
      }
    }

    // These lists must come out in the same order as when the table was written, because each
    // record's position and each editable index depend on it.
    List<WfWidgeDefPojo> insertableWidgets = WidgetFilter.insertEditableWidget(widgetDefs);
    List<WfWidgeDefPojo> animWidgetsProps = WidgetFilter.filterAnimWidgets(widgetDefs);
    List<WfWidgeDefPojo> numericWidgetsProps = WidgetFilter.filterWidgets(widgetDefs);

    byte[] editableRecords = new byte[0];

    // Each editable record is 16 bytes: a reference index at 0, a type code at byte 3 and the
    // widget's x and y as shorts at 4 and 6.
    if (!insertableWidgets.isEmpty()) {
      editableRecords = new byte[(insertableWidgets.size() * 16)];
      int editableOffset = 0;
      for (WfWidgeDefPojo widget : insertableWidgets) {
        int index = 0;
        int type = 0;
        // Checked first, so any type starting with widge is referenced as a numeric widget by its
        // position in the numeric list.
        if (widget.type.startsWith("widge")) {
          index = numericWidgetsProps.indexOf(widget);
          type = 7;
        } else if ("element_editable".equals(widget.type)) {
          // Editable elements keep index 0 and type 8, the same type code as the target index
          // entry.
          type = 8;
        } else if ("type_element_js".equals(widget.type)) {
          index = WidgetFilter.filterJsWidgets(widgetDefs).indexOf(widget);

          type = 9;
        } else if ("type_element_lua".equals(widget.type)) {
          // Lua widgets are indexed by position among all type_element_lua entries of widgetDefs,
          // in their original order.
          List<WfWidgeDefPojo> luaWidgets = new ArrayList<>();
          for (WfWidgeDefPojo luaCandidate : (List<WfWidgeDefPojo>) widgetDefs) {
            if ("type_element_lua".equals(luaCandidate.type)) {
              luaWidgets.add(luaCandidate);
            }
          }
          index = luaWidgets.indexOf(widget);

          type = 5;
        } else if ("element_anim".equals(widget.type)) {
          index = animWidgetsProps.indexOf(widget);

          type = 4;
        } else {
          // Anything not matched here prints an error and is written with index 0 and type 0.
          if ("element".equals(widget.type)) {
            type = 2;
            index = IndexResolver.findImageIndex(widget.elIndex, widget.image, imageDefs);
          } else {
            System.err.println("ERROR TYPE " + widget.type);
          }
        }
        // indexOf returns -1 when the widget is not in that list, and that value is passed to
        // writeIndex unchanged.
        ByteWriter.writeIndex(editableRecords, editableOffset, index);
        editableRecords[editableOffset + 3] = (byte) (type & 255);
        ByteWriter.writeShort(editableRecords, editableOffset + 4, widget.x);
        ByteWriter.writeShort(editableRecords, editableOffset + 6, widget.y);
        editableOffset = editableOffset + 16;
      }
    }
    System.out.println("writeElementProp0 legnth: " + editableRecords.length);

    // Prints the editable records as two hex digits per byte, for inspection only; the returned
    // bytes are unaffected.
    StringBuilder sb = new StringBuilder(editableRecords.length * 2);

    for (byte b : editableRecords) {
      sb.append(String.format("%02x", b));
    }

    System.out.println(sb.toString());

    // Editable records start right after the table, matching the first offset written for them,
    // elementOffset plus the header size.
    ByteWriter.writeBytes(calcElementsHeaderSize, elementBytes, editableRecords);
    int recordPos = calcElementsHeaderSize + editableRecords.length;

    List<WfWidgeDefPojo> animRecordWidgets = WidgetFilter.filterAnimWidgets(widgetDefs);
    if (ElementUtils.isNotEmpty(animRecordWidgets)) {
      for (int i = 0; i < animRecordWidgets.size(); i++) {
        WfWidgeDefPojo wfWidgeDefPojo = animRecordWidgets.get(i);
        // Each animation record references its image list in bigImageDefs and carries type 3 at
        // byte 3.
        int index = IndexResolver.findImageListIndex(bigImageDefs, wfWidgeDefPojo.imageList, wfWidgeDefPojo.elIndex);
        ByteWriter.writeIndex(elementBytes, recordPos, index);
        elementBytes[recordPos + 3] = 3;
        // A missing interval defaults to 72 and a missing repeat to 0; both are written as shorts
        // at 6 and 8.
        if (wfWidgeDefPojo.animInterval != null) {
          ByteWriter.writeShort(elementBytes, recordPos + 6, wfWidgeDefPojo.animInterval);
        } else {

          ByteWriter.writeShort(elementBytes, recordPos + 6, 72);
        }
        if (wfWidgeDefPojo.animRepeat != null) {
          ByteWriter.writeShort(elementBytes, recordPos + 8, wfWidgeDefPojo.animRepeat);
        } else {

          ByteWriter.writeShort(elementBytes, recordPos + 8, 0);
        }
        // Advances by the 12 bytes calcTotalSize counted per animation record.
        recordPos = recordPos + 12;
      }
    }

    List<WfWidgeDefPojo> numericBodyWidgets = WidgetFilter.filterWidgets(widgetDefs);

    System.out.println("writeElementProp7 begin index: " + recordPos);

    // bodyPos walks the numeric widget bodies in the same order and sizes used for their table
    // entries.
    int bodyPos = recordPos;
    for (int i = 0; i < numericBodyWidgets.size(); i++) {

      WfWidgeDefPojo wfWidgeDefPojo = numericBodyWidgets.get(i);
      int widgetEntrySize = widgetEntrySize(wfWidgeDefPojo);
      String hex = wfWidgeDefPojo.dataSrc;

      byte[] bytes = null;
      int length = 0;

      // dataSrc must be non-null for every numeric widget, since its length is read directly.
      length = hex.length();
      // dataSrc is a hex string; an odd length gets a leading zero
      if (length % 2 == 1) {
        // Example: abc becomes 0abc and a 2-byte array; the loop still stops at the original
        // length 3, running for charIndex 0 and 2 and yielding 0x0a and 0xbc.
        bytes = new byte[(length + 1) / 2];
        hex = "0".concat(hex);
      } else {
        bytes = new byte[length / 2];
      }
      int byteIndex = 0;
      for (int charIndex = 0; charIndex < length; charIndex += 2) {
        bytes[byteIndex] = (byte) Integer.parseInt(hex.substring(charIndex, charIndex + 2), 16);
        byteIndex++;
      }

      // The decoded bytes form the body's base content; the fields written below overwrite chosen
      // positions in it.
      ByteWriter.writeBytes(bodyPos, elementBytes, bytes);
      int flags = ComplicationNames.NONE;
      if ("widge_dignum".equals(wfWidgeDefPojo.type)) {
        // Example: showZero true and align 1 give flags 4 | 1 | 0x10 = 0x15; a null showZero
        // counts as false.
        int showZero =
            wfWidgeDefPojo.showZero != null && wfWidgeDefPojo.showZero ? 1 : 0;
        System.out.println(
            "reached sticky part, int val:"
                + wfWidgeDefPojo.align
                + " ,z val:"
                + (showZero != 0));
        // align bits, the show-zero flag in bit 2 and the 0x10 flag
        flags = (showZero << 2 & 4 | wfWidgeDefPojo.align | 0x10) & 0xff;
      } else if ("widge_imagelist".equals(wfWidgeDefPojo.type)) {

        // Image lists set flags 32, pointers 48 and other types 0, all stored at byte 3.
        flags = 32;
      } else if ("widge_pointer".equals(wfWidgeDefPojo.type)) {
        flags = 48;
      } else {
        flags = 0;
      }
      System.out.println("Value of integer: " + flags);
      elementBytes[bodyPos + 3] = (byte) (flags & 0xFF);

      if ("widge_dignum".equals(wfWidgeDefPojo.type)
          || "widge_imagelist".equals(wfWidgeDefPojo.type)) {

        if ("widge_dignum".equals(wfWidgeDefPojo.type)) {

          // A non-positive showCount is stored as 1; otherwise its low byte goes to byte 2.
          if (wfWidgeDefPojo.showCount <= 0) {
            elementBytes[bodyPos + 2] = 1;
          } else {
            elementBytes[bodyPos + 2] = (byte) (wfWidgeDefPojo.showCount & 255);
          }
          // Byte 13 gets the low 8 bits of spacing, or 0 when spacing is absent.
          byte b = (byte)
              (wfWidgeDefPojo.spacing != null
                  ? wfWidgeDefPojo.spacing
                  : 0 & 255);
          elementBytes[bodyPos + 13] = b;
          // When an image is set, its index goes at 16 with type 2 marked in byte 19.
          if (ElementUtils.hasText(wfWidgeDefPojo.image)) {
              ByteWriter.writeIndex(elementBytes, bodyPos + 16,
                      IndexResolver.findImageIndex(wfWidgeDefPojo.elIndex,
                              wfWidgeDefPojo.image, imageDefs));
            elementBytes[bodyPos + 16 + 3] = 2;
          }
        }
        // An image list reference, if any, goes at 8 with type 3 in byte 11, for both digit and
        // image-list widgets.
        if (ElementUtils.isNotEmpty(wfWidgeDefPojo.imageList)) {
            ByteWriter.writeIndex(elementBytes, bodyPos + 8,
                    IndexResolver.findImageListIndex(bigImageDefs,
                            wfWidgeDefPojo.imageList, wfWidgeDefPojo.elIndex));
          elementBytes[bodyPos + 8 + 3] = 3;
        }
        if ("widge_imagelist".equals(wfWidgeDefPojo.type)
            && ElementUtils.isNotEmpty(wfWidgeDefPojo.imageIndexList)) {

          // Image lists write the value 512 at 12, then each image index as a short every 4 bytes
          // from 16, filling exactly the 16 + 4n bytes widgetEntrySize reserved.
          ByteWriter.writeIndex(elementBytes, bodyPos + 12, 512);
          int slot = 0;
          for (Integer num : wfWidgeDefPojo.imageIndexList) {
            ByteWriter.writeShort(elementBytes, bodyPos + 16 + (slot * 4), num);
            slot++;
          }
        }
      } else {
        if ("widge_pointer".equals(wfWidgeDefPojo.type)) {
          // Pointers write 1000 as a short at 6, their image reference at 8 with type 2 in byte
          // 11, the low byte of maxValue at 17, imageRotateX and imageRotateY at 20 and 22 and
          // allAngle at 26; bytes 24 and 25 are written only when their values are set, otherwise
          // the dataSrc bytes there remain.
          ByteWriter.writeShort(elementBytes, bodyPos + 6, 1000);
          ByteWriter.writeIndex(elementBytes, bodyPos + 8,
                  IndexResolver.findImageIndex(wfWidgeDefPojo.elIndex,
                          wfWidgeDefPojo.image, imageDefs));
          elementBytes[bodyPos + 8 + 3] = 2;
          elementBytes[bodyPos + 17] = (byte) (wfWidgeDefPojo.maxValue & 255);

          ByteWriter.writeShort(elementBytes, bodyPos + 20, wfWidgeDefPojo.imageRotateX);
          ByteWriter.writeShort(elementBytes, bodyPos + 22, wfWidgeDefPojo.imageRotateY);
          if (wfWidgeDefPojo.pointerUnknow25 != null) {
            elementBytes[bodyPos + 24] = (byte) (wfWidgeDefPojo.pointerUnknow25 & 255);
          }
          if (wfWidgeDefPojo.pointerUnknow26 != null) {
            elementBytes[bodyPos + 25] = (byte) (wfWidgeDefPojo.pointerUnknow26 & 255);
          }
          ByteWriter.writeShort(elementBytes, bodyPos + 26, wfWidgeDefPojo.allAngle);
        }

        else {
          // Other types keep only their dataSrc bytes and the flag byte.
          System.err.println("UNKNOWN TYPE " + wfWidgeDefPojo.type);
        }
      }

      // Advances by the declared size, not by the dataSrc length, keeping bodies aligned with
      // their table entries.
      bodyPos = bodyPos + widgetEntrySize;
    }
    System.out.println("writeElementProp7 end index: " + bodyPos);
    if (!imageWriterDefPojoArrayList.isEmpty()) {
      System.out.println("this 2called");

      // With image writers, the JS blocks start right after the last numeric body.
      WidgetTargetWriter.writeTargets(
          elementBytes, widgetDefs, imageDefs, imageWriterDefPojoArrayList, bodyPos);

    } else {

      LinkedHashMap<String, List<TargetPair>> charTargets =
          WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);

      if (!charTargets.isEmpty()) {
        System.out.println("this 2called");
        if (imageWriterDefPojoArrayList.isEmpty()) {

          LinkedHashMap<String, List<TargetPair>> indexTargets =
              WidgetTargetWriter.groupTargetsByChar(widgetDefs, imageDefs);
          // The index block is a count (low 8 bits) in its first byte, then after 4 bytes one slot
          // per character holding its number and type 9; e.g. 2 characters take 12 bytes, matching
          // the 4 + 4 per character counted earlier.
          elementBytes[bodyPos] = (byte) (indexTargets.size() & 255);
          bodyPos = bodyPos + 4;

          int writeIndex = 0;
          for (String charKey : indexTargets.keySet()) {
            ByteWriter.writeShort(elementBytes, bodyPos, writeIndex);
            elementBytes[bodyPos + 3] = 9;

            writeIndex++;
            bodyPos = bodyPos + 4;
          }
        }

        // The per-character target blocks follow immediately after the index block.
        WidgetTargetWriter.writeTargets(
            elementBytes, widgetDefs, imageDefs, imageWriterDefPojoArrayList, bodyPos);
      }
    }
    System.out.println("writeElementsDef");

    System.out.println(toHexString(elementBytes));

    return elementBytes;
  }

  /**
   * Converts each pixel to 2 bytes, low byte first: blue's top 5 bits and green's bits 2 to 4 in
   * the low byte, red's top 5 bits and green's bits 5 to 7 in the high byte; alpha is dropped.
   * Example: opaque red 0xFFFF0000 gives 0x00 then 0xF8, white gives 0xFF, 0xFF.
   */
  public static byte[] toRgb565(Bitmap bitmap) {

    byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight() * 2];
    int index = 0;
    for (int y = 0; y < bitmap.getHeight(); y++) {
      for (int x = 0; x < bitmap.getWidth(); x++) {
        int pixel = bitmap.getPixel(x, y);
        // 取红色、绿色和蓝色分量
        int red = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue = (pixel >> 0) & 0xff;
        // 将RGB888转换为RGB565（低字节在前）
        pixels[index] = (byte) ((blue & 0xf8) >> 3 | (green & 0x1c) << 3);
        pixels[index + 1] = (byte) (red & 0xf8 | green >> 5);
        index = index + 2;
      }
    }

    return pixels;
  }

  /**
   * Writes 4 bytes per pixel in blue, green, red, alpha order, so pixel 0x80FF0000 becomes 00 00
   * FF 80.
   */
  public static byte[] toArgb8888(Bitmap bitmap) {
    byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
    int index = 0;
    for (int y = 0; y < bitmap.getHeight(); y++) {
      for (int x = 0; x < bitmap.getWidth(); x++) {
        int pixel = bitmap.getPixel(x, y);
        // 取出alpha、red、green、blue 4个字节，并转换为byte
        int alpha = (pixel >> 24) & 0xff;
        int red = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue = (pixel >> 0) & 0xff;
        pixels[index] = (byte) blue;
        pixels[index + 1] = (byte) green;
        pixels[index + 2] = (byte) red;
        pixels[index + 3] = (byte) alpha;
        index = index + 4;
      }
    }
    return pixels;
  }

  /**
   * Returns an 8-byte header, four fixed bytes then an int holding the raw length shifted left 4
   * bits with bytes per pixel in the low bits, followed by run data. Example: a 10×10 opaque
   * bitmap has 200 raw bytes, giving 200 << 4 | 2 = 3202. An empty bitmap yields only the header.
   */
  public static byte[] compressPixels(Bitmap bitmap, boolean hasTransparency) {
    byte[] pixels, finalpixels;
    int bytesPerPixel;
    if (hasTransparency) {
      pixels = toArgb8888(bitmap);
      bytesPerPixel = 4;
    } else {
      pixels = toRgb565(bitmap);
      bytesPerPixel = 2;
    }
    int rawLength = pixels.length;
    int pos = 0;
    // Run-length encoding: each run is a count byte followed by one pixel
    if (bytesPerPixel != 4) {
      List<Byte> runs = new ArrayList<>();
      while (pos < pixels.length) {
        int runLength = 1;
        // Runs are capped at 127 pixels so the count fits a signed byte; a longer span starts a
        // new run.
        while (runLength < Byte.MAX_VALUE) {
          int next = pos + 2;
          // Stops at the end of data or the first pixel differing in either byte; pos is left on
          // the run's last pixel, which is the one emitted. Example: pixels A A A B give runs 3,A
          // then 1,B.
          if (next >= pixels.length
              || pixels[pos] != pixels[next]
              || pixels[pos + 1] != pixels[pos + 3]) {
            break;
          }
          runLength++;
          pos = next;
        }
        runs.add(Byte.valueOf((byte) (runLength & 255)));
        runs.add(Byte.valueOf(pixels[pos]));
        runs.add(Byte.valueOf(pixels[pos + 1]));
        // Steps past the emitted pixel, so each pixel lands in exactly one run.
        pos = pos + 2;
      }
      finalpixels = new byte[runs.size()];
      for (int i = 0; i < runs.size(); i++) {
        finalpixels[i] = runs.get(i);
      }
    } else {
      List<Byte> runs = new ArrayList<>();
      while (pos < pixels.length) {

        int runLength = 1;
        // Mirrors the 2-byte branch, comparing all four channel bytes of the next pixel.
        while (runLength < Byte.MAX_VALUE) {
          int next = pos + 4;
          if (next >= pixels.length
              || pixels[pos] != pixels[next]
              || pixels[pos + 1] != pixels[pos + 5]
              || pixels[pos + 2] != pixels[pos + 6]
              || pixels[pos + 3] != pixels[pos + 7]) {
            break;
          }
          runLength++;
          pos = next;
          if (runLength < 0) {
            System.out.println("压缩错误");
          }
        }
        runs.add(Byte.valueOf((byte) (runLength & 255)));
        runs.add(Byte.valueOf(pixels[pos]));
        runs.add(Byte.valueOf(pixels[pos + 1]));
        runs.add(Byte.valueOf(pixels[pos + 2]));
        runs.add(Byte.valueOf(pixels[pos + 3]));

        pos = pos + 4;
      }
      finalpixels = new byte[runs.size()];
      for (int i = 0; i < runs.size(); i++) {
        finalpixels[i] = runs.get(i);
      }
    }
    // Eight extra bytes hold the header ahead of the run data.
    byte[] finalPixelsBytes = new byte[finalpixels.length + 8];
    ByteWriter.putBytes(0, finalPixelsBytes, new byte[] {-32, 33, -91, 90});

    ByteWriter.writeInt(finalPixelsBytes, 4, (rawLength << 4) | bytesPerPixel);
    ByteWriter.putBytes(8, finalPixelsBytes, finalpixels);
    return finalPixelsBytes;
  }
}
