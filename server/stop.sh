#!/usr/bin/env bash
# Stops the Parse Server that start.sh started (by the pid in its pid file).
# With --postgres it also stops the local PostgreSQL cluster on the database port.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PARSE_PID_FILE="${PARSE_PID_FILE:-$here/parse.pid}"

if [ -f "$PARSE_PID_FILE" ]; then
  pid="$(cat "$PARSE_PID_FILE")"
  if kill -0 "$pid" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 20); do
      kill -0 "$pid" 2>/dev/null || break
      sleep 0.5
    done
    if kill -0 "$pid" 2>/dev/null; then kill -9 "$pid" 2>/dev/null || true; fi
    echo "[server/stop.sh] stopped Parse Server (pid $pid)"
  else
    echo "[server/stop.sh] Parse Server (pid $pid) was not running"
  fi
  rm -f "$PARSE_PID_FILE"
else
  echo "[server/stop.sh] no pid file ($PARSE_PID_FILE); nothing to stop"
fi

if [ "${1:-}" = "--postgres" ]; then
  uri="${PARSE_DATABASE_URI:-postgres://parse:parse@127.0.0.1:5432/plantsnapp}"
  port="$(node -e 'console.log(new URL(process.argv[1]).port || "5432")' "$uri")"
  pg_lsclusters -h | awk -v p="$port" '$3 == p && $4 == "online" { print $1, $2 }' | while read -r v n; do
    pg_ctlcluster "$v" "$n" stop && echo "[server/stop.sh] stopped PostgreSQL cluster $v/$n"
  done
fi
