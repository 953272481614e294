/*
 * Collects the paths of an alpha video through chained setters, each returning this, and joins
 * baseDir with a file name only when a path is read, so setters can be called in any order.
 */
package playerconfig;

import java.io.File;

/**
 * The files of one alpha video: the colour (main) file and the alpha file, each with the ordinal
 * of its ScaleType, both under baseDir.
 */
public class VideoConfig {

    private String baseDir;
    private String mainFile;
    private int mainScaleType;
    private String alphaFile;
    private int alphaScaleType;
    private boolean loop;

    public VideoConfig setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    public VideoConfig setMainFile(String fileName, int scaleType) {
        this.mainFile = fileName;
        this.mainScaleType = scaleType;
        return this;
    }

    public VideoConfig setAlphaFile(String fileName, int scaleType) {
        this.alphaFile = fileName;
        this.alphaScaleType = scaleType;
        return this;
    }

    public VideoConfig setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getMainScaleType() {
        return mainScaleType;
    }

    public int getAlphaScaleType() {
        return alphaScaleType;
    }

    /**
     * Built with java.io.File's (parent, child) constructor, so baseDir "/data/v" and mainFile
     * "a.mp4" give "/data/v/a.mp4"; a null baseDir yields just the file name, and a null file name
     * throws NullPointerException.
     */
    public String getMainFilePath() {
        return new File(baseDir, mainFile).getPath();
    }

    public String getAlphaFilePath() {
        return new File(baseDir, alphaFile).getPath();
    }
}
