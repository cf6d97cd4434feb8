#!/usr/bin/env bash
# Plain-Maven Android helper, run by maven-antrun-plugin in generate-sources. Inputs come from the environment.
#  1. unpacks the .aar files that maven-dependency-plugin copied to $AAR_DIR/main and $AAR_DIR/test
#  2. copies their classes.jar (+ libs/*.jar) into $CLASSES_DIR (main) or $TEST_CLASSES_DIR (test-only)
#  3. compiles the app's res and every main AAR's res with Debian's aapt2 and links them against the API 29
#     framework: R.java in $R_DIR (the app package, $EXTRA_PACKAGES and every AAR package whose classes use
#     its R, all with the same ids) and the resource package $APK with the app's assets
set -euo pipefail
: "${MANIFEST:?}" "${RES_DIR:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${APK:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"

extract() { # extract ZIP DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

shopt -s nullglob
flats="$(dirname "$APK")/aapt2"
rm -rf "$flats"; mkdir -p "$flats"
lib_args=()
aar_packages=()
for scope in main test; do
  [ "$scope" = main ] && classes="$CLASSES_DIR" || classes="$TEST_CLASSES_DIR"
  for aar_file in "$AAR_DIR/$scope"/*.aar; do
    name=$(basename "$aar_file" .aar)
    aar="$AAR_DIR/$scope/exploded/$name"
    rm -rf "$aar"
    extract "$(realpath "$aar_file")" "$aar"
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
      [ -f "$jar" ] && extract "$(realpath "$jar")" "$aar/classes"
    done
    rm -f "$aar/classes/META-INF/MANIFEST.MF"
    [ -d "$aar/classes" ] && mkdir -p "$classes" && cp -R "$aar/classes/." "$classes/"
    [ "$scope" = main ] || continue
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      aapt2 compile --dir "$aar/res" -o "$flats/$name.zip"
      lib_args+=(-R "$flats/$name.zip")
    fi
    if [ -s "$aar/R.txt" ] && [ -f "$aar/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && aar_packages+=("$pkg")
    fi
  done
done

# R classes for the AAR packages whose bytecode uses their R class
used=$( (grep -r -a -o -h -E '[A-Za-z_][A-Za-z0-9_/]*/R\$[a-z]+' "$AAR_DIR"/main/exploded/*/classes 2>/dev/null || true) \
        | sed 's#/R\$.*##' | tr / . | sort -u)
packages=()
for pkg in "${aar_packages[@]}"; do
  grep -qxF "$pkg" <<<"$used" && packages+=("$pkg")
done
[ -n "$EXTRA_PACKAGES" ] && packages+=(${EXTRA_PACKAGES//:/ })
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt2 compile --dir "$RES_DIR" -o "$flats/app.zip"
assets=()
[ -n "${ASSETS_DIR:-}" ] && [ -d "$ASSETS_DIR" ] && assets=(-A "$ASSETS_DIR")
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
echo "aapt2: $(( ${#lib_args[@]} / 2 )) library res; R classes for the manifest package and $extra"
# libraries first, the app's res last, so that the app's resources win
aapt2 link -o "$APK" -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --auto-add-overlay \
  "${lib_args[@]}" -R "$flats/app.zip" "${assets[@]}" --java "$R_DIR" --extra-packages "$extra"
