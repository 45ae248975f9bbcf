#!/usr/bin/env bash
# Build step that Maven runs before compiling (generate-sources): unpacks the AARs that
# copy-dependencies left in target/aars, puts their classes on the class path (target/classes),
# makes every R class and the resource package with Debian's aapt, writes the file that tells
# Robolectric where they are, and makes the kotlin-android-extensions plugin loadable.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=""
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d="$T/aar/$n"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'; done
    # androidx.core's resources clash with the support library's: its classes only.
    case "$n" in androidx.core.core-*) continue;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || [ -s "$d/R.txt" ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs${pkgs:+:}$p"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -A "$T/assets" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --custom-package com.velvinex.wgh --extra-packages "$pkgs"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.velvinex.wgh
PROPS

# kotlin-android-extensions is built against the shaded compiler; kotlin-maven-plugin runs the
# unshaded one, so a copy with the shaded package prefix renamed back is what kotlinc loads.
B="$T/build-tools"
if [ ! -f "$B/kotlin-android-extensions-remapped.jar" ]; then
    java -cp "$B/asm.jar:$B/asm-commons.jar" build/RemapPlugin.java \
        "$B/kotlin-android-extensions.jar" "$B/kotlin-android-extensions-remapped.jar"
fi
