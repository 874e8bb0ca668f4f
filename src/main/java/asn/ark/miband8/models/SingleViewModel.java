/*
 * Holds one watch face's metadata, filled either from a Parse row by the ParseObject constructor
 * or by Gson through the no-argument constructor, whose SerializedName keys match the backend
 * columns. The field initializers on downloads, locked and tags are what callers see for anything
 * a source leaves out. The Parse constructor never reads locked, animated_file_name or
 * watchface_type, so they stay true, null and null. The getters and setters are what
 * FavoritesDatabase uses when it stores a face.
 */
package asn.ark.miband8.models;

import com.google.gson.annotations.SerializedName;
import com.parse.ParseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One watch face: a row of watch_face8x or watch_face8x_custom, a favourites row, or the JSON of
 * the built-in face. The JSON names are the backend's column names.
 */
public class SingleViewModel implements Serializable {
    /**
     * Fixed id for Java serialization, so reading an instance back does not depend on a hash
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("objectId")
    public String objectId;
    @SerializedName("file_size")
    public int sizeNew;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("compareDate")
    public String compareDate;
    @SerializedName("date_added")
    public String dateAdded;
    @SerializedName("downloads")
    public Integer downloads = 0;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("isAnalog")
    public boolean isAnalog;
    @SerializedName("isDigital")
    public boolean isDigital;
    @SerializedName("language")
    public String language;
    /** A face stays locked unless CustomWatchFaceLoadCallback's rule unlocks it. */
    @SerializedName("locked")
    public boolean locked = true;
    @SerializedName("preview_file_name")
    public String previewFilename;
    @SerializedName("tags")
    public ArrayList<String> tags = new ArrayList<>();
    @SerializedName("animated_file_name")
    public String animatedFileName;
    @SerializedName("watchface_type")
    public String watchfaceType;

    /**
     * Gson calls this no-argument constructor, so the initializers (downloads 0, locked true,
     * empty tags) run first and only keys present in the JSON overwrite them.
     */
    public SingleViewModel() {
    }

    /**
     * downloads is boxed from getInt here, so after this constructor it is never null, unlike
     * after setDownloads(null).
     */
    public SingleViewModel(ParseObject object) {
        objectId = object.getObjectId();
        sizeNew = object.getInt("file_size");
        authorName = object.getString("author_name");
        compareDate = object.getString("compareDate");
        dateAdded = object.getString("date_added");
        downloads = object.getInt("downloads");
        fileName = object.getString("file_name");
        isAnalog = object.getBoolean("isAnalog");
        isDigital = object.getBoolean("isDigital");
        language = object.getString("language");
        previewFilename = object.getString("preview_file_name");
        // A missing tags column keeps the empty list from the initializer rather than null. A
        // present one is copied into a new ArrayList, so edits to tags do not reach the list the
        // ParseObject returned.
        List<String> list = object.getList("tags");
        if (list != null) {
            tags = new ArrayList<>(list);
        }
    }

    public int getSizeNew() {
        return sizeNew;
    }

    public void setSizeNew(int sizeNew) {
        this.sizeNew = sizeNew;
    }

    /**
     * Alias of getSizeNew, so both return the file_size value.
     */
    public int getSize() {
        return getSizeNew();
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getPreviewFilename() {
        return previewFilename;
    }

    public void setPreviewFilename(String previewFilename) {
        this.previewFilename = previewFilename;
    }

    /**
     * Returns the live list, not a copy; a caller that adds to it changes this model.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getAnimatedFileName() {
        return animatedFileName;
    }

    public void setAnimatedFileName(String animatedFileName) {
        this.animatedFileName = animatedFileName;
    }

    public String getWatchfaceType() {
        return watchfaceType;
    }

    public void setWatchfaceType(String watchfaceType) {
        this.watchfaceType = watchfaceType;
    }
}
