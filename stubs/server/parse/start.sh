#!/usr/bin/env bash
# Starts the Parse server that stands in for the app's Parse back end: parse-server (npm, pinned in
# package-lock.json) on a fresh PostgreSQL cluster, seeded from stubs/server/data/parse, listening on
# 127.0.0.1:$PARSE_PORT (18090) under /parse/. Returns once it answers; stop.sh stops it.
# Needs node/npm and Debian's postgresql. The npm packages go to target/parse-node.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
top=$(cd "$here/../../.." && pwd)
port=${PARSE_PORT:-18090}
pgport=${PARSE_PG_PORT:-18091}
run=/tmp/civilservices-parse-$port
modules=$top/target/parse-node
if ! cmp -s "$here/package-lock.json" "$modules/package-lock.json"; then
  mkdir -p "$modules"
  cp "$here/package.json" "$here/package-lock.json" "$modules/"
  (cd "$modules" && npm ci --no-audit --no-fund --loglevel=error)
fi
bash "$here/stop.sh"
mkdir -p "$run/pg"
pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
as_pg=()
if [ "$(id -u)" = 0 ]; then chown postgres "$run/pg"; as_pg=(runuser -u postgres --); fi
"${as_pg[@]}" "$pgbin/initdb" -D "$run/pg" -A trust -U parse > "$run/initdb.log"
"${as_pg[@]}" "$pgbin/pg_ctl" -D "$run/pg" -l "$run/pg/log" -w -o "-p $pgport -k $run/pg -c listen_addresses=127.0.0.1" start > /dev/null
"${as_pg[@]}" "$pgbin/createdb" -h 127.0.0.1 -p "$pgport" -U parse parse
cd "$run"
PARSE_PORT=$port PARSE_DB=postgres://parse@127.0.0.1:$pgport/parse PARSE_DATA=${PARSE_DATA:-$top/stubs/server/data/parse} \
  NODE_PATH=$modules/node_modules nohup node "$here/server.js" > "$run/server.log" 2>&1 < /dev/null &
echo $! > "$run/server.pid"
for _ in $(seq 1 240); do
  [ -f "$run/ready" ] && exit 0
  kill -0 "$(cat "$run/server.pid")" 2> /dev/null || break
  sleep 0.25
done
grep -v DeprecationWarning "$run/server.log" >&2
exit 1
