/*
 * Writes the resources of android-all that the aapt dump of framework-res does not name. First it
 * collects type/name pairs from the dump's android:type/name: entries. Then it loads each
 * android.R$type class in TYPES from the jar and keeps the int fields the dump lacks whose id has
 * that type's usual type byte. Each kept field gets a placeholder declaration in values.xml and a
 * public entry carrying its real id in public.xml. A manifest with package android completes
 * OUT_DIR.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Writes the res/ of a "framework supplement": the public framework resources of android-all (API 35) that
 * Debian's framework-res.apk (API 29) lacks, with their real ids, for aapt's second -I.
 * Usage: FrameworkSupplement ANDROID_ALL_JAR AAPT_DUMP_OF_FRAMEWORK_RES OUT_DIR
 */
public class FrameworkSupplement {
    private static final List<String> TYPES = Arrays.asList("attr", "bool", "color", "dimen", "drawable", "id",
            "integer", "string", "array");

    public static void main(String[] args) throws Exception {
        Set<String> known = new HashSet<>();
        // An entry such as android:attr/foo: in the dump adds attr/foo to known.
        Matcher m = Pattern.compile("android:(\\w+)/([\\w.]+):").matcher(
                new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        Path out = Paths.get(args[2]);
        Files.createDirectories(out.resolve("res/values"));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // A null parent means R classes resolve only from the jar and the bootstrap loader.
        // Passing false to forName skips their static initializers.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, null)) {
            for (String type : TYPES) {
                Class<?> c = Class.forName("android.R$" + type, false, loader);
                Map<Integer, Integer> typeBytes = new HashMap<>();
                for (Field f : c.getFields()) {
                    // The type byte is bits 16 to 23 of the id; 0x01010000 gives 0x01. This counts
                    // how many fields use each type byte.
                    if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                }
                // The most frequent type byte counts as the type's own, and ids with any other
                // byte are skipped below.
                int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : c.getFields()) {
                    // Non-int fields and names the dump already lists are left out.
                    if (f.getType() != int.class || known.contains(type + "/" + f.getName())) continue;
                    if (((f.getInt(null) >> 16) & 0xff) != typeByte) continue; // staged (flagged) ids
                    String name = f.getName();
                    values.append("  ").append(declare(type, name)).append('\n');
                    // The id is written as eight hex digits, so 16842752 becomes 0x01010000.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
                }
            }
        }
        Files.write(out.resolve("res/values/values.xml"), (values + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(out.resolve("res/values/public.xml"), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(out.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n"
                        .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Values are fixed placeholders, not the framework's real ones. The attr format lists every
     * kind, so any value is accepted for it.
     */
    private static String declare(String type, String name) {
        switch (type) {
            case "attr": return "<attr name=\"" + name + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "color": return "<color name=\"" + name + "\">#ff000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "array": return "<array name=\"" + name + "\"/>";
            // The string type falls through to here and is declared empty.
            default: return "<string name=\"" + name + "\"></string>";
        }
    }
}
