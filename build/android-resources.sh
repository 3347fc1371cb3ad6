#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and makes R and the resource package
# (target/resources.ap_) with Debian's aapt from the app's and the AARs' resources.
# Arguments: the build directory, framework-res.apk.
set -e
out=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aars"
resdirs=()
packages=com.velvania.shopper
for file in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$file" .aar)/"
  [ -d "$aar" ] || unzip -qo "$file" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || [ -f "$aar/AndroidManifest.xml" ]
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$aar/res" ]; then
    # this aapt reads ids only in the older <item type="id"> form
    grep -rlZ '<id name=' "$aar/res" | xargs -0 -r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
    resdirs+=(-S "$aar/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    case ":$packages:" in *":$package:"*) ;; *) packages="$packages:$package" ;; esac
  fi
done
# git keeps no empty folder: a clean clone may have no assets
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  "${assets[@]}" -I "$framework" \
  --custom-package com.velvania.tantitoni --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
