/*
 * Parses a face header from bytes: a 4-byte signature, the preview offset at byte 4, then a fixed
 * table of ten entries.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import bytes.ByteWriter;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FaceHeader extends BasePojo {
    public byte[] header_sign;
    public int preview_offset;
    public List<Element> elements = new ArrayList<>();

    public void readAllHeader(byte[] datas) {
        header_sign = ByteWriter.readBytes(datas, 0, 4);
        preview_offset = ByteWriter.readInt(4, datas);
        // Cleared so that a second call replaces the table rather than appending to it.
        this.elements.clear();
        // Each entry is 8 bytes starting at 8, a count then an offset; e.g. entry 2 reads count at
        // 24 and offset at 28.
        for (int i = 0; i <10; i++){
            Element el = new Element();
            el.count = ByteWriter.readInt( 8 + i * 8 , datas);
            el.offset = ByteWriter.readInt( 8 + 4 + i * 8 , datas);
            this.elements.add(el);
        }
    }
}
