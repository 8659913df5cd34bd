#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied into
# target/aar/<scope>/, puts their classes where javac and the tests see them, and links the app's
# resources with theirs through Debian's aapt into target/resources.ap_ and the libraries' R classes.
set -euo pipefail
t=target
res=() pkgs=()
for aar in "$t"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q "$aar" -d "$d"
  classes=$t/classes
  [ "$scope" = test ] && classes=$t/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then
    # aapt1 rejects aapt2's <id name=.../> shorthand.
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # androidx.core gets the R written by --custom-package; androidx.fragment's R is committed.
  [ "$pkg" != androidx.core ] && [ "$pkg" != androidx.fragment ] && pkgs+=("$pkg")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -F "$t/resources.ap_" -J "$t/generated-sources/r" \
  --custom-package androidx.core --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.WelvaBex.MadridMaps
PROPS
