#!/usr/bin/env bash
# Android resources for the plain Maven build, with Debian's aapt (v1); run by Maven in
# generate-sources, after the AAR dependencies were copied to target/aar/main and target/aar/test.
# Unpacks each AAR (classes.jar into target/classes or target/test-classes), compiles src/main/res
# and the AARs' res/ into target/resources.ap_, writes the AARs' R classes (the app's own R is the
# committed R.java, its ids pinned by res/values/public.xml) and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
manifest=$PWD/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
rm -rf "$target/aar/x" "$gen"
mkdir -p "$target/aar/x" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=() packages=()
for scope in main test; do
  classes=$target/classes; [ "$scope" = main ] || classes=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    dir=$target/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
    if [ -d "$dir/res" ]; then
      # aapt v1 does not know the short form <id name="x"/>
      { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
rm "$gen/com/example/baodimp/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.baodimp
END
