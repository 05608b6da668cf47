#!/bin/bash
# Links the source folders that are in the build (their own files, not their subfolders) into target/java,
# keeping the package layout that the Kotlin compiler needs to find Java classes.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/java && mkdir -p target/java
grep -v '^#' sources.list | while read -r d; do
  [ -n "$d" ] || continue
  # A line "-ROOT/FILE" leaves that file out of the build.
  if [ "${d:0:1}" = "-" ]; then rm -f "target/java/${d#-*/java/}"; continue; fi
  root=${d%%:*} rel=${d#*:}
  mkdir -p "target/java/$rel"
  for f in "$root/$rel"/*.java "$root/$rel"/*.kt; do if [ -f "$f" ]; then ln -sf "$PWD/$f" "target/java/$rel/"; fi; done
done
