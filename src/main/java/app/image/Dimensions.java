/*
 * Holds a mutable width and height; the constructor takes width first.
 */
package app.image;

public class Dimensions {
    public int height;
    public int width;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
