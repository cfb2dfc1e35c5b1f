#!/usr/bin/env bash
# Runs inside `mvn` (generate-sources). Input: target/aar/*.aar (copied there by maven-dependency-plugin).
# Output: AAR classes in target/classes, R.java for app + libraries in target/generated-sources/r,
#         target/resources.ap_ and test_config.properties for Robolectric.
set -euo pipefail
T=${1:?target dir}; MANIFEST=${2:?manifest}; RES=${3:?res dir}; ASSETS=${4:?assets dir}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=() pkgs=()
for a in "$T"/aar/*.aar; do
  [ -f "$a" ] || continue
  d="$T/aar-unpacked/$(basename "$a" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # AAR classes go straight into target/classes (on javac's and surefire's classpath); never module-info
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    # aapt 10 does not know the short <id name=".."/> tag of newer AARs: rewrite to <item type="id">
    { grep -rlZ '<id name=' "$d/res" --include='*.xml' || true; } | xargs -0r sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$d/res")
  fi
  # every library with a non-empty R.txt gets its own R class (same ids as the app's R)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" -M "$MANIFEST" -S "$RES" "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$FW" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
P
