#!/usr/bin/env bash
# Unpacks the AARs' classes and makes R.java and the resource APK with Debian's aapt.
# Arguments: project folder, target folder, framework-res.apk.
set -euo pipefail
base=$1 target=$2 framework=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-classes"
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dest="$target/classes"
  case "$name" in androidx.test.*) dest="$target/test-classes" ;; esac
  if unzip -o -q "$aar" classes.jar -d "$target/aar-classes/$name" 2>/dev/null; then
    unzip -o -q "$target/aar-classes/$name/classes.jar" -x "META-INF/*" -d "$dest" 2>/dev/null || true
  fi
done
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -I "$framework" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bluesee.bluesee
PROPS
