#!/bin/sh
# Unpacks the AAR dependencies into target/classes and builds R and resources.ap_ with aapt.
# The app's fonts are copies of the machine's DejaVu Sans (fonts-dejavu-core) under the names the
# code asks for, made here so that the repository holds no font files.
set -e
cd "$(dirname "$0")"
out=target/aar-x; classes=target/classes; pkgs=""; res=""
rm -rf $out target/assets; mkdir -p $out $classes target/generated-sources/r target/assets/fonts
for font in NILKANTH.TTF ANUJA.TTF Guj_Simple_Normal_SULEKH.TTF EKLG-10.OTF; do
  cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf target/assets/fonts/$font
done
for aar in target/aar/*.aar; do
  d=$out/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A target/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
