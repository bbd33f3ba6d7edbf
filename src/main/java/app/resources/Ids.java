/*
 * Holds four menu resource ids as int constants on a class that cannot be instantiated.
 */
package app.resources;

/**
 * Menu resource ids.
 */
public final class Ids {

    public static final int main = 2131623940;
    public static final int requests = 2131623944;
    public static final int search = 2131623945;
    public static final int wallpapers = 2131623947;

    private Ids() {
    }
}
