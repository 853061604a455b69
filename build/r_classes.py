#!/usr/bin/env python3
"""Writes the R classes of the app's other packages and of each AAR, from aapt's R.txt.

Usage: r_classes.py OUT_DIR LIBRARY_OUT_DIR MAIN_R_TXT AAR_DIR APP_PACKAGES
The main package's R comes from aapt itself. Each AAR's package gets the symbols of the AAR's
own R.txt; each other app package gets the app's own symbols (those no AAR declares). The AARs' R
classes go to their own folder, which only javac reads: Kotlin fails on packages split
between sources and libraries. The ids
are the ones aapt gave in MAIN_R_TXT, so they match the resource APK.
"""
import os, re, sys

out_dir, library_out_dir, main_r_txt, aar_dir, app_packages = sys.argv[1:6]


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(out_dir, package, keys, main):
    by_type = {}
    for key in sorted(keys):
        if key in main:
            by_type.setdefault(key[0], []).append((key[1], main[key]))
        elif key[0] == "styleable" and "_android_" in key[1]:
            # An android: attribute newer than the framework aapt links against (e.g. lStar) has
            # no index; the library's own attribute of that name stands in for it.
            twin = (key[0], key[1].replace("_android_", "_", 1))
            if twin in main:
                by_type.setdefault(key[0], []).append((key[1], main[twin]))
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for type_name, entries in sorted(by_type.items()):
            f.write("  public static final class %s {\n" % type_name)
            for name, (java_type, value) in entries:
                f.write("    public static final %s %s = %s;\n" % (java_type, name, value))
            f.write("  }\n")
        f.write("}\n")


main = read_symbols(main_r_txt)
libraries = {}
for name in sorted(os.listdir(aar_dir)):
    manifest = os.path.join(aar_dir, name, "AndroidManifest.xml")
    r_txt = os.path.join(aar_dir, name, "R.txt")
    if not (os.path.isfile(manifest) and os.path.isfile(r_txt)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    libraries.setdefault(package, set()).update(read_symbols(r_txt))
library_keys = set().union(*libraries.values())
for package, keys in libraries.items():
    write_r(library_out_dir, package, keys, main)
own = set(main) - library_keys
for package in app_packages.split(":"):
    if package:
        write_r(out_dir, package, own, main)
