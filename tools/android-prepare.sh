#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR on the class paths,
# links the app's resources with the libraries' ones through Debian's aapt (v1) into the R classes
# and a resource package, and tells Robolectric where that package is.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android"

# unzip_classes JAR DEST: a jar's classes, less the parts that clash on a flat class path
unzip_classes() {
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
}

res_args=()
packages=()
for scope in main test; do
  dest=$target/classes
  [ "$scope" = test ] && dest=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$work/$scope/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip_classes "$dir/classes.jar" "$dest"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip_classes "$jar" "$dest"; done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
      fi
    fi
  done
done

# Lossless rewrites of what aapt v1 rejects in newer AARs:
#  <id name="x"/> -> <item type="id" name="x"/>; format= on android: attrs inside a declare-styleable.
find "$work/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
  -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g'

# Forward @id/ references in library layouts: declare every @+id/ of every res folder once.
gen_res=$target/android/generated-res
rm -rf "$gen_res"; mkdir -p "$gen_res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  find "$root/src/main/res" "$work/main" -path '*/res/*' -name '*.xml' -not -path '*/values*' -print0 2>/dev/null \
    | xargs -0 -r grep -ohE '@\+id/[A-Za-z0-9_.]+' | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$gen_res/values/generated_ids.xml"

extra=$(printf '%s\n' "${packages[@]}" ru.syredex.android styles | grep -vx 'ru.rostaxes.android' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -S "$gen_res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/android/resources.ap_" \
  --output-text-symbols "$target/android" \
  --extra-packages "$extra"

# Robolectric reads the app's resources from this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/android/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=ru.rostaxes.android
EOF
