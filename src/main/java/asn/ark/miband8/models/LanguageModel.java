package asn.ark.miband8.models;

/**
 * A language chip: the value matched against the "language" column, and the name shown.
 */
public class LanguageModel {
    public String data;
    public String showData;
    public boolean selected;

    public LanguageModel(String data, String showData) {
        this.data = data;
        this.showData = showData;
    }

    public String getShowData() {
        return showData;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
