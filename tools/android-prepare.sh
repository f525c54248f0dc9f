#!/usr/bin/env bash
# app module, generate-sources: compiles the app's and the AARs' resources with Debian's aapt (aapt1)
# for Robolectric's binary resources mode. The AARs are those maven-dependency-plugin copied to
# <target>/aar/main/*.aar (their classes reach the classpath through the android-deps module's jar).
#   usage: android-prepare.sh <project.basedir> <project.build.directory>
# Produces:
#   <target>/resources.ap_                                   resource APK (resources.arsc + compiled XML + manifest + assets)
#   <target>/generated-sources/r/<lib pkg>/R.java             R classes of every library that has resources
#   <target>/test-classes/com/android/tools/test_config.properties   tells Robolectric where all this is
# The app's own R (com.braveria.player.R) is hand-written in src/main/java; its ids are pinned by
# res/values/public.xml and checked here against what aapt generated.
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=com.braveria.player
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

if command -v unzip >/dev/null; then unzip_to() { unzip -qo "$1" -d "$2"; }
else unzip_to() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }; fi   # fallback: JDK jar tool (slow)

# unpack the AARs (res/, assets/, AndroidManifest.xml, R.txt; their classes come from the android-deps jar)
for aar in "$TARGET"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}; rm -rf "$d"; unzip_to "$aar" "$d"
done

# aapt2 -> aapt1 syntax fixes in library resources (AARs are built with aapt2):
#  - <id name="x"/> shorthand                       -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> in styleables -> <attr name="android:x"/> (aapt1: "already defined")
find "$TARGET"/aar/main/*/res -path '*/values*/*.xml' -type f -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)" *></id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
#  - forward references to ids in XML files ("@id/x" before x's "@+id/x"): aapt2 allows them, aapt1
#    does not -> "@+id/x" (declares the id if needed, same value otherwise)
fix_id_refs() { find "$@" -name '*.xml' ! -path '*/values*' -type f -print0 2>/dev/null |
                xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'; }
