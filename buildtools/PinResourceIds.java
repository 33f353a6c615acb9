/*
 * Reads the app's R.java and the project's res/ tree, then writes three files under the target
 * directory: a public.xml that pins R.java's 0x7f ids to the resources res/ defines, an ids.xml
 * declaring each id-type field, and a Robolectric test_config.properties. definedResources runs
 * first and yields type/name keys. main then splits R.java into class blocks with a regex, matches
 * the int fields of each block, and asks resourceName for the name each public entry carries. Both
 * XML documents are built in memory and written only after every block is read.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: keeps the given R.java's ids for the resources aapt compiles. It writes
 * pinned-res/values/public.xml (each resource res/ defines, with its value from R.java) and
 * ids.xml (each id of R.java), and Robolectric's test_config.properties.
 * Usage: java buildtools/PinResourceIds.java <project dir> <target dir>
 */
public class PinResourceIds {

    public static void main(String[] args) throws IOException {
        Path project = Path.of(args[0]).toAbsolutePath();
        Path target = Path.of(args[1]).toAbsolutePath();
        Path main = project.resolve("src/main");
        String r = Files.readString(main.resolve("java/com/calsanex/b2b/R.java"));
        Set<String> defined = definedResources(main.resolve("res"));

        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher type = Pattern.compile("class (\\w+) \\{").matcher(r);
        List<int[]> bounds = new ArrayList<>();
        while (type.find()) bounds.add(new int[] {type.start(), type.end()});
        Pattern field = Pattern.compile("public static final int (\\w+)=(0x7f[0-9a-f]{6});");
        // Index 0, the first header, is skipped; in a generated R.java that is the enclosing class
        // R.
        for (int i = 1; i < bounds.size(); i++) {
            // Drops the 6 characters of 'class ' and the 2 of ' {', so 'class drawable {' gives
            // drawable.
            String typeName = r.substring(bounds.get(i)[0] + 6, bounds.get(i)[1] - 2);
            int end = i + 1 < bounds.size() ? bounds.get(i + 1)[0] : r.length();
            Matcher m = field.matcher(r.substring(bounds.get(i)[1], end));
            while (m.find()) {
                boolean isId = typeName.equals("id");
                if (isId) ids.append("    <item type=\"id\" name=\"").append(m.group(1)).append("\"/>\n");
                // Ids are pinned whether or not res/ declares them; other types are pinned only
                // when definedResources found the type/name key, for example string/app_name.
                if (isId || defined.contains(typeName + "/" + m.group(1))) {
                    pub.append("    <public type=\"").append(typeName).append("\" name=\"")
                            .append(resourceName(typeName, m.group(1), defined)).append("\" id=\"")
                            .append(m.group(2)).append("\"/>\n");
                }
            }
        }
        Path values = target.resolve("pinned-res/values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n"));

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("b2b.resources.ap_")
                + "\nandroid_merged_assets=" + main.resolve("assets")
                + "\nandroid_custom_package=com.calsanex.b2b\n");
    }

    /** A style named a.b in res/ stands as a_b in R.java. */
    private static String resourceName(String type, String field, Set<String> defined) {
        // For a style, the first style/ key whose dots, turned to underscores, equal the field
        // wins, minus its 6-character prefix: field Theme_App and key style/Theme.App give
        // Theme.App. With no such key the field is used as is, and other types always use the
        // field.
        return type.equals("style") ? defined.stream().filter(d -> d.startsWith("style/")
                && d.replace('.', '_').equals("style/" + field)).findFirst().orElse("style/" + field)
                .substring(6) : field;
    }

    private static Set<String> definedResources(Path res) throws IOException {
        // A set, so a name found under several qualifiers counts once; insertion follows the walk
        // order, which decides resourceName's findFirst.
        Set<String> defined = new LinkedHashSet<>();
        Pattern value = Pattern.compile("<(color|string|dimen|style|attr|drawable)\\s+name=\"([\\w.]+)\"");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Qualifiers after the first hyphen are dropped, so values-zh counts as values and
                // drawable-hdpi as drawable.
                String dir = file.getParent().getFileName().toString().split("-")[0];
                if (dir.equals("values")) {
                    Matcher m = value.matcher(Files.readString(file, StandardCharsets.UTF_8));
                    while (m.find()) defined.add(m.group(1) + "/" + m.group(2));
                } else {
                    // A file resource is keyed by its name before the first dot:
                    // drawable-hdpi/icon.9.png gives drawable/icon.
                    defined.add(dir + "/" + file.getFileName().toString().split("\\.")[0]);
                }
            }
        }
        return defined;
    }
}
