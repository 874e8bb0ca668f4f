/*
 * Writes and reads the fixed-offset header of a watch-face binary. writeHeader returns a new
 * 168-byte array laid out at fixed offsets, and readAllHeader reads those offsets back into
 * fields. A name whose first four bytes are all 0xFF is read instead from a place found through
 * offsets stored in the data.
 */
package asn.ark.miband8.givemefive.mi8wf.pack.pojo;

import androidx.annotation.Keep;

import bytes.ByteWriter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Header extends BasePojo {
    /**
     * Written at offset 0; readAllHeader copies the first four bytes into header_sign without
     * comparing them to this.
     */
    public static byte[] headerByteMi8 = { 0x5A, (byte) 0xA5, 0x34, 0x12 };

    public byte[] header_sign;
    public byte[] unknow1;
    public int aod_flag1;
    public int unknow2;
    public int face_count;
    public int aod_flag2;
    public int preview_offset;
    public String wf_id;
    public String wf_name;

    public static byte[] writeHeader(String wfName, String wfId, boolean isAodFavStyle, int imgBinCount)throws UnsupportedEncodingException {
        byte[] datas = new byte[168];
        ByteWriter.writeBytes(0, datas, headerByteMi8);
        // AOD style writes the int 2048 at 16 and 6 at byte 30, which readAllHeader reads back as
        // aod_flag1 and aod_flag2; otherwise bytes 16 and 17 are set to 1 and 7.
        if (isAodFavStyle) {
            ByteWriter.writeInt(datas, 16, 2048);
            datas[30] = 6;
        }else {
            datas[16] = 1;
            datas[17] = 7;
        }
        // Only the low 8 bits are kept, so a count of 300 is stored as 44; readAllHeader reads
        // this spot as face_count.
        datas[28] = (byte) (imgBinCount & 0xFF);
        // The id goes at 40 and the UTF-8 name at 104, where readAllHeader reads 9 id bytes and up
        // to 60 name bytes.
        ByteWriter.writeBytes(40, datas, ByteWriter.toBytes(wfId));
        ByteWriter.writeBytes(104, datas, wfName.getBytes("UTF-8"));
        return datas;
    }

    public void readAllHeader(byte[] datas) {
        header_sign = ByteWriter.readBytes(datas, 0, 4);
        unknow1 = ByteWriter.readBytes(datas, 4+1, 2);
        aod_flag1 = ByteWriter.readInt(4 + 12, datas);
        unknow2 = ByteWriter.readInt(4 + 8, datas);
        face_count = ByteWriter.readShort( 16 + 12, datas);
        aod_flag2 = ByteWriter.readShort(16 + 14, datas);
        preview_offset = ByteWriter.readInt(16 + 16 , datas);

        // Each of the 9 id bytes becomes a char by plain widening, so only single-byte text
        // decodes as written.
        byte[] bytes = ByteWriter.readBytes(datas, 16+24, 9);
        StringBuffer idText = new StringBuffer();
        for (byte b : bytes) {
            idText.append((char)b);
        }
        wf_id = idText.toString();

        {
            String name = null;
            try {
                List<Byte> inlineBytes = new ArrayList();
                // Scans at most 60 bytes from 104, stopping at the first zero; e.g. three letters
                // then a zero give a 3-byte name.
                for (int i = 0; i < 60 ;i++){
                    byte b = datas[i + 104]; //104
                    if (b == 0x00) {
                        break;
                    }else {
                        inlineBytes.add(b);
                    }
                }
                byte[] inlineName = new byte[inlineBytes.size()];
                for (int i = 0 ; i < inlineBytes.size() ; i++) {
                    inlineName[i] = inlineBytes.get(i);
                }
                // Read from the file, so a name shorter than four bytes meets its zero end.
                int b1 = datas[104] & 0xff;
                int b2 = datas[105] & 0xff;
                int b3 = datas[106] & 0xff;
                int b4 = datas[107] & 0xff;
                // a name starting with 0xFFFFFFFF is stored elsewhere in the file
                if (b1 == 0xff && b2 == 0xff && b3 == 0xff && b4 == 0xff) {
                    // E.g. if the int at 116 is 200, the name's offset and length are shorts at
                    // 208 and 212; with offset 10 the name starts at 200 + 20 + 10 = 230.
                    int headerEnd = ByteWriter.readInt(116, datas);
                    int nameOffset = ByteWriter.readShort(headerEnd + 8, datas);
                    int nameLen = ByteWriter.readShort(headerEnd + 12, datas);
                    int headerLen = 20;
                    int nameStart = headerEnd + headerLen + nameOffset;
                    byte[] nameBytes = ByteWriter.readBytes(datas, nameStart, nameLen);
                    name = new String(nameBytes, "UTF-8");
                }else {
                    name = new String(inlineName, "UTF-8");
                }
            }catch (Exception ex) {
                // Any failure here leaves wf_name empty.
                ex.printStackTrace();
                name = "";
            }

            this.wf_name = name ;
        }
    }
}
