#!/bin/bash
# Links every file of src/main/java into target/src, less those named in not-built.txt
# (the first commit's files that are not in the build yet), so that Maven compiles the rest.
set -euo pipefail
T=target/src
rm -rf "$T"; mkdir -p "$T"
{ grep -v '^#' not-built.txt || true; } | sed '/^$/d' | sort -u > target/not-built.sorted
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - target/not-built.sorted \
  | while read -r f; do mkdir -p "$T/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/$f"; done
# the backend stand-in (stubs/backend) builds with the app
if [ -d stubs/backend/src/main/java ]; then cp -rs "$PWD/stubs/backend/src/main/java/." "$T/"; fi
# Stand-ins for outside SDKs that are not served here (see README, "Stand-ins")
if [ -d stubs/src/main/java ]; then
  (cd stubs/src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') \
    | while read -r f; do mkdir -p "$T/$(dirname "$f")"; ln -s "$PWD/stubs/src/main/java/$f" "$T/$f"; done
fi
