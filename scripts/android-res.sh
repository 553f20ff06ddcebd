#!/usr/bin/env bash
# Android part of the Maven build: unpacks the aars' classes onto the class paths, compiles the
# app's and the aars' resources with Debian's aapt2, writes R.java for the app and every library
# package with resources, the resource apk, and the config Robolectric reads it through.
# Usage: android-res.sh <project dir>
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
work=$t/aapt
rm -rf "$work" "$t/generated-sources/r"
mkdir -p "$work/aars" "$work/flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

libs=()
pkgs=()
for aar in "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/aars/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own aars (androidx.test) go on the test class path only.
    if [ -f "$t/aars/$name.aar" ]; then classes=$t/classes; else classes=$t/test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -f "$t/aars/$name.aar" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        libs+=(-R "$work/flat/$name.zip")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# SmartRefreshLayout 2.0.5 was built against the old support library: point it at androidx.
java "$base/scripts/Jetify.java" "$t/classes/com/scwang"

aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    -A "$base/src/main/assets" "${libs[@]}" "$work/app.zip" --java "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o "$work/res.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$work/res.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.sj.aksj
PROPS
