#!/usr/bin/env bash
# Starts the local backend of the app: PostgreSQL (installed from Debian when missing) and
# Parse Server (server/index.js) in the background, then waits until both answer.
# Running it again while everything is up does nothing and exits 0.
#
# Settings (environment variables, with their defaults):
#   PARSE_PORT=1337                 Parse Server port; serverURL http://127.0.0.1:$PARSE_PORT/parse
#   PARSE_APP_ID=plantsnapp         application id (X-Parse-Application-Id)
#   PARSE_MASTER_KEY=plantsnapp-local-master-key   (usable from loopback only)
#   PARSE_DATABASE_URI=postgres://parse:parse@127.0.0.1:5432/plantsnapp
#                                   role, password, port and database are created from it when
#                                   the host is local (127.0.0.1 or localhost)
#   PARSE_POSTGIS=1                 install and enable PostGIS (needed for geo queries such as
#                                   whereNear); 0 skips it
#   PARSE_LOG=server/parse.log      Parse Server output
#   PARSE_PID_FILE=server/parse.pid
#   PARSE_START_TIMEOUT=120         seconds to wait for PostgreSQL and for /parse/health
# Read by index.js only: PARSE_HOST=127.0.0.1 (listen address), PARSE_FILES_DIR=server/files
# (uploads; must be a folder named "files"), PARSE_MAINTENANCE_KEY, PARSE_LOG_LEVEL=info,
# PARSE_SERVER_URL, PARSE_PUBLIC_SERVER_URL (both default to http://127.0.0.1:$PARSE_PORT/parse).
set -euo pipefail

here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
cd "$here"

export PARSE_PORT="${PARSE_PORT:-1337}"
export PARSE_APP_ID="${PARSE_APP_ID:-plantsnapp}"
export PARSE_MASTER_KEY="${PARSE_MASTER_KEY:-plantsnapp-local-master-key}"
export PARSE_DATABASE_URI="${PARSE_DATABASE_URI:-postgres://parse:parse@127.0.0.1:5432/plantsnapp}"
PARSE_POSTGIS="${PARSE_POSTGIS:-1}"
PARSE_LOG="${PARSE_LOG:-$here/parse.log}"
PARSE_PID_FILE="${PARSE_PID_FILE:-$here/parse.pid}"
PARSE_START_TIMEOUT="${PARSE_START_TIMEOUT:-120}"
health_url="http://127.0.0.1:${PARSE_PORT}/parse/health"

say() { echo "[server/start.sh] $*"; }
fail() {
  echo "[server/start.sh] ERROR: $*" >&2
  if [ -f "$PARSE_LOG" ]; then
    echo "----- last lines of $PARSE_LOG -----" >&2
    tail -n 60 "$PARSE_LOG" >&2 || true
  fi
  exit 1
}

health_ok() {
  curl -fsS --max-time 5 "$health_url" 2>/dev/null | grep -q '"status":"ok"'
}

pid_alive() {
  [ -f "$PARSE_PID_FILE" ] && kill -0 "$(cat "$PARSE_PID_FILE")" 2>/dev/null
}

apt_install() {
  # apt_install PACKAGE...: install from Debian, running apt-get update once if the first try fails.
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q "$@" ||
    { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q "$@"; }
}

command -v curl >/dev/null || apt_install curl
command -v node >/dev/null || fail "node is not installed (parse-server 9 needs Node.js >= 20.19)"

# Already up: nothing to do.
if health_ok; then
  if pid_alive; then
    say "Parse Server already running (pid $(cat "$PARSE_PID_FILE")) at http://127.0.0.1:${PARSE_PORT}/parse"
  else
    say "something already answers $health_url with status ok; leaving it as it is"
  fi
  exit 0
fi

