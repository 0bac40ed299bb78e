/*
 * Rewrites the zip in place so that chosen resource types take given type ids. main reads every
 * entry into memory and builds the old-to-new table MAP from the type names in resources.arsc. It
 * then patches the table and each compiled XML entry inside their byte arrays, and writes the zip
 * back over the same path. remap, patchValue and the patch methods all read MAP, so it must be
 * complete before any patching starts. Last, the 0x7f ids in the named text files are rewritten
 * with the same table.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.*;

/**
 * Moves resource types to the type ids that the code writes as numbers, after aapt v1 has built the table
 * (aapt v1 always gives attr type 1): usage ResTypeIds RESOURCES_AP_ TYPE=ID[,TYPE=ID...] TEXT_FILE...
 * Each named type takes the given id; a type that held that id takes the one set free. Rewrites the
 * table's type ids and type names, every reference in it and in the compiled XML files, and the ids in
 * the text files (R.txt, R.java). Order within a type is kept, so sorted styleables and bags stay sorted.
 */
public class ResTypeIds {
    /**
     * Indexed by old type id, holds the new id; it starts as the identity, so types not named keep
     * their ids.
     */
    private static final int[] MAP = new int[256];

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (String spec : args[1].split(",")) {
            String[] p = spec.split("=");
            wanted.put(p[0], Integer.decode(p[1]));
        }
        // LinkedHashMap keeps the entries in their original order for the rewrite.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.put(e.getName(), in.readAllBytes());
        }
        for (int i = 0; i < 256; i++) MAP[i] = i;
        ByteBuffer arsc = ByteBuffer.wrap(entries.get("resources.arsc")).order(ByteOrder.LITTLE_ENDIAN);
        // Names must be read before patchTable reorders the type string offsets.
        List<String> types = typeNames(arsc);
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            // Type id N is name N-1, so indexOf plus one gives the current id; a name not found
            // gives 0 and is skipped.
            int from = types.indexOf(w.getKey()) + 1, to = w.getValue();
            if (from == 0 || from == to) continue;
            // This swaps ids: with attr at 1 and drawable at 3, asking drawable=1 finds holder 1,
            // so MAP[1]=3 and MAP[3]=1.
            int holder = 0;
            for (int i = 1; i < 256; i++) if (MAP[i] == to) holder = i;
            MAP[holder] = MAP[from];
            MAP[from] = to;
        }
        patchTable(arsc);
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            ByteBuffer b = ByteBuffer.wrap(e.getValue()).order(ByteOrder.LITTLE_ENDIAN);
            if (e.getKey().endsWith(".xml") && b.limit() >= 8 && b.getShort(0) == 0x0003) patchXml(b);
        }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry z = new ZipEntry(e.getKey());
                // STORED entries need their size and CRC set before putNextEntry; the table and
                // PNGs go uncompressed, other entries deflated.
                if (e.getKey().equals("resources.arsc") || e.getKey().endsWith(".png")) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    z.setMethod(ZipEntry.STORED);
                    z.setSize(e.getValue().length);
                    z.setCrc(crc.getValue());
                }
                out.putNextEntry(z);
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        // Only lowercase hex ids of package 0x7f match; the two type digits go through MAP and the
        // four entry digits are kept.
        Pattern id = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})");
        for (int i = 2; i < args.length; i++) {
            Path text = Paths.get(args[i]);
            Matcher m = id.matcher(new String(Files.readAllBytes(text), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, String.format("0x7f%02x%s", MAP[Integer.parseInt(m.group(1), 16)], m.group(2)));
            }
            m.appendTail(sb);
            Files.write(text, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int remap(int ref) {
        // Bits 16-23 hold the type id, so with MAP[3]=1, 0x7f030005 becomes 0x7f010005; other
        // packages are left unchanged.
        return (ref >>> 24) == 0x7f ? (ref & 0xff00ffff) | (MAP[(ref >> 16) & 0xff] << 16) : ref;
    }

    /** A Res_value at pos: references and attribute references (plain or dynamic) carry an id. */
    private static void patchValue(ByteBuffer b, int pos) {
        int type = b.get(pos + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(pos + 4, remap(b.getInt(pos + 4)));
    }

    private static int packageStart(ByteBuffer b) {
        // The table header size gives the global string pool's offset, and adding that pool's
        // chunk size gives the package chunk, taken to follow it directly.
        return b.getShort(0 + 2) + b.getInt(b.getShort(2) + 4);
    }

    private static List<String> typeNames(ByteBuffer b) {
        // Offset 268 in the package chunk, after its 8-byte header, 4-byte id and 256-byte name,
        // holds the type string pool's offset.
        int pkg = packageStart(b), pool = pkg + b.getInt(pkg + 268);
        List<String> names = new ArrayList<>();
        // The pool header holds the string count at 8, flags at 16 and the strings' start at 20,
        // and the offset array follows the header.
        int count = b.getInt(pool + 8), strings = pool + b.getInt(pool + 20);
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        for (int i = 0; i < count; i++) {
            int at = strings + b.getInt(pool + b.getShort(pool + 2) + 4 * i);
            if (utf8) {
                // A UTF-8 string opens with its UTF-16 length, skipped here, and then its byte
                // length; each takes a second byte when its high bit is set.
                at += (b.get(at) & 0x80) != 0 ? 2 : 1;
                int len = b.get(at) & 0xff;
                if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (b.get(++at) & 0xff);
                names.add(new String(b.array(), at + 1, len, StandardCharsets.UTF_8));
            } else {
                // UTF-16 strings give their length in 16-bit units.
                int len = b.getShort(at) & 0xffff;
                names.add(new String(b.array(), at + 2, len * 2, StandardCharsets.UTF_16LE));
            }
        }
        return names;
    }

    private static void patchTable(ByteBuffer b) {
        int pkg = packageStart(b), pkgEnd = pkg + b.getInt(pkg + 4);
        // the type name of id N is string N-1 of the type pool: move the offsets with the ids
        int pool = pkg + b.getInt(pkg + 268), offsets = pool + b.getShort(pool + 2), count = b.getInt(pool + 8);
        int[] old = new int[count];
        for (int i = 0; i < count; i++) old[i] = b.getInt(offsets + 4 * i);
        // String i names old type id i+1 and moves to the slot of its new id.
        for (int i = 0; i < count; i++) b.putInt(offsets + 4 * (MAP[i + 1] - 1), old[i]);
        // Steps through the package's child chunks by each chunk's size.
        for (int chunk = pkg + b.getShort(pkg + 2); chunk < pkgEnd; chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk) & 0xffff;
            // Type spec (0x0202) and type (0x0201) chunks keep their type id in the byte at offset
            // 8.
            if (type == 0x0202) {
                b.put(chunk + 8, (byte) MAP[b.get(chunk + 8) & 0xff]);
            } else if (type == 0x0201) {
                b.put(chunk + 8, (byte) MAP[b.get(chunk + 8) & 0xff]);
                int entryCount = b.getInt(chunk + 12), entries = chunk + b.getInt(chunk + 16);
                int offsetTable = chunk + b.getShort(chunk + 2);
                for (int i = 0; i < entryCount; i++) {
                    int off = b.getInt(offsetTable + 4 * i);
                    // -1 marks an entry absent in this configuration.
                    if (off == -1) continue;
                    int entry = entries + off, size = b.getShort(entry) & 0xffff;
                    // Flag 1 marks a complex entry: a parent reference at 8 and a map count at 12,
                    // then 12-byte maps, each an attribute id followed by a Res_value.
                    if ((b.getShort(entry + 2) & 0x0001) != 0) {
                        b.putInt(entry + 8, remap(b.getInt(entry + 8)));
                        int maps = b.getInt(entry + 12);
                        for (int m = 0, at = entry + size; m < maps; m++, at += 12) {
                            b.putInt(at, remap(b.getInt(at)));
                            patchValue(b, at + 4);
                        }
                    } else {
                        patchValue(b, entry + size);
                    }
                }
            }
        }
    }

    private static void patchXml(ByteBuffer b) {
        // Starts after the XML file header; string pools and other chunks are left alone.
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk) & 0xffff, header = b.getShort(chunk + 2);
            // The resource map chunk (0x0180) is an array of attribute ids.
            if (type == 0x0180) {
                for (int at = chunk + header; at < chunk + b.getInt(chunk + 4); at += 4) b.putInt(at, remap(b.getInt(at)));
            } else if (type == 0x0102) {
                // The start-element extension gives where attributes start, their size and their
                // count; each attribute's Res_value sits after its namespace, name and raw value.
                int ext = chunk + header;
                int start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < count; a++) patchValue(b, ext + start + a * size + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk's Res_value follows its 4-byte data index.
                patchValue(b, chunk + header + 4);
            }
        }
    }
}
