#!/usr/bin/env bash
# Unpacks the AARs, makes a Kotlin-readable copy of android-all, runs aapt for the app's R, the
# library R classes and the resource apk, and writes Robolectric's test config.
# Usage: tools/android-res.sh <build>/android <android-all.jar>
set -euo pipefail
out=$1; all=$2
for tool in aapt zip unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: '$tool' is missing (apt-get install aapt zip unzip)" >&2; exit 1; }
done
fw=/usr/share/android-framework-res/framework-res.apk
[ -f $fw ] || { echo "android-res.sh: $fw is missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$out/classes" "$out/test-classes"

unpack() { # $1 aar folder, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"; chmod -R u+rwX,go+rX "$d"
    case $(basename "$d") in material-calendarview-*|library-*) continue;; esac # jetified by the pom
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  done
  chmod -R u+rwX,go+rX "$2"
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"
find "$out/test-classes" -name '*.kotlin_module' -delete

# kotlinc <= 1.7 can't read android-all's Kotlin 1.9 module metadata: give it a copy without it.
if [ ! -f "$out/android-all-kotlin.jar" ] || [ "$all" -nt "$out/android-all-kotlin.jar" ]; then
  cp "$all" "$out/android-all-kotlin.jar"
  zip -qd "$out/android-all-kotlin.jar" 'META-INF/*.kotlin_module' || true
fi

res=(-S src/main/res)
[ -d src/main/assets ] && res+=(-A src/main/assets)
[ -d stubs/android/res ] && res+=(-S stubs/android/res)
pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$out/r" "$out/r-app" "$out/r-libs"; mkdir -p "$out/r" "$out/r-app" "$out/r-libs"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $fw "${res[@]}" \
  -J "$out/r" --extra-packages "$extra" -F "$out/resources.ap_"
mkdir -p "$out/r-app/com/ralvevex/app11508"
mv "$out/r/com/ralvevex/app11508/R.java" "$out/r-app/com/ralvevex/app11508/"
cp -r "$out/r/." "$out/r-libs/"
rm -rf "$out/r-libs/com/ralvevex/app11508"
# Kotlin code of the app reads androidx.media.R too: that one goes where kotlinc looks.
if [ -f "$out/r-libs/androidx/media/R.java" ]; then
  mkdir -p "$out/r-app/androidx/media"; mv "$out/r-libs/androidx/media/R.java" "$out/r-app/androidx/media/"
fi

# Robolectric reads the manifest and the resource apk from this file on the test class path.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_custom_package=com.ralvevex.app11508
CFG
