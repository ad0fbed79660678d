#!/usr/bin/env bash
# Stops the Parse server that start.sh started (port $PARSE_PORT) and removes its database.
port=${PARSE_PORT:-18090}
run=/tmp/civilservices-parse-$port
[ -f "$run/server.pid" ] && kill "$(cat "$run/server.pid")" 2> /dev/null
if [ -f "$run/pg/postmaster.pid" ]; then
  pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
  if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$pgbin/pg_ctl" -D "$run/pg" -m fast -w stop > /dev/null
  else "$pgbin/pg_ctl" -D "$run/pg" -m fast -w stop > /dev/null; fi
fi
rm -rf "$run"
exit 0
