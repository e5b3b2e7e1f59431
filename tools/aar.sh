#!/bin/bash
# AARs for a Maven-only Android build, with Debian's aapt (1.x).
#  aar.sh LIST OUT                              classes.jar + libs/*.jar of each AAR -> directory OUT
#  aar.sh LIST OUT WORK MANIFEST APP_RES APK RDIR   also: unpack into WORK, adapt res for aapt 1, run aapt
# LIST: file with the AARs' paths, ':'-separated, in dependency order (dependency:build-classpath).
set -euo pipefail
list=$1 out=$2 work=${3:-} manifest=${4:-} appres=${5:-} apk=${6:-} rdir=${7:-}
aars=$(tr ':' ' ' < "$list")
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
# 1. classes: skipped when the same AARs were already extracted into OUT
if ! cmp -s "$list" "$out/.aars"; then
  mkdir -p "$out"
  for a in $aars; do
    rm -rf "$tmp/x"; unzip -qo "$a" 'classes.jar' 'libs/*.jar' -d "$tmp/x" 2>/dev/null || true
    for j in "$tmp"/x/classes.jar "$tmp"/x/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$out" || [ $? -eq 1 ]; }; done  # 1: warning (empty jar)
  done
  cp "$list" "$out/.aars"
fi
[ -n "$work" ] || exit 0
# 2. resources: skipped when APK is newer than every input
if [ -f "$apk" ] && [ -z "$(find "$list" "$manifest" "$appres" "$0" -newer "$apk" | head -1)" ]; then exit 0; fi
rm -rf "$work"; mkdir -p "$work/app"; cp -r "$appres" "$work/app/res"
S=(-S "$work/app/res"); P=()
for a in $aars; do
  n=$(basename "$a" .aar); unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$work/$n" 2>/dev/null || true
  [ -d "$work/$n/res" ] && S+=(-S "$work/$n/res")
  P+=($(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$work/$n/AndroidManifest.xml" | head -1))
done
# aapt 1 predates what AARs built for aapt 2 use; rewrite that:
fw=/usr/share/android-framework-res/framework-res.apk
#  -v30+ folders need a newer framework-res (android:lStar, @android:color/system_*): drop them
find "$work"/*/res -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
#  <macro> (aapt 2 text substitution): expand @macro/NAME where used, then drop the definitions
{ grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$work"/*/res || true; } | sed -E 's/[\\&|]/\\&/g; s#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' > "$tmp/fix.sed"
#  android:X attributes newer than framework-res: become app attributes android_X, so that styleable
#  fields keep their names (androidx.core reads R.styleable.ColorStateListItem_android_lStar)
aapt dump resources "$fw" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000#\1#p' | sort -u > "$tmp/fw"
{ grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$work"/*/res || true; } | sed -E 's/name="android:(.*)"/\1/' | sort -u | comm -23 - "$tmp/fw" > "$tmp/new"
sed -E 's#.*#s|name="android:&"|name="android_&"|g; s| android:&="[^"]*"||g#' "$tmp/new" >> "$tmp/fix.sed"
mkdir -p "$work/compat/res/values"; S+=(-S "$work/compat/res")
{ echo '<resources>'; sed 's#.*#<attr name="android_&" format="reference|string|color|dimension|boolean|integer|float|fraction"/>#' "$tmp/new"; echo '</resources>'; } > "$work/compat/res/values/attrs.xml"
find "$work"/*/res -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$tmp/fix.sed" \
  -e 's#<macro name="[^"]+">[^<]*</macro>##g' \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
#  aapt 1 resolves @id/x only when declared before: make every use in layouts etc. a declaration
find "$work"/*/res -path '*/res/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
pk=$(IFS=:; echo "${P[*]}" | tr ':' '\n' | sort -u | paste -sd:)
rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
aapt package -f --auto-add-overlay --non-constant-id -m -J "$rdir" --extra-packages "$pk" \
  -M "$manifest" -I "$fw" "${S[@]}" -F "$apk"
#  aapt 1 writes a dotted resource name (com.google.firebase.crashlytics.mapping_file_id) with underscores; aapt 2 keeps
#  the dots, and SDKs look such names up with getIdentifier: put the dots back in the table's key strings (same length)
{ grep -rhoE 'name="[A-Za-z0-9_]+\.[A-Za-z0-9_.]+"' "$appres"/values* || true; } | sed -E 's/name="(.*)"/\1/' | sort -u > "$tmp/dotted"
[ -s "$tmp/dotted" ] && python3 - "$apk" "$tmp/dotted" <<'PY'
import sys, zipfile, shutil
apk, names = sys.argv[1], open(sys.argv[2]).read().split()
src = zipfile.ZipFile(apk); out = zipfile.ZipFile(apk + '.tmp', 'w')
for i in src.infolist():
  data = src.read(i)
  if i.filename == 'resources.arsc':
    for n in names:
      for enc in ('utf-8', 'utf-16-le'):
        data = data.replace(n.replace('.', '_').encode(enc), n.encode(enc))
  out.writestr(i, data)
out.close(); shutil.move(apk + '.tmp', apk)
PY
true
