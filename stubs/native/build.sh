#!/bin/sh
# Builds each stand-in native library in this folder (lib<name>.so from <name>.c) into the folder given,
# with gcc and the running JDK's JNI headers.
set -e
out="$1"
mkdir -p "$out"
jhome="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for src in "$(dirname "$0")"/*.c; do
  [ -e "$src" ] || continue
  name=$(basename "$src" .c)
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$out/lib$name.so" "$src"
done
