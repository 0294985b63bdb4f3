#!/bin/bash
# Unpacks the AAR libraries into target/ and links the app's and their resources with aapt.
# Copies src/main/java to target/src without the files listed in build/pending (not compiling yet).
set -e
T=target
rm -rf $T/aar $T/generated-sources/r $T/src; mkdir -p $T/aar $T/classes $T/generated-sources/r
cp -r src/main/java $T/src
while read -r f; do [ -n "$f" ] && rm -f "$T/src/$f"; done < build/pending
# a placeholder in build/waiting stands in for a pending file until that file compiles
while read -r f; do if [ -n "$f" ] && [ -f "build/waiting/$f" ]; then cp "build/waiting/$f" "$T/src/$f"; fi; done < build/pending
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
