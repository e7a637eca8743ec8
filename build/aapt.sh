#!/usr/bin/env bash
# Compile the app's AndroidManifest.xml + res/ together with the res/ of every AAR dependency
# into a binary resource apk, and generate R.java for the app package and each library package.
# Usage: aapt.sh AAR_CLASSPATH_FILE MANIFEST RES_DIR OUT_APK GEN_DIR WORK_DIR [EXTRA_PACKAGES]
set -euo pipefail
cp_file=$1 manifest=$2 app_res=$3 out_apk=$4 gen=$5 work=$6 own_extra=${7:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() {  # extract() AAR DIR ENTRIES... (unzip if present, else the JDK's jar tool)
  local aar=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -q -o "$aar" "$@" -d "$dir" 2>/dev/null || true
  else (cd "$dir" && jar xf "$aar" "$@" 2>/dev/null || true); fi
}

rm -rf "$work" "$gen"; mkdir -p "$work" "$gen"
res_args=(-S "$app_res")
# the app's assets (beside res/), stored uncompressed where aapt keeps media so (openFd)
assets=$(dirname "$app_res")/assets
[ -d "$assets" ] && res_args+=(-A "$assets")
pkgs=(${own_extra//:/ })
# Maven's class path order = resolution order (direct deps first), so earlier -S dirs win overlaps.
IFS=: read -r -a entries < <(tr -d "\n" < "$cp_file") || true
for aar in "${entries[@]}"; do
  [[ $aar == *.aar ]] || continue
  name=$(basename "$aar" .aar)
  d=$work/$name
  extract "$aar" "$d" 'res/*' AndroidManifest.xml R.txt
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Fixes for resources written for aapt2 that Android 10's aapt rejects:
    #  <id name="x"/>                     -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (no re-declaring framework attrs)
    #  <attr name="android:lStar"/>  (API 31 attr unknown to Android 10 framework-res) -> dropped; aliased in R below
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    # aapt1 takes no forward @id/x reference inside a layout: declare it there (@+id/x)
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  # libraries that have resources (non-empty R.txt) need their own R class
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: ${#res_args[@]} res args, extra packages: $extra"
mkdir -p "$(dirname "$out_apk")"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out_apk"

# core's code reads R.styleable.ColorStateListItem_android_lStar; point it at the app-level lStar index
find "$gen" -name R.java -exec sed -i -E \
  's#(public static final int ColorStateListItem_lStar = ([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \2;#' {} +
