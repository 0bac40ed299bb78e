import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Writes a library package's R class, as the Android Gradle plugin does: usage
 * LibRGen [--final] APP_R_TXT OUT_DIR PACKAGE=LIB_R_TXT[,LIB_R_TXT...] ...
 * Only the symbols in the libraries' R.txt files are written, with the ids the app's R.txt gives them;
 * --final makes them constants (for the app's own packages, whose code may switch on ids).
 */
public class LibRGen {
    private static String modifier = "public static ";

    public static void main(String[] args) throws IOException {
        if (args[0].equals("--final")) {
            modifier = "public static final ";
            args = Arrays.copyOfRange(args, 1, args.length);
        }
        Map<String, String> appIds = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) appIds.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        for (int i = 2; i < args.length; i++) {
            String[] spec = args[i].split("=", 2);
            write(appIds, args[1], spec[0], spec[1].split(","));
        }
    }

    private static void write(Map<String, String> appIds, String outDir, String pkg, String[] txts) throws IOException {
        Map<String, Set<String>> byType = new TreeMap<>();
        for (String txt : txts) {
            for (String line : Files.readAllLines(Paths.get(txt), StandardCharsets.UTF_8)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String key = p[0] + " " + p[1] + " " + p[2];
                String value = appIds.get(key);
                if (value == null) continue;
                String field = p[0].equals("int[]")
                        ? modifier + "int[] " + p[2] + " = " + value.replace("{", "new int[] {") + ";"
                        : modifier + "int " + p[2] + " = " + value + ";";
                byType.computeIfAbsent(p[1], k -> new TreeSet<>()).add(field);
            }
        }
        StringBuilder sb = new StringBuilder("/* Written by tools/LibRGen.java from R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String f : e.getValue()) sb.append("    ").append(f).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path out = Paths.get(outDir, pkg.replace('.', '/'), "R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
