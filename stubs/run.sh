#!/usr/bin/env bash
# Starts the built toolbox (target/toolbox-jar-with-dependencies.jar, made by `mvn package`) with the
# stand-ins of stubs/: CheckIpServer.java as the WAN-IP address service on a free local port, and
# toolbox-browser as the default browser, inside a D-Bus session on the current DISPLAY.
set -eu
stubs=$(cd "$(dirname "$0")" && pwd)
out=$(mktemp)
java "$stubs/CheckIpServer.java" 0 > "$out" &
server=$!
trap 'kill $server 2>/dev/null; rm -f "$out"' EXIT
until port=$(grep -Eo '[0-9]+$' "$out"); do
  kill -0 $server || exit 1
  sleep 0.2
done
export XDG_DATA_HOME="$stubs/xdg/data" XDG_CONFIG_HOME="$stubs/xdg/config" PATH="$stubs:$PATH"
dbus-run-session -- java -Dtoolbox.wanip.url="http://127.0.0.1:$port" -jar "$stubs/../target/toolbox-jar-with-dependencies.jar"
