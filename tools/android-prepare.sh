#!/usr/bin/env bash
# Runs from Maven (exec-maven-plugin, phase generate-sources). Does what the Android Gradle plugin
# would do for a Robolectric unit test, with Debian's aapt (v1) and no Android SDK:
#   1. unpack every AAR that Maven resolved (lists written by maven-dependency-plugin:build-classpath)
#   2. put each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#      target/classes (compile/runtime AARs) or target/test-classes (test-only AARs)
#   3. copy each AAR's res/ and patch the few aapt2-only constructs aapt v1 rejects
#   4. aapt package: R.java for the app package AND every library package (--extra-packages),
#      plus a binary resource apk (resources.ap_) for Robolectric's binary resources mode
#   5. write com/android/tools/test_config.properties on the test class path
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build dir}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
# assets: src/main/assets joined with what the pom unpacks into target/assets (pdf.js under pdfjs/)
ASSETS=$TARGET/assets
mkdir -p "$ASSETS"; cp -r -u "$BASEDIR/src/main/assets/." "$ASSETS/"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# If the pom unpacked a newer framework table (android-all's AndroidManifest.xml + resources.arsc), link against it
if [ -f "$TARGET/android-framework/resources.arsc" ]; then
  FRAMEWORK=$TARGET/android-framework/framework-res.apk
  if [ ! -f "$FRAMEWORK" ] || [ "$TARGET/android-framework/resources.arsc" -nt "$FRAMEWORK" ]; then
    jar --create --no-manifest --file "$FRAMEWORK" -0 -C "$TARGET/android-framework" AndroidManifest.xml \
        -C "$TARGET/android-framework" resources.arsc
  fi
fi
# 0. stage the sources that are in the build: src/main/java and stubs/java, less the files named in
#    build/out-of-build.txt (first-commit files not yet in the build), as links under target/stage/java;
#    BUILD_ALSO=<regex> builds the listed lines that match it too (e.g. BUILD_ALSO='issue 4' for work in progress)
STAGE=$TARGET/stage/java
rm -rf "$STAGE"; mkdir -p "$STAGE"
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - <(grep -v -E "${BUILD_ALSO:-^#}" "$BASEDIR/build/out-of-build.txt" | sed -e 's/[[:space:]]*#.*//' -e '/^$/d' | sort -u) \
  | while read -r f; do mkdir -p "$STAGE/$(dirname "$f")"; ln -s "$BASEDIR/src/main/java/$f" "$STAGE/$f"; done
if [ -d "$BASEDIR/stubs/java" ]; then
  (cd "$BASEDIR/stubs/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') \
    | while read -r f; do mkdir -p "$STAGE/stubs/$(dirname "$f")"; ln -s "$BASEDIR/stubs/java/$f" "$STAGE/stubs/$f"; done
fi
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

split() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t MAIN_AARS < <(split "$AAR_DIR/main.list")
mapfile -t ALL_AARS < <(split "$AAR_DIR/test.list")

unpack() { # $1=aar file  $2=where its classes go
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local dir=$AAR_DIR/x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ ! -d "$dest" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$dest"; unzip -qq -o "$aar" -d "$dir" >&2
    # keep META-INF/*.kotlin_module: kotlinc finds top-level declarations (viewModelScope...) through it
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest" >&2; fi
    done
    rm -f "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
    touch "$dir/.done"
  fi
  echo "$dir"
}

declare -A IS_MAIN=()
LIB_DIRS=()
for aar in "${MAIN_AARS[@]}"; do IS_MAIN[$aar]=1; LIB_DIRS+=("$(unpack "$aar" "$TARGET/classes")"); done
for aar in "${ALL_AARS[@]}"; do
  if [ -z "${IS_MAIN[$aar]:-}" ]; then unpack "$aar" "$TARGET/test-classes" >/dev/null; fi
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
CFG=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS

# Resources: app first (highest priority), then libraries in Maven's resolution order.
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" "$AAR_DIR/main.list" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res" "$GEN"
S_ARGS=(-S "$RES"); PKGS=()
for dir in "${LIB_DIRS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    name=$(basename "$dir"); cp -r "$dir/res" "$OUT/res/$name"; S_ARGS+=(-S "$OUT/res/$name")
  fi
done
# aapt v1 doesn't know <id name=".."/> (aapt2 shorthand) and rejects a format= on android: attrs
# redeclared inside <declare-styleable> (constraintlayout 2.x).
find "$OUT/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
# aapt v1 wants an id declared before a layout names it with @id/ (material's layouts do so ahead of it)
find "$OUT/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
A_ARGS=(); if [ -d "$ASSETS" ]; then A_ARGS=(-A "$ASSETS"); fi
PKGS+=(com.caldenex.base com.caldenex.imlibrary)  # the app's own modules share its resources
# stand-ins in stubs/ for libraries whose R the code imports: their R comes from the app's resources
for p in com.hyphenate.easeui com.hyphenate.easecallkit com.luck.picture.lib com.heytap.mcssdk com.melrenia.zhbraceletsdk com.previewlibrary; do
  case " ${PKGS[*]} " in *" $p "*) ;; *) PKGS+=("$p");; esac
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
touch "$STAMP"
echo "android-prepare: R.java for $APP_PKG + ${#PKGS[@]} library packages; $(unzip -l "$OUT/resources.ap_" | tail -1 | awk '{print $2}') files in resources.ap_"
