/*
 * A plain holder for a wallpaper's name, location and credits. Only name and path can be changed
 * after construction. The no-argument constructor leaves every field null.
 */
package me.moreapps.library.theme;

/**
 * One wallpaper: a local file (path) or a served one (path is its link, with author, dimensions
 * and copyright).
 */
public class WallpaperItem {

    private String name;
    /**
     * LocalWallpaperAdapter decodes this value as a file path. For served items it holds the link
     * instead.
     */
    private String path;
    private String author;
    private String dimensions;
    private String copyright;

    public WallpaperItem() {
    }

    public WallpaperItem(String name, String path, String author, String dimensions,
                         String copyright) {
        this.name = name;
        this.path = path;
        this.author = author;
        this.dimensions = dimensions;
        this.copyright = copyright;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAuthor() {
        return author;
    }

    public String getDimensions() {
        return dimensions;
    }

    public String getCopyright() {
        return copyright;
    }
}
