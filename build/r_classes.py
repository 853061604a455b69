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


# Framework attributes newer than the API that aapt links against (android.R.attr ids of the
# Android that Robolectric runs): aapt drops them, so they are put back into the styleables here.
NEWER_FRAMEWORK_ATTRS = {"lStar": 0x01010647}


def add_framework_attr(main, styleable, attr):
    """Puts android:attr into styleable's array, in id order, and renumbers its index fields."""
    java_type, value = main[("styleable", styleable)]
    old = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
    new = sorted(old + [NEWER_FRAMEWORK_ATTRS[attr]])
    main[("styleable", styleable)] = (java_type, "{ %s }" % ", ".join("0x%08x" % v for v in new))
    for (type_name, name), (field_type, index) in list(main.items()):
        if type_name == "styleable" and name.startswith(styleable + "_") and field_type == "int":
            main[(type_name, name)] = (field_type, str(new.index(old[int(index)])))
    main[("styleable", "%s_android_%s" % (styleable, attr))] = ("int", str(new.index(NEWER_FRAMEWORK_ATTRS[attr])))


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
for type_name, name in sorted(library_keys - set(main)):
    styleable, _, attr = name.partition("_android_")
    if type_name == "styleable" and attr in NEWER_FRAMEWORK_ATTRS and ("styleable", styleable) in main:
        add_framework_attr(main, styleable, attr)
for package, keys in libraries.items():
    write_r(library_out_dir, package, keys, main)
own = set(main) - library_keys
for package in app_packages.split(":"):
    if package:
        write_r(out_dir, package, own, main)
