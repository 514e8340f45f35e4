#!/usr/bin/env python3
"""Android bits of the Maven build that Maven cannot do itself.

  unpack  (run by android-deps at generate-resources)
      For every AAR listed (in dependency order) by maven-dependency-plugin:build-classpath:
        * classes.jar and libs/*.jar  -> merged into --classes (android-deps/target/classes)
          (META-INF/*.kotlin_module renamed per AAR so they cannot overwrite each other,
           META-INF/services/* concatenated)
        * res/ -> --aar-dir/NNN_group_artifact/res, FILTERED so Debian's aapt 10 (framework
          API 29) accepts it: see filter_res()
        * AndroidManifest.xml (package name), R.txt
      writes --aar-dir/libraries.tsv  (dir, package, has_res) in order.

  aapt    (run by app at generate-sources)
      aapt package over app res + every library res, generating R.java for the app package;
      each library package that has resources gets an R.java of its own R.txt symbols, with the
      merged values; writes the resource APK and Robolectric's com/android/tools/test_config.properties.

  sources (run by app at generate-sources)
      copies src/main/java less the files that pending.txt names to the folder the compilers read.
"""
import argparse
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
for _p, _u in {"android": ANDROID_NS, "app": "http://schemas.android.com/apk/res-auto",
               "tools": "http://schemas.android.com/tools", "aapt": "http://schemas.android.com/aapt",
               "xliff": "urn:oasis:names:tc:xliff:document:1.2"}.items():
    ET.register_namespace(_p, _u)

COMPAT_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"


def log(*a):
    print("[android_build]", *a, file=sys.stderr)


# ---------------------------------------------------------------- framework symbols
def framework_public(cache_dir):
    """{'attr': {...}, 'style': {...}, ...} of public resources in framework-res.apk (API 29)."""
    os.makedirs(cache_dir, exist_ok=True)
    cache = os.path.join(cache_dir, "framework-public.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK_RES], check=True,
                             capture_output=True, text=True).stdout
        names = re.findall(r"spec resource 0x[0-9a-f]+ android:([a-z]+)/(\S+): flags=0x40000000", out)
        with open(cache, "w") as f:
            f.writelines(f"{t}/{n}\n" for t, n in names)
    pub = {}
    for line in open(cache):
        t, n = line.strip().split("/", 1)
        pub.setdefault(t, set()).add(n)
    return pub


REF_RE = re.compile(r"^\s*(?:@\+?|\?)android:(?:(\w+)/)?([\w.]+)\s*$")


def bad_ref(value, pub):
    """True if value is a reference to an android: resource that API 29 does not make public."""
    if value is None:
        return False
    m = REF_RE.match(value)
    if not m:
        return False
    typ, name = m.group(1) or "attr", m.group(2)
    if value.strip().startswith("@+"):
        return False
    if typ == "style":
        name = name  # styles keep dots in framework names too
    return name not in pub.get(typ, set())


# ---------------------------------------------------------------- res filter
def expand_macros(text, macros):
    for _ in range(10):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            return new
        text = new
    return text