# --- PostgreSQL -----------------------------------------------------------------------------
# The database coordinates come from PARSE_DATABASE_URI.
eval "$(node -e '
  const u = new URL(process.env.PARSE_DATABASE_URI);
  const q = s => "\x27" + String(s).replace(/\x27/g, "\x27\\\x27\x27") + "\x27";
  console.log("PG_HOST=" + q(u.hostname));
  console.log("PG_PORT=" + q(u.port || "5432"));
  console.log("PG_USER=" + q(decodeURIComponent(u.username)));
  console.log("PG_PASSWORD=" + q(decodeURIComponent(u.password)));
  console.log("PG_DB=" + q(decodeURIComponent(u.pathname.replace(/^\//, ""))));
')"

wait_pg() {
  local deadline=$((SECONDS + PARSE_START_TIMEOUT))
  until pg_isready -q -h "$PG_HOST" -p "$PG_PORT"; do
    [ $SECONDS -lt $deadline ] || fail "PostgreSQL on $PG_HOST:$PG_PORT did not become ready in ${PARSE_START_TIMEOUT}s"
    sleep 1
  done
}

case "$PG_HOST" in
  127.0.0.1|localhost|::1)
    if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || ! command -v pg_ctlcluster >/dev/null; then
      say "installing PostgreSQL from Debian"
      apt_install postgresql
    fi
    pg_version="$(ls /usr/lib/postgresql | sort -n | tail -n 1)"
    [ -n "$pg_version" ] || fail "no PostgreSQL version found under /usr/lib/postgresql"

    if [ "$PARSE_POSTGIS" != "0" ] && [ ! -f "/usr/share/postgresql/$pg_version/extension/postgis.control" ]; then
      say "installing PostGIS for PostgreSQL $pg_version"
      apt_install --no-install-recommends "postgresql-$pg_version-postgis-3" ||
        say "WARNING: PostGIS could not be installed; geo queries (whereNear) will fail"
    fi

    # The cluster that listens on PG_PORT; create one when this version has none.
    cluster="$(pg_lsclusters -h 2>/dev/null | awk -v p="$PG_PORT" '$3 == p { print $1 " " $2; exit }')"
    if [ -z "$cluster" ]; then
      if pg_lsclusters -h 2>/dev/null | awk -v v="$pg_version" '$1 == v && $2 == "main" { f = 1 } END { exit !f }'; then
        fail "cluster $pg_version/main exists but does not use port $PG_PORT; set PARSE_DATABASE_URI to its port"
      fi
      say "creating PostgreSQL cluster $pg_version/main on port $PG_PORT"
      pg_createcluster "$pg_version" main --port "$PG_PORT" >/dev/null
      cluster="$pg_version main"
    fi
    set -- $cluster
    if ! pg_lsclusters -h | awk -v v="$1" -v n="$2" '$1 == v && $2 == n && $4 == "online" { f = 1 } END { exit !f }'; then
      say "starting PostgreSQL cluster $1/$2"
      pg_ctlcluster "$1" "$2" start
    fi
    set --
    wait_pg

    # Role, password and database, created when missing (values passed as psql variables).
    runuser -u postgres -- psql -q -X -v ON_ERROR_STOP=1 -p "$PG_PORT" -d postgres \
      -v user="$PG_USER" -v pass="$PG_PASSWORD" -v db="$PG_DB" <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'user', :'pass')
  WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'user') \gexec
SELECT format('ALTER ROLE %I LOGIN PASSWORD %L', :'user', :'pass') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'db', :'user')
  WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = :'db') \gexec
SQL
    if [ "$PARSE_POSTGIS" != "0" ] && [ -f "/usr/share/postgresql/$pg_version/extension/postgis.control" ]; then
      runuser -u postgres -- psql -q -X -v ON_ERROR_STOP=1 -p "$PG_PORT" -d "$PG_DB" \
        -c 'SET client_min_messages = warning' -c 'CREATE EXTENSION IF NOT EXISTS postgis'
    fi
    ;;
  *)
    say "database host $PG_HOST is not local; expecting it to be up already"
    wait_pg
    ;;
esac

# --- Parse Server ---------------------------------------------------------------------------
if [ ! -d node_modules/parse-server ]; then
  say "installing npm packages"
  if [ -f package-lock.json ]; then npm ci --no-audit --no-fund; else npm install --no-audit --no-fund; fi
fi

if pid_alive; then
  say "Parse Server process $(cat "$PARSE_PID_FILE") exists but is not healthy yet; waiting for it"
else
  rm -f "$PARSE_PID_FILE"
  say "starting Parse Server on port $PARSE_PORT (log: $PARSE_LOG)"
  echo "===== $(date -u +%Y-%m-%dT%H:%M:%SZ) start =====" >>"$PARSE_LOG"
  setsid nohup node "$here/index.js" >>"$PARSE_LOG" 2>&1 </dev/null &
  echo $! >"$PARSE_PID_FILE"
fi

deadline=$((SECONDS + PARSE_START_TIMEOUT))
until health_ok; do
  pid_alive || fail "Parse Server exited during start"
  [ $SECONDS -lt $deadline ] || fail "Parse Server did not answer $health_url with status ok in ${PARSE_START_TIMEOUT}s"
  sleep 1
done
say "Parse Server up (pid $(cat "$PARSE_PID_FILE")) at http://127.0.0.1:${PARSE_PORT}/parse, app id $PARSE_APP_ID"
