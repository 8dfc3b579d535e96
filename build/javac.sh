#!/usr/bin/env bash
# quick full compile for error listing (dev helper, not part of the build)
cd "$(dirname "$0")/.."
out=${OUT:-/tmp/jc-out}; rm -rf "$out"; mkdir -p "$out"
find src/main/java stubs/java target/generated-sources/r ${EXTRA_SRC:-} -name '*.java' > /tmp/jc-files.txt
javac -proc:none -nowarn -encoding UTF-8 -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 -d "$out" -cp "target/classes:$(cat target/cpj.txt)" @/tmp/jc-files.txt 2>&1
