package asn.ark.miband8.models;

/**
 * A tag chip or category: the value used in queries, the text shown, and for categories the
 * address of its image.
 */
public class TagModel {
    public String data;
    public String showdata;
    public String imageName;
    public boolean selected;

    public TagModel(String data, String showdata) {
        this.data = data;
        this.showdata = showdata;
    }

    public TagModel(String data, String showdata, String imageName) {
        this(data, showdata);
        this.imageName = imageName;
    }

    public String getShowdata() {
        return showdata;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
