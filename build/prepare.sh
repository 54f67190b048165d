#!/usr/bin/env bash
# Build step run by Maven (initialize): unpacks the support library AARs, puts their classes on the
# class path, makes R and the resources apk with Debian's aapt, merges the assets (AngularJS from
# its webjar) and writes Robolectric's test_config.properties.
set -euo pipefail
T="$PWD/target"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/merged-assets/www/lib"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      monitor*|espresso*) dest="$T/test-aar-classes" ;;
      *) dest="$T/classes" ;;
    esac
    unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
cp -r src/main/assets/. "$T/merged-assets/"
find "$T/webjars" -name angular.min.js -exec cp {} "$T/merged-assets/www/lib/" \;
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$T/merged-assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_custom_package=com.fenledor.jiecaitongzi
PROPS
