#!/usr/bin/env bash
# Run by app/pom.xml before compiling, with app/target as $1:
# 1. unpacks the test class path's AARs (Robolectric's androidx.test) into $1/test-aar-classes;
# 2. has Debian's aapt make R (for the app and every library with resources) and the resource
#    package that Robolectric loads, from src/main/res and the libraries' res;
# 3. writes the test_config.properties that tells Robolectric where those are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
libs="$root/libs/target"

bash "$root/tools/unpack-aars.sh" "$target/test-aars" "$target/test-aar-classes"

res_args=(-S "$root/src/main/res")
packages=()
for d in "$libs"/aar-res/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -s "$d/package" ] && packages+=("$(cat "$d/package")")
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/robolectric-config/com/android/tools"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ak41.ringtonemaker
PROPS