def filter_values(root, pub, compat_attrs, stats, macros):
    changed = False
    for child in list(root):
        if child.tag == "macro":           # aapt2-only: expanded at use sites instead
            root.remove(child); stats["macros"] += 1; changed = True
        elif child.tag == "dimen" and (child.text or "").strip().endswith("%"):
            # aapt2 accepts a fraction in <dimen>; aapt 10 wants an explicit fraction-format item
            child.tag = "item"; child.set("type", "dimen"); child.set("format", "fraction")
            stats["fraction-dimens"] += 1; changed = True
        elif child.tag == "id":            # aapt2 shorthand for <item type="id">
            child.tag = "item"; child.set("type", "id"); child.text = None; stats["ids"] += 1; changed = True
    for el in root.iter():
        if el.text and "@macro/" in el.text:
            el.text = expand_macros(el.text, macros); changed = True
    for parent in list(root.iter()):
        for child in list(parent):
            tag = child.tag
            name = child.get("name", "")
            if parent.tag == "style" and tag == "item":
                if (name.startswith("android:") and name[8:] not in pub["attr"]) or bad_ref(child.text, pub):
                    parent.remove(child); stats["style-items"] += 1; changed = True
            elif parent.tag == "declare-styleable" and tag == "attr" and name.startswith("android:") \
                    and name[8:] in pub["attr"] and "format" in child.attrib:
                del child.attrib["format"]; stats["android-attr-formats"] += 1; changed = True  # aapt 10 rejects it
            elif parent.tag == "declare-styleable" and tag == "attr" and name.startswith("android:") \
                    and name[8:] not in pub["attr"]:
                # keep the styleable index (R.styleable.X_android_foo) by renaming to a local attr
                child.set("name", "android_" + name[8:])
                for k in ("format",):
                    child.attrib.pop(k, None)
                for sub in list(child):
                    child.remove(sub)
                compat_attrs.add("android_" + name[8:]); stats["styleable-attrs"] += 1; changed = True
            elif parent is root and bad_ref(child.text, pub):
                parent.remove(child); stats["resources"] += 1; changed = True
            elif parent is root and tag == "style" and bad_ref(child.get("parent"), pub):
                child.set("parent", ""); stats["style-parents"] += 1; changed = True
            elif tag == "item" and parent.tag in ("array", "string-array", "integer-array") and bad_ref(child.text, pub):
                parent.remove(child); stats["array-items"] += 1; changed = True
    return changed


def filter_xml(root, pub, stats, macros):
    changed = False
    for el in root.iter():
        for k in list(el.attrib):
            v = el.attrib[k]
            if "@macro/" in v:
                v = el.attrib[k] = expand_macros(v, macros); changed = True
            if v.startswith("@id/"):                 # aapt 10 has no forward references to ids
                v = el.attrib[k] = "@+id/" + v[4:]; changed = True
            if k.startswith("{%s}" % ANDROID_NS):
                if k[len(ANDROID_NS) + 2:] not in pub["attr"] or bad_ref(v, pub):
                    del el.attrib[k]; stats["xml-attrs"] += 1; changed = True
            elif bad_ref(v, pub):
                del el.attrib[k]; stats["xml-attrs"] += 1; changed = True
    return changed


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for d in os.listdir(res):
            if not d.startswith("values"):
                continue
            for fn in os.listdir(os.path.join(res, d)):
                data = open(os.path.join(res, d, fn), "rb").read()
                if b"<macro" in data:
                    for m in ET.fromstring(data).findall("macro"):
                        macros[m.get("name")] = (m.text or "").strip()
    return macros


def filter_res(src, dst, pub, compat_attrs, stats, macros):
    """Copy res/ dropping what aapt 10 + API-29 framework-res cannot compile:
    * unknown android: attrs: style items removed, XML attributes removed,
      declare-styleable children renamed android:foo -> android_foo (local attr, same R field name)
    * references to non-public/unknown @android:/?android: resources removed."""
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        v = re.search(r"-v(\d+)$", rel.split(os.sep)[0])
        if v and int(v.group(1)) > 29:
            # resources for API 30+ only: they lean on framework resources API 29 lacks
            stats["dropped-dirs(-v30+)"] += 1
            continue
        for fn in files:
            s, d = os.path.join(dirpath, fn), os.path.join(dst, rel, fn)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not fn.endswith(".xml"):
                shutil.copyfile(s, d); continue
            data = open(s, "rb").read()
            if not any(t in data for t in (b"android:", b"<id ", b"<macro", b"@macro/", b'"@id/', b"%</dimen>")):
                open(d, "wb").write(data); continue
            try:
                root = ET.fromstring(data)
            except ET.ParseError as e:
                log("cannot parse", s, e); open(d, "wb").write(data); continue
            if rel.split(os.sep)[0].split("-")[0] == "values":
                changed = filter_values(root, pub, compat_attrs, stats, macros)
            else:
                changed = filter_xml(root, pub, stats, macros)
            if changed:
                stats["files"] += 1
                ET.ElementTree(root).write(d, encoding="utf-8", xml_declaration=True)
            else:
                open(d, "wb").write(data)


