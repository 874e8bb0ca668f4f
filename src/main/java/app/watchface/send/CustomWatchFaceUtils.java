/*
 * buildWatchFace picks a folder, refilling .importwatch from the picked zip when fromZip is set,
 * and hands it to pack. pack reads watchface.json with Gson and walks elementsNormal, encoding
 * each image, image list and script once per key into a shared ordered map while its definition
 * goes into one of three lists. It then places the preview right after the element area, gives
 * each blob the next offset after it, and joins the headers, encoded elements and data in that
 * order. The result is written to customwatch1.bin in the custom folder and also returned.
 */
package app.watchface.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import asn.ark.miband8.activites.SingleWatchFaceActivity;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.Header;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WatchFaceDef;
import asn.ark.miband8.givemefive.mi8wf.pack.pojo.WfWidgeDefPojo;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.watchface.encode.WatchFaceEncoder;
import bytes.ByteWriter;
import widget.ElementUtils;
import widget.WidgetFilter;

/**
 * Custom faces. A template (or an imported face) is a zip of watchface.json, a WatchFaceDef whose
 * elementsNormal are packed, and images/ with the PNGs that its elements and previewImg name
 * (scripts, if any, beside watchface.json). buildWatchFace packs it into customwatch1.bin: the
 * 168-byte Header, the 88-byte face header, the element table and bodies from byte 256, the
 * preview, then each image, image list (its images back to back) and script.
 */
public final class CustomWatchFaceUtils {
    /**
     * This is 256 bytes: the 168-byte Header plus the 88-byte face header, so the element area
     * starts there.
     */
    private static final int ELEMENT_OFFSET = 168 + 88;

