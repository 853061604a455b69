#!/usr/bin/env python3
"""Rewrites the AARs' resources (AAR_DIR/*/res) into forms that Debian's aapt reads.

Usage: aar_res.py AAR_DIR
aapt links against API 29 and knows no aapt2 forms: resources for API 30 and later and the
android:lStar attribute are dropped, macros are expanded where they are used, a bare id tag
becomes an id item, a fraction dimen becomes a dimen item, no format is given to a framework
attribute, and a layout's reference to an id declared elsewhere declares it.
"""
import os, re, shutil, sys

aar_dir = sys.argv[1]
res_dirs = [os.path.join(aar_dir, name, "res") for name in sorted(os.listdir(aar_dir))]
res_dirs = [d for d in res_dirs if os.path.isdir(d)]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>\n')
macros = {}
for res in res_dirs:
    for folder in os.listdir(res):
        if re.search(r"-v3\d", folder):
            shutil.rmtree(os.path.join(res, folder))
    values = os.path.join(res, "values", "values.xml")
    if os.path.isfile(values):
        macros.update(macro.findall(open(values).read()))
for res in res_dirs:
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                continue
            text = original = open(path).read()
            text = macro.sub("\n", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r"^.*android:lStar.*\n", "", text, flags=re.M)
            text = text.replace("<id name=", '<item type="id" name=')
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'<attr format="[a-z|]*" name="android:', '<attr name="android:', text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if text != original:
                open(path, "w").write(text)
