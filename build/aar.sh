#!/bin/bash
# Unpacks the AARs Maven copied into $T/aars onto the class path ($T/classes) and runs
# Debian's aapt once for the app and every AAR: R of each package, R2, and resources.ap_.
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES=(); PKGS=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$(realpath "$OLDPWD/$a" 2>/dev/null || realpath "$a")")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$(realpath "$j")")
    done
    touch "$d/.done"
  fi
  # androidx res repeats the support library's attrs; its R still comes from --extra-packages
  [[ $n != androidx.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -rf "$T/classes/META-INF"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M "${MANIFEST:-src/main/AndroidManifest.xml}" -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
sed 's/public final class R {/public final class R2 {/' "$T/generated-sources/r/com/vellenia/R.java" \
  > "$T/generated-sources/r/com/vellenia/R2.java"
