#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase.
#  1. puts every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#  2. links src/main/res + every AAR's res/ with aapt, writing R.java for the app package and
#     every AAR package that has resources, and a resource apk (with assets) for Robolectric.
set -euo pipefail

BASEDIR=$1          # ${project.basedir}
BUILD=$2            # ${project.build.directory}
APP_PACKAGE=$3      # com.app.funnyalarm
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MAIN_AARS=$BUILD/aars/main   # *.aar copied by maven-dependency-plugin (includeScope=runtime)
ALL_AARS=$BUILD/aars/all     # *.aar copied by maven-dependency-plugin (includeScope=test)
EXPLODED=$BUILD/aars/exploded
GEN=$BUILD/generated-sources/aapt
ASSETS=$BUILD/merged-assets  # AAR assets/ overlaid by src/main/assets
APK=$BUILD/funnyalarm-resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$BUILD/classes" "$BUILD/test-classes" "$GEN"

unzip_jars() { # $1 = unpacked aar dir, $2 = destination class dir
  local jar entries
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    entries=$(unzip -Z1 "$jar")
    # support-v4's classes.jar holds only META-INF: unzip -x would exit 11 ("nothing matched")
    grep -qv '^META-INF/' <<<"$entries" || continue
    if grep -q '^META-INF/' <<<"$entries"; then
      unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    else
      unzip -q -o "$jar" -d "$2"
    fi
  done
}

explode() { # $1 = .aar file -> prints the dir it was unzipped into
  local dir=$EXPLODED/$(basename "$1" .aar)
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  fi
  echo "$dir"
}

res_args=()
pkgs=()
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for f in "$MAIN_AARS"/*.aar; do
  [ -f "$f" ] || continue
  aar=$(explode "$f")
  unzip_jars "$aar" "$BUILD/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    res_args+=(-S "$aar/res")
    pkgs+=("$pkg")
  fi
  if [ -d "$aar/assets" ]; then cp -R "$aar/assets/." "$ASSETS/"; fi
done

# test-only AARs (e.g. androidx.test:monitor brought in by Robolectric)
for f in "$ALL_AARS"/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$MAIN_AARS/$(basename "$f")" ] && continue
  aar=$(explode "$f")
  unzip_jars "$aar" "$BUILD/test-classes"
done

[ -d "$BASEDIR/src/main/assets" ] && cp -R "$BASEDIR/src/main/assets/." "$ASSETS/"
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -A "$ASSETS" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"
