#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (their classes into the class folders) and runs Debian's aapt, which writes R.java for the app and
# for each library package, and the resources file (.ap_) Robolectric reads.
# Arguments: project dir, build dir, framework-res.apk.
set -euo pipefail
base=$1
build=$2
framework=$3
aar=$build/aar
mkdir -p "$aar" "$build/classes" "$build/test-classes" "$build/generated-sources/r"

unpack() { # aar file, class folder
    local dir=$aar/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$1" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        # exit code 1: warnings (Bugly's classes.jar is empty), 11: no META-INF to leave out
        [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }; }
    done
    return 0
}

res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
packages=()
for file in "$build"/aars/main/*.aar; do
    unpack "$file" "$build/classes"
    dir=$aar/$(basename "$file" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests use (androidx.test parts that Robolectric brings)
for file in "$build"/aars/all/*.aar; do
    [ -f "$build/aars/main/$(basename "$file")" ] || unpack "$file" "$build/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" "${assets[@]}" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_" \
    --extra-packages "$extra"
