/*
 * Prepares Android libraries and resources for a plain JVM build. main first copies selected
 * android-all classes with renamed nullability annotations. It then unpacks each listed AAR: jars
 * go into a class directory with their constant pools rewritten, and res/ trees go into
 * per-library directories after XML fixes. While unpacking, unpack and fixRes fill resDirs,
 * packages and libIds. main reads these only after both loops, to write a synthetic ids file and
 * build a single aapt command that emits R sources and resources.ap_.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the library AARs that
 * dependency:build-classpath listed (classes into the class output, res/ into the aapt run),
 * rewrites the old android.support references of SmartRefreshLayout and logger to AndroidX,
 * runs Debian's aapt to make R and the resource apk Robolectric loads, and gives kotlinc the
 * platform classes whose nullability the SDK's android.jar leaves open (see RELAXED).
 *
 * Usage: java tools/AndroidBuild.java BUILD_DIR ANDROID_ALL_JAR
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I as the base package the app and library resources link against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Pairs are applied in order as plain substring replacements, so order matters.
     * android/support/v4/view/ViewPager matches the ViewPager row before the broader v4/view/ row
     * and becomes androidx/viewpager/widget/ViewPager, not androidx/core/view/ViewPager.
     * Descriptors such as Landroid/support/annotation/NonNull; are rewritten too.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /**
     * android-all marks these classes with the platform's own nullability annotations, which
     * kotlinc enforces; the SDK's android.jar, which the app was written against, leaves them
     * open (findViewById is not nullable there, AnimatorListener's arguments not non-null). Copies
     * with those annotations renamed away go into the class output for compiling only; the pom
     * deletes them again before the tests run on the real android-all.
     */
    static final String[] RELAXED = {"android/view/View", "android/view/Window", "android/app/Activity",
            "android/app/Dialog", "android/animation/Animator", "android/animation/AnimatorListenerAdapter"};

    /**
     * args[0] is the build directory and args[1] the android-all jar; a missing argument throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]);
        relaxNullability(Paths.get(args[1]), build.resolve("classes"));
        List<String> main = readList(build.resolve("aars-main.txt"));
        List<String> test = readList(build.resolve("aars-test.txt"));
        // An AAR on both lists stays only in main, so it is unpacked once, into classes rather
        // than test-classes.
        test.removeAll(main);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Set<String> libIds = new TreeSet<>();
        for (String aar : main) unpack(build, Paths.get(aar), build.resolve("classes"), resDirs, packages, libIds);
        for (String aar : test) unpack(build, Paths.get(aar), build.resolve("test-classes"), resDirs, packages, libIds);

        // ids that library layouts use before they create them
        Path extra = build.resolve("aar-res/_ids/values");
        // Written as a res-style directory (values/ under aar-res/_ids) so aapt can take its
        // parent with -S.
        Files.createDirectories(extra);
        StringBuilder ids = new StringBuilder("<resources>\n");
        // libIds is a TreeSet, so each id is declared once and in sorted order.
        for (String id : libIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(extra.resolve("ids.xml"), ids.append("</resources>\n"));

        Path gen = build.resolve("generated-sources/r");
        // Cleared first so R sources from an earlier run cannot survive next to the new ones.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res",
                "-S", extra.getParent().toString()));
        // Library res dirs follow in unpack order: main AARs first, then test-only ones.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", build.resolve("resources.ap_").toString()));
        // Only libraries that shipped a non-empty R.txt and declare a package are listed;
        // colon-joined, each one gets its own generated R class.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log, and a non-zero exit aborts the step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void relaxNullability(Path androidAll, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(androidAll))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // Matches the class itself and its nested classes: View$OnClickListener.class
                // passes, ViewGroup.class does not.
                if (Arrays.stream(RELAXED).noneMatch(c -> n.equals(c + ".class") || n.startsWith(c + "$"))) continue;
                // ISO-8859-1 maps each byte to one char and back, so the bytes round-trip
                // unchanged. Each replacement has the same length as the original (Nullable to
                // Nullablx), so the constant pool's length prefixes stay valid.
                String c = new String(zip.readAllBytes(), "ISO-8859-1")
                        .replace("Landroid/annotation/Nullable;", "Landroid/annotation/Nullablx;")
                        .replace("Landroid/annotation/NonNull;", "Landroid/annotation/NonNulx;");
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                Files.write(f, c.getBytes("ISO-8859-1"));
            }
        }
    }

    static List<String> readList(Path f) throws IOException {
        if (!Files.exists(f)) return new ArrayList<>();
        // A missing file yields an empty list; otherwise the text is split on the platform path
        // separator and blank pieces dropped. The list is mutable because main calls removeAll on
        // it.
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).collect(Collectors.toCollection(ArrayList::new));
    }

    static void unpack(Path build, Path aar, Path classesOut, List<Path> resDirs, Set<String> packages,
                       Set<String> libIds) throws IOException {
        String name = aar.getFileName().toString().replace(".aar", "");
        Path dir = build.resolve("aar-res").resolve(name);
        // The library's directory is recreated from scratch, so files removed from an AAR do not
        // linger.
        deleteTree(dir);
        Files.createDirectories(classesOut);
        String manifest = null;
        boolean hasR = false;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                byte[] data = zip.readAllBytes();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    copyClasses(data, classesOut);
                } else if (n.startsWith("res/")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // Only .xml entries pass through fixRes; images and other binary resources are
                    // written byte for byte.
                    Files.write(out, n.endsWith(".xml") ? fixRes(n, new String(data, "UTF-8"), libIds).getBytes("UTF-8") : data);
                } else if (n.equals("AndroidManifest.xml")) {
                    manifest = new String(data, "UTF-8");
                } else if (n.equals("R.txt")) {
                    // An empty R.txt means the library defines no resources, so its package gets
                    // no R class.
                    hasR = data.length > 0;
                }
            }
        }
        // AARs without res/ entries contribute no resource directory.
        if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        if (hasR && manifest != null) {
            // The first package="..." attribute in the manifest text is taken as the library's
            // package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) packages.add(m.group(1));
        }
    }

    /** The rewrites aapt 10 needs before it takes these libraries' resources. */
    static String fixRes(String name, String xml, Set<String> libIds) {
        if (name.startsWith("res/values")) {
            // Turns <id name="x"/> into <item type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops format from redeclared android: attributes in either attribute order: <attr
            // format="color" name="android:textColor"/> becomes <attr name="android:textColor"/>.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        } else if (name.startsWith("res/layout")) {
            // Collects every @+id/ name in layouts; \w+ stops at the first character that is not a
            // letter, digit or underscore.
            Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(xml);
            while (m.find()) libIds.add(m.group(1));
        }
        return xml;
    }

    static void copyClasses(byte[] jar, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // Jar metadata and module descriptors are skipped so they don't land in the shared
                // class output.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
                byte[] data = zip.readAllBytes();
                if (n.endsWith(".class")) data = toAndroidX(data);
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                Files.write(f, data);
            }
        }
    }

    /** Rewrites the UTF-8 entries of a class file's constant pool from android.support to AndroidX. */
    static byte[] toAndroidX(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major versions.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of slots, since pool indices start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 that
                    // class files use.
                    String s = in.readUTF();
                    if (s.contains("android/support/")) {
                        for (String[] m : SUPPORT_TO_ANDROIDX) s = s.replace(m[0], m[1]);
                        changed = true;
                    }
                    out.writeUTF(s);
                }
                // Class, String, MethodType, Module and Package entries hold a single two-byte
                // index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // MethodHandle holds a one-byte reference kind and a two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double take two pool slots, so the extra i++ keeps the loop in step
                // with count.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Returns the original array when no string matched, so those classes are written
        // unchanged.
        if (!changed) return c;
        // Everything after the pool refers to entries by index, not by byte offset, so it can be
        // copied verbatim even when string lengths changed.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order visits children before their parents, so each directory is empty
            // when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
