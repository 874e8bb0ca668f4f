package imageindex;

import asn.ark.miband8.givemefive.mi8wf.pack.pojo.ImageWriterDefPojo;

import java.util.List;

/**
 * Finds a definition by its key (an image, js file or the comma-joined names of an image list)
 * and, when elIndex is given, its keyindex. Returns its position in the list, or -1.
 */
public final class IndexResolver {
    public static int findImageIndex(Integer elIndex, String image, List imageDefs) {
        return resolveIndex(elIndex, image, imageDefs);
    }

    public static int findImageListIndex(List bigImageDefs, List<String> imageList, Integer elIndex) {
        return resolveIndex(elIndex, imageList == null ? null : String.join(",", imageList), bigImageDefs);
    }

    public static int resolveIndex(Integer elIndex, String name, List defs) {
        for (int i = 0; i < defs.size(); i++) {
            ImageWriterDefPojo def = (ImageWriterDefPojo) defs.get(i);
            if (def.key != null && def.key.equals(name) && (elIndex == null || def.keyindex == elIndex)) {
                return i;
            }
        }
        return -1;
    }
}
