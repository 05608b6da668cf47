#!/bin/bash
# Makes R for the app and each library package with aapt, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
aar=android-libs/target/aar out=target/generated-sources/r
rm -rf $out && mkdir -p $out
res=() pkgs=()
for d in $aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=cu.jaco.datamax
PROPS
