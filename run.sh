#!/usr/bin/env bash
# Starts the player under Robolectric (Android's host here) for the given seconds (default 60), with
# Debian's mosquitto as its MQTT broker on localhost:1883. Prints the app's log and writes the screen to
# player-screen.png. Usage: [STORAGE_URL=http://localhost:8000/] [TV=SONY|VESTEL] bash run.sh [seconds]
# STORAGE_URL: the media server (any local HTTP file server) saved as the configuration's resource url.
# TV=SONY or TV=VESTEL: the device is a TV of that maker, and its TV's stand-in (stubs/tv) runs with it.
set -euo pipefail
cd "$(dirname "$0")"
SECONDS_TO_RUN=${1:-60}
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  mosquitto -d -p 1883
  sleep 1
fi
# the app module alone takes android-deps from the local Maven repository, which `mvn verify` leaves out
deps=$HOME/.m2/repository/com/braveria/android-deps/0.1.0-SNAPSHOT/android-deps-0.1.0-SNAPSHOT-tests.jar
if [ ! -d app/target/test-classes/com/braveria/player ]; then mvn -B -q install -DskipTests
elif [ ! -f "$deps" ]; then mvn -B -q install -pl android-deps -am -DskipTests; fi
mvn -B -q -pl app surefire:test -Dtest=PlayerRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dplayer.seconds="$SECONDS_TO_RUN" -Dplayer.storage="${STORAGE_URL:-}" -Dplayer.tv="${TV:-}" -Dplayer.screen="$PWD/player-screen.png" -DtrimStackTrace=false \
  -Dsurefire.useFile=false -Dsurefire.redirectTestOutputToFile=false
