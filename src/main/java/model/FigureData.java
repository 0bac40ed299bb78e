package model;

/**
 * A figure of an article: the image url and its size in pixels; a size of 0 or less is not known
 * yet and is filled in once the view has measured the image.
 */
public class FigureData {
    private final String url;
    private float width;
    private float height;

    public FigureData(String url, float width, float height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
