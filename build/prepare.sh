#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): lays the compiled sources, unpacks the AARs,
# and has Debian's aapt make R and the resources apk that Robolectric reads.
#   build/keep-out.txt   sources that don't compile yet (one path a line); every other file is built
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
B=${1:-$top/target}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "prepare: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)"; exit 1; }
mkdir -p "$B/aar-classes" "$B/aar-test-classes" "$B/aar-x"

# 1. the sources that are built: src/main/java and stubs/android, less the keep-out list
rm -rf "$B/src-in"; mkdir -p "$B/src-in"
keep=$(mktemp); grep -v '^\s*#' "$top/build/keep-out.txt" 2>/dev/null | sed '/^\s*$/d' | sort -u > "$keep" || true
for root in src/main/java stubs/android; do
  [ -d "$top/$root" ] || continue
  (cd "$top" && find "$root" -type f \( -name '*.java' -o -name '*.kt' \)) | sort | comm -23 - "$keep" | while read -r f; do
    rel=${f#"$root"/}; mkdir -p "$B/src-in/$(dirname "$rel")"; ln -s "$top/$f" "$B/src-in/$rel"
  done
done
rm -f "$keep"

# 2. the AARs: classes onto the class path, res patched for aapt v1
unpack() { # aar, classes dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar); local x="$B/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    if [ -d "$x/res" ]; then
      find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' {} +
      find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      find "$x/res" -name '*.xml' -exec sed -i -E -e '/android:lStar/d' {} +
    fi
    touch "$x/.done"
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$name"
  fi
}
for a in "$B"/aar/main/*.aar; do [ -f "$a" ] && unpack "$a" "$B/aar-classes"; done
for a in "$B"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$B/aar-test-classes"; done
# each build starts from the AARs' classes alone, so no class of an earlier build can stand in for a source left out
rm -rf "$B/classes" "$B/test-classes"; cp -al "$B/aar-classes" "$B/classes"; cp -al "$B/aar-test-classes" "$B/test-classes"

# 3. aapt: the app's res first, then each AAR's; one merged R for the app's packages and the libraries'
pkgs="com.zenverio.goms.appfmk:com.zenverio.goms.task:com.zenverio.goms.travel:com.zenverio.android.adsb"
# the app's res as aapt reads it: a copy whose data-binding (<layout>) layouts are laid out as the data binding compiler does
rm -rf "$B/res-in"; cp -r "$top/src/main/res" "$B/res-in"; java "$top/build/DataBindingLayouts.java" "$B/res-in"
res="-S $B/res-in"
for a in "$B"/aar/main/*.aar; do
  [ -f "$a" ] || continue; x="$B/aar-x/$(basename "$a" .aar)"
  [ -d "$x/res" ] && res="$res -S $x/res"
  if [ -s "$x/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
assets=""; [ -d "$top/src/main/assets" ] && assets="-A $top/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$fw" -M "$top/src/main/AndroidManifest.xml" \
  $res $assets -J "$B/generated-sources/r" -F "$B/resources.apk" --extra-packages "$pkgs" >"$B/aapt.log" 2>&1 \
  || { cat "$B/aapt.log"; exit 1; }

# 4. what Robolectric reads from the test class path
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_custom_package=com.zenverio.goms.kmg
P
