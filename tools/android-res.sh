#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin runs it in generate-sources).
# Input : target/aar/<scope>/*.aar, copied there by maven-dependency-plugin:copy-dependencies;
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional).
# Output: - classes.jar (+ libs/*.jar) of every AAR unpacked into target/classes
#           (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes);
#         - target/generated-sources/r/<app package>/R.java (final constants), a Maven source root;
#         - R classes of every library package whose classes use their own R, compiled here
#           straight into target/classes (same ids as the app's R, which is a superset);
#         - target/resources.ap_ (binary resources + manifest + assets) for Robolectric;
#         - target/test-classes/com/android/tools/test_config.properties, which Robolectric reads.
# Skips all work when its inputs are unchanged since the last run (target/android-res.stamp).
# Needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res).
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:-org.dordevan.femm}
T=${3:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST_SRC=$BASE/src/main/AndroidManifest.xml
MANIFEST=$T/AndroidManifest.xml   # the source manifest with ${applicationId} filled in, as a merger would
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac

command -v aapt >/dev/null 2>&1 || { echo "android-res.sh: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

EXPLODED=$T/aar-exploded     # each AAR unzipped into its own folder
RESFIX=$T/aar-res            # each AAR's res/, rewritten for aapt 1
GEN=$T/generated-sources/r   # the app's R.java (Maven source root)
LIBR=$T/generated-sources/r-libs
STAMP=$T/android-res.stamp
CONFIG=$T/test-classes/com/android/tools/test_config.properties
APP_R=$GEN/${APP_PACKAGE//.//}/R.java

stamp=$( { cat "$0"; echo "$APP_PACKAGE $FRAMEWORK"; ls -l "$T"/aar/*/*.aar 2>/dev/null || true;
           { find "$MANIFEST_SRC" "$BASE/src/main/res" "$BASE/src/main/assets" -type f -printf '%p %s %T@\n' 2>/dev/null || true; } | sort; } | md5sum)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$stamp" ] && [ -f "$APP_R" ] && [ -f "$T/resources.ap_" ] && [ -f "$CONFIG" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

rm -rf "$EXPLODED" "$RESFIX" "$GEN" "$LIBR" "$STAMP"
mkdir -p "$EXPLODED" "$RESFIX" "$GEN" "$LIBR" "$T/classes" "$(dirname "$CONFIG")"
sed "s/\${applicationId}/$APP_PACKAGE/g" "$MANIFEST_SRC" > "$MANIFEST"

res_args=()
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")   # app res first: it wins
jars=()
for scope_dir in "$T"/aar/*/; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest=$T/classes
    [ "$scope" = test ] && dest=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$dest"
      jars+=("$jar")
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$RESFIX/$name"
      res_args+=(-S "$RESFIX/$name")
    fi
  done
done

# aapt 1 (Android 10) rejects three things that AGP's aapt2 accepts in AAR res:
#  1. <id name="x"/> in values                        -> <item type="id" name="x"/>
#  2. a format on an android: attr in declare-styleable ("Attribute ... has already been defined")
#                                                     -> the format is dropped
#  3. a forward reference @id/x before any @+id/x     -> @+id/x
if [ -n "$(ls -A "$RESFIX")" ]; then
  find "$RESFIX" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$RESFIX" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
fi

# Library packages whose classes use their own R (getstatic <pkg>/R$<type>): aapt writes an R for each.
extra=$( { for jar in "${jars[@]}"; do unzip -p "$jar" '*.class' 2>/dev/null || true; done; } \
  | { grep -aoE '[a-z][a-zA-Z0-9_]*(/[a-zA-Z0-9_]+)*/R\$[a-z]+' || true; } | sed 's#/R\$.*##' \
  | { grep -v -x -e android -e "${APP_PACKAGE//.//}" || true; } | tr / . | sort -u | paste -sd: )

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

# Library R classes: compiled once here (into target/classes) instead of by every kotlinc/javac run.
if [ -n "$extra" ]; then
  (cd "$GEN" && find . -name R.java ! -path "./${APP_PACKAGE//.//}/R.java" -exec cp --parents {} "$LIBR" \; -delete)
  find "$LIBR" -name R.java > "$LIBR/sources.txt"
  "$JAVAC" -nowarn -encoding UTF-8 --release 17 -implicit:none -d "$T/classes" @"$LIBR/sources.txt"
fi

cat > "$CONFIG" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "$stamp" > "$STAMP"
echo "android-res.sh: R for $APP_PACKAGE${extra:+ and $extra}; $(( ${#res_args[@]} / 2 )) res folders -> target/resources.ap_"
