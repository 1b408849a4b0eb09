#!/usr/bin/env bash
# Unpacks every AAR in $1: its classes (classes.jar and libs/*.jar) into $2, and, when $3 is given,
# its res/ into $3/<name>/res and its package name (from its manifest) into $3/<name>/package when
# its R.txt is not empty. Maven puts no AAR on a class path; this puts their classes on one.
set -euo pipefail
aars=$1 classes=$2 res=${3:-}
mkdir -p "$classes"
stamp="$classes/.unpacked"
[ -f "$stamp" ] && [ -z "$(find "$aars" -newer "$stamp" -name '*.aar')" ] && exit 0
tmp=$(mktemp -d)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$tmp/$name"
  unzip -qo "$aar" -d "$tmp/$name"
  for jar in "$tmp/$name/classes.jar" "$tmp/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'module-info.class' 'META-INF/versions/*' -d "$classes" 2>/dev/null
  done
  [ -n "$res" ] || continue
  rm -rf "${res:?}/$name"; mkdir -p "$res/$name"
  [ -d "$tmp/$name/res" ] && cp -r "$tmp/$name/res" "$res/$name/res"
  if [ -s "$tmp/$name/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/$name/AndroidManifest.xml" | head -1 > "$res/$name/package"
  fi
done
# aapt1 rejects a format= on android: attributes inside declare-styleable (constraintlayout).
[ -z "$res" ] || find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
  's{(<declare-styleable.*?</declare-styleable>)}{ my $d = $1; $d =~ s/<attr format="[^"]*" (name="android:)/<attr $1/g; $d =~ s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; $d }gse'
rm -rf "$tmp"
touch "$stamp"