# ---------------------------------------------------------------- unpack
def merge_jar(jar_file, classes_dir, tag):
    with zipfile.ZipFile(jar_file) as z:
        for info in z.infolist():
            n = info.filename
            if n.endswith("/"):
                continue
            if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                n = "META-INF/%s__%s" % (tag, n[len("META-INF/"):])
            elif n.startswith("META-INF/") and (n.endswith(".SF") or n.endswith(".RSA") or n.endswith(".DSA")
                                                or n == "META-INF/MANIFEST.MF"):
                continue
            out = os.path.join(classes_dir, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(info)
            if n.startswith("META-INF/services/") and os.path.exists(out):
                with open(out, "ab") as f:
                    f.write(b"\n" + data)
            else:
                with open(out, "wb") as f:
                    f.write(data)


def cmd_unpack(a):
    aars = [p for p in open(a.aars).read().strip().split(os.pathsep) if p.endswith(".aar")]
    stamp = os.path.join(a.aar_dir, ".stamp")
    digest = hashlib.sha1(("\n".join(aars) + open(__file__).read()).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.isdir(a.classes):
        log("AARs up to date (%d)" % len(aars)); return
    shutil.rmtree(a.aar_dir, ignore_errors=True)
    os.makedirs(a.aar_dir); os.makedirs(a.classes, exist_ok=True)
    pub = framework_public(a.aar_dir + "-cache")
    compat_attrs, stats = set(), {k: 0 for k in (
        "files", "style-items", "styleable-attrs", "resources", "style-parents", "array-items", "xml-attrs",
        "macros", "ids", "android-attr-formats", "dropped-dirs(-v30+)", "fraction-dimens")}
    rows = []
    for i, aar in enumerate(aars):
        parts = aar.split(os.sep)
        artifact, group = parts[-3], ".".join(parts[parts.index("repository") + 1:-3]) if "repository" in parts else parts[-4]
        tag = "%03d_%s_%s" % (i, group, artifact)
        d = os.path.join(a.aar_dir, tag)
        os.makedirs(d)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            pkg = ""
            if "AndroidManifest.xml" in names:
                z.extract("AndroidManifest.xml", d)
                pkg = ET.fromstring(z.read("AndroidManifest.xml")).get("package", "")
            for n in names:
                if n == "R.txt" or n.startswith("res/") or n.startswith("assets/") or n.endswith(".jar"):
                    if not n.endswith("/"):
                        z.extract(n, os.path.join(d, "raw"))
        rows.append((tag, pkg, names))
    macros = collect_macros([os.path.join(a.aar_dir, t, "raw", "res") for t, _, _ in rows
                             if os.path.isdir(os.path.join(a.aar_dir, t, "raw", "res"))])
    out_rows = []
    for tag, pkg, names in rows:
        d = os.path.join(a.aar_dir, tag)
        group, artifact = tag.split("_", 2)[1:]
        raw = os.path.join(d, "raw")
        for jar in ["classes.jar"] + sorted(n for n in names if n.startswith("libs/") and n.endswith(".jar")):
            if os.path.exists(os.path.join(raw, jar)):
                merge_jar(os.path.join(raw, jar), a.classes, "%s_%s" % (group, artifact))
        has_res = os.path.isdir(os.path.join(raw, "res")) and any(os.scandir(os.path.join(raw, "res")))
        if has_res:
            filter_res(os.path.join(raw, "res"), os.path.join(d, "res"), pub, compat_attrs, stats, macros)
        if os.path.exists(os.path.join(raw, "R.txt")):
            shutil.copy(os.path.join(raw, "R.txt"), os.path.join(d, "R.txt"))
        if os.path.isdir(os.path.join(raw, "assets")):
            shutil.copytree(os.path.join(raw, "assets"), os.path.join(d, "assets"))
        shutil.rmtree(raw)
        out_rows.append((tag, pkg, "1" if has_res else "0"))
    rows = out_rows
    # local stand-ins for android: attrs newer than API 29 used in declare-styleable
    compat = os.path.join(a.aar_dir, "compat-res", "values")
    os.makedirs(compat)
    with open(os.path.join(compat, "android_compat_attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for n in sorted(compat_attrs):
            f.write('  <attr name="%s" format="%s"/>\n' % (n, COMPAT_FORMAT))
        f.write("</resources>\n")
    with open(os.path.join(a.aar_dir, "libraries.tsv"), "w") as f:
        f.writelines("\t".join(r) + "\n" for r in rows)
    open(stamp, "w").write(digest)
    log("unpacked %d AARs; res filter: %s; compat attrs: %s" % (len(aars), stats, sorted(compat_attrs)))


# ---------------------------------------------------------------- aapt
def stage_app_res(res, staged):
    """aapt 10 has no 'navigation' resource type (aapt2 added it): move res/navigation*/ to
    res/xml*/ (NavInflater reads any XML resource) and return the names to alias as R.navigation."""
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(res, staged)
    names = []
    for d in sorted(os.listdir(staged)):
        if d == "navigation" or d.startswith("navigation-"):
            target = os.path.join(staged, "xml" + d[len("navigation"):])
            os.makedirs(target, exist_ok=True)
            for fn in os.listdir(os.path.join(staged, d)):
                shutil.move(os.path.join(staged, d, fn), os.path.join(target, fn))
                names.append(os.path.splitext(fn)[0])
            os.rmdir(os.path.join(staged, d))
    for dirpath, _, files in os.walk(staged):
        if os.path.basename(dirpath).startswith("values"):
            continue
        for fn in files:
            if fn.endswith(".xml"):
                f = os.path.join(dirpath, fn)
                src = open(f, encoding="utf-8").read()
                new = src.replace('"@navigation/', '"@xml/').replace('"@id/', '"@+id/')
                if new != src:
                    open(f, "w", encoding="utf-8").write(new)
    return sorted(set(names))


def add_navigation_class(r_java, names):
    src = open(r_java).read()
    m = re.search(r"public static (?:final )?class xml \{(.*?)\n    \}", src, re.S)
    fields = []
    for n in names:
        f = re.search(r"public static (final )?int %s\s*=\s*(0x[0-9a-fA-F]+);" % re.escape(n), m.group(1))
        fields.append("        public static %sint %s = %s;" % (f.group(1) or "", n, f.group(2)))
    cls = "    public static final class navigation {\n" + "\n".join(fields) + "\n    }\n"
    src = src.replace(m.group(0), m.group(0) + "\n" + cls, 1)
    open(r_java, "w").write(src)


def read_r_txt(path):
    """R.txt rows as {(type, name): (java_type, value)} in file order."""
    out = {}
    for line in open(path):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_library_r(rows, a, lib_pkgs):
    """One R.java per library package, holding only the symbols of that library's own R.txt, with the
    values aapt gave the merged resources (far smaller than aapt's --extra-packages full copies).
    A symbol that the merge dropped (res -v30+) gets 0, or an empty array."""
    merged = read_r_txt(os.path.join(os.path.dirname(os.path.abspath(a.apk)), "R.txt"))
    by_pkg = {}
    for t, p, _ in rows:
        r_txt = os.path.join(a.aar_dir, t, "R.txt")
        if p in lib_pkgs and os.path.exists(r_txt):
            by_pkg.setdefault(p, {}).update(read_r_txt(r_txt))
    for pkg, symbols in by_pkg.items():
        classes = {}
        for (typ, name), (jtype, value) in symbols.items():
            jtype, value = merged.get((typ, name), (jtype, "{ }" if jtype == "int[]" else "0"))
            classes.setdefault(typ, []).append("        public static final %s %s = %s;" % (jtype, name, value))
        body = "".join("    public static final class %s {\n%s\n    }\n" % (t, "\n".join(f)) for t, f in classes.items())
        out = os.path.join(a.gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("/* Made from the library's R.txt by tools/android_build.py. */\npackage %s;\n\npublic final class R {\n%s}\n" % (pkg, body))
    log("library R classes:", len(by_pkg))


def cmd_sources(a):
    """Stage the app's sources for the compilers: every file under --src but those the pending list names."""
    pending = {l.strip() for l in open(a.pending) if l.strip() and not l.startswith("#")}
    shutil.rmtree(a.out, ignore_errors=True)
    n = 0
    for dirpath, _, files in os.walk(a.src):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), a.root)
            if rel in pending or not fn.endswith((".kt", ".java")):
                continue
            dst = os.path.join(a.out, os.path.relpath(os.path.join(dirpath, fn), a.src))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, fn), dst)
            n += 1
    log("staged %d sources, %d pending" % (n, len(pending)))


def cmd_aapt(a):
    rows = [l.rstrip("\n").split("\t") for l in open(os.path.join(a.aar_dir, "libraries.tsv"))]
    staged = os.path.join(os.path.dirname(os.path.abspath(a.apk)), "app-res")
    nav_names = stage_app_res(a.res, staged)
    res_dirs = [staged] + [os.path.join(a.aar_dir, t, "res") for t, _, r in rows if r == "1"]
    res_dirs.append(os.path.join(a.aar_dir, "compat-res"))
    lib_pkgs = []
    for t, p, r in rows:
        if r == "1" and p and p != a.package and p not in lib_pkgs:
            lib_pkgs.append(p)
    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen); os.makedirs(os.path.dirname(os.path.abspath(a.apk)), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", a.manifest, "-I", FRAMEWORK_RES, "-J", a.gen, "-F", a.apk,
           "--custom-package", a.package, "--output-text-symbols", os.path.dirname(os.path.abspath(a.apk))]
    if a.non_constant_id:
        cmd.append("--non-constant-id")
    if a.assets and os.path.isdir(a.assets):
        cmd += ["-A", a.assets]
    for d in res_dirs:
        cmd += ["-S", d]
    log("aapt: %d res dirs, %d library R packages" % (len(res_dirs), len(lib_pkgs)))
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout[-20000:] + p.stderr[-20000:])
        sys.exit("aapt failed (%d)" % p.returncode)
    if nav_names:
        add_navigation_class(os.path.join(a.gen, *a.package.split("."), "R.java"), nav_names)
    write_library_r(rows, a, lib_pkgs)
    # Robolectric's build-system contract (binary resources): com/android/tools/test_config.properties
    os.makedirs(os.path.dirname(a.test_config), exist_ok=True)
    with open(a.test_config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(a.manifest))
        f.write("android_resource_apk=%s\n" % os.path.abspath(a.apk))
        f.write("android_custom_package=%s\n" % a.package)
        if a.assets and os.path.isdir(a.assets):
            f.write("android_merged_assets=%s\n" % os.path.abspath(a.assets))
    log("wrote", a.apk, "and", a.test_config)


def main():
    ap = argparse.ArgumentParser()
    sub = ap.add_subparsers(dest="cmd", required=True)
    u = sub.add_parser("unpack")
    u.add_argument("--aars", required=True)
    u.add_argument("--classes", required=True)
    u.add_argument("--aar-dir", required=True)
    r = sub.add_parser("aapt")
    r.add_argument("--manifest", required=True)
    r.add_argument("--res", required=True)
    r.add_argument("--assets")
    r.add_argument("--aar-dir", required=True)
    r.add_argument("--gen", required=True)
    r.add_argument("--apk", required=True)
    r.add_argument("--package", required=True)
    r.add_argument("--test-config", required=True)
    r.add_argument("--non-constant-id", action="store_true")
    s = sub.add_parser("sources")
    s.add_argument("--root", required=True)
    s.add_argument("--src", required=True)
    s.add_argument("--pending", required=True)
    s.add_argument("--out", required=True)
    a = ap.parse_args()
    {"unpack": cmd_unpack, "aapt": cmd_aapt, "sources": cmd_sources}[a.cmd](a)


if __name__ == "__main__":
    main()
