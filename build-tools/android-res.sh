#!/bin/bash
# Makes the AARs that Maven copied into target/aars usable without Gradle/AGP:
#  1. their classes.jar (and libs/*.jar) are unzipped into target/classes (compile + test class path),
#     or target/test-classes for test-scoped AARs;
#  2. Debian's aapt (v1) links src/main/res + every AAR's res into target/app-res.apk and writes
#     R.java for the app package and for every AAR package (--extra-packages); javac puts them in target/classes.
#  Robolectric finds target/app-res.apk through src/test/resources/com/android/tools/test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-src"; mkdir -p "$T/aar" "$T/r-src" "$T/classes" "$T/test-classes"
res=(); pkgs=()
for f in "$T"/aars/*/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  out="$T/classes"; [[ "$f" == "$T/aars/test/"* ]] && out="$T/test-classes"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 lacks aapt2's <id name=".."/> shorthand and Android 10's framework-res lacks android:lStar (API 31)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"\/>/d' \
      -e 's#<dimen name="([^"]+)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$FRAMEWORK" -J "$T/r-src" -F "$T/app-res.apk"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)