    /**
     * The custom folder, ending in a separator; callers append file names to it.
     */
    public static String getCustomDir(Context context) {
        // mkdirs runs on every call and its result is not checked; an existing folder is kept as
        // it is.
        File dir = new File(context.getFilesDir(), "custom");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void unzip(File zip, File dest) throws IOException {
        try (InputStream in = new FileInputStream(zip)) {
            extract(in, dest);
        }
    }

    /** Copies in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Packs the downloaded template with the picked background (fromZip false) or the zip chosen
     * in the document picker (fromZip true), writes customwatch1.bin and returns its bytes.
     * Throws when the zip holds no face that these classes read.
     */
    public static byte[] buildWatchFace(SingleWatchFaceActivity activity, boolean fromZip) throws IOException {
        File dir = new File(getCustomDir(activity) + (fromZip ? ".importwatch" : ".customwatch"));
        if (fromZip) {
            // The old import is removed first, so files from an earlier zip cannot mix into this
            // one.
            delete(dir);
            try (InputStream in = activity.getContentResolver().openInputStream(activity.pendingZipUri)) {
                extract(in, dir);
            }
        }
        byte[] face = pack(dir);
        try (FileOutputStream out = new FileOutputStream(getCustomDir(activity) + "customwatch1.bin")) {
            out.write(face);
        }
        return face;
    }

    private static byte[] pack(File dir) throws IOException {
        WatchFaceDef def;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, "watchface.json")), StandardCharsets.UTF_8)) {
            def = new Gson().fromJson(reader, WatchFaceDef.class);
        }
        // Gson gives null for an empty watchface.json. Either case reaches the caller of
        // buildWatchFace as an IOException.
        if (def == null || def.elementsNormal == null) {
            throw new IOException("no watch face in " + dir);
        }
        List<WfWidgeDefPojo> widgets = def.elementsNormal;
        ArrayList<ImageWriterDefPojo> images = new ArrayList<>();
        ArrayList<ImageWriterDefPojo> imageLists = new ArrayList<>();
        ArrayList<ImageWriterDefPojo> scripts = new ArrayList<>();
        // Insertion order matters: offsets are assigned and data appended in this map's order, so
        // the two agree. The key also removes duplicates, so a resource used by several widgets is
        // stored once.
        LinkedHashMap<String, byte[]> blobs = new LinkedHashMap<>();
        for (WfWidgeDefPojo widget : widgets) {
            if (ElementUtils.hasText(widget.image) && !blobs.containsKey(widget.image)) {
                define(images, blobs, widget.image, image(dir, widget.image), null);
            }
            // An image list's key is its names joined by commas, so ["a.png", "b.png"] becomes
            // "a.png,b.png", and each image's encoded bytes follow the previous one.
            if (ElementUtils.isNotEmpty(widget.imageList) && !blobs.containsKey(String.join(",", widget.imageList))) {
                byte[] data = new byte[0];
                for (String name : widget.imageList) {
                    data = ByteWriter.concat(data, image(dir, name));
                }
                define(imageLists, blobs, String.join(",", widget.imageList), data, null);
            }
            if (ElementUtils.hasText(widget.jsFileName) && !blobs.containsKey(widget.jsFileName)) {
                File script = new File(dir, widget.jsFileName);
                // The whole script is read as raw bytes; readFully throws if the file ends early.
                byte[] data = new byte[(int) script.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(script))) {
                    in.readFully(data);
                }
                define(scripts, blobs, widget.jsFileName, data, ImageWriterDefPojo.type_js_file);
            }
        }

        byte[] preview = ElementUtils.hasText(def.previewImg) ? image(dir, def.previewImg) : new byte[0];
        // For example, if calcTotalSize gives 1000, the preview starts at 1256. A 400-byte preview
        // puts the first blob at 1656, and if that blob is 300 bytes, the second starts at 1956.
        // These offsets hold only when encodeElements writes as many bytes as calcTotalSize
        // counted.
        int previewOffset = ELEMENT_OFFSET + WatchFaceEncoder.calcTotalSize(widgets, images, imageLists, scripts);
        int offset = previewOffset + preview.length;
        HashMap<String, Integer> offsets = new HashMap<>();
        byte[] data = preview;
        for (Map.Entry<String, byte[]> blob : blobs.entrySet()) {
            offsets.put(blob.getKey(), offset);
            offset += blob.getValue().length;
            data = ByteWriter.concat(data, blob.getValue());
        }

        // The blob count goes into the header, and the preview offset is then patched into both
        // headers.
        byte[] header = Header.writeHeader(def.name, def.id, false, blobs.size());
        ByteWriter.writeInt(header, 32, previewOffset);
        byte[] faceHeader = WidgetFilter.buildHeader(ELEMENT_OFFSET, widgets, images, imageLists, scripts);
        ByteWriter.writeInt(faceHeader, 4, previewOffset);
        // Elements look up the file offset of their data by key in offsets.
        byte[] elements = WatchFaceEncoder.encodeElements(offsets, widgets, images, imageLists, scripts, ELEMENT_OFFSET);
        return ByteWriter.concat(ByteWriter.concat(ByteWriter.concat(header, faceHeader), elements), data);
    }

    /**
     * Adds a definition found by its key and its position (keyindex), and its data to blobs.
     */
    private static void define(List<ImageWriterDefPojo> defs, Map<String, byte[]> blobs, String key, byte[] data, String type) {
        ImageWriterDefPojo def = new ImageWriterDefPojo();
        def.key = key;
        // keyindex starts at 0 and is counted per list, so the first image and the first image
        // list both get 0.
        def.keyindex = defs.size();
        def.fileName = key;
        def.type = type;
        def.byteLength = data.length;
        blobs.put(key, data);
        defs.add(def);
    }

    private static byte[] image(File dir, String name) throws IOException {
        // decodeFile returns null for a missing or unreadable file, and that becomes an
        // IOException naming the image.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(dir, "images/" + name).getPath());
        if (bitmap == null) {
            throw new IOException("can't read image " + name);
        }
        return WatchFaceEncoder.encodeBitmap(bitmap);
    }

    private static void extract(InputStream in, File dest) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            File file = new File(dest, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parent folders are made for each file, since a zip need not list its directory
            // entries.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go before their folder, so the folder is empty when it is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
