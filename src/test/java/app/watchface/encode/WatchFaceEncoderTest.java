/*
 * Robolectric tests that pin the byte layouts from WatchFaceEncoder, WidgetFilter.buildHeader and
 * Header.writeHeader. Most checks read little-endian words back through ByteWriter at fixed
 * offsets. The bitmap tests cover the opaque and the transparent pixel paths. The element tests
 * check the 16-byte table entries and the bodies after them. The header tests round-trip bytes
 * through the FaceHeader and Header readers.
 */
package app.watchface.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.FaceHeader;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.Header;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bytes.ByteWriter;
import widget.WidgetFilter;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceEncoderTest {
    /**
     * Fills the whole bitmap with one colour, so the run-length encoder sees identical pixels: a
     * 10 by 10 bitmap is one run of 100.
     */
    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Reads the 4-byte little-endian word at offset, the size of every table field checked below.
     */
    private static int word(byte[] data, int offset) {
        return ByteWriter.readInt(offset, data);
    }

    @Test
    public void encodeBitmap_opaqueIs565RunLength() {
        // The run's colour is RGB565 red, 0xF800, stored low byte first as 0, 0xF8 after the count
        // 100; width and height are the shorts 10, 0, 10, 0 at bytes 4 to 7.
        byte[] out = WatchFaceEncoder.encodeBitmap(bitmap(10, 10, Color.RED));
        // 12-byte head, 8-byte pixel header, one run of 100 red pixels
        assertArrayEquals(new byte[] {3, 4, 0, 0, 10, 0, 10, 0, 11, 0, 0, 0,
                -32, 33, -91, 90, (byte) 0x82, 0x0C, 0, 0, 100, 0, (byte) 0xF8}, out);

        // 300 equal pixels do not fit one run, so they split into runs of 127 + 127 + 46 = 300.
        // Each run is 3 bytes (count, then a 2-byte colour) after the 8-byte header, giving 8 + 9
        // bytes with counts at 8, 11 and 14.
        byte[] runs = WatchFaceEncoder.compressPixels(bitmap(300, 1, Color.WHITE), false);
        assertEquals(8 + 9, runs.length);
        assertEquals(127, runs[8]);
        assertEquals(127, runs[11]);
        assertEquals(46, runs[14]);
    }

    @Test
    public void encodeBitmap_transparentIsBgra() {
        // Half-transparent red takes the other path. The first byte is 0 instead of 3, the word at
        // 8 is 13 instead of 11, and the word at 16 is 8 << 4 | 4 = 132.
        byte[] out = WatchFaceEncoder.encodeBitmap(bitmap(2, 1, Color.argb(128, 255, 0, 0)));
        assertEquals(0, out[0]);
        assertEquals(13, word(out, 8));
        assertEquals(8 << 4 | 4, word(out, 16));
        // one run of 2 pixels: count, then blue, green, red, alpha
        assertArrayEquals(new byte[] {2, 0, 0, (byte) 255, (byte) 128}, Arrays.copyOfRange(out, 20, 25));
    }

    /**
     * Every helper widget sits at x 7, y 9, the pair read back from the character record at the
     * end of the first element test.
     */
    private static WfWidgeDefPojo widget(String type, String dataSrc) {
        WfWidgeDefPojo w = new WfWidgeDefPojo();
        w.type = type;
        w.dataSrc = dataSrc;
        w.x = 7;
        w.y = 9;
        return w;
    }

    /**
     * Only key and byteLength are set; IndexResolver matches a widget to a definition by key.
     */
    private static ImageWriterDefPojo def(String key, int length) {
        ImageWriterDefPojo d = new ImageWriterDefPojo();
        d.key = key;
        d.byteLength = length;
        return d;
    }

    @Test
    public void encodeElements_writesTableAndBodies() {
        WfWidgeDefPojo bg = widget("element", null);
        bg.image = "bg";
        WfWidgeDefPojo anim = widget("element_anim", null);
        anim.imageList = Arrays.asList("a1", "a2");
        WfWidgeDefPojo hour = widget("widge_dignum", "0811");
        hour.align = 2;
        hour.showZero = true;
        hour.showCount = 2;
        hour.editNum1 = "12";
        hour.imageList = anim.imageList;
        WfWidgeDefPojo battery = widget("widge_imagelist", "0841");
        battery.imageIndexList = Arrays.asList(0, 50, 100);
        WfWidgeDefPojo pointer = widget("widge_pointer", "1011");
        pointer.image = "hand";
        pointer.maxValue = 60;
        pointer.imageRotateX = 5;
        pointer.imageRotateY = 50;
        pointer.allAngle = 360;
        List<WfWidgeDefPojo> widgets = Arrays.asList(bg, anim, hour, battery, pointer);
        ArrayList<ImageWriterDefPojo> images = new ArrayList<>(Arrays.asList(def("bg", 500), def("hand", 60)));
        ArrayList<ImageWriterDefPojo> lists = new ArrayList<>(Arrays.asList(def("a1,a2", 90)));
        HashMap<String, Integer> offsets = new HashMap<>();
        offsets.put("bg", 2000);
        offsets.put("hand", 2500);
        offsets.put("a1,a2", 2560);

        // The last argument, 256, is added to positions inside out, as the word at 8 shows. Image
        // and list entries instead carry the offsets from the map unchanged.
        byte[] out = WatchFaceEncoder.encodeElements(offsets, widgets, images, lists, new ArrayList(), 256);

        // 5 editable + 2 images + 1 list + 1 anim + 3 numeric entries, the group entry, 2 characters
        int table = WatchFaceEncoder.calcHeaderSize(widgets, images, lists, new ArrayList());
        // 15 table entries of 16 bytes give 240. With 5 editable records of 16 and the bodies, the
        // total is 240 + 80 + 12 + 20 + 28 + 32 + 12 + 104 = 528.
        assertEquals(15 * 16, table);
        // calcTotalSize must equal the bytes encodeElements really writes, so the two have to
        // change together.
        assertEquals(WatchFaceEncoder.calcTotalSize(widgets, images, lists, new ArrayList()), out.length);
        assertEquals(table + 5 * 16 + 12 + 20 + 28 + 32 + 4 + 8 + 2 * 52, out.length);
        // Entry order: 0 to 4 editable, 5 and 6 images, 7 the list, 8 animation, 9 to 11 numeric,
        // 12 group, 13 and 14 characters.
        int[] types = {0, 0, 0, 0, 0, 2, 2, 3, 4, 7, 7, 7, 8, 9, 9};
        for (int i = 0; i < types.length; i++) {
            assertEquals("entry " + i, types[i], out[i * 16 + 3]);
        }
        // The first entry points just past the table: 256 + 240 = 496.
        assertEquals(256 + table, word(out, 8));
        // Entry 6 is the second image, "hand", so it carries the map's 2500 and its def's
        // byteLength 60.
        assertEquals(2500, word(out, 6 * 16 + 8));
        assertEquals(60, word(out, 6 * 16 + 12));
        // The animation body follows the five 16-byte editable records, at 256 + 240 + 80.
        assertEquals(256 + table + 80, word(out, 8 * 16 + 8));
        assertEquals(12, word(out, 8 * 16 + 12));
        // Numeric entries follow widget order, so entry 11 is the pointer: 80 + 12 (animation) =
        // 92, plus 20 (digit) and 28 (image list).
        assertEquals(256 + table + 92 + 20 + 28, word(out, 11 * 16 + 8));
        // The two character entries' lengths add up to the two 52-byte character records.
        assertEquals(2 * 52, word(out, 13 * 16 + 12) + word(out, 14 * 16 + 12));

        // editable records: bg is image 0 (type 2), the shared editable (type 8), pointer is widget 2
        assertEquals(2, out[table + 3]);
        assertEquals(7, out[table + 4]);
        assertEquals(8, out[table + 2 * 16 + 3]);
        // The pointer is numeric widget 2 (digit 0, image list 1, pointer 2), tagged 7 like the
        // numeric table entries.
        assertEquals(7 << 24 | 2, word(out, table + 4 * 16));
        // animation: list 0 tagged 3, interval 72
        int body = table + 80;
        // List 0 is "a1,a2", tagged 3 like the list's table entry.
        assertEquals(3 << 24, word(out, body));
        assertEquals(72, ByteWriter.readShort(body + 6, out));
        // digit: flags 0x16, 2 digits, image list 0
        body += 12;
        assertEquals(0x16, out[body + 3]);
        assertEquals(2, out[body + 2]);
        // hour shares anim's image list, so the joined key "a1,a2" resolves to the same list 0.
        assertEquals(3 << 24, word(out, body + 8));
        // image list: flag 0x20, indices at 16, 20, 24
        body += 20;
        assertEquals(0x20, out[body + 3]);
        assertEquals(100, ByteWriter.readShort(body + 24, out));
        // pointer: 1000 at 6, image 1 tagged 2, max 60, centre 5/50, angle 360
        body += 28;
        assertEquals(0x30, out[body + 3]);
        assertEquals(1000, ByteWriter.readShort(body + 6, out));
        // The images list is [bg, hand], so "hand" resolves to index 1.
        assertEquals(2 << 24 | 1, word(out, body + 8));
        assertEquals(60, out[body + 17]);
        assertEquals(360, ByteWriter.readShort(body + 26, out));
        // character index, then per character 40 bytes, the count and (x, y, widget 0, group 7)
        body += 32;
        assertEquals(2, word(out, body));
        assertEquals(9 << 24 | 1, word(out, body + 8));
        body += 12;
        // Each character record holds 40 bytes, then this count, then the 8 bytes checked next.
        assertEquals(1, word(out, body + 40));
        // x 7 and y 9 as little-endian shorts, then widget 0 and group 7.
        assertArrayEquals(new byte[] {7, 0, 9, 0, 0, 0, 0, 7}, Arrays.copyOfRange(out, body + 44, body + 52));
    }

    @Test
    public void encodeElements_withImageWritersGivesEachJsWidgetItsBody() {
        // Three js widgets, each with its own image and script, so all three kinds of index must
        // stay in step with k.
        List<WfWidgeDefPojo> widgets = new ArrayList<>();
        ArrayList<ImageWriterDefPojo> images = new ArrayList<>();
        ArrayList<ImageWriterDefPojo> scripts = new ArrayList<>();
        HashMap<String, Integer> offsets = new HashMap<>();
        for (int k = 0; k < 3; k++) {
            WfWidgeDefPojo js = widget("type_element_js", null);
            js.image = "i" + k;
            js.jsFileName = k + ".js";
            widgets.add(js);
            images.add(def(js.image, 10));
            scripts.add(def(js.jsFileName, 20));
            offsets.put(js.image, 1000 + k);
            offsets.put(js.jsFileName, 2000 + k);
        }

        byte[] out = WatchFaceEncoder.encodeElements(offsets, widgets, images, new ArrayList(), scripts, 0);

        // 12 entries (3 editable, 3 images, 3 scripts, 3 js) take 192 bytes, then 3 editable
        // records take 48 and 3 bodies of 48 take 144: 384.
        assertEquals(12 * 16 + 3 * 16 + 3 * 48, out.length);
        assertEquals(5, out[6 * 16 + 3]);
        // Entry 7 is the second script, so it carries 2001 from the map.
        assertEquals(2001, word(out, 7 * 16 + 8));
        // The third editable record names widget 2 tagged 9, the js entries' type.
        assertEquals(9 << 24 | 2, word(out, 2 * 16 + 192));
        for (int k = 0; k < 3; k++) {
            // With base 0, body offsets are positions in out: 192 + 48 = 240, then steps of 48.
            int body = 240 + 48 * k;
            assertEquals(9, out[(9 + k) * 16 + 3]);
            assertEquals(body, word(out, (9 + k) * 16 + 8));
            // Widget k's body refers to image k tagged 2 at +32 and to script k tagged 5 at +44,
            // each found by name.
            assertEquals(2 << 24 | k, word(out, body + 32));
            assertEquals(5 << 24 | k, word(out, body + 44));
        }
    }

    @Test
    public void buildHeader_isReadBackByFaceHeader() {
        List<WfWidgeDefPojo> widgets = Arrays.asList(widget("element", null), widget("element", null),
                widget("element_anim", null));
        ArrayList<ImageWriterDefPojo> images = new ArrayList<>(Arrays.asList(def("a", 1), def("b", 1)));

        // Two plain elements, one animation and two images, laid out from offset 100.
        byte[] header = WidgetFilter.buildHeader(100, widgets, images, new ArrayList(), new ArrayList());

        assertEquals(100, word(header, 12));
        // These offsets rise by 16 bytes per counted entry: 100 + 3 * 16 = 148, 148 + 2 * 16 =
        // 180, and 180 + 16 = 196 for elements[9].
        assertEquals(148, word(header, 20));
        assertEquals(148, word(header, 28));
        assertEquals(180, word(header, 36));
        FaceHeader face = new FaceHeader();
        face.readAllHeader(header);
        assertEquals(3, face.elements.get(0).count);
        assertEquals(2, face.elements.get(2).count);
        assertEquals(1, face.elements.get(4).count);
        assertEquals(196, face.elements.get(9).offset);
    }

    @Test
    public void writeHeader_isReadBackByHeader() throws Exception {
        // A nine-character id and a name with a space, so both must come back intact.
        byte[] data = Header.writeHeader("Blue Sky", "123456789", false, 300);
        Header header = new Header();
        header.readAllHeader(data);
        assertEquals("123456789", header.wf_id);
        assertEquals("Blue Sky", header.wf_name);
        assertEquals(44, header.face_count);
        // a name under four bytes is read back too
        header.readAllHeader(Header.writeHeader("ab", "1", true, 1));
        assertEquals("ab", header.wf_name);
        assertEquals(2048, header.aod_flag1);
    }
}
