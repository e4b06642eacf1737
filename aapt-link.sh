#!/bin/sh
# generate-sources step: unpack the AARs Maven copied to target/aars and target/test-aars,
# put their classes.jar contents on the class paths, link all res with Debian's aapt (v1).
set -eu
B=$1; T=$B/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"
RES=""; PKGS=""
for a in "$T"/aars/*.aar; do
  d=$X/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects three aapt2-isms found in AARs: <id name=".."/>, a format on an
    # android: attr inside <declare-styleable>, and forward @id/x references in layouts.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="/<item type="id" name="/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
# test-scoped AARs (androidx.test:monitor, brought by Robolectric): classes only
for a in "$T"/test-aars/*.aar; do
  if [ -f "$a" ]; then
    unzip -p "$a" classes.jar > "$T/test-aar-classes.jar"
    unzip -qo "$T/test-aar-classes.jar" -d "$T/test-classes"
  fi
done
rm -f "$T/test-aar-classes.jar"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" $RES -A "$B/src/main/assets" \
  --extra-packages "$PKGS" -J "$GEN" -F "$T/resources.ap_"
# ButterKnife's R2 (its Gradle plugin's copy of R, whose ids the staff screen's annotations name)
sed 's/^public final class R {/public final class R2 {/' "$GEN/com/welnovio/trans/R.java" > "$GEN/com/welnovio/trans/R2.java"
# Robolectric's build-system API (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welnovio.trans
P
