#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes into the class folders), then makes R and the resource APK with aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aarx; mkdir -p $T/aarx $T/classes $T/test-classes $T/generated-sources/r
RES=""; PKGS=""
for a in $T/aar/*/*.aar; do
  d=$T/aarx/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ "$(basename "$(dirname "$a")")" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  if [ "$out" = $T/classes ] && [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.apk
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=dual.direction.iloveyoudualphotoframe
P
