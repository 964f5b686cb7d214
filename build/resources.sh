#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes (so
# they are on the compile and test class paths), and compiles the app's resources with theirs into
# R classes and the resources apk that Robolectric reads (test_config.properties points at it).
set -euo pipefail
target=$PWD/target
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
  fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.telralin.psychologyfacts\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