fix_id_refs "$TARGET"/aar/main/*/res

MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
ASSETS=$TARGET/merged-assets
rm -rf "$GEN" "$ASSETS" "$APK"; mkdir -p "$GEN" "$ASSETS"

common=(-f --auto-add-overlay --no-version-vectors --no-version-transitions -M "$MANIFEST" -I "$FRAMEWORK")
args=()   # inputs: -S dirs, --extra-packages, -A
# app resources first: earlier -S directories take precedence over later ones
# aapt1 does not know the "navigation" resource type (aapt2-only), so stage the app's res and compile
# navigation graphs as the otherwise unused compiled-XML type "transition" (same binary XML, so NavInflater
# is happy). public.xml entries and @navigation/ references are rewritten accordingly; the hand-written
# R.navigation ids then point at transition/<name> entries in resources.arsc.
NAV_TYPE=transition
RES=$TARGET/res-app
rm -rf "$RES"; cp -R "$BASE/src/main/res" "$RES"
if ls -d "$RES"/navigation* >/dev/null 2>&1; then
  if ls -d "$RES"/$NAV_TYPE* >/dev/null 2>&1; then echo "res/$NAV_TYPE exists: pick another NAV_TYPE" >&2; exit 1; fi
  for d in "$RES"/navigation*; do mv "$d" "$RES/$NAV_TYPE${d#$RES/navigation}"; done
  grep -rlE '@navigation/|type="navigation"' "$RES" | xargs -r sed -i -E "s#@navigation/#@$NAV_TYPE/#g; s#type=\"navigation\"#type=\"$NAV_TYPE\"#g"
fi
fix_id_refs "$RES"
args+=(-S "$RES")
extra=()
[ -d "$BASE/src/main/assets" ] && cp -R "$BASE/src/main/assets/." "$ASSETS/"
for lib in $(ls -d "$TARGET"/aar/main/*/ 2>/dev/null | sort); do
  lib=${lib%/}
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then args+=(-S "$lib/res"); fi
  [ -d "$lib/assets" ] && cp -R "$lib/assets/." "$ASSETS/"
  # libraries whose R.txt is non-empty need an R class in their own package
  if [ -s "$lib/R.txt" ] && [ -f "$lib/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && extra+=("$pkg")
  fi
done
# the lift-and-learn screen (package com.braveria.liftandlearn) reads its layout from an R of its own
extra+=("com.braveria.liftandlearn")
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi
args+=(-A "$ASSETS")
# aapt1 aborts with "First type is not attr!" unless the type at id 0x7f01 is attr or empty. When public.xml
# pins attr elsewhere (e.g. 0x7f03, as aapt2 numbers types), every other type must be pinned too so that
# 0x7f01 stays empty: a probe run without public.xml lists the types, and one entry of each type not pinned
# by public.xml is pinned to a free type id (>= 0x02) in values/zz_auto_public.xml.
PUBLIC=$RES/values/public.xml
if [ -f "$PUBLIC" ]; then
  # aapt1 assigns public ids before it sees "@+id/x" in layouts ("Public symbol id/x ... is not defined"):
  # declare every public id in values as well
  { echo '<resources>'
    tr '\n' ' ' < "$PUBLIC" | grep -o '<public[^>]*type="id"[^>]*>' | sed -E 's/.*name="([^"]+)".*/    <item type="id" name="\1" \/>/'
    echo '</resources>'; } > "$RES/values/zz_public_ids.xml"
  pins=$(tr '\n' ' ' < "$PUBLIC" | grep -o '<public[^>]*>' |
         sed -E 's/.*type="([^"]+)".*id="0x7f(..)....".*/\1 \2/; s/.*id="0x7f(..)....".*type="([^"]+)".*/\2 \1/' | sort -u)
  attr_tid=$(awk '$1=="attr"{print $2}' <<<"$pins" | head -1)
  if [ -n "$attr_tid" ] && [ "$attr_tid" != "01" ]; then
    mv "$PUBLIC" "$TARGET/public.xml.hold"
    "$AAPT" package "${common[@]}" -F "$TARGET/probe.ap_" "${args[@]}" >/dev/null
    mv "$TARGET/public.xml.hold" "$PUBLIC"
    used=" $(awk '{print $2}' <<<"$pins" | tr '[:upper:]' '[:lower:]' | tr '\n' ' ') 01 "
    next=2
    {
      echo '<resources>'
      "$AAPT" dump resources "$TARGET/probe.ap_" | sed -n -E 's/^ *spec resource 0x[0-9a-f]{8} [^:]+:([^/]+)\/([^:]+):.*/\1 \2/p' |
        awk '!seen[$1]++' | while read -r type name; do
          grep -q "^$type " <<<"$pins" && continue
          while tid=$(printf '%02x' $next); [[ "$used" == *" $tid "* ]]; do next=$((next+1)); done
          echo "    <public type=\"$type\" name=\"$name\" id=\"0x7f${tid}0000\" />"
          next=$((next+1))
        done
      echo '</resources>'
    } > "$RES/values/zz_auto_public.xml"
    rm -f "$TARGET/probe.ap_"
  fi
fi
echo "$AAPT package ${common[*]} -m -J $GEN -F $APK ${args[*]}" > "$TARGET/aapt-command.txt"
"$AAPT" package "${common[@]}" -m -J "$GEN" -F "$APK" "${args[@]}"

# The app R generated by aapt must agree with the hand-written one for every field the latter declares.
GEN_R=$GEN/${APP_PKG//.//}/R.java
HAND_R=$BASE/src/main/java/${APP_PKG//.//}/R.java
if [ -f "$HAND_R" ]; then
  # "type.name value" for every `static final int` field, values normalised to decimal
  extract() { awk '/class [a-z_]+ *\{/{match($0,/class [a-z_]+/);t=substr($0,RSTART+6,RLENGTH-6)}
                   /static +(final +)?int +[A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+)/{
                     match($0,/int +[A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+)/);s=substr($0,RSTART+3,RLENGTH-3);gsub(/ /,"",s)
                     split(s,kv,"=");print t"."kv[1]" "kv[2]}' "$1" |
              while read -r k v; do echo "$k $((v))"; done | sort; }
  missing=$(comm -23 <(extract "$HAND_R" | sed "s/^navigation\./$NAV_TYPE./" | sort) <(extract "$GEN_R") || true)
  if [ -n "$missing" ]; then
    echo "ERROR: hand-written R.java disagrees with aapt output (pin these in res/values/public.xml):" >&2
    echo "$missing" | head -50 >&2
    exit 1
  fi
  rm -f "$GEN_R"
fi

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(ls -1 "$GEN" | wc -l) top-level R package dirs, ${#extra[@]} library packages, apk $(stat -c %s "$APK") bytes"
