#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes where kotlinc, javac and surefire see them,
# and runs Debian's aapt to make the R classes and the resources apk that Robolectric reads.
# Usage: aapt.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1; target=$2
aars=$target/aar-files; out=$target/aar; classes=$target/classes; rdir=$target/generated-sources/r
mkdir -p "$out" "$classes" "$rdir"
res_args=(); asset_args=(); packages=()
while IFS= read -r aar; do
  rel=${aar#$aars/}; dir=$out/${rel%/*}
  if [ ! -e "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && python3 -c 'import sys, zipfile; z = zipfile.ZipFile(sys.argv[1]); z.extractall(sys.argv[2], [n for n in z.namelist() if not n.startswith("META-INF/")])' "$jar" "$classes"
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(find "$aars" -name '*.aar' | sort)
# The app's second R package; ru.talnotec.guest.core.R and ru.talnotec.guest.presentation.R are checked in.
packages+=(ru.talnotec.guest.teahouse)
extra=$(printf '%s\n' "${packages[@]}" | grep -v -x -e ru.talnotec.guest.core -e ru.talnotec.guest.presentation | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$rdir" --extra-packages "$extra" \
  -F "$target/resources.ap_"
