#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, then has Debian's aapt build R.java and the
# resources apk (with the assets) that Robolectric loads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

resdirs=() packages=()
unpack() { # $1: folder of AARs, $2: where their classes go, $3: "res" to compile their resources
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    out=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$2"
    if [ "${3:-}" = res ]; then
      # Every library gets its R class, for its classes read their ids there.
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
      if [ -n "$(ls -A "$out/res" 2>/dev/null)" ]; then resdirs+=(-S "$out/res"); fi
    fi
  done
}
unpack "$target/aar/main" "$target/classes" res
unpack "$target/aar/test" "$target/aar-test-classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  -F "$target/resources.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.mivorio.dev691939.app733867
EOF
