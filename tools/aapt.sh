#!/bin/sh
# Compile the app's resources and the AARs' res/ with Debian's aapt 1; write R.java files and a resource apk.
# usage: aapt.sh <AndroidManifest.xml> <res dir> <build dir> <exploded aars dir>
set -e
manifest=$1; res=$2; out=$3; aars=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$out/generated-sources/r" "$out/aapt"
set -- -S "$res"
extra=""
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt2-era AAR res holds what aapt 1 refuses: copy and rewrite (fix_res.pl)
    fixed="$out/aapt/libres/$(basename "$d")"; rm -rf "$fixed"; mkdir -p "$fixed"; cp -r "$d/res/." "$fixed/"
    perl "$(dirname "$0")/fix_res.pl" "$fixed"
    set -- "$@" -S "$fixed"
  fi
  # every library with an R.txt needs its own R class (AAR classes.jar has none)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then extra="$extra:$pkg"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "$@" \
  -I "$FRAMEWORK" \
  ${extra:+--extra-packages ${extra#:}} \
  -J "$out/generated-sources/r" \
  -F "$out/aapt/resources.ap_"
# put back the android:lStar styleable entry removed above (androidx.core's ColorStateListInflaterCompat reads it)
find "$out/generated-sources/r" -name R.java -exec perl -0pi "$(dirname "$0")/fix_r.pl" {} +
