#!/bin/bash
# Unpacks the AAR libraries into target/ and links the app's and their resources with aapt.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=(); P=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; mkdir -p $d
  unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  # aapt refuses a library attr that restates the format of a framework attr
  [ -d $d/res ] && find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p)
done
extra=$(IFS=:; echo "${P[*]}:com.model.s.launcher")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_ --no-version-vectors
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.model.s10.launcher
P
