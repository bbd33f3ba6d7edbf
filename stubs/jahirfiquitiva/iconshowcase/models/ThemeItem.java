// Stand-in for jahirfiquitiva.iconshowcase.models.ThemeItem of the IconShowcase dashboard library
// (not served): one theme of the shop list.
package jahirfiquitiva.iconshowcase.models;

public class ThemeItem {

    private final String name;
    private final String packageName;
    private final String author;
    private final String preview;

    public ThemeItem(String name, String packageName, String author, String preview) {
        this.name = name;
        this.packageName = packageName;
        this.author = author;
        this.preview = preview;
    }

    /** The theme's name. */
    public String getName() {
        return name;
    }

    /** The package name of the theme's app. */
    public String getPackageName() {
        return packageName;
    }
}
