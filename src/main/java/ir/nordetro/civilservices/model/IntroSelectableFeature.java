package ir.nordetro.civilservices.model;

import java.io.Serializable;

/**
 * One choice on an intro page: the label shown, the value saved to the "selectedlist" preference
 * (a gadget title) and its picture.
 */
public class IntroSelectableFeature implements Serializable {
    private String title;
    private String value;
    private int image;

    public IntroSelectableFeature(String title, String value, int image) {
        this.title = title;
        this.value = value;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getImage() {
        return image;
    }
}
