#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AARs and of the JPush/JCore jars
# into target/classes, since Maven puts no AAR on a class path, and links the app's resources with the
# AARs' resources through Debian's aapt into R classes and the resources apk that Robolectric loads.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/npm
res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# JPush for Android is served only inside these npm packages.
for p in jpush-react-native@2.9.7 jcore-react-native@2.2.3; do
  n=${p%@*}
  if [ ! -d $T/npm/$n ]; then
    (cd $T/npm && npm pack -q "$p" >/dev/null && mkdir $n && tar xzf $n-*.tgz -C $n)
  fi
  for jar in $T/npm/$n/package/android/libs/*.jar; do unzip -qo "$jar" -d $T/classes; done
done
extra=$(IFS=:; echo "com.ralrorix.common:${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.apk \
  --custom-package com.app --extra-packages "$extra"
find $T/generated-sources/r -name Manifest.java -delete
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.app
PROPS
