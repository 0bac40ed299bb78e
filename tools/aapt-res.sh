#!/usr/bin/env bash
# The Android resource step of the build (run by Maven in generate-sources):
# unzips the AARs that Maven resolved, puts their classes on the class path, rewrites their res/ for
# Debian's aapt, runs aapt over src/main/res + the AARs' res (R.java for the app's packages, the binary
# resource table for Robolectric) and writes each library package's R from its R.txt.
# Usage: aapt-res.sh BASEDIR TARGET APP_PACKAGE EXTRA_R_PACKAGES(colon-separated)
set -euo pipefail
base=$1 target=$2 app_package=$3 extra_packages=$4
tools=$base/tools
framework=/usr/share/android-framework-res/framework-res.apk
android_all=$(ls "${MAVEN_REPO:-$HOME/.m2/repository}"/org/robolectric/android-all/15-robolectric-14663667-2/*.jar | head -1)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/aapt" "$target/generated-sources/r"

unpack() { # unpack SCOPE CLASSPATH_FILE CLASSES_DIR
  local scope=$1 list=$2 classes=$3 i=0
  local cp; cp=$(cat "$list" 2>/dev/null || true)
  IFS=: read -r -a files <<< "$cp" || true
  for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    local dir; dir=$aars/$scope/$(printf %03d $i)-$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' > /dev/null 2>&1 || true
      for jar in "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' > /dev/null 2>&1 || true; done
      touch "$dir/.unpacked"
    fi
    echo "$dir"
  done
}
main_dirs=$(unpack main "$aars/main.classpath" "$target/classes")
test_only=$(comm -13 <(tr : '\n' < "$aars/main.classpath" | xargs -n1 basename 2>/dev/null | sort) \
                     <(tr : '\n' < "$aars/test.classpath" | xargs -n1 basename 2>/dev/null | sort) || true)
grep -F -f <(echo "$test_only" | grep . || echo /none/) <(tr : '\n' < "$aars/test.classpath") | paste -sd: > "$aars/testonly.classpath" || true
unpack test "$aars/testonly.classpath" "$target/test-classes" > /dev/null

# aapt-v1 form of each AAR's resources, in Maven's order (earlier wins)
res_args=() fix_args=()
rm -rf "$aars/res"
for dir in $main_dirs; do
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    fix_args+=("$dir/res" "$aars/res/$(basename "$dir")")
    res_args+=(-S "$aars/res/$(basename "$dir")")
  fi
done
java "$tools/AarResFix.java" "${fix_args[@]}"

# aapt v1 needs each @id/ defined before a forward reference: declare them all, lowest priority
mkdir -p "$aars/ids/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$base/src/main/res" "$aars/res" 2>/dev/null | sed -E 's/@\+?id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$aars/ids/values/ids.xml"

# framework resources of API 30-35 that API 29's framework-res.apk lacks
supplement=$target/framework-supplement.apk
if [ ! -f "$supplement" ]; then
  aapt dump resources "$framework" > "$target/framework-res.dump"
  java "$tools/FrameworkSupplement.java" "$android_all" "$target/framework-res.dump" "$target/framework-supplement"
  aapt package -f -x -M "$target/framework-supplement/AndroidManifest.xml" -S "$target/framework-supplement/res" \
    -F "$supplement" 2>&1 | grep -v '^W' || true
fi

app_res=()
[ ! -d "$base/src/main/res" ] || app_res=(-S "$base/src/main/res")
assets=()
[ ! -d "$base/src/main/assets" ] || assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_args[@]}" -S "$aars/ids" "${assets[@]}" \
  -I "$framework" -I "$supplement" -J "$target/generated-sources/r" \
  -F "$target/aapt/resources.ap_" --output-text-symbols "$target/aapt" 2>&1 |
  grep -vE '^W/ResourceType|ResourceType W|entry count|Package not found for resource|^\s*$' || true
[ -f "$target/aapt/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# the type ids that the code writes as numbers (aapt v1 gives attr type 1)
java "$tools/ResTypeIds.java" "$target/aapt/resources.ap_" anim=0x01,attr=0x04 "$target/aapt/R.txt" \
  $(find "$target/generated-sources/r" -name R.java)

# each library package's R with only its own symbols
declare -A lib_txt
for dir in $main_dirs; do
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && [[ ":$extra_packages:" != *":$pkg:"* ]] || continue
  lib_txt[$pkg]="${lib_txt[$pkg]:+${lib_txt[$pkg]},}$dir/R.txt"
done
specs=()
for pkg in "${!lib_txt[@]}"; do specs+=("$pkg=${lib_txt[$pkg]}"); done
java "$tools/LibRGen.java" "$target/aapt/R.txt" "$target/generated-sources/r" "${specs[@]}"

# the app's other R packages: every symbol that any source names as R.type.name, as constants
grep -rhoE '\bR\.[a-z]+\.[A-Za-z0-9_]+' "$base/src/main/java" | awk -F. '{print $2 " " $3}' | sort -u > "$target/aapt/refs.txt"
awk 'NR==FNR {ref[$1 " " $2] = 1; next} ($2 " " $3) in ref' "$target/aapt/refs.txt" "$target/aapt/R.txt" > "$target/aapt/R.refs.txt"
specs=()
IFS=: read -r -a app_packages <<< "$extra_packages" || true
for pkg in "${app_packages[@]}"; do [ -z "$pkg" ] || specs+=("$pkg=$target/aapt/R.refs.txt"); done
[ ${#specs[@]} -eq 0 ] || java "$tools/LibRGen.java" --final "$target/aapt/R.txt" "$target/generated-sources/r" "${specs[@]}"
