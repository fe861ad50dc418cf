/*
 * Prepares Android build inputs without the Gradle plugin. It extracts the listed AAR dependencies
 * and their jars, merges their permissions and application components into the app manifest, and
 * runs aapt over the app and library resource folders. When public.xml pins anim on type byte
 * 0x01, the anim and attr ids are exchanged before linking, then exchanged back in the linked
 * APK's binary chunks and in R.txt. The symbols become R.java sources, and property files point
 * tests at the merged manifest, assets and resource APK. main sets the shared base and target
 * paths first, and every later step reads them, so the order of its calls matters.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (generate-sources) in place of the Android Gradle plugin:
 * unpacks the AARs (classes onto the class path, res for aapt),
 * merges the manifests, links every resource with Debian's aapt, keeps the ids pinned in
 * res/values/public.xml (swapping the anim/attr type bytes that aapt1 cannot pin directly),
 * writes R.java for the app and each library package, and the files Robolectric reads.
 *
 * args: basedir target framework-res.apk android-all.jar rPackages
 */
public class AndroidPrep {
    /**
     * base is the project folder and target the build output folder; main assigns both before any
     * helper runs.
     */
    static Path base, target;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]);
        target = Paths.get(a[1]);
        Path frameworkRes = Paths.get(a[2]);
        String androidAll = a[3];
        // A blank piece, as in "a,,b", is skipped later by writeR.
        List<String> rPackages = List.of(a[4].split(","));
        long t0 = System.currentTimeMillis();

        // Must run first: the manifest merge, the resource folder list and writeR all read the
        // extracted AAR folders and aar.pkg.
        List<Aar> aars = unpackAars();
        Path android = target.resolve("android");
        Files.createDirectories(android);
        String appPackage = mergeManifest(aars, android.resolve("AndroidManifest.xml"));

        Path appRes = android.resolve("app-res");
        // The staged copy is rebuilt from scratch, so files removed from src/main/res do not
        // linger, and stagePublic and declareIds change only this copy, never the sources.
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        Files.createDirectories(appRes.resolve("values"));
        // The return value decides whether the linked APK and R.txt are swapped back after aapt
        // runs.
        boolean swap = stagePublic(appRes.resolve("values/public.xml"));
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // The app folder goes first, then the AARs in list order; aapt1 gives the first matching
        // -S folder precedence, so app resources override library ones.
        for (Aar aar : aars) if (Files.isDirectory(aar.dir.resolve("res"))) resDirs.add(aar.dir.resolve("res"));
        for (Path r : resDirs) declareIds(r);

        Path apk = android.resolve("resources.ap_");
        Path rScratch = android.resolve("aapt-r");
        // aapt's own R.java lands in this scratch folder; the R classes actually generated come
        // from R.txt in writeR.
        deleteTree(rScratch);
        Files.createDirectories(rScratch);
        // --auto-add-overlay lets later -S folders add resources the first folder lacks, and
        // --output-text-symbols writes R.txt into the android folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", android.resolve("AndroidManifest.xml").toString(), "-I", frameworkRes.toString(),
                "-F", apk.toString(), "--output-text-symbols", android.toString(), "-m", "-J", rScratch.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path log = android.resolve("aapt.log");
        // The log's first line is the command; process output is appended after it.
        Files.writeString(log, String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log.toFile())).start();
        if (p.waitFor() != 0) {
            List<String> lines = Files.readAllLines(log);
            lines.subList(Math.max(1, lines.size() - 60), lines.size()).forEach(System.err::println);
            fail("aapt failed, see " + log);
        }
        Path rTxt = android.resolve("R.txt");
        String symbols = Files.readString(rTxt);
        // The APK and R.txt hold the swapped ids aapt saw; both are turned back so they carry the
        // bytes public.xml pins, and R.txt on disk is rewritten to match.
        if (swap) {
            rewriteApk(apk);
            symbols = swapIds(symbols);
            Files.writeString(rTxt, symbols);
        }
        // Runs only after a swap and only when some attr symbol exists; at least one attr must
        // then sit on 0x7f03.
        if (!Pattern.compile("^int attr \\S+ 0x7f03", Pattern.MULTILINE).matcher(symbols).find()
                && symbols.contains("int attr ") && swap) fail("attr did not end on type 0x03");
        writeR(appPackage, aars, symbols, rPackages);

        // Values go through esc because the properties format treats backslash and colon
        // specially.
        Path testConfig = target.resolve("generated-test-resources/android/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_custom_package=" + appPackage + "\n"
                + "android_merged_assets=" + esc(assets.toString()) + "\n"
                + "android_merged_manifest=" + esc(android.resolve("AndroidManifest.xml").toString()) + "\n"
                + "android_resource_apk=" + esc(apk.toString()) + "\n");
        // Maps the android-all artifact key, whose colons are escaped by hand, to the local jar
        // path given as a[3].
        Files.writeString(android.resolve("robolectric-deps.properties"),
                "org.robolectric\\:android-all\\:15-robolectric-14663667-2=" + esc(androidAll) + "\n");
        System.out.println("AndroidPrep: " + aars.size() + " AARs, " + resDirs.size() + " res folders, "
                + (swap ? "anim/attr swapped, " : "") + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Backslashes are doubled before colons are escaped; the other order would double the
     * backslash added before each colon. Example: C:\x becomes C:\\x, then C\:\\x.
     */
    static String esc(String s) { return s.replace("\\", "\\\\").replace(":", "\\:"); }

    /**
     * Exits the JVM with status 1, so no caller code after a fail call runs.
     */
    static void fail(String m) { System.err.println("AndroidPrep: " + m); System.exit(1); }

    static void copy(Path f, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- AARs ---------------------------------------------------------------------------------

    static class Aar { String id, scope, pkg; Path file, dir; }

    /**
     * Each kept line of aar-list.txt becomes an Aar. Its folder is reused while the .done marker
     * exists, and its jars are unpacked into the class folders only when the stamp of ids and
     * scopes differs from the last run.
     */
    static List<Aar> unpackAars() throws IOException {
        Path aarsDir = target.resolve("aars");
        List<Aar> out = new ArrayList<>();
        for (String line : Files.readAllLines(aarsDir.resolve("aar-list.txt"))) {
            // Drops any trailing " -- " comment before the fields are split.
            line = line.replaceAll(" -- .*", "").trim();
            // Limit 6 keeps colons inside the last field, the file path. Example:
            // "g:a:aar:1.0:compile:/x/a.aar" gives id "g:a:1.0", scope "compile" and folder
            // "a-1.0"; lines whose third field is not "aar" are skipped.
            String[] f = line.split(":", 6);
            if (f.length < 6 || !f[2].equals("aar")) continue;
            Aar aar = new Aar();
            aar.id = f[0] + ":" + f[1] + ":" + f[3];
            aar.scope = f[4];
            aar.file = Paths.get(f[5]);
            aar.dir = aarsDir.resolve(f[1] + "-" + f[3]);
            out.add(aar);
        }
        String stamp = out.stream().map(x -> x.id + ":" + x.scope).collect(Collectors.joining("\n"));
        Path stampFile = aarsDir.resolve("extracted.txt");
        // Any added, removed or rescoped AAR changes the stamp and forces a full re-extraction of
        // classes.
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        if (fresh) {
            // Whole output folders are cleared so classes from an AAR that left the list do not
            // remain.
            deleteTree(target.resolve("classes"));
            deleteTree(target.resolve("test-classes"));
        }
        for (Aar aar : out) {
            // .done is written only after extraction and the res rewrite, and the folder is
            // deleted first, so an interrupted extraction is redone from scratch.
            if (!Files.exists(aar.dir.resolve(".done"))) {
                deleteTree(aar.dir);
                unzip(aar.file, aar.dir);
                Path res = aar.dir.resolve("res");
                if (Files.isDirectory(res)) rewriteAarRes(res);
                Files.writeString(aar.dir.resolve(".done"), aar.id);
            }
            Path manifest = aar.dir.resolve("AndroidManifest.xml");
            // pkg stays null when the AAR has no manifest, and writeR then skips that AAR.
            if (Files.exists(manifest)) aar.pkg = parse(manifest).getDocumentElement().getAttribute("package");
            if (fresh) {
                // Scope "test" goes to test-classes; every other scope goes to classes.
                Path classes = target.resolve(aar.scope.equals("test") ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(aar.dir.resolve("classes.jar"))) jars.add(aar.dir.resolve("classes.jar"));
                Path libs = aar.dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                    s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add);
                }
                // Jars unpack over each other, so a later jar overwrites an equal path from an
                // earlier one.
                for (Path jar : jars) unzip(jar, classes);
            }
        }
        // The stamp is written only after all jars are unpacked; if a jar fails, the stale stamp
        // makes the next run redo the work.
        if (fresh) Files.writeString(stampFile, stamp);
        return out;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The jar manifest is skipped because many jars share that path and would
                // overwrite each other.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the destination, such as one beginning
                // with ../, is skipped.
                if (!out.startsWith(to)) continue;
                // Parents are created here since directory entries are skipped and may be absent
                // anyway.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt2-only syntax that aapt1 rejects. */
    static void rewriteAarRes(Path res) throws IOException {
        // Turns <id name="x"/> into <item type="id" name="x"/>, keeping the original spacing.
        Pattern idTag = Pattern.compile("<id(\\s+name=\"[^\"]*\"\\s*)/>");
        // Matches a format attribute on an android: attr in either order; the replacement keeps
        // only the name. Both <attr format="dimension" name="android:x"/> and <attr
        // name="android:x" format="dimension"/> become <attr name="android:x"/>.
        Pattern androidAttrFormat = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]*\")|(?<=<attr\\s)(name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"");
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside values folders, such as values or values-v21, are
            // rewritten.
            for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f);
                String y = androidAttrFormat.matcher(idTag.matcher(x).replaceAll("<item type=\"id\"$1/>"))
                        .replaceAll(r -> r.group(1) != null ? "<attr " + r.group(1) : r.group(2));
                if (!x.equals(y)) Files.writeString(f, y);
            }
        }
    }

    // ---- manifest -----------------------------------------------------------------------------

    static Document parse(Path f) throws IOException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is required for the getAttributeNS(ANDROID, ...) lookups used
            // throughout the merge.
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(f.toFile());
        } catch (Exception e) { throw new IOException(f + ": " + e.getMessage(), e); }
    }

    /**
     * Returns the app package, which names the main R class and the test config.
     */
    static String mergeManifest(List<Aar> aars, Path out) throws Exception {
        Document doc = parse(base.resolve("src/main/AndroidManifest.xml"));
        Element root = doc.getDocumentElement();
        String pkg = root.getAttribute("package");
        // When the app has no application element, app is null: library application children are
        // then ignored, and insertBefore with a null reference appends permissions at the end.
        Element app = (Element) root.getElementsByTagName("application").item(0);
        // Keys join tag and name, so a uses-permission and a permission of the same name are
        // tracked apart.
        Set<String> permissions = new HashSet<>();
        for (String tag : List.of("uses-permission", "permission")) {
            NodeList l = root.getElementsByTagName(tag);
            for (int i = 0; i < l.getLength(); i++) permissions.add(tag + ((Element) l.item(i)).getAttributeNS(ANDROID, "name"));
        }
        for (Aar aar : aars) {
            // Test-scope AARs contribute classes only, nothing to the manifest.
            if (aar.scope.equals("test")) continue;
            Path m = aar.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element lib = parse(m).getDocumentElement();
            for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                String tag = e.getTagName();
                if ((tag.equals("uses-permission") || tag.equals("permission"))
                        && permissions.add(tag + e.getAttributeNS(ANDROID, "name"))) {
                    root.insertBefore(doc.importNode(e, true), app);
                } else if (tag.equals("application") && app != null) {
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (!(c instanceof Element)) continue;
                        Element same = sameComponent(app, (Element) c);
                        // A new component is appended whole; for an existing one, only its child
                        // elements are appended, with no check for duplicate children.
                        if (same == null) app.appendChild(doc.importNode(c, true));
                        else for (Node d = c.getFirstChild(); d != null; d = d.getNextSibling())
                            if (d instanceof Element) same.appendChild(doc.importNode(d, true));
                    }
                }
            }
        }
        StringWriter w = new StringWriter();
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(w));
        // The placeholder is replaced in the whole text, so every attribute using it gets the app
        // package.
        Files.writeString(out, w.toString().replace("${applicationId}", pkg));
        return pkg;
    }

    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    // A component that several manifests declare under one name becomes one element with all their
    // children, as the manifest merger does (Firebase's ComponentDiscoveryService lists each library's
    // registrars in meta-data of its own declaration).
    static Element sameComponent(Element app, Element c) {
        String name = c.getAttributeNS(ANDROID, "name");
        // Components without android:name never match and are appended as new elements.
        if (name.isEmpty()) return null;
        for (Node n = app.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(c.getTagName())
                    && name.equals(((Element) n).getAttributeNS(ANDROID, "name"))) return (Element) n;
        return null;
    }

    // ---- resources ----------------------------------------------------------------------------

    /** aapt1 needs attr on type 0x01; pins give anim 0x01 and attr 0x03, so link swapped and swap back. */
    static boolean stagePublic(Path pub) throws IOException {
        if (!Files.exists(pub)) return false;
        String x = Files.readString(pub);
        // Collects, for each pinned type, the set of type bytes its ids use, lowercased so 0A and
        // 0a count once.
        Matcher m = Pattern.compile("<public\\s+type=\"(\\w+)\"\\s+name=\"[^\"]+\"\\s+id=\"0x7f(\\w\\w)").matcher(x);
        Map<String, Set<String>> bytes = new TreeMap<>();
        while (m.find()) bytes.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2).toLowerCase());
        // A type pinned on two type bytes cannot be expressed to aapt, so the build stops.
        for (var e : bytes.entrySet()) if (e.getValue().size() > 1) fail("public.xml pins " + e.getKey() + " on more than one type byte: " + e.getValue());
        // The swap is needed only when anim holds 0x01; without it, 0x01 may hold attr or stay
        // unpinned, and any other type there fails.
        boolean swap = bytes.getOrDefault("anim", Set.of()).contains("01");
        if (!swap) {
            for (var e : bytes.entrySet())
                if (!e.getKey().equals("attr") && e.getValue().contains("01")) fail("type 0x01 must be attr: pin an attr there");
            return false;
        }
        // Only anim and attr pins are rewritten, so aapt sees attr on 0x01. Example: anim
        // 0x7f010005 becomes 0x7f030005 and attr 0x7f030002 becomes 0x7f010002.
        Matcher p = Pattern.compile("(<public\\s+type=\"(?:anim|attr)\"\\s+name=\"[^\"]+\"\\s+id=\")(0x7f\\w{6})").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (p.find()) p.appendReplacement(sb, p.group(1) + String.format("0x%08x", swapId((int) Long.parseLong(p.group(2).substring(2), 16))));
        p.appendTail(sb);
        Files.writeString(pub, sb.toString());
        return true;
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Accepts <item type="id" name>, <id name> and <item name type="id">.
     */
    static final Pattern ID_DECL = Pattern.compile("<(?:item\\s+type=\"id\"|id)\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"id\"");

    /** aapt1: every @id and @+id used in the folder's XML, declared in values so that pins and forward references link. */
    static void declareIds(Path res) throws IOException {
        // The TreeSet keeps the generated declarations sorted, so the output is stable between
        // runs.
        Set<String> used = new TreeSet<>(), declared = new HashSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = ID_REF.matcher(x);
                while (m.find()) used.add(m.group(1).replace('.', '_'));
                // Only values folders declare ids; layouts and other XML only contribute
                // references.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    Matcher d = ID_DECL.matcher(x);
                    while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
                }
            }
        }
        used.removeAll(declared);
        // In AAR folders, which survive between runs, an earlier aapt1_ids.xml counts as
        // declarations, so a later run finds nothing new and leaves it as it is.
        if (used.isEmpty()) return;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/aapt1_ids.xml"), sb.append("</resources>\n").toString());
    }

    // ---- anim/attr swap in the linked APK -------------------------------------------------------

    static int swapId(int v) {
        // Touches only app-package ids: framework ids such as 0x01010000 pass through unchanged.
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >>> 16) & 0xff;
        // The exchange is its own inverse: 0x7f010005 becomes 0x7f030005 and back again, so one
        // function serves staging and restoring.
        if (t == 1) return (v & 0xff00ffff) | 0x030000;
        if (t == 3) return (v & 0xff00ffff) | 0x010000;
        return v;
    }

    static String swapIds(String s) {
        // Also catches the ids inside int[] styleable arrays; replacements are written as
        // lowercase eight-digit hex.
        Matcher m = Pattern.compile("0x7f0[13][0-9a-fA-F]{4}").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swapId((int) Long.parseLong(m.group().substring(2), 16))));
        return m.appendTail(sb).toString();
    }

    /**
     * The APK is rebuilt entry by entry into a temporary file that replaces it only after both
     * streams close.
     */
    static void rewriteApk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling("resources.tmp");
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(apk)));
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs the size and CRC before writing a STORED entry; deflated
                // entries get them computed.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapAt(ByteBuffer b, int pos) { b.putInt(pos, swapId(b.getInt(pos))); }

    /** Res_value at pos: size(2) res0(1) dataType(1) data(4). */
    static void swapValue(ByteBuffer b, int pos) {
        int type = b.get(pos + 3) & 0xff;
        // Only reference (0x01), attribute (0x02) and their dynamic forms (0x07, 0x08) hold
        // resource ids; a plain integer that happens to equal 0x7f010000 stays unchanged.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) swapAt(b, pos + 4);
    }

    static void swapTable(ByteBuffer b) {
        // Starts after the table header, whose size is at offset 2, and steps chunk by chunk by
        // each chunk's size.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            // Only the package with id 0x7f is swapped; its id sits at offset 8.
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int header = b.getShort(pkg + 2) & 0xffff, size = b.getInt(pkg + 4);
        // The type string pool offset follows the 4-byte id and the 256-byte UTF-16 package name.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // type names: index = type id - 1
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        // Offsets 0 and 2 name types 1 and 3; exchanging them makes the names follow the swapped
        // type bytes.
        int o1 = b.getInt(offsets), o3 = b.getInt(offsets + 8);
        b.putInt(offsets, o3);
        b.putInt(offsets + 8, o1);
        int pos = pkg + header;
        while (pos < pkg + size) {
            int type = b.getShort(pos) & 0xffff, csize = b.getInt(pos + 4);
            // 0x0202 is a type spec and 0x0201 a type chunk; both keep the type id at offset 8,
            // and the flags byte at offset 9.
            if (type == 0x0202) swapTypeByte(b, pos + 8);
            else if (type == 0x0201) {
                swapTypeByte(b, pos + 8);
                int chunkHeader = b.getShort(pos + 2) & 0xffff;
                boolean sparse = (b.get(pos + 9) & 0x01) != 0, off16 = (b.get(pos + 9) & 0x02) != 0;
                int count = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off;
                    // Sparse entries store an index and an offset, in 4-byte units, in the second
                    // half; 16-bit offsets use 0xffff for no entry; 32-bit ones read 0xffffffff as
                    // -1.
                    if (sparse) off = (b.getShort(pos + chunkHeader + 4 * i + 2) & 0xffff) * 4;
                    else if (off16) { int v = b.getShort(pos + chunkHeader + 2 * i) & 0xffff; off = v == 0xffff ? -1 : v * 4; }
                    else off = b.getInt(pos + chunkHeader + 4 * i);
                    if (off == -1) continue;
                    int e = entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Complex entries hold a parent reference at +8, a count at +12, then 12-byte
                    // maps of an attr id and a value; simple entries have one value right after
                    // the header.
                    if ((flags & 0x0001) != 0) {
                        swapAt(b, e + 8);
                        int n = b.getInt(e + 12);
                        for (int k = 0, m = e + esize; k < n; k++, m += 12) {
                            swapAt(b, m);
                            swapValue(b, m + 4);
                        }
                    } else swapValue(b, e + esize);
                }
            }
            pos += csize;
        }
    }

    static void swapTypeByte(ByteBuffer b, int pos) {
        int t = b.get(pos) & 0xff;
        // Every other type byte, 2 included, is left alone.
        if (t == 1) b.put(pos, (byte) 3);
        else if (t == 3) b.put(pos, (byte) 1);
    }

    static void swapXml(ByteBuffer b) {
        // Walks the chunks after the XML file header and stops on a zero or negative size so a
        // damaged chunk cannot loop forever.
        int pos = b.getShort(2) & 0xffff;
        while (pos + 8 <= b.limit()) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (size <= 0) break;
            if (type == 0x0180) {
                // The resource map lists attribute ids, 4 bytes each, with no type tag, so every
                // one is swapped.
                for (int i = pos + header; i < pos + size; i += 4) swapAt(b, i);
            } else if (type == 0x0102) {
                int ext = pos + header;
                // A start element's attribute block gives start, size and count at offsets 8, 10
                // and 12; each attribute's typed value sits 12 bytes in.
                int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * asize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk's typed value follows its 4-byte data field.
                swapValue(b, pos + header + 4);
            }
            pos += size;
        }
    }

    // ---- R.java ---------------------------------------------------------------------------------

    static final Pattern SYMBOL = Pattern.compile("^(int|int\\[\\]) (\\w+) (\\w+) (.*)$");

    static Map<String, Map<String, String[]>> readSymbols(String text) {
        Map<String, Map<String, String[]>> types = new TreeMap<>();
        for (String line : text.split("\n")) {
            Matcher m = SYMBOL.matcher(line.trim());
            // Example: "int attr foo 0x7f030000" stores {"int", "0x7f030000"} under attr/foo.
            // Types are sorted, names keep file order, and lines that do not match, such as
            // blanks, are skipped.
            if (m.matches()) types.computeIfAbsent(m.group(2), k -> new LinkedHashMap<>()).put(m.group(3), new String[]{m.group(1), m.group(4)});
        }
        return types;
    }

    /**
     * The app package and each extra package get every symbol. Each library package gets only the
     * names in its own R.txt that the linked symbols also hold, with the linked values; AARs that
     * share a package fill one class.
     */
    static void writeR(String appPackage, List<Aar> aars, String symbols, List<String> rPackages) throws IOException {
        Path out = target.resolve("generated-sources/aapt");
        deleteTree(out);
        Map<String, Map<String, String[]>> all = readSymbols(symbols);
        writeRClass(out, appPackage, all);
        for (String pkg : rPackages) if (!pkg.isBlank()) writeRClass(out, pkg.trim(), all);
        Map<String, Map<String, Map<String, String[]>>> libs = new TreeMap<>();
        for (Aar aar : aars) {
            Path rTxt = aar.dir.resolve("R.txt");
            // AARs sharing the app package are skipped because the app's R class already holds
            // every symbol.
            if (aar.pkg == null || aar.pkg.equals(appPackage) || !Files.exists(rTxt)) continue;
            Map<String, Map<String, String[]>> mine = libs.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
            readSymbols(Files.readString(rTxt)).forEach((type, names) -> names.keySet().forEach(name -> {
                String[] v = all.getOrDefault(type, Map.of()).get(name);
                if (v != null) mine.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(name, v);
            }));
        }
        for (var e : libs.entrySet()) writeRClass(out, e.getKey(), e.getValue());
    }

    static void writeRClass(Path out, String pkg, Map<String, Map<String, String[]>> types) throws IOException {
        StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (var t : types.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (var s : t.getValue().entrySet())
                sb.append("        public static final ").append(s.getValue()[0]).append(' ').append(s.getKey()).append(" = ")
                        .append(s.getValue()[1]).append(";\n");
            sb.append("    }\n");
        }
        // Example: package a.b is written to a/b/R.java under the output folder.
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n").toString());
    }

    // ---- files ----------------------------------------------------------------------------------

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each folder is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Only regular files are copied; copy creates the folders they need.
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) copy(f, to.resolve(from.relativize(f)));
        }
    }
}
