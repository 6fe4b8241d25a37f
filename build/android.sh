#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes into
# target/classes and links the app's, the stand-ins' and the libraries' resources with aapt
# into target/resources.ap_ and R.java files.
set -e
cd "$(dirname "$0")/.."
S=; P=
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../../../$f")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${P#:}"
