#!/usr/bin/env bash
# Resource step, run by Maven in generate-sources. Maven's dependency plugin has copied every AAR it resolved
# into target/aar. This unpacks each one: its classes.jar into target/classes (so javac and the tests see them),
# its res/ into aapt's input. Then Debian's aapt (package aapt; -I from package android-framework-res) makes
# R.java for the app and for each library package, and the resource package that Robolectric loads.
set -e
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
S=""; P=""
for f in target/aar/*.aar; do
  d=${f%.aar}; mkdir -p "$d"; (cd "$d" && unzip -qo "../$(basename "$f")")
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../aar/$(basename "$d")/classes.jar" -x 'META-INF/*')
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
# The app's own R is com.prirator.mmgl.R; the code also imports R from these packages of its own, and the
# R of two SDKs (com.umeng, io.rong.imkit) for ids that the app's own layouts hold:
P="$P:com.cynerio.newlib:com.prirator.mm_baseevent:com.cynerio.disease.guidance:com.umeng:io.rong.imkit"
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r --extra-packages "${P#:}" \
  -F target/app.ap_
# Robolectric's binary resource mode reads the package named here.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
# The BuildConfig an Android build makes (com.cynerio.umeng.util.UtilConfig reads DEBUG from it by reflection).
printf 'package com.prirator.mmgl;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = true;\n}\n' \
  > target/generated-sources/r/com/prirator/mmgl/BuildConfig.java
