#!/bin/bash
# The start: starts the content and entitlement service replacements on ports 8765 and 8766,
# launches CollectionActivity under Robolectric (StartScreen), opens a collection and an article,
# prints the texts each screen shows and, where Robolectric's native graphics loads (x86_64),
# writes target/{start,collection,article}.png.
set -e
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.argLine="-Drobolectric.graphicsMode=$mode" "$@"
