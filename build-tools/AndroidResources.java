// Build helper, run by the pom in generate-sources (java source launcher, jetifier on the class
// path): jetifies the support-era AARs, unpacks every AAR (classes into target/classes, res for
// aapt), makes the unpacked res readable by Debian's aapt 1, runs aapt for R and the resource apk,
// and writes Robolectric's test_config.properties.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Turns the app's library AARs into inputs for aapt 1, generates R and the resource apk with aapt,
 * and writes the paths Robolectric needs into a test config.
 */
public class AndroidResources {

    /**
     * Takes the project base dir, the framework res passed to aapt with -I, and an optional list
     * of AAR files. Each step reads what the one before wrote under target, so the order is
     * jetify, unpack and fix res, run aapt, then write the test config.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        List<File> aars = new ArrayList<>();
        // Splits on the platform path separator and drops blank entries, so a.aar::b.aar on Unix
        // gives two files.
        for (String s : args.length > 2 ? args[2].split(File.pathSeparator) : new String[0]) {
            if (!s.isBlank()) aars.add(new File(s));
        }
        // Jetified AARs go after the given ones, and this order becomes the order of the library
        // -S dirs.
        aars.addAll(jetify(target));

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path unpacked = target.resolve("aars");
        // Emptied first, so an AAR dropped from the list leaves no stale res behind.
        delete(unpacked);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (File aar : aars) {
            // For example, lib-1.0.aar unpacks into target/aars/lib-1.0.
            Path dir = unpacked.resolve(aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar.toPath(), dir);
            // The classes of all jars share one dir, so a class found in two jars keeps the later
            // copy.
            for (Path jar : jars(dir)) unzipClasses(jar, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            // The set keeps insertion order and drops duplicates; an AAR without a manifest
            // package adds nothing.
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null) packages.add(pkg);
        }
        // This package is kept out of the extra packages given to aapt.
        packages.remove("com.welvetia.qlauncher");

        Path rDir = target.resolve("generated-sources/r");
        // Cleared so that R classes of packages no longer listed don't linger.
        delete(rDir);
        Files.createDirectories(rDir);
        // -f overwrites old output, -m writes R.java into package subdirs of -J, and -F writes the
        // resource apk that the test config points to.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString()));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // The packages go as one colon-joined list, for example a.b:c.d.
            cmd.add(String.join(":", packages));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // aapt's output goes to the build log, and a non-zero exit fails the build before the
        // config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"))
                .resolve("test_config.properties");
        // Both values are paths built from the base dir, one per line.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("app.ap_") + "\n");
    }

    /** Converts the AARs in target/support-aars from the support library to androidx. */
    private static List<File> jetify(Path target) throws IOException {
        Path in = target.resolve("support-aars");
        List<File> out = new ArrayList<>();
        if (!Files.isDirectory(in)) return out;
        Path outDir = Files.createDirectories(target.resolve("jetified"));
        Set<FileMapping> mappings = new HashSet<>();
        try (Stream<Path> files = Files.list(in)) {
            for (Path aar : (Iterable<Path>) files::iterator) {
                // Each output keeps its input's file name under target/jetified, and an earlier
                // output of that name is removed first.
                File to = outDir.resolve(aar.getFileName()).toFile();
                Files.deleteIfExists(to.toPath());
                mappings.add(new FileMapping(aar.toFile(), to));
                out.add(to);
            }
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
        return out;
    }

    private static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Path to = dir.resolve(e.getName()).normalize();
                // Directory entries are skipped because each file's parent dirs are created just
                // before it is copied.
                if (e.isDirectory()) continue;
                Files.createDirectories(to.getParent());
                try (InputStream is = z.getInputStream(e)) {
                    Files.copy(is, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                // META-INF entries and module descriptors are kept out of the shared classes dir.
                if (e.isDirectory() || name.startsWith("META-INF/") || name.endsWith("module-info.class")) continue;
                Path to = classes.resolve(name).normalize();
                Files.createDirectories(to.getParent());
                try (InputStream is = z.getInputStream(e)) {
                    Files.copy(is, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Finds a -v API qualifier anywhere in a dir name, for example 31 in values-night-v31.
     */
    private static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)");

    /** Rewrites the aapt2-only syntax of library res into what aapt 1 reads. */
    private static void fixResources(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.toList();
        }
        for (Path dir : dirs) {
            Matcher m = API_QUALIFIER.matcher(dir.getFileName().toString());
            // Dirs for API 30 or higher are removed whole: layout-v30 goes, values-v29 stays.
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                delete(dir);
                continue;
            }
            // values and its qualified forms such as values-de get the values rewrites; every
            // other dir gets the id rewrite.
            boolean values = dir.getFileName().toString().startsWith("values");
            try (Stream<Path> s = Files.list(dir)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    if (!f.toString().endsWith(".xml")) continue;
                    String text = Files.readString(f, StandardCharsets.UTF_8);
                    String fixed = text;
                    if (values) {
                        // Turns <id name="x"/> and <id name="x"></id> into <item type="id"
                        // name="x"/>, drops format from <attr> tags that name an android:
                        // attribute, and turns a percent dimen such as <dimen name="w">50%</dimen>
                        // into <item name="w" type="fraction">50%</item>.
                        fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                                .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                                        "<item name=\"$1\" type=\"fraction\">$2</item>");
                        // Each name made a fraction then has >@dimen/name< in this same file
                        // turned into >@fraction/name<; other files are left as they are.
                        Matcher fraction = Pattern.compile("<item name=\"([^\"]+)\" type=\"fraction\">").matcher(fixed);
                        while (fraction.find()) {
                            fixed = fixed.replace(">@dimen/" + fraction.group(1) + "<", ">@fraction/" + fraction.group(1) + "<");
                        }
                    } else {
                        // With this rewrite, android:layout_below="@id/title" becomes
                        // "@+id/title", which both declares and references the id.
                        fixed = fixed.replaceAll("\"@id/", "\"@+id/");
                    }
                    if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the text, or returns null when there is no manifest or
        // no match.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    private static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes a/b/c before a/b and a, so each dir is empty by the time
            // it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
