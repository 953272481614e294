/*
 * Stand-in for the file image source of the LargeImageView library (com.shizhefei), which no
 * served repository has: a picture file on this device.
 */
package imagesource;

public class FileImageSource {

    private final String path;

    public FileImageSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
