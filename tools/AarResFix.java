/*
 * For each SRC_RES/OUT_RES pair, it walks every regular file under the source and works in two
 * passes. The first pass gathers each macro's name and trimmed body from the XML files in values*
 * folders. The second pass copies every file to the same relative path under the output. Non-XML
 * files are copied as they are. Values XML is rewritten by the regexes below, and every XML file
 * has its @macro references replaced by the gathered bodies. Gathering first means a reference
 * resolves whichever file defines the macro and in whatever order the walk visits them.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Copies AARs' res/ folders into aapt-v1 form: usage AarResFix SRC_RES OUT_RES [SRC_RES OUT_RES ...].
 * aapt v1 (Debian's aapt 10) reads the output of aapt2-era libraries once these are rewritten:
 * {@code <id name/>} items, formats on android: attrs, {@code <macro>}s, fraction dimens.
 */
public class AarResFix {
    private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    private static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    private static final Pattern ANDROID_ATTR2 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
    private static final Pattern FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    public static void main(String[] args) throws IOException {
        // Arguments are taken in pairs, so an odd last argument is skipped; with three arguments
        // only args[0] and args[1] run.
        for (int i = 0; i + 1 < args.length; i += 2) fix(Paths.get(args[i]), Paths.get(args[i + 1]));
    }

    private static void fix(Path src, Path out) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            Path target = out.resolve(src.relativize(f).toString());
            Files.createDirectories(target.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = read(f);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Definitions are dropped here because their bodies were already collected in the
                // first pass.
                text = MACRO.matcher(text).replaceAll("");
                text = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Two patterns are needed because format may come after name (this one) or before
                // it (the next one); both keep only the name.
                text = ANDROID_ATTR.matcher(text).replaceAll("$1");
                text = ANDROID_ATTR2.matcher(text).replaceAll("<attr $1");
                // A percent value such as 50% becomes an item of type dimen with format fraction.
                text = FRACTION.matcher(text).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            }
            // Only a reference that is a whole quoted attribute value or a whole element text is
            // replaced, so "@macro/x" becomes "body" and >@macro/x< becomes >body<.
            for (Map.Entry<String, String> e : macros.entrySet()) {
                text = text.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
            Files.write(target, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }
}
