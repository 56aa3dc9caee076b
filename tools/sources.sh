#!/usr/bin/env bash
# Copies src/main/java less the paths listed in not-built.txt (first word of each line;
# '#' starts a comment) into <builddir>/src-main, the folder that kotlinc and javac compile.
#   sources.sh <basedir> <builddir>
set -euo pipefail
BASE=$1; OUT=$2/src-main
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort > "$2/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' -e 's|^src/main/java/||' "$BASE/not-built.txt" | sort -u > "$2/not-built.sorted"
comm -23 "$2/all-sources.txt" "$2/not-built.sorted" > "$2/built-sources.txt"
tar -cf - -T "$2/built-sources.txt" | tar -xf - -C "$OUT"
echo "sources.sh: $(wc -l < "$2/built-sources.txt") of $(wc -l < "$2/all-sources.txt") first-commit source files in the build"
