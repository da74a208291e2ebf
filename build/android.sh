#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar-res" "$target/generated-sources/r" "$target/assets"
resdirs=()
packages=com.valvovio.pelvalia.category:com.valvovio.pelvalia.customdialog:com.valvovio.pelvalia.lib:com.valvovio.pelvalia.my:com.valvovio.pelvalia.myfree:com.valvovio.pelvalia.reading:com.valvovio.pelvalia.recharge:com.valvovio.pelvalia.recomment:com.valvovio.pelvalia.banner:com.valvovio.pelvalia.share:runtimefixt.rocoosample.dodola.com.comment
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/test-classes
  if [ -f "$target/aars/main/$name.aar" ]; then out=$target/classes; fi
  work=$target/aar-res/$name
  rm -rf "$work" && mkdir -p "$work"
  unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
  if [ -f "$work/classes.jar" ]; then unzip -q -o "$work/classes.jar" -x 'META-INF/*' -d "$out"; fi
  if [ "$out" = "$target/classes" ]; then
    if [ -d "$work/res" ]; then resdirs+=(-S "$work/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then packages=$packages:$pkg; fi
  fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.valvovio.pelvalia
PROPS
