#!/bin/bash
# The start: launches CollectionActivity under Robolectric (StartScreen), prints the texts the
# screen shows and, where Robolectric's native graphics loads (x86_64), writes target/start.png.
set -e
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.argLine="-Drobolectric.graphicsMode=$mode" "$@"
